/*
 * Shows two touch ID switches, one for login and one for the wallet, and keeps their state across
 * a trip to the setup screen. onCreateView inflates and binds the views, then onViewCreated runs
 * initUI to set each row's visibility and starting check, and setListener to attach click
 * handling. Turning a switch off clears the stored touch ID data at once. Turning it on asks for
 * the fingerprint permission and opens TouchIDSetUpFragment, which reports back through the four
 * public setters. The two boolean flags hold that shared state, and onResume applies them to the
 * switches when this screen shows again.
 */
package com.obnomex.ssc.views.fragments.me.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class MySettingFragment extends GenericFragmentSSC {
    /**
     * The view fields are filled by MySettingFragment_ViewBinding when ButterKnife.bind runs and
     * set back to null by unbind, so they are usable only between onCreateView and onDestroyView.
     */
    Toolbar toolbar;
    Unbinder unbinder;
    private View rootView;
    SwitchCompat switchTouchIdLogin;
    SwitchCompat switchTouchIdActiveWallet;
    LinearLayout llTouchIdLogin;
    LinearLayout llTouchIdActiveWallet;
    /**
     * Wanted state of each switch, written by initUI, the click callbacks and the setters below,
     * and read by onResume, where true forces the switch on.
     */
    boolean isTouchIdLoginOn = false;
    boolean isTouchIdWalletOn = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_setting, container, false);
        // The Unbinder is kept so onDestroyView can null the view fields of this view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Decides from the stored user name, the sensor and the login kind which rows show and how
     * each switch starts.
     */
    private void initUI() {
        setBackButtonToolbarStyleOne(rootView);


        boolean isShowTouchIdLogin = true;
        try {
            // An empty user name is thrown into the catch on purpose, so it takes the same path as
            // any failure in the lookup: both rows hide and both stored touch ID records are
            // removed.
            if (HelperUtils.isEmpty(UserInfoManager.getInstance(getActivity()).getUserName()))
                throw new Exception();
        } catch (Exception e) {
            llTouchIdLogin.setVisibility(View.GONE);
            llTouchIdActiveWallet.setVisibility(View.GONE);
            UserInfoManager.getInstance(getActivity()).removeTouchID();
            UserInfoManager.getInstance(getActivity()).removeTouchIDForEwallet();
            isShowTouchIdLogin = false;
        }
        // The sensor and setup checks run only with a user name; otherwise the catch above has
        // already hidden both rows.
        if (isShowTouchIdLogin) {
            if (Helper.isFigerPrintSensorAvailable(getActivity())) {
                // The login switch starts on only when this is not a Facebook login and
                // fingerprints are set up; for example, a Facebook login with fingerprints set up
                // starts off.
                if (!Preference.getInstance(getActivity()).getFacebookLogin() && Helper.isFingerPrintSetup(getActivity())) {
                    switchTouchIdLogin.setChecked(true);
                    isTouchIdLoginOn = true;
                } else {
                    switchTouchIdLogin.setChecked(false);
                    isTouchIdLoginOn = false;
                }
                if (Helper.isPinTouchIDSetup(getActivity())) {
                    switchTouchIdActiveWallet.setChecked(true);
                    isTouchIdWalletOn = true;
                } else {
                    switchTouchIdActiveWallet.setChecked(false);
                    isTouchIdWalletOn = false;
                }
                try {
                    // The login row is hidden for Singpass or Facebook logins while the wallet row
                    // stays; a failure here is only logged, so the rest of the screen still shows.
                    if (Preference.getInstance(getActivity()).isLoginBySingpassOrFacebook()) {
                        llTouchIdLogin.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            } else {
                // Without a sensor both rows hide, but stored touch ID data is kept, unlike the
                // empty user name case.
                llTouchIdLogin.setVisibility(View.GONE);
                llTouchIdActiveWallet.setVisibility(View.GONE);
            }
        }
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });

        switchTouchIdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A SwitchCompat flips its checked state before its click listener runs, so
                // isChecked here is the new state, and unchecked means the user just turned it
                // off.
                if (!switchTouchIdLogin.isChecked()) {
                    switchTouchIdLogin.setChecked(false);
                    isTouchIdLoginOn = false;
                    UserInfoManager.getInstance(getActivity()).removeTouchID();
                } else {
                    // Turning on waits on the permission check; both callbacks below set the
                    // checked state and the flag from its outcome.
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.USE_FINGERPRINT");
                    checkPermissions(permissions, new PermissionListener() {
                        @Override
                        public void onCheckPermission(String permission, boolean permissionAlreadyGranted) {
                            if (permissionAlreadyGranted)
                                onPermissionALreadyGranted();
                            else
                                onUserNotGrantedThePermission();
                        }

                        @Override
                        public void onPermissionALreadyGranted() {
                            switchTouchIdLogin.setChecked(true);
                            isTouchIdLoginOn = true;
                            // Type 0 makes the setup screen ask for the account password. The
                            // final state comes from the setter that screen calls and is applied
                            // in onResume.
                            home().setFragment(new TouchIDSetUpFragment(0, MySettingFragment.this));
                        }

                        @Override
                        public void onUserNotGrantedThePermission() {
                            switchTouchIdLogin.setChecked(false);
                            isTouchIdLoginOn = false;
                        }
                    });
                }
            }
        });

        switchTouchIdActiveWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!switchTouchIdActiveWallet.isChecked()) {
                    switchTouchIdActiveWallet.setChecked(false);
                    isTouchIdWalletOn = false;
                    // Turning the wallet switch off removes the stored wallet touch ID data at
                    // once, with no confirmation.
                    UserInfoManager.getInstance(getActivity()).removeTouchIDForEwallet();
                } else {
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.USE_FINGERPRINT");
                    checkPermissions(permissions, new PermissionListener() {
                        @Override
                        public void onCheckPermission(String permission, boolean permissionAlreadyGranted) {
                            if (permissionAlreadyGranted)
                                onPermissionALreadyGranted();
                            else
                                onUserNotGrantedThePermission();
                        }

                        @Override
                        public void onPermissionALreadyGranted() {
                            switchTouchIdActiveWallet.setChecked(true);
                            isTouchIdWalletOn = true;

                            // Type 1 asks for the wallet PIN; the setup screen is opened 500 ms
                            // later through a Handler on the current thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    home().setFragment(new TouchIDSetUpFragment(1, MySettingFragment.this));
                                }
                            }, 500);
                        }

                        @Override
                        public void onUserNotGrantedThePermission() {
                            switchTouchIdActiveWallet.setChecked(false);
                            isTouchIdWalletOn = false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Views are bound by now, so initUI can set their state and setListener attach handlers.
        initUI();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A true flag wins; a false flag falls back to stored data. For example, with
        // isTouchIdLoginOn false and a non-null stored password record, the login switch still
        // shows on. Any failure is logged and leaves the switches as they are.
        try {
            if (isTouchIdLoginOn) {
                switchTouchIdLogin.setChecked(true);
            } else {
                if (UserInfoManager.getInstance(getActivity()).getTouchIDEnabledAccountIdPassword() == null) {
                    switchTouchIdLogin.setChecked(false);
                } else {
                    switchTouchIdLogin.setChecked(true);
                }
            }

            if (isTouchIdWalletOn) {
                switchTouchIdActiveWallet.setChecked(true);
            } else {
                if (UserInfoManager.getInstance(getActivity()).getTouchIDEnabledAccountIdPin() == null) {
                    switchTouchIdActiveWallet.setChecked(false);
                } else {
                    switchTouchIdActiveWallet.setChecked(true);
                }
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * These four setters are called by TouchIDSetUpFragment on a setup result. They only set the
     * flag, and the switch changes on the next onResume.
     */
    public void setSwitchTouchIdActiveWalletFalse() {
        isTouchIdWalletOn = false;
    }

    public void setSwitchTouchIdActiveWalletTrue() {
        isTouchIdWalletOn = true;
    }

    public void setSwitchTouchIdLoginFalse() {
        isTouchIdLoginOn = false;
    }

    public void setSwitchTouchIdLoginTrue() {
        isTouchIdLoginOn = true;
    }
}
