/*
 * Landing screen with a tabbed pager of three FragmentItemListing pages (what's on, facilities and
 * programme), each told its list by the "type" argument 30, 1 or 2. It also has Log in and Sign up
 * buttons. onViewCreated looks up the views, builds the tabs, then wires both buttons to one
 * shared listener that tells them apart by their tag. Both buttons replace the screen through the
 * hosting activity, which the code casts to ActivityLogin.
 */
package com.obnomex.ssc.Fragments.LandingPage;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;

import com.obnomex.libs.helpers.TabHelper;
import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Fragments.FragmentUserNew;
import com.obnomex.ssc.Fragments.FragmentUserOld;
import com.obnomex.ssc.Fragments.FragmentUserOldWithTouchID;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;

import ui.widgets.TabPagerAdapter;

public class FragmentLandingPage extends GenericFragmentSSC {
    private View v;
    private CustomViewPager vp;
    private TabHost tabHost;
    private TabPagerAdapter tabsAdapter;
    private Button btnSignUp, btnLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_landing_page, container, false);
        return v;
    }

    private void initUI() {
        vp = (CustomViewPager) v.findViewById(R.id.pager);
        tabHost = (TabHost) v.findViewById(android.R.id.tabhost);
        ImageView ivLogo = (ImageView) v.findViewById(R.id.iv_ssc_logo);
        btnLogin = (Button) v.findViewById(R.id.btnLogin);
        btnSignUp = (Button) v.findViewById(R.id.btnSignUp);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        setupTab(savedInstanceState);

        // One typeface loaded from assets is shared by both buttons.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
        // The shared Listener switches on these tags: 2 for log in and 1 for sign up.
        btnLogin.setTag(2);
        btnLogin.setOnClickListener(Listener);
        btnLogin.setTypeface(tf);
        btnSignUp.setTag(1);
        btnSignUp.setOnClickListener(Listener);
        btnSignUp.setTypeface(tf);
    }

    public void setupTab(Bundle savedInstanceState) {
        // A TabHost found by findViewById needs setup() before any tab is added. The type values
        // below must match the cases handled in FragmentItemListing.
        tabsAdapter = new TabPagerAdapter(this, tabHost, vp);
        tabHost.setup();

        Bundle argWhatsOn = new Bundle();
        argWhatsOn.putInt("type", 30);

        Bundle argFacility = new Bundle();
        argFacility.putInt("type", 1);

        Bundle argProgramme = new Bundle();
        argProgramme.putInt("type", 2);

        tabsAdapter.addTab(tabHost.newTabSpec("what's on").setIndicator(getString(R.string.ssc_whats_on)), FragmentItemListing.class, argWhatsOn);
        tabsAdapter.addTab(tabHost.newTabSpec("facility").setIndicator(getString(R.string.ssc_facilities)), FragmentItemListing.class, argFacility);
        tabsAdapter.addTab(tabHost.newTabSpec("programme").setIndicator(getString(R.string.ssc_programme)), FragmentItemListing.class, argProgramme);

        TabHelper.styleTabs(tabHost, getActivity(), R.drawable.custom_tab_indicator, R.color.White);
        // Selects the tab whose tag was saved under "tab", matched against the tab tags added
        // above.
        if (savedInstanceState != null) {
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }

    /**
     * Unboxes the Integer tag set in onViewCreated; tag 1 opens sign-up and tag 2 opens log in.
     */
    public View.OnClickListener Listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int z = (Integer) v.getTag();
            switch (z) {
                case 1:// Sign Up
                    ((ActivityLogin) getActivity()).setFragment(new FragmentUserNew());
                    break;
                case 2:// Log in
                    // On Android 6.0 (API 23) and above the Touch ID login fragment is used; below
                    // that, the plain one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ((ActivityLogin) getActivity()).setFragment(new FragmentUserOldWithTouchID());
                    } else {
                        ((ActivityLogin) getActivity()).setFragment(new FragmentUserOld());
                    }
                    break;
            }
        }
    };
}
