/*
 * Validates a new email locally and asks CheckAccountViewModel whether it is free. On success it
 * hands the email to the EditProfileFragment's UpdateProfileViewModel, then swaps this screen for
 * the resend screen. The same EditProfileFragment reference is passed on, so both screens reach
 * one view model instance.
 */
package com.obnomex.ssc.views.fragments.me;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.CheckAccountViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateProfileViewModel;

/**
 * Asks for the new email twice. Once the server says it is free, the request goes to the profile
 * being edited and the resend screen sends the verification mail.
 */
public class UpdateEmailFragment extends GenericFragmentSSC {

    /**
     * Serves both as the owner of the UpdateProfileViewModel that receives the email and as the
     * argument the resend screen is built with.
     */
    private final EditProfileFragment editProfileFragment;
    private CheckAccountViewModel checkAccountViewModel;
    private ProgressDialog progressDialog;
    private CustomTextInputLayout tiNewEmail, tiConfirmEmail;
    private ClearableEditText edtNewEmail, edtConfirmEmail;

    public UpdateEmailFragment(EditProfileFragment editProfileFragment) {
        this.editProfileFragment = editProfileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the mobile-update layout; its fields keep their mobile ids and get email hints in
        // onViewCreated.
        View v = inflater.inflate(R.layout.fragment_update_mobile, container, false);
        Helper.setupToolBar(home(), v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tiNewEmail = view.findViewById(R.id.ti_new_mobile_no);
        tiConfirmEmail = view.findViewById(R.id.ti_confirm_mobile_no);
        edtNewEmail = view.findViewById(R.id.edt_new_mobile_no);
        edtConfirmEmail = view.findViewById(R.id.edt_confirm_mobile_no);
        tiNewEmail.setHint("New email");
        tiConfirmEmail.setHint("Confirm new email");
        MyFontButton mbNext = view.findViewById(R.id.mb_next);
        mbNext.setOnClickListener(v -> onNextClick());

        checkAccountViewModel = ViewModelProviders.of(this).get(CheckAccountViewModel.class);
        checkAccountViewModel.getIsLoading().observe(getViewLifecycleOwner(), loading -> {
            if (loading) {
                progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            }
        });
        checkAccountViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        // Every server error, whatever it concerns, is shown on the new-email field.
        checkAccountViewModel.getErrorMessage().observe(getViewLifecycleOwner(), error -> tiNewEmail.setError(error.getMessage()));
        checkAccountViewModel.getTrigger().observe(getViewLifecycleOwner(), trigger -> {
            if (trigger == CheckAccountViewModel.SUCCESS_CHECKING) {
                // Going through ViewModelProviders.of(editProfileFragment) returns the instance
                // the profile screen holds, so the value reaches it without a direct call.
                ViewModelProviders.of(editProfileFragment).get(UpdateProfileViewModel.class)
                        .getEmailResetRequest().setValue(edtNewEmail.getText().toString().trim());
                Helper.hideSoftKeyboard(getActivity());
                ActivityHome home = home(); // back detaches this screen, after which home() is null
                // Back is pressed first to take this screen off the stack, so the resend screen
                // takes its place instead of stacking on top of it.
                home.onBackPressed();
                home.setFragment(new UpdateEmailResendFragment(editProfileFragment));
            }
        });
    }

    private void onNextClick() {
        String email = edtNewEmail.getText().toString().trim();
        // An empty field fails the pattern too, so no separate empty check is needed.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tiNewEmail.setError("Please enter a valid email.");
        } else if (!email.equalsIgnoreCase(edtConfirmEmail.getText().toString().trim())) {
            tiConfirmEmail.setError("The emails do not match.");
        } else {
            checkAccountViewModel.setTypeCheck(1);
            checkAccountViewModel.setEmail(email);
            checkAccountViewModel.loadData();
        }
    }
}
