/*
 * Shows one image with an accessibility description inside a fragment. The caller sets the
 * drawable resource id and the description through the two setters before the view is built, and
 * onViewCreated applies both to the bound image view. Both values are written to the saved state
 * and read back in onCreate, so a recreated fragment shows the same image without the setters
 * being called again. onDestroyView releases the binding made in onCreateView.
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

public class FeelGoodGuideImageFragment extends GenericFragmentSSC {

    private View view;

    Unbinder unbinder;

    ImageView ivTOp;
    MyFontButton btnSync;

    private String contentDescription = "";

    /**
     * Drawable resource id shown by the image view; it stays 0 unless setResID or restored state
     * supplies one.
     */
    private int resID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_feelgood_onboarding, container, false);
        this.unbinder = ButterKnife.bind(this, view);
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
        // The bundle is null on first creation, so values from the setters are kept; only a
        // recreated fragment replaces them with the saved ones.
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
        ivTOp.setImageResource(resID);
        ivTOp.setContentDescription(contentDescription);
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public void setResID(int resID) {
        this.resID = resID;
    }
}
