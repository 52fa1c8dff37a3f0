/*
 * Verifies a one-time password for a profile edit. The user types the code, and Submit stores it
 * in EditProfileOTPVerifyViewModel and calls loadData. When that view model reports content to
 * show, the screen navigates to an earlier screen and hands over a fresh EditProfileFragment. The
 * caller sets method, and may set ppCheck and frmGreatEastern, before the view is created;
 * onSaveInstanceState and onCreate carry these three values across recreation. The resend link
 * posts a new OTP request through GetOTPAsyncTask and shows the server's message in an alert. Both
 * view models and GetOTPAsyncTask drive the same ld indicator, so whichever shows or hides it last
 * decides its state.
 */
package com.obnomex.ssc.views.fragments.me;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.model.password_policy.change_password.check.PPCheck;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.me.EditProfileOTPRequestViewModel;
import com.obnomex.ssc.viewmodel.me.EditProfileOTPVerifyViewModel;
import com.obnomex.ssc.views.GreatEasternDetailFragment;
import com.obnomex.ssc.views.doctor_chat.DoctorChatDetailFragment;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class EditProfileOTPVerificationFragment extends GenericFragmentSSC {

    private EditProfileOTPVerifyViewModel editProfileOTPVerifyViewModel;
    private EditProfileOTPRequestViewModel editProfileOTPRequestViewModel;

    Toolbar toolbar;
    PinEntryEditText edtOneTimePassword;
    MyFontButton mbSubmit;
    MyFontText mtResend;
    MyFontText tvInfo;
    LoadingCompound ld;

    private View v;
    Unbinder unbinder;

    /**
     * Optional; only its message is shown under the info text, and only that message is saved
     * across recreation.
     */
    public PPCheck ppCheck;
    /**
     * Channel for the OTP, sent again as the resend "method" parameter and used to pick the info
     * text; it must be non-null by onViewCreated, which calls equalsIgnoreCase on it.
     */
    public String method;
    /**
     * When true, a successful verification goes to DoctorChatDetailFragment or
     * GreatEasternDetailFragment; when false it goes to MeFragment.
     */
    public boolean frmGreatEastern = false;

    public EditProfileOTPVerificationFragment() {
    }

    /** A screen the system makes anew gets back what the caller set, as kept below. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            method = savedInstanceState.getString("method");
            frmGreatEastern = savedInstanceState.getBoolean("frm_great_eastern");
            // Only the message survives recreation: a saved message "X" comes back as new
            // PPCheck("X", null, null).
            ppCheck = new PPCheck(savedInstanceState.getString("pp_message"), null, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("method", method);
        outState.putBoolean("frm_great_eastern", frmGreatEastern);
        // ppCheck may be null, in which case a null string is stored and the restore path builds a
        // PPCheck whose message is null.
        outState.putString("pp_message", ppCheck == null ? null : ppCheck.getMessage());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_update_mobile_verification, container, false);
        // This Unbinder is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, and a second call on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // initUI and setListener use the bound views, and the observers are registered after the
        // listeners each time the view is created.
        initUI();
        setListener();

        // equalsIgnoreCase also accepts values such as "Mobile" or "EMAIL"; any other value leaves
        // tvInfo with its layout text.
        if(method.equalsIgnoreCase("mobile")) {
            try {
                // The placeholder is filled with "SMS" and the policy message follows after a
                // blank line; if ppCheck is null, the dereference throws and the catch shows the
                // line without the message.
                tvInfo.setText(String.format(getString(R.string.if_you_do_not_receive_your_otp_via_sms2), "SMS") + "\n\n" + ppCheck.getMessage());
            } catch (Exception e) {
                tvInfo.setText(String.format(getString(R.string.if_you_do_not_receive_your_otp_via_sms2), "SMS"));
            }
        } else if(method.equalsIgnoreCase("email")) {
            try {
                tvInfo.setText(String.format(getString(R.string.if_you_do_not_receive_your_otp_via_sms2), "Email") + "\n\n" + ppCheck.getMessage());
            } catch (Exception e) {
                tvInfo.setText(String.format(getString(R.string.if_you_do_not_receive_your_otp_via_sms2), "Email"));
            }
        }
        setEditProfileOTPVerifyAPIObserver();
        setResendOTPAPIObserver();
    }

    private void initUI() {
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_button));
    }

    /**
     * Gets the fragment-scoped view model, which survives configuration changes, and ties its
     * loading, error, network, OAuth and success signals to this screen.
     */
    private void setEditProfileOTPVerifyAPIObserver() {
        editProfileOTPVerifyViewModel = ViewModelProviders.of(this).get(EditProfileOTPVerifyViewModel.class);

        editProfileOTPVerifyViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });

        /** Observe error message */
        editProfileOTPVerifyViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel message) {
                // Every error the view model publishes becomes an alert on the host activity.
                Helper.showAlert(getActivity(), message.getMessage());
            }
        });

        /** Check if the network is available */
        editProfileOTPVerifyViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);

        /** Check if the oauth is expired */
        editProfileOTPVerifyViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        /** Check if the content need to show to UI */
        editProfileOTPVerifyViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needToShow) {

                // Only a true value navigates; false does nothing.
                if(needToShow) {
                    if(frmGreatEastern) {
                        try {
                            boolean flag = false;
                            // The current tag is expected to be "MainFlowFragment" plus an index.
                            // For example, "MainFlowFragment3" gives tmp 3, and the loop checks
                            // tags MainFlowFragment0 to MainFlowFragment2 for a
                            // DoctorChatDetailFragment.
                            int tmp = Integer.parseInt(home().getCurrentFragment().getTag().toString().replace("MainFlowFragment",""));

                            for (int i = 0; i < tmp; i++) {
                                // Each earlier index is looked up by tag in the host activity's
                                // support FragmentManager.
                                Fragment fragment = home().getSupportFragmentManager().findFragmentByTag("MainFlowFragment" + i);
                                if(fragment instanceof DoctorChatDetailFragment) {
                                    flag = true;
                                    break;
                                }
                            }

                            if(flag) {
                                // A DoctorChatDetailFragment found at a lower index decides the
                                // target; with tmp 0 or no match, GreatEasternDetailFragment is
                                // used.
                                home().jumpToPreviousFragmentThenGoTo(DoctorChatDetailFragment.class.getName(), new EditProfileFragment());
                            } else {
                                home().jumpToPreviousFragmentThenGoTo(GreatEasternDetailFragment.class.getName(), new EditProfileFragment());
                            }
                        } catch (Exception e) {
                            // Any failure while reading the tags, such as a null tag or a
                            // non-numeric suffix that makes parseInt throw, uses the same target
                            // as when no doctor chat screen is found.
                            home().jumpToPreviousFragmentThenGoTo(GreatEasternDetailFragment.class.getName(), new EditProfileFragment());
                        }
                    } else {
                        // Passes MeFragment's class name and a new EditProfileFragment to
                        // home().jumpToPreviousFragmentThenGoTo.
                        home().jumpToPreviousFragmentThenGoTo(MeFragment.class.getName(), new EditProfileFragment());
                    }
                }
            }
        });
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon hands off to the host activity's back handling.
                home().onBackPressed();
            }
        });

        edtOneTimePassword.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // Submit is enabled only at exactly six characters, so five digits or an empty
                // field leaves it disabled.
                if(str.length() == 6) {
                    mbSubmit.setEnabled(true);
                } else {
                    mbSubmit.setEnabled(false);
                }
            }
        });

        mbSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is stored in getOtpCode before loadData is called, so this order must
                // be kept.
                editProfileOTPVerifyViewModel.getOtpCode().setValue(edtOneTimePassword.getText().toString());
                editProfileOTPVerifyViewModel.loadData();
            }
        });

        mtResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new task on each click with the OAuth token applied, purpose fixed to
                // "profile", method repeating the current channel, and caching off.
                GetOTPAsyncTask getOTPAsyncTask = new GetOTPAsyncTask();
                getOTPAsyncTask.setAct(getActivity());
                getOTPAsyncTask.setUrl(getApi().postRequestOTPEditProfile());
                Helper.applyOauthToken(getOTPAsyncTask, getActivity());
                getOTPAsyncTask.setPostParams("purpose", "profile");
                getOTPAsyncTask.setPostParams("method", method);
                getOTPAsyncTask.setCache(false);
                Helper.executeParalelHTTPAsyncTask(getOTPAsyncTask);
            }
        });
    }

    private void setResendOTPAPIObserver() {
        // This second fragment-scoped view model feeds the same ld indicator and the same alert
        // helper as the verify view model.
        editProfileOTPRequestViewModel = ViewModelProviders.of(this).get(EditProfileOTPRequestViewModel.class);

        editProfileOTPRequestViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });

        /** Observe error message */
        editProfileOTPRequestViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel message) {
                Helper.showAlert(getActivity(), message.getMessage());
            }
        });

        /** Check if the network is available */
        editProfileOTPRequestViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);

        /** Check if the oauth is expired */
        editProfileOTPRequestViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        /** Check if the content need to show to UI */
        editProfileOTPRequestViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needToShow) {
                needToShow.booleanValue();
            }
        });
    }

    /**
     * An inner class so it can reach ld and the fragment's activity; it shows the indicator before
     * the request.
     */
    public class GetOTPAsyncTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // The indicator is hidden first, so it clears even when the parsing below fails.
            ld.hide();
            try {
                // The alert prefers results.message and falls back to the top-level message. If
                // that is missing too, the JSONException reaches the outer catch and is only
                // logged.
                JSONObject jObj = new JSONObject(result.getJson().toString());
                try {
                    JSONObject results = jObj.getJSONObject("results");
                    Helper.showAlert(EditProfileOTPVerificationFragment.this.getActivity(), results.getString("message"));
                } catch (Exception e) {
                    Helper.showAlert(EditProfileOTPVerificationFragment.this.getActivity(), jObj.getString("message"));
                }
                // handleResponse runs after the alert; when it returns a non-null object,
                // status_code is read from it, and a missing field is logged.
                JSONObject resultObj = HelperUtils.handleResponse(result, false, getContext());

                if (resultObj != null) {
                    try {
                        int errorCode = resultObj.getInt("status_code");
                    } catch (Exception e) {
                        Helper.logException(EditProfileOTPVerificationFragment.this.getActivity(), e);
                    }
                }
            } catch (Exception e) {
                Helper.logException(EditProfileOTPVerificationFragment.this.getActivity(), e);
            }

        }
    }
}
