/*
 * Shows a screen with a toolbar and two buttons, each of which opens a fixed web address through
 * Helper.intentWeb. onCreateView inflates the layout, keeps it in v and binds the view fields.
 * onViewCreated then wires the toolbar back button and the click listeners, so it relies on
 * onCreateView having run first. onDestroyView releases the bindings held in unbinder.
 */
package com.obnomex.ssc.views.fragments.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class AboutActiveSGFragment extends GenericFragmentSSC {
    Toolbar toolbar;

    private View v;
    Unbinder unbinder;

    MyFontButton btnViewActiveSGWebsite;

    MyFontButton btnVisitObnomexWebsite;

    /**
     * Needs v and both buttons to be set already. It is called only from onViewCreated, which runs
     * after onCreateView has filled them.
     */
    private void setListener() {
        setBackButtonToolbarStyleOne(v);

        btnViewActiveSGWebsite.setOnClickListener(view -> Helper.intentWeb(getActivity(), "https://www.sports-portal.example/"));
        btnVisitObnomexWebsite.setOnClickListener(view -> Helper.intentWeb(getActivity(), "http://www.app-studio.example/"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_about_active_sg, container, false);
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
        setListener();
    }
}
