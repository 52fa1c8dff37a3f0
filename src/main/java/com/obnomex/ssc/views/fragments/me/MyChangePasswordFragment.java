/*
 * Runs a change-password screen with three fields (current, new and confirm), checked as the user
 * types and when a field loses focus, with errors shown in their input layouts. The change button
 * is enabled only while all three fields are non-empty. A click checks the fields again, copies
 * them into ChangePasswordViewModel and calls loadData. That view model's LiveData drives the
 * loading view, alerts and the success path: a dialog, an optional fingerprint re-registration
 * with the new password, then going back. The forgot-password link calls
 * ForgotPasswordViewModel.loadData, whose loading flag shows a progress dialog and whose URL opens
 * ForgotPasswordFragment.
 */
package com.obnomex.ssc.views.fragments.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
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
import com.obnomex.ssc.viewmodel.ForgotPasswordViewModel;
import com.obnomex.ssc.viewmodel.me.ChangePasswordViewModel;
import com.obnomex.ssc.views.activities.ForgotPasswordFragment;

public class MyChangePasswordFragment extends GenericFragmentSSC {

    /**
     * Kept from onCreateView so setListener can hand it to setBackButtonToolbarStyleOne.
     */
    private View rootView;

    /**
     * The EditProfileFragment argument is neither stored nor read, so this constructor acts the
     * same as the no-argument one.
     */
    public MyChangePasswordFragment(EditProfileFragment editProfileFragment){

    }

    public MyChangePasswordFragment(){

    }

    /**
     * The view fields below are package-private so MyChangePasswordFragment_ViewBinding can assign
     * them; they become null again when onDestroyView unbinds.
     */
    Toolbar toolbar;

    LinearLayout llRoot;

    CustomTextInputLayout tiOldPassword;

    MyEdittext edtOldPassword;

    CustomTextInputLayout tiNewPassword;

    MyEdittext edtNewPassword;

    CustomTextInputLayout tiConfirmPassword;

    MyEdittext edtConfirmPassword;

    MyFontButton mbChange;

    MyFontText mtForgotPassword;

    /**
     * Bound to the view with id ld; only the change-password loading observer shows or hides it.
     */
    LoadingCompound loadingView;

    /**
     * Set in onCreateView; calling unbind on it nulls every bound view field, and a second call
     * throws.
     */
    Unbinder unbinder;

    /**
     * Both view models come from ViewModelProviders.of(this), so they are scoped to the fragment,
     * outlive view re-creation and are returned again by later get calls.
     */
    private ChangePasswordViewModel changePasswordViewModel;
    private ForgotPasswordViewModel forgotPasswordViewModel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_my_change_password, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if(llRoot != null){
            llRoot.requestFocus();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Loaded before setListener, which puts this drawable at the end of all three password
        // fields.
        imgDot = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_dot_clear_grey, null);
        initUI();
        setListener();
        // Both observers are registered after the listeners and are tied to the view's
        // lifecycle, so re-creating the view replaces them rather than adding more.
        setChangePasswordAPIObserver();
        setForgotPasswordAPIObserver();

    }

    private void initUI(){
        // The font path is read from the ssc_font_button string resource and loaded from the app
        // assets, then applied to each of the three input layouts.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_button));
        tiOldPassword.setTypeface(typeface);
        tiNewPassword.setTypeface(typeface);
        tiConfirmPassword.setTypeface(typeface);
    }

    private void setChangePasswordAPIObserver(){
        changePasswordViewModel = ViewModelProviders.of(this).get(ChangePasswordViewModel.class);
        // Using the view lifecycle owner stops delivery once the view is destroyed, so loadingView
        // is still bound whenever this runs.
        changePasswordViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // The Boolean is unboxed here, so a null value would throw a NullPointerException.
                if(isLoading){
                    loadingView.showLoading();
                }else{
                    loadingView.hide();
                }
            }
        });
        changePasswordViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Each error from the view model is shown as an alert carrying only its message
                // text.
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        // These three observers are passed in ready-made and handle lost network, maintenance mode
        // and an expired OAuth session in the same way as other screens.
        changePasswordViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        changePasswordViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        changePasswordViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        changePasswordViewModel.getShowContent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only true starts the success path; a false value does nothing.
                if(aBoolean){
                    // The dialog is built on the activity, so it stays on screen after
                    // onBackPressed below leaves this fragment.
                    showSuccesfulDialog();
                    try {
                        if(Helper.isFingerPrintSetup(getActivity())){
                            // getInstance is called for its effect only; its return value is
                            // discarded before the static RSAEncrypt call.
                            UserInfoManager.getInstance(getActivity());
                            // The stored new password is trimmed and RSA-encrypted before
                            // createTouchID gets it; this runs only when fingerprint login is set
                            // up.
                            Helper.createTouchID(getActivity(), UserInfoManager.RSAEncrypt(getActivity(), changePasswordViewModel.getNewPassword().getValue().trim()));
                        }
                    } catch (Exception e) {
                        // Any failure here, including a null new-password value, is printed and
                        // the flow still goes on to navigate back.
                        e.printStackTrace();
                    }

                    home().onBackPressed();
                }
            }
        });
    }
    private void setListener(){
        setBackButtonToolbarStyleOne(rootView);

        edtOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The current-password watcher only clears its error; errors for this field are
                // set only by focus loss and by the button.
                if(Helper.isValidAlphaNumericPassword(s.toString())){
                    tiOldPassword.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own text plus the other two fields. For example, with
                // current "a", new "b" and an empty confirm field the button stays off, and typing
                // one character into confirm turns it on. Validity is not checked here; the click
                // handler does that.
                if (!HelperUtils.isEmpty(s.toString()) &&
                        !HelperUtils.isEmpty(edtNewPassword.getText().toString()) &&
                        !HelperUtils.isEmpty(edtConfirmPassword.getText().toString())
                ) {
                    mbChange.setEnabled(true);
                } else {
                    mbChange.setEnabled(false);
                }
            }
        });

        // The dot stays until the field first gets focus; the focus listener then removes it and
        // turns on the visibility toggle, and nothing puts it back.
        edtOldPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);

        edtOldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        // The check runs only when focus leaves, and this field's error is cleared
                        // again when its text is valid.
                        if(!Helper.isValidAlphaNumericPassword(edtOldPassword.getText().toString())) {
                            tiOldPassword.setError(getString(R.string.your_password_should_be_8_and_aplha));
                        } else {
                            tiOldPassword.setError("");
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

                try {
                    if (hasFocus) {
                        edtOldPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        tiOldPassword.setPasswordVisibilityToggleEnabled(true);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        edtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The new and confirm fields use the uppercase-requiring check while typing; the
                // current field uses the plain alphanumeric one.
                if(Helper.isValidAlphaNumericWithAtLeastOneUppercasePassword(s.toString())){
                    tiNewPassword.setError("");
                    tiNewPassword.setErrorEnabled(false);

                    // The match test trims, so "Abcdefg1" and "Abcdefg1 " count as matching. The
                    // else-if is always true when reached.
                    if (edtNewPassword.getText().toString().trim().compareTo(edtConfirmPassword.getText().toString().trim()) != 0) {
                        // A mismatch is reported on the confirm field, not here. For example, new
                        // "Abcdefg1" with confirm still empty puts the mismatch message under
                        // confirm.
                        tiConfirmPassword.setError(getString(R.string.sorry_your_new_password_does_not_match_the_above_password));
                    } else if (edtNewPassword.getText().toString().trim().compareTo(edtConfirmPassword.getText().toString().trim()) == 0) {
                        // The matching branch clears only this field's error, so a mismatch
                        // message on the confirm field stays until the confirm watcher runs again.
                        tiNewPassword.setError("");
                        tiNewPassword.setErrorEnabled(false);
                    }
                }else{
                    tiNewPassword.setError(getString(R.string.your_password_should_be_8_and_aplha));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!HelperUtils.isEmpty(s.toString()) &&
                        !HelperUtils.isEmpty(edtOldPassword.getText().toString()) &&
                        !HelperUtils.isEmpty(edtConfirmPassword.getText().toString())
                ) {
                    mbChange.setEnabled(true);
                } else {
                    mbChange.setEnabled(false);
                }
            }
        });

        edtNewPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);

        edtNewPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        // On focus loss this only sets an error; clearing it is left to the text
                        // watcher.
                        if(!Helper.isValidAlphaNumericWithAtLeastOneUppercasePassword(edtNewPassword.getText().toString())) {
                            tiNewPassword.setError(getString(R.string.your_password_should_be_8_and_aplha));
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

                try {
                    if (hasFocus) {
                        edtNewPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        tiNewPassword.setPasswordVisibilityToggleEnabled(true);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        });

        edtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This mirrors the new-password watcher, but it validates the confirm text and
                // shows the shorter password_at_least_8_char_alpha message.
                if(Helper.isValidAlphaNumericWithAtLeastOneUppercasePassword(s.toString())){
                    tiConfirmPassword.setError("");
                    tiConfirmPassword.setErrorEnabled(false);

                    // Here both outcomes act on the confirm field, so typing a matching confirm
                    // value clears the mismatch error.
                    if (edtNewPassword.getText().toString().trim().compareTo(edtConfirmPassword.getText().toString().trim()) != 0) {
                        tiConfirmPassword.setError(getString(R.string.sorry_your_new_password_does_not_match_the_above_password));
                    } else if (edtNewPassword.getText().toString().trim().compareTo(edtConfirmPassword.getText().toString().trim()) == 0) {
                        tiConfirmPassword.setError("");
                        tiConfirmPassword.setErrorEnabled(false);
                    }
                }else{
                    tiConfirmPassword.setError(getString(R.string.password_at_least_8_char_alpha));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!HelperUtils.isEmpty(s.toString()) &&
                        !HelperUtils.isEmpty(edtOldPassword.getText().toString()) &&
                        !HelperUtils.isEmpty(edtNewPassword.getText().toString())
                ) {
                    mbChange.setEnabled(true);
                } else {
                    mbChange.setEnabled(false);
                }
            }
        });

        edtConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, imgDot, null);

        edtConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus) {
                        if(!Helper.isValidAlphaNumericWithAtLeastOneUppercasePassword(edtConfirmPassword.getText().toString())) {
                            tiConfirmPassword.setError(getString(R.string.password_at_least_8_char_alpha));
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

                try {
                    if (hasFocus) {
                        edtConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        tiConfirmPassword.setPasswordVisibilityToggleEnabled(true);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        mbChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any check, so it is gone even when a check fails.
                Helper.hideSoftKeyboard(getActivity());

                // The checks stop at the first invalid field and put an error on it. All three use
                // isValidAlphaNumericPassword, while the live checks on the new and confirm fields
                // use the uppercase-requiring variant.
                if(!Helper.isValidAlphaNumericPassword(edtOldPassword.getText().toString())) {
                    tiOldPassword.setError(getString(R.string.password_at_least_8_char_alpha));
                    return;
                }

                if(!Helper.isValidAlphaNumericPassword(edtNewPassword.getText().toString())) {
                    tiNewPassword.setError(getString(R.string.password_at_least_8_char_alpha));
                    return;
                }

                if(!Helper.isValidAlphaNumericPassword(edtConfirmPassword.getText().toString())) {
                    tiConfirmPassword.setError(getString(R.string.password_at_least_8_char_alpha));
                    return;
                }

                // This uses a trimmed, case-sensitive match; mismatch stops here.
                if (edtNewPassword.getText().toString().trim().equals(edtConfirmPassword.getText().toString().trim())) {
                    //do submission
                } else {
                    tiConfirmPassword.setError(getString(R.string.sorry_your_new_password_does_not_match_the_above_password));
                    return;
                }

                // The untrimmed field texts are set on the view model before loadData is called,
                // although the match check above compared trimmed copies.
                changePasswordViewModel.getOldPassword().setValue(edtOldPassword.getText().toString());
                changePasswordViewModel.getNewPassword().setValue(edtNewPassword.getText().toString());
                changePasswordViewModel.getConfirmPassword().setValue(edtConfirmPassword.getText().toString());
                changePasswordViewModel.loadData();
            }
        });

        mtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view model is assigned in setForgotPasswordAPIObserver, which onViewCreated
                // calls right after setListener; the result arrives through the observers
                // registered there.
                forgotPasswordViewModel.loadData();
            }

        });
    }

    /**
     * Public and assigned in onViewCreated; it is null until then.
     */
    public Drawable imgDot;

    public void setForgotPasswordAPIObserver(){
        forgotPasswordViewModel = ViewModelProviders.of(this).get(ForgotPasswordViewModel.class);
        forgotPasswordViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {

            // This holds one dialog per observer; any shown dialog is dismissed before a new one.
            private ProgressDialog mDialog;

            @Override
            public void onChanged(Boolean aBoolean) {
                // Each true value dismisses any dialog still open before it opens a new one; false
                // dismisses it and drops the reference.
                if(aBoolean){
                    if(mDialog != null){
                        mDialog.dismiss();
                    }
                    mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
                }else if(mDialog != null){
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });
        forgotPasswordViewModel.getUrl().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Every URL emitted opens a new ForgotPasswordFragment, so each new value pushes
                // another screen through home().setFragment.
                ForgotPasswordFragment fragment = new ForgotPasswordFragment();
                fragment.setUrl(s);
                home().setFragment(fragment);
            }
        });
    }

    /**
     * Builds and shows a centred dialog with a fixed SUCCESSFUL title and message, a 45 dp message
     * area and a width of 93 percent of the screen.
     */
    public void showSuccesfulDialog() {
        final Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // It is inflated without a parent because setContentView later places it in the dialog's
        // own window.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_set_change_activewallet_pin_success_layout, null);

        MyFontText mtDialogTitle = dialogView.findViewById(R.id.mt_dialog_title);
        MyFontText mtDialogMessage = dialogView.findViewById(R.id.mt_dialog_message);

        MyFontButton mbOk = dialogView.findViewById(R.id.mb_ok);

        mtDialogTitle.setVisibility(View.VISIBLE);
        mtDialogTitle.setText("SUCCESSFUL");

        LinearLayout.LayoutParams mDialogMessageParams = (LinearLayout.LayoutParams) mtDialogMessage.getLayoutParams();
        // Helper.dpToPx converts 45 dp into pixels for this device before the height is applied.
        mDialogMessageParams.height = Helper.dpToPx(getActivity(), 45);
        mtDialogMessage.setLayoutParams(mDialogMessageParams);

        dialog.setContentView(dialogView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The default display's metrics give the full screen width used for the dialog size.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // For example, on a screen 1080 px wide, (int)(1080 * 0.93) gives 1004 px; the height
        // follows the content.
        layoutParams.width = (int) (width * 0.93);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        String message = "Your password has been updated successfully.";
        mtDialogMessage.setText(message);

        mbOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only closes the dialog; leaving the screen is done by the caller.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
