/*
 * Lets a user either change an existing password or set a first one, chosen by the hasPassword
 * flag passed to the constructor. onViewCreated sets the title and the current-password field's
 * visibility, then attaches the submit handler, which runs validate, builds a PostChangePassword
 * request against one of two endpoints with each password RSA-encrypted through UserInfoManager,
 * and executes it. The response shows the server's message, refreshes the stored fingerprint
 * credential when one is set up, and leaves the screen. The forgot button swaps in
 * FragmentForgotPassword instead.
 */
package com.obnomex.ssc.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentChangePassword extends GenericFragmentSSC {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView through
     * FragmentChangePassword_ViewBinding, so they stay null until then.
     */
    EditText edtCurrentPassword;
    EditText edtNewPassword;
    EditText edtRetypePassword;
    Button btnSubmit;
    TextView tvTitle;
    Button btnForgot;

    /**
     * Fixed at construction; it picks the title, whether the current-password field shows and is
     * required, and which endpoint and parameters the submit sends.
     */
    private boolean hasPassword;

    public FragmentChangePassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    private void clickbtnSubmit() {

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate shows its own message on failure, so returning here only stops the
                // request.
                if (!validate()) {
                    return;
                }
                ApiTask task;

                if (hasPassword) {
                    task = new PostChangePassword();
                    // Change path: new, confirm and current passwords are each encrypted and sent
                    // to the V2 change endpoint, with the OAuth token applied to the request.
                    task.setUrl(getApi().postChangePassword_V2());

                    Helper.applyOauthToken(task, FragmentChangePassword.this);
                    // Each encryption has its own try, so if one throws, the exception is printed
                    // and only that parameter is left out while the others are still added.
                    try {
                        task.setPostParams("new_password", UserInfoManager.getInstance(getActivity()).RSAEncrypt(getActivity(), edtNewPassword.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        task.setPostParams("confirm_password", UserInfoManager.getInstance(getActivity()).RSAEncrypt(getActivity(), edtRetypePassword.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        task.setPostParams("current_password", UserInfoManager.getInstance(getActivity()).RSAEncrypt(getActivity(), edtCurrentPassword.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    task.setCache(false);
                } else {
                    // Set path: no current password exists, so only the new one is sent, under the
                    // key password, to the V2 set endpoint.
                    String curPass = edtNewPassword.getText().toString();
                    String confirmpass = edtRetypePassword.getText().toString();
                    if (!curPass.equals(confirmpass)) {
                        HelperUtils.showAlert(getActivity(), R.string.ssc_err_pass_diff);
                        return;
                    }

                    //hasPassword is false
                    task = new PostChangePassword();
                    task.setUrl(getApi().postSetPassword_V2());

                    Helper.applyOauthToken(task, FragmentChangePassword.this);

                    try {
                        task.setPostParams("password", UserInfoManager.getInstance(getActivity()).RSAEncrypt(getActivity(), edtNewPassword.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                // The outcome is handled in PostChangePassword.onPostExecute, not here.
                task.execute();

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Binding has to happen before onViewCreated, because setContent and the submit handler
        // both use the bound views.
        ButterKnife.bind(this, v);
        Helper.setupToolBar(home(), v);


        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        setContent();

        clickbtnSubmit();


    }


    /**
     * Without an existing password there is nothing to confirm, so the current-password field is
     * hidden, and validate skips it in that case too.
     */
    public void setContent() {
        if (hasPassword) {
            tvTitle.setText(R.string.ssc_profile_change_password);
            edtCurrentPassword.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(R.string.ssc_profile_set_password);
            edtCurrentPassword.setVisibility(View.GONE);
        }

        btnForgot.setText(Helper.textDecorIU(getString(R.string.ssc_user_old_login_forgot)));
        btnForgot.setOnClickListener(ListenerClick);
    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            home().setFragment(new FragmentForgotPassword());
        }
    };

    /**
     * Checks in order: current (only when hasPassword), new, retype, their match, then the
     * uppercase rule, stopping at the first failure; empty checks name the field by its hint. For
     * example, a filled new password with an empty retype shows the retype hint and returns false
     * before the two are compared.
     */
    public boolean validate() {

        if (hasPassword && HelperUtils.isEmpty(edtCurrentPassword)) {
            HelperUtils.showRequired(getActivity(), edtCurrentPassword.getHint().toString());
            return false;
        }

        if (HelperUtils.isEmpty(edtNewPassword)) {
            HelperUtils.showRequired(getActivity(), edtNewPassword.getHint().toString());
            return false;
        }

        if (!HelperUtils.isEmpty(edtNewPassword)) {

            // A field is rejected here only when both isValidInput and isValidPassword return
            // false; if either one accepts it, checking moves on.
            if (!Helper.isValidInput(getActivity(), edtNewPassword)
                    && !Helper.isValidPassword(getActivity(), edtNewPassword.getText().toString())) {
                return false;
            }

        }

        if (HelperUtils.isEmpty(edtRetypePassword)) {
            HelperUtils.showRequired(getActivity(), edtRetypePassword.getHint().toString());
            return false;
        }

        if (!HelperUtils.isEmpty(edtRetypePassword)) {
            if (!Helper.isValidInput(getActivity(), edtRetypePassword)
                    && !Helper.isValidPassword(getActivity(), edtRetypePassword.getText().toString())) {
                return false;
            }

        }

        if (!edtNewPassword.getText().toString().equals(edtRetypePassword.getText().toString())) {
            HelperUtils.showAlert(getActivity(), R.string.ssc_err_title, R.string.ssc_err_pass_diff);

            return false;
        }

        // Only the new password gets this format check, since by now the retype is known to be
        // equal to it.
        if (!Helper.isValidAlphaNumericWithAtLeastOneUppercasePassword(edtNewPassword.getText().toString())) {
            return false;
        }

        return true;
    }

    /**
     * Inner and non-static, so when the response arrives it can reach the fragment's activity,
     * strings, home() and edtNewPassword.
     */
    public class PostChangePassword extends ApiTask {

        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));

        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // The progress dialog is dismissed before the token check, so it never stays visible.
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;
            // A null object skips the toast and the navigation, leaving the user on this screen.
            JSONObject mObj = HelperUtils.handleResponse(result, true, getActivity());
            if (mObj != null) {
                try {

                    // If the message key is missing, JSONException is thrown before the back
                    // navigation, so the screen stays open.
                    Toast.makeText(getActivity(), mObj.getString("message"), Toast.LENGTH_SHORT).show();
                    try {
                        // Here the new password is trimmed before encryption, unlike when it was
                        // sent; fingerprint errors have their own catch so they never stop the
                        // screen from closing.
                        if (Helper.isFingerPrintSetup(getActivity())) {
                            Helper.createTouchID(getActivity(), UserInfoManager.getInstance(getActivity()).RSAEncrypt(getActivity(), edtNewPassword.getText().toString().trim()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    home().onBackPressed();


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

}
