/*
 * Drives the password step of a sign-up form: two password fields are checked on every edit, the
 * Next button is enabled only while both pass, and a Next click that passes stores the password in
 * a SignUpFormViewModel shared through the parent fragment and posts trigger value 12 to it. Views
 * are attached by PasswordFragment_ViewBinding during onCreateView, so onViewCreated, which reads
 * them, depends on that binding having run. Focus and resume hooks switch the window soft-input
 * mode between resizing and panning, and onResumePage opens the keyboard on an empty password
 * field after one second.
 */
package com.obnomex.ssc.views.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.SignUpFormViewModel;

public class PasswordFragment extends GenericFragmentSSC {

    /**
     * These view fields are package-private so PasswordFragment_ViewBinding can assign and clear
     * them; they stay null until binding runs in onCreateView.
     */
    TextView tvTitle;
    TextInputLayout tiPassword;
    ClearableEditText edtPassword;
    TextInputLayout tiConfirmPassword;
    ClearableEditText edtConfirmPassword;
    AppCompatButton btnNext;
    TextView tvCompulsoryField;
    View vBorder4;
    private View rootView;

    /**
     * Scoped to the parent fragment in onViewCreated, so other fragments under the same parent
     * share this instance; it is null before that.
     */
    private SignUpFormViewModel signUpFormViewModel;
    public PasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Recomputes the Next button from the current text: it is enabled with the highlight
     * background only when both fields are non-empty, the password passes the helper's rule and
     * the confirmation equals it; otherwise it is disabled with the disabled background. A
     * non-empty field also has its error state switched off here, while an empty field's error is
     * left as it was.
     */
    public void checkStateButtonNext() {
        boolean isAllValid = true;
        if (HelperUtils.isEmpty(edtPassword))
            isAllValid = false;
        else
            tiPassword.setErrorEnabled(false);

        if (HelperUtils.isEmpty(edtConfirmPassword))
            isAllValid = false;
        else
            tiConfirmPassword.setErrorEnabled(false);


        if (!Helper.isValidAlphaNumericWithAtLeastOneUppercasePassword(edtPassword.getText().toString())) {
            isAllValid = false;
        }

        // String equality is case-sensitive, so "Secret12" against "secret12" keeps the button
        // disabled.
        if (!edtConfirmPassword.getText().toString().equals(edtPassword.getText().toString())) {
            isAllValid = false;
        }


        if (isAllValid) {
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource
                    (R.drawable.layer_color_highlight_rounded_button);
        } else {
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource
                    (R.drawable.layer_color_disable_highlight_rounded_button);
        }
    }

    /**
     * Clears error text and error state on both layouts; any exception, such as a null field
     * before binding, is logged instead of thrown.
     */
    public void onChangePage() {
        try {
            tiConfirmPassword.setError(null);
            tiConfirmPassword.setErrorEnabled(false);
            tiPassword.setError(null);
            tiPassword.setErrorEnabled(false);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_password, container, false);
        // Assigns the view fields and the Next click handler; the returned unbinder is not kept.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Shared by both fields: gaining focus shows the keyboard with a resizing layout and reveals
     * the compulsory-field note, losing focus falls back to panning.
     */
    View.OnFocusChangeListener allFieldOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            Window window = getActivity().getWindow();
            if (b) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                showCompulsoryText();
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    };

    /**
     * Unlike checkStateButtonNext, this shows error messages on the failing layouts. The first
     * check sets the flag either way, so the confirmation check must come after it to be able to
     * veto a valid password. On success the password is written before trigger 12 is posted, so
     * whatever reacts to the trigger can already read it.
     */
    void onNextClick() {
        boolean isValidationPass = true;
        if (!Helper.isValidAlphaNumericWithAtLeastOneUppercasePassword(edtPassword.getText().toString())) {
            tiPassword.setError(getString(R.string.your_password_should_be_8_and_aplha));
            isValidationPass = false;
        } else
            isValidationPass = true;

        // An empty confirmation counts as a mismatch, even when the password is empty too.
        if (HelperUtils.isEmpty(edtConfirmPassword) || !edtConfirmPassword.getText().toString().equals(edtPassword.getText().toString())) {
            tiConfirmPassword.setError(getString(R.string.password_do_not_match));
            isValidationPass = false;
        }


        if (isValidationPass) {
            signUpFormViewModel.getPassword().setValue(edtPassword.getText().toString());
            Helper.hideSoftKeyboard(getActivity());
            signUpFormViewModel.getTrigger().setValue(12);
        }
    }

    @Override
    public void onResume() {
        // Each resume re-applies the visible-keyboard, resizing mode, replacing the pan mode a
        // field sets when it loses focus.
        super.onResume();
        Window window = getActivity().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * After 1000 ms, and only if the password field is still empty, forces the keyboard open and
     * focuses that field; a field with text is left alone. Exceptions in the delayed run, such as
     * a null activity after detaching, are logged.
     */
    public void onResumePage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (HelperUtils.isEmpty(edtPassword)) {
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        edtPassword.requestFocus();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }

            }
        }, 1000);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the listeners are attached so the button starts in the right state, e.g.
        // disabled for two empty fields.
        checkStateButtonNext();
        signUpFormViewModel = ViewModelProviders.of(getParentFragment()).get(SignUpFormViewModel.class);

        // The typeface is cached in a static field, so it is loaded from assets only the first
        // time.
        if (Statics.typefaceBebasNeueu == null) {
            Statics.typefaceBebasNeueu = Typeface.createFromAsset(getActivity().getAssets(),
                    "BebasNeue.otf");
        }
        tiPassword.setTypeface(Statics.typefaceBebasNeueu);
        tiConfirmPassword.setTypeface(Statics.typefaceBebasNeueu);
        tvCompulsoryField.setTypeface(Statics.typefaceBebasNeueu);
        btnNext.setTypeface(Statics.typefaceBebasNeueu);

        edtPassword.setOnFocusChangeListener2(allFieldOnFocusListener);

        edtConfirmPassword.setOnFocusChangeListener2(allFieldOnFocusListener);

        // Each edit refreshes the button first, then shows or clears the password error by the
        // same rule; the confirmation field's error text is updated only by its own edits.
        edtPassword.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String s) {
                checkStateButtonNext();
                if (!Helper.isValidAlphaNumericWithAtLeastOneUppercasePassword(s))
                    tiPassword.setError(getString(R.string.your_password_should_be_8_and_aplha));
                else
                    tiPassword.setErrorEnabled(false);
            }
        });


        edtConfirmPassword.setAfterTextListener(new ClearableEditText.AfterTextListener() {
            @Override
            public void afterTextChange(String s) {
                checkStateButtonNext();
                if (!s.equals(edtPassword.getText().toString()))
                    tiConfirmPassword.setError(getString(R.string.password_do_not_match));
                else
                    tiConfirmPassword.setErrorEnabled(false);
            }
        });

        // The compulsory note is shown at start as well as on each focus gain.
        showCompulsoryText();
    }

    /**
     * Shows the note and the border view; nothing in this class hides them again.
     */
    public void showCompulsoryText() {
        tvCompulsoryField.setVisibility(View.VISIBLE);
        vBorder4.setVisibility(View.VISIBLE);
    }
}
