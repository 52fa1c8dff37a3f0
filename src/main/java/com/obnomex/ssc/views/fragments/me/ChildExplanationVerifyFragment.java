/*
 * Shows an explanation screen whose only wired control is a close icon that acts like the back
 * button. onCreateView inflates the layout and binds ivClose. onViewCreated attaches the click
 * handler, and onDestroyView unbinds so the fragment stops holding the view.
 */
package com.obnomex.ssc.views.fragments.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;

public class ChildExplanationVerifyFragment extends GenericFragmentSSC {
    ImageView ivClose;

    private View v;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_child_explanation_verify, container, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // ivClose was assigned by the binding in onCreateView, which runs before this method.
        // Closing is handed to onBackPressed on the object that home() returns.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
    }
}
