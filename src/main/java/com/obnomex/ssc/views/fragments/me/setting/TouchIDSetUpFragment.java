/*
 * Collects the account password (type 0) or a six-digit wallet PIN (type 1) to turn on touch ID,
 * and reports the outcome to the MySettingFragment that opened it. The type picks which input row
 * shows, which check runs on Done and which text the success dialog uses. LoginViewModel serves
 * type 0 and TouchIdActiveWalletViewModel serves type 1; both are created and observed in
 * onViewCreated. Their results call the settings screen's setters, and the success dialog returns
 * there by back navigation. Any other type changes no row's visibility and makes Done do nothing.
 */
package com.obnomex.ssc.views.fragments.me.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.me.TouchIdActiveWalletViewModel;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;

public class TouchIDSetUpFragment extends GenericFragmentSSC {
    Toolbar toolbar;
    MyFontText mtSub;
    LinearLayout llLoginPin;
    CustomTextInputLayout tiPasswordPin;
    MyEdittext edtPasswordPin;
    LinearLayout llActiveWalletPin;
    PinEntryEditText edtPin;
    MyFontButton mbDone;
    LoadingCompound loadingView;
    private View rootView;
    Unbinder unbinder;
    private LoginViewModel loginViewModel;
    private TouchIdActiveWalletViewModel touchIdActiveWalletViewModel;
    /**
     * 0 for login password, 1 for wallet PIN; set by the constructor or read from the arguments in
     * onCreate.
     */
    private int type;
    /**
     * Receives results through its setters; the observers below call it without a null check.
     */
    private MySettingFragment mySettingFragment;

    /** The system makes the screen anew with this one; onCreate reads the type and the caller back. */
    public TouchIDSetUpFragment() {
    }

    /**
     * The type and the caller's tag are kept in the arguments, so a screen the system makes anew
     * finds the settings screen that was made anew with it.
     */
    public TouchIDSetUpFragment(int type, MySettingFragment mySettingFragment) {
        this.type = type;
        this.mySettingFragment = mySettingFragment;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("setting_tag", mySettingFragment.getTag());
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mySettingFragment == null) { // made anew by the system
            type = getArguments().getInt("type");
            mySettingFragment = (MySettingFragment) getParentFragmentManager().findFragmentByTag(getArguments().getString("setting_tag"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_touch_idset_up, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initUI() {
        // The two typefaces are loaded from asset paths held in string resources, each time the
        // view is made.
        final Typeface tfB = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_button));
        final Typeface tfR = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_ubuntu_r));
        tiPasswordPin.setTypeface(tfB);
        edtPin.setTypeface(tfR);

        // Only the input row for the current type is made visible; the other is hidden.
        if (type == 0) {
            mtSub.setText(getResources().getString(R.string.enter_your_activesg_password_to));
            llLoginPin.setVisibility(View.VISIBLE);
            llActiveWalletPin.setVisibility(View.GONE);
        } else if (type == 1) {
            mtSub.setText(getResources().getString(R.string.enter_your_activewallet_pin_to));
            llLoginPin.setVisibility(View.GONE);
            llActiveWalletPin.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        setBackButtonToolbarStyleOne(rootView);

        mbDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0) {
                    boolean isValid = true;

                    // An invalid password sets the error on the input layout and sends no request.
                    if (!Helper.isValidAlphaNumericPassword(edtPasswordPin.getText().toString())) {
                        tiPasswordPin.setError(getString(R.string.password_at_least_8_char));
                        isValid = false;
                    }

                    if (isValid) {
                        if (!HelperUtils.isEmpty(edtPasswordPin.getText().toString())) {
                            // TYPE_TOUCH_ID_SETUP and setTouchId(false) set up a password login request for the
                            // stored user name; the result arrives through getTrigger().
                            loginViewModel.setType(LoginViewModel.TYPE_TOUCH_ID_SETUP);
                            loginViewModel.setTouchId(false);
                            loginViewModel.setUsername(UserInfoManager.getInstance(getActivity()).getUserName());
                            loginViewModel.setPassword(edtPasswordPin.getText().toString());
                            loginViewModel.loadData();
                        }
                    }
                } else if (type == 1) {
                    // A PIN is sent only when it is non-empty and exactly 6 characters long; 5
                    // digits, for example, do nothing and show no message.
                    if (!HelperUtils.isEmpty(edtPin.getText().toString())) {
                        if (edtPin.getText().length() == 6) {
                            touchIdActiveWalletViewModel.loadData(edtPin.getText().toString());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        initUI();
        setListener();

        // Both observer sets are attached for either type; Done calls only the model that matches
        // the current type.
        setTouchIdLoginAPIObserver();
        setTouchIdActiveWalletAPIObserver();
    }

    private void setTouchIdActiveWalletAPIObserver() {
        // ViewModelProviders.of(this) scopes the model to this fragment, and observing with this
        // ties the callbacks to the fragment's lifecycle rather than the view's.
        touchIdActiveWalletViewModel = ViewModelProviders.of(this).get(TouchIdActiveWalletViewModel.class);
        touchIdActiveWalletViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingView.showLoading();
                } else {
                    loadingView.hide();
                }
            }
        });
        // The no-internet and expired-session observers are shared fields, the same ones used for
        // the login model.
        touchIdActiveWalletViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        touchIdActiveWalletViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        touchIdActiveWalletViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // A non-null error shows an alert and clears the wallet flag, so the switch is off
                // when the settings screen resumes.
                if (errorMessageModel != null) {
                    Helper.showAlert(getActivity(), errorMessageModel.getMessage());
                    mySettingFragment.setSwitchTouchIdActiveWalletFalse();
                }
            }
        });
        touchIdActiveWalletViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showThanYouPage) {
                // On true the wallet flag is set and the success dialog shown; false does nothing.
                if (showThanYouPage) {
                    mySettingFragment.setSwitchTouchIdActiveWalletTrue();
                    showSuccessDialog();
                }
            }
        });
    }

    private void setTouchIdLoginAPIObserver() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingView.showLoading();
                } else {
                    loadingView.hide();
                }
            }
        });
        loginViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        loginViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        loginViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                if (errorMessageModel != null) {
                    Helper.showAlert(getActivity(), errorMessageModel.getMessage());
                    mySettingFragment.setSwitchTouchIdLoginFalse();
                }
            }
        });
        loginViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Trigger 4 sets the login flag and shows success; 5 shows the view model's
                // message and clears the flag; any other value is ignored.
                if (integer == 4) {
                    mySettingFragment.setSwitchTouchIdLoginTrue();
                    showSuccessDialog();
                } else if (integer == 5) {
                    Helper.showAlert(getActivity(), loginViewModel.getMessage());
                    mySettingFragment.setSwitchTouchIdLoginFalse();
                }
            }
        });
    }

    private void showSuccessDialog() {
        final Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root because the dialog becomes the parent through setContentView.
        View layout = inflater.inflate(R.layout.dialog_touch_id_set_pin_success_layout, null);

        MyFontText mtUpdateInfo = layout.findViewById(R.id.mtUpdateInfo);
        MyFontButton mbBookNowTouchId = layout.findViewById(R.id.mbBookNowTouchId);

        dialog.setContentView(layout);

        if (type == 0) {
            mtUpdateInfo.setText(getActivity().getResources().getString(R.string.successfully_set_up_touch_id_login));
        } else if (type == 1) {
            mtUpdateInfo.setText(getActivity().getResources().getString(R.string.successfully_set_up_touch_id_for_activewallet));
        }
        mbBookNowTouchId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Dismissing the dialog and going back returns to the settings screen, whose
                // onResume then applies the flag set above.
                home().onBackPressed();
            }
        });
        dialog.show();
    }
}
