package com.obnomex.ssc.views.fragments;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

/**
 * Holds the login form fields filled by its binding.
 */
public class LoginFragment extends GenericFragmentSSC {


    TextInputLayout tiUserName;
    ClearableEditText edtUserName;

    TextInputLayout tiPassword;
    ClearableEditText edtPassword;

    AppCompatButton btnLogin;

    TextView tvForgotPassword;

    LoadingCompound ld;

    // Always fails with a NullPointerException.
    void onLoginClick() {
        throw null;
    }

    // Always fails with a NullPointerException.
    void onForgotPasswordClick() {
        throw null;
    }
}
