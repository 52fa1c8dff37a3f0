/*
 * Shows one onboarding page: a single image with an accessibility description, plus a btnSync
 * button that is made visible only when showBrn is true and then goes back through home(). The
 * parent sets the image resource and description through the setters before the fragment is shown.
 * onCreate restores both from saved state after recreation, and onViewCreated applies them to the
 * bound views.
 */
package com.obnomex.ssc.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class HomepageImageFragment extends GenericFragmentSSC {
    ImageView ivTOp;
    MyFontButton btnSync;

    /**
     * Starts empty so the image receives a non-null description when setContentDescription was
     * never called.
     */
    private String contentDescription = "";
    private int resID;
    /**
     * Read only in onViewCreated; while false, btnSync keeps its layout visibility and gets no
     * listener.
     */
    private boolean showBrn;

    private View view;

    Unbinder unbinder;

    public HomepageImageFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_homepage_onboarding, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the framework builds the fragment through the empty constructor, so the
        // setter values come back only from the keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            contentDescription = savedInstanceState.getString("contentDescription");
            resID = savedInstanceState.getInt("resID");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("contentDescription", contentDescription);
        outState.putInt("resID", resID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // resID and contentDescription must be set before the view is created, because they are
        // applied only here.
        ivTOp.setImageResource(resID);
        ivTOp.setContentDescription(contentDescription);
        if (showBrn) {
            btnSync.setVisibility(View.VISIBLE);
            btnSync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home().onBackPressed();
                }
            });
        }
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }
}
