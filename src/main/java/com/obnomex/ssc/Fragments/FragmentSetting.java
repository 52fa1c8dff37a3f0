/*
 * Builds a settings screen as a list of rows whose content and click actions depend on the int
 * given to the constructor. Type 100 builds the full menu, adding fingerprint switches when the
 * device reports a sensor, and type 101 builds a two-row list. onCreateView inflates the layout
 * and styles the toolbar. onViewCreated then finds the views, fills mBean through populateSetting,
 * and attaches a PairsAdapter whose switch listener drives fingerprint setup, plus the row and
 * sign-out listeners. Row clicks are resolved by list position, so the add order in
 * populateSetting and the switch cases must stay aligned.
 */
package com.obnomex.ssc.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import com.obnomex.ssc.Adapters.PairsAdapter;
import com.obnomex.ssc.Fragments.TouchID.TouchIDSetupFragment;
import com.obnomex.ssc.Helpers.ExpandedListView;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class FragmentSetting extends GenericFragmentSSC {
    private View rootView;
    private ExpandedListView lv;
    private Button btnSignout;
    private PairsAdapter mAdapter;
    private ArrayList<BeanPairs> mBean = new ArrayList<>();

    /**
     * Selects which rows populateSetting builds and how clicks are handled. Only 100 and 101
     * produce rows, so the no-argument constructor leaves it 0 and the list empty.
     */
    private int mType;

    @SuppressLint("ValidFragment")
    public FragmentSetting(int type) {
        this.mType = type;
    }

    public FragmentSetting() {
    }

    /**
     * Reads from rootView, so it works only after onCreateView has assigned it, which is why
     * onViewCreated calls it.
     */
    private void initUI() {
        lv = (ExpandedListView) rootView.findViewById(R.id.lv);
        btnSignout = (Button) rootView.findViewById(R.id.btnSignout);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        setHasOptionsMenu(false);


        Helper.setupToolBar(home(), rootView);
        // The outer try logs any failure in fetching the icon or finding the toolbar and still
        // returns the view. The inner try lets a failed tint fall back to the untinted icon.
        try {
            Drawable mNavigationIcon = getActivity().getResources().getDrawable(R.drawable.ic_drawer);
            try {
                // SRC_ATOP recolours the icon's opaque pixels white and keeps its transparent
                // areas.
                mNavigationIcon.setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            } catch (Exception e) {
            }

            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(mNavigationIcon);
        } catch (Exception e) {
            Helper.logException(getActivity(),e);
        }

        setTitle(R.string.ssc_title_setting);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must come before setAdapter below, and populateSetting must fill mBean before the
        // adapter is built. populateSetting clears the list first, so recreating the view does not
        // duplicate rows.
        initUI();
        populateSetting();
        // One listener serves every switch row. It tells the login switch from the wallet switch
        // by tag text, compared case-insensitively with the same strings given as the third
        // BeanPairs argument in populateSetting.
        mAdapter = new PairsAdapter(getActivity(), mBean, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if (buttonView.getTag().toString().equalsIgnoreCase(getString(R.string.use_fingerprint_to_login_activesg))) {
                    // While getFacebookLogin() is true, the login switch is disabled and unchecked
                    // and the stored login fingerprint is removed, whatever the new checked state
                    // was.
                    if (Preference.getInstance(getActivity()).getFacebookLogin()) {
                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        UserInfoManager.getInstance(getActivity()).removeTouchID();

                        return;
                    }
                    // Turning the switch off only removes the stored fingerprint; turning it on
                    // goes on to the permission check.
                    if (!isChecked) {
                        UserInfoManager.getInstance(getActivity()).removeTouchID();

                        return;
                    }

                    ArrayList<String> permissionsNeeded = new ArrayList<>();

                    permissionsNeeded.add(Manifest.permission.USE_FINGERPRINT);

                    // checkPermissions answers through these callbacks. onCheckPermission routes a
                    // per-permission result to the granted or denied callback, so both routes end
                    // the same way.
                    checkPermissions(permissionsNeeded, new PermissionListener() {
                        @Override
                        public void onPermissionALreadyGranted() {
                        /* GO TO FRAGMENT TOUCH ID SETUP IF QUICK LOGIN*/

                            buttonView.setChecked(true);
                            // The switch stays checked and the setup screen opens 500 ms later
                            // through a Handler on the current thread's looper. The type value
                            // passed (605401 here, 605402 in the wallet branch) is the only
                            // difference between the two setup launches.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TouchIDSetupFragment fmt = new TouchIDSetupFragment();
                                    fmt.setType(605401);
                                    home().setFragment(fmt);
                                }
                            } , 500);

                        }

                        @Override
                        public void onUserNotGrantedThePermission() {
                            // A refused permission puts the switch back off.
                            buttonView.setChecked(false);

                        }

                        @Override
                        public void onCheckPermission(String permission, boolean isGranted) {
                            if (isGranted)
                                onPermissionALreadyGranted();
                            else
                                onUserNotGrantedThePermission();
                        }
                    });
                } else if (buttonView.getTag().toString().equalsIgnoreCase(getString(R.string.use_fingerprint_to_access_ewallet))) {

                    // The wallet switch has no login-type check. Off removes only the wallet
                    // fingerprint, and on follows the same permission and delayed-setup path as
                    // the login switch.
                    if (!isChecked) {
                        UserInfoManager.getInstance(getActivity()).removeTouchIDForEwallet();

                        return;
                    }

                    ArrayList<String> permissionsNeeded = new ArrayList<>();

                    permissionsNeeded.add(Manifest.permission.USE_FINGERPRINT);

                    checkPermissions(permissionsNeeded, new PermissionListener() {
                        @Override
                        public void onPermissionALreadyGranted() {
                        /* GO TO FRAGMENT TOUCH ID SETUP FOR EWALLET*/

                            buttonView.setChecked(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TouchIDSetupFragment fmt = new TouchIDSetupFragment();
                                    fmt.setType(605402);
                                    home().setFragment(fmt);
                                }
                            } , 500);

                        }

                        @Override
                        public void onUserNotGrantedThePermission() {
                            buttonView.setChecked(false);

                        }

                        @Override
                        public void onCheckPermission(String permission, boolean isGranted) {
                            if (isGranted)
                                onPermissionALreadyGranted();
                            else
                                onUserNotGrantedThePermission();
                        }
                    });
                }


            }
        } );
        lv.setAdapter(mAdapter);
        // ListenerClickItem and ListenerClick are field initialisers, so they already exist here
        // and read mType only when clicked.
        lv.setOnItemClickListener(ListenerClickItem);
        btnSignout.setOnClickListener(ListenerClick);
    }

    
    /**
     * Rows 0 to 6 are added first, in click-handler order, so position n reaches case n. For
     * example, position 4 reaches case 4 and opens a FragmentWebview on getSettingFaq().
     */
    public void populateSetting() {
        mBean.clear();
        if (mType == 100) {
            mBean.add(new BeanPairs(0, getString(R.string.ssc_setting_about)));
            mBean.add(new BeanPairs(1, getString(R.string.ssc_setting_contact_us)));
            mBean.add(new BeanPairs(2, getString(R.string.ssc_setting_compliment)));
            mBean.add(new BeanPairs(3, getString(R.string.ssc_setting_feedback)));
            mBean.add(new BeanPairs(4, getString(R.string.ssc_setting_faq_changelog)));
            mBean.add(new BeanPairs(5, getString(R.string.ssc_setting_user_guide)));
            mBean.add(new BeanPairs(6, getString(R.string.ssc_settings_terms)));
            // The three fingerprint rows are added only when a sensor is reported, and their
            // checked state is the last boolean argument. The row click handler has no case for
            // them, so taps on positions 7 to 9 do nothing there.
            if (Helper.isFigerPrintSensorAvailable(getActivity())) {
                // While getFacebookLogin() is true, the login row always starts unchecked;
                // otherwise it mirrors Helper.isFingerPrintSetup.
                if (!Preference.getInstance(getActivity()).getFacebookLogin()) {
                    if (Helper.isFingerPrintSetup(getActivity()))
                        mBean.add(new BeanPairs(7, getString(R.string.ssc_touch_id_login), getString(R.string.use_fingerprint_to_login_activesg), true));
                    else
                        mBean.add(new BeanPairs(7, getString(R.string.ssc_touch_id_login), getString(R.string.use_fingerprint_to_login_activesg), false));
                } else {
                    // facebook login
                    mBean.add(new BeanPairs(7, getString(R.string.ssc_touch_id_login), getString(R.string.use_fingerprint_to_login_activesg), false));

                }
                // The wallet row mirrors Helper.isPinTouchIDSetup regardless of login type.
                if (Helper.isPinTouchIDSetup(getActivity()))
                    mBean.add(new BeanPairs(8, getString(R.string.touch_id_for_ewallet), getString(R.string.use_fingerprint_to_access_ewallet), true));
                else
                    mBean.add(new BeanPairs(8, getString(R.string.touch_id_for_ewallet), getString(R.string.use_fingerprint_to_access_ewallet), false));

                mBean.add(new BeanPairs(9, ""));
            }
        } else if (mType == 101) {
            mBean.add(new BeanPairs(0, getString(R.string.ssc_setting_activesg)));
            mBean.add(new BeanPairs(1, getString(R.string.ssc_settings_free_wifi_access)));
        }
    }

//    ----------- Listener -------------//

    public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // fragment only holds the screen to open. Cases that hand off to a browser or mail app
            // never assign it.
            GenericFragmentSSC fragment;
            if (mType == 100) {
                switch (position) {
                    case 0:
                        fragment = new FragmentSettingAbout();
                        home().setFragment(fragment);
                        break;
                    case 1:
                        fragment = new FragmentSettingContact();
                        home().setFragment(fragment);
                        break;
                    case 2:
                        // Cases 2 and 3 open outside screens through intents instead of swapping
                        // fragments.
                        Helper.intentWeb(getActivity(), getApi().getSettingCompliment());
                        break;
                    case 3:
                        Helper.intentEmail(getActivity(), getString(R.string.ssc_setting_email), getString(R.string.ssc_setting_subject));
                        break;
                    case 4:
                        // Cases 4 to 6 open FragmentWebview with a title resource and a URL read
                        // from getApi() at click time.
                        fragment = new FragmentWebview(R.string.ssc_title_changelog, getApi().getSettingFaq());
                        home().setFragment(fragment);
                        break;
                    case 5:
                        fragment = new FragmentWebview(R.string.ssc_title_user_guide, getApi().getSettingUserGuide());
                        home().setFragment(fragment);
                        break;
                    case 6:
                        fragment = new FragmentWebview(R.string.ssc_title_terms, getApi().getSettingTerms());
                        home().setFragment(fragment);
                        break;
                }
            } else if (mType == 101) {
                // With type 101, position 0 opens the About screen and position 1 has no action.
                switch (position) {
                    case 0:
                        fragment = new FragmentSettingAbout();
                        home().setFragment(fragment);

                    case 1:
                        break;
                }

            }

        }
    };

    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The social-login session is ended first, then home().logout() runs the app-level
            // sign-out.
            facebookLogout();
            home().logout();
        }
    };


}
