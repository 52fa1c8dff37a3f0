/*
 * Collects the first sign-up details and moves the form on only after a server account check
 * passes. Text changes keep Next enabled only while all three fields have text. A click validates
 * the fields locally, then fills CheckAccountViewModel and calls loadData. That model's loading,
 * error and trigger LiveData drive a progress dialog, put errors on the matching field and, on
 * SUCCESS_CHECKING, copy the trimmed values into the parent-scoped SignUpFormViewModel. The pager
 * calls onChangePage and onResumePage as it moves between pages.
 */
package com.obnomex.ssc.views.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.CheckAccountViewModel;
import com.obnomex.ssc.viewmodel.SignUpFormViewModel;

/**
 * First sign-up page: full name, mobile number and email. They are checked with the server (not
 * yet registered) and then handed to the form shared through the parent fragment (trigger 12 =
 * next page).
 */
public class MobileNoEmailFragment extends GenericFragmentSSC {

    CustomTextInputLayout tiFullName;
    ClearableEditText edtFullName;
    CustomTextInputLayout tiMobileNo;
    ClearableEditText edtMobileNo;
    CustomTextInputLayout tiEmail;
    ClearableEditText edtEmail;
    MyFontButton mbNext;

    /**
     * Scoped to the parent fragment, so every sign-up page reads and writes the same form
     * instance.
     */
    private SignUpFormViewModel signUpFormViewModel;
    /**
     * Scoped to this page alone; its result reaches the other pages only through the copy made on
     * success.
     */
    private CheckAccountViewModel checkAccountViewModel;
    /**
     * Kept so the dialog shown when loading turns true can be dismissed when it turns false; each
     * true shows a new dialog and replaces this reference.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_child_start, container, false);
        tiFullName = rootView.findViewById(R.id.tiFullName);
        edtFullName = rootView.findViewById(R.id.edtFullName);
        tiMobileNo = rootView.findViewById(R.id.tiMobileNo);
        edtMobileNo = rootView.findViewById(R.id.edtMobileNo);
        tiEmail = rootView.findViewById(R.id.tiEmail);
        edtEmail = rootView.findViewById(R.id.edtEmail);
        mbNext = rootView.findViewById(R.id.mbNext);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getParentFragment must be the fragment hosting the pager, because the form is shared
        // with the sibling pages through it.
        signUpFormViewModel = ViewModelProviders.of(getParentFragment()).get(SignUpFormViewModel.class);
        checkAccountViewModel = ViewModelProviders.of(this).get(CheckAccountViewModel.class);
        checkAccountViewModel.getIsLoading().observe(getViewLifecycleOwner(), loading -> {
            if (loading) {
                progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            }
        });
        checkAccountViewModel.getErrorMessage().observe(getViewLifecycleOwner(), error -> {
            // A null message becomes empty, which matches neither keyword and so falls through to
            // an alert.
            String message = error.getMessage() == null ? "" : error.getMessage();
            // Server errors are routed by keyword, and "mobile" is tested first, so a message
            // naming both mobile and email lands on the mobile field.
            if (message.toLowerCase().contains("mobile")) {
                tiMobileNo.setError(message);
            } else if (message.toLowerCase().contains("email")) {
                tiEmail.setError(message);
            } else {
                Helper.showAlert(getActivity(), message);
            }
        });
        checkAccountViewModel.getTrigger().observe(getViewLifecycleOwner(), trigger -> {
            // The values are read from the fields when the check succeeds, not when Next was
            // clicked, so edits made while the check ran are the ones stored.
            if (trigger == CheckAccountViewModel.SUCCESS_CHECKING) {
                signUpFormViewModel.getFullname().setValue(edtFullName.getText().toString().trim());
                signUpFormViewModel.getMobileNo().setValue(edtMobileNo.getText().toString().trim());
                signUpFormViewModel.getEmail().setValue(edtEmail.getText().toString().trim());
                Helper.hideSoftKeyboard(getActivity());
                // Set after the three values so that whatever reacts to the trigger already finds
                // them filled.
                signUpFormViewModel.getTrigger().setValue(12);
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkStateButtonNext();
            }
        };
        edtFullName.addTextChangedListener(watcher);
        edtMobileNo.addTextChangedListener(watcher);
        edtEmail.addTextChangedListener(watcher);
        mbNext.setOnClickListener(v -> onNextClick());
        // Runs once at setup so the button starts disabled when the fields begin empty.
        checkStateButtonNext();
    }

    private void checkStateButtonNext() {
        // Checks only that each field has text; format rules are applied in onNextClick.
        boolean enabled = !HelperUtils.isEmpty(edtFullName) && !HelperUtils.isEmpty(edtMobileNo) && !HelperUtils.isEmpty(edtEmail);
        mbNext.setEnabled(enabled);
        mbNext.setBackgroundResource(enabled ? R.drawable.layer_color_highlight_rounded_button
                : R.drawable.layer_color_disable_highlight_rounded_button);
    }

    private void onNextClick() {
        // Checks run in order and stop at the first failure, so one click shows at most one field
        // error. Example: "1234567" is all digits but only 7 long, so it fails the 8-character
        // minimum; "+6591234567" fails the digits-only test.
        if (HelperUtils.isEmpty(edtFullName)) {
            tiFullName.setError("Please enter Full Name.");
        } else if (HelperUtils.isEmpty(edtMobileNo) || !TextUtils.isDigitsOnly(edtMobileNo.getText().toString().trim())
                || edtMobileNo.getText().toString().trim().length() < 8) {
            tiMobileNo.setError("Please enter Mobile No.");
        } else if (HelperUtils.isEmpty(edtEmail) || !android.util.Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText().toString().trim()).matches()) {
            tiEmail.setError("Please enter a valid Email.");
        } else {
            // The result comes back through the trigger and error observers set up in
            // onViewCreated.
            checkAccountViewModel.setTypeCheck(1);
            checkAccountViewModel.setContactMobile(edtMobileNo.getText().toString().trim());
            checkAccountViewModel.setEmail(edtEmail.getText().toString().trim());
            checkAccountViewModel.loadData();
        }
    }

    /** Clears the field errors when the pager leaves this page. */
    public void onChangePage() {
        // If the page's view has not been created yet the fields are null; the resulting exception
        // is logged instead of reaching the pager.
        try {
            tiFullName.setErrorEnabled(false);
            tiMobileNo.setErrorEnabled(false);
            tiEmail.setErrorEnabled(false);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /** Fills in what the form already holds (a name given before, MyInfo) and focuses the first empty field. */
    public void onResumePage() {
        // The 500 ms delay lets the page settle on screen before focus and the keyboard are
        // requested. Only the name is restored from the form; mobile and email are not.
        new Handler().postDelayed(() -> {
            try {
                if (HelperUtils.isEmpty(edtFullName) && !HelperUtils.isEmpty(signUpFormViewModel.getFullname().getValue())) {
                    edtFullName.setText(signUpFormViewModel.getFullname().getValue());
                }
                // Focus goes to the name field if it is empty, otherwise to the mobile field if
                // that is empty; an empty email alone gets neither focus nor the keyboard.
                ClearableEditText empty = HelperUtils.isEmpty(edtFullName) ? edtFullName
                        : HelperUtils.isEmpty(edtMobileNo) ? edtMobileNo : null;
                if (empty != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    empty.requestFocus();
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        }, 500);
    }
}
