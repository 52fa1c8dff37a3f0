/*
 * Validates the username and password, then logs in through a LoginViewModel and moves the host to
 * the dashboard on success. A forgot password tap fetches a URL through a ForgotPasswordViewModel
 * and opens it in a ForgotPasswordFragment. Each view model is created and observed on first use,
 * then reused, so later taps only set the inputs and call loadData.
 */
package com.obnomex.ssc.views.fragments;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.ForgotPasswordViewModel;
import com.obnomex.ssc.viewmodel.singpass.LoginViewModel;
import com.obnomex.ssc.views.activities.ForgotPasswordFragment;

public class LoginFragment extends GenericFragmentSSC {


    TextInputLayout tiUserName;
    ClearableEditText edtUserName;

    TextInputLayout tiPassword;
    ClearableEditText edtPassword;

    AppCompatButton btnLogin;

    TextView tvForgotPassword;

    LoadingCompound ld;

    private LoginViewModel loginViewModel;
    private ForgotPasswordViewModel forgotPasswordViewModel;

    void onLoginClick() {
        // The checks run in order and stop at the first failure, so each tap sets at most one new
        // error.
        if (HelperUtils.isEmpty(edtUserName)) {
            tiUserName.setError("Enter a valid mobile no./email/NRIC.");
        } else if (HelperUtils.isEmpty(edtPassword) || edtPassword.getText().toString().length() < 8) {
            tiPassword.setError(getString(R.string.password_at_least_8_char2));
        } else {
            // Observers are registered once, with this fragment as owner; registering on every tap
            // would stack duplicate observers on the same LiveData.
            if (loginViewModel == null) {
                loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
                loginViewModel.getIsLoading().observe(this, loading -> {
                    if (loading) ld.showLoading();
                    else ld.hide();
                });
                loginViewModel.getErrorMessage().observe(this, error -> Helper.showAlert(getActivity(), error.getMessage()));
                loginViewModel.getTrigger().observe(this, trigger -> {
                    // Only a trigger value of 1 counts as a finished login; setGuest(false) runs
                    // before the dashboard is shown.
                    if (trigger == 1) {
                        home().setGuest(false);
                        home().goToDashboardScreen();
                    }
                });
            }
            // These are set on every tap because the same view model instance is reused across
            // taps.
            loginViewModel.setTouchId(false);
            loginViewModel.setLoginType("normal");
            loginViewModel.setUsername(edtUserName.getText().toString().trim());
            loginViewModel.setPassword(edtPassword.getText().toString().trim());
            loginViewModel.loadData();
        }
    }

    void onForgotPasswordClick() {
        if (forgotPasswordViewModel == null) {
            forgotPasswordViewModel = ViewModelProviders.of(this).get(ForgotPasswordViewModel.class);
            forgotPasswordViewModel.getIsLoading().observe(this, loading -> {
                if (loading) ld.showLoading();
                else ld.hide();
            });
            // Each URL the view model emits opens a new ForgotPasswordFragment through
            // home().setFragment.
            forgotPasswordViewModel.getUrl().observe(this, url -> {
                ForgotPasswordFragment fragment = new ForgotPasswordFragment();
                fragment.setUrl(url);
                home().setFragment(fragment);
            });
        }
        forgotPasswordViewModel.loadData();
    }
}
