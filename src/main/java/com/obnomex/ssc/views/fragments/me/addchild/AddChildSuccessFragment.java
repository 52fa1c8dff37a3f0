/*
 * Success screen shown after a child is added. Its close icon calls the host's popBackstack and
 * then its onBackPressed. Its single bound view is released in onDestroyView.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;

public class AddChildSuccessFragment extends GenericFragmentSSC {
    private View v2;
    Unbinder unbinder;
    ImageView ivClose;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v2 = inflater.inflate(R.layout.fragment_add_child_success, container, false);
        unbinder = ButterKnife.bind(this, v2);
        return v2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds ivClose again before the click listener is attached to it.
        ButterKnife.bind(this, view);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().popBackstack();
                home().onBackPressed();
            }
        });
    }
}
