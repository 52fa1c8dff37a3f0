/*
 * Changes the profile's email (type 0) or mobile number (type 1) in two steps. Submit checks the
 * new value and posts it; when the reply's status_code is 1031 or 1032, the entry layout gives way
 * to the verify-code layout. Verify posts the code with the same value, writes the value into
 * mProfile and goes back. Resend asks for a new code. The mobile number and the code are typed
 * through a number-picker dialog, whose result returns through onDialogPinSet keyed by view id.
 */
package com.obnomex.ssc.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder;
import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentChangeMobileEmail extends GenericFragmentSSC implements NumberPickerDialogFragment.NumberPickerDialogPinHandler {

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.btn_verify)
    Button btnVerify;

    @BindView(R.id.btn_resend_otp)
    Button btnResendOtp;

    @BindView(R.id.edt_new)
    EditText edtNew;

    @BindView(R.id.edt_verify_code)
    EditText edtVerifyCode;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.new_layout)
    LinearLayout newLayout;

    @BindView(R.id.verify_layout)
    LinearLayout verifyLayout;

    private BeanProfile mProfile;
    private int changeType;
    /**
     * Rebuilt on every submit tap; the field only keeps the latest task.
     */
    private PostEditEmailMobile pEditEmailMobile;

    /**
     * Shared by PostEditEmailMobile and PostVerifyOtpAsyncTask, each of which assigns it in
     * onPreExecute and dismisses it in onPostExecute; PostResendAsync uses its own.
     */
    private ProgressDialog mDialog;
    private PostVerifyOtpAsyncTask pVerifyOtpAsyncTask;

    /** The system makes the screen anew with this one; onCreate reads the change type back. */
    public FragmentChangeMobileEmail(){
    }

//    0 means email
//    1 means mobile
    public FragmentChangeMobileEmail(int type, BeanProfile mProfile){
        this.changeType = type;
        this.mProfile = mProfile;
        Bundle args = new Bundle();
        args.putInt("change_type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mProfile == null) { // made anew by the system: the caller's profile went with the old screen
            changeType = getArguments().getInt("change_type");
            mProfile = new BeanProfile(0, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mobileemail_change, container,false);
        // Binding must come before onViewCreated, since initView and the click setups use the
        // bound fields.
        ButterKnife.bind(this, v);
        Helper.setupToolBar(home(),v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        clickbtnSubmit();
        clickbtnVerify();
        clickBtnResend();
    }

    private void initView() {
        // Each view starts at the entry step; only a 1031 or 1032 reply switches to the verify
        // step.
        HelperUtils.visibleView(newLayout);
        HelperUtils.goneView(verifyLayout);

        // Any other changeType leaves the title and hint as set in the layout.
        switch (changeType){
            case 0:
                tvTitle.setText(getString(R.string.ssc_vcard_edit_email));
                edtNew.setHint(getString(R.string.ssc_signup_email));
                break;
            case 1:
                tvTitle.setText(getString(R.string.ssc_vcard_edit_mobile));
                edtNew.setHint(getString(R.string.ssc_signup_mobile));
                // Not focusable, so no keyboard opens; a tap opens the number picker through
                // ListenerClick instead.
                edtNew.setFocusable(false);
                edtNew.setOnClickListener(ListenerClick);
                break;
        }
        // The code field is always filled through the picker, for both change types.
        edtVerifyCode.setFocusable(false);
        edtVerifyCode.setOnClickListener(ListenerClick);
    }

    private void clickbtnSubmit() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid mobile number stops the submit before any request is built.
                if(changeType == 1) {
                    if(!Helper.isValidMobileNumber(getActivity(), edtNew.getText().toString()))
                        return;
                }

                if(changeType == 0) {
                    if(!Helper.isValidInput(getActivity(),edtNew) && !HelperUtils.isValidEmail(edtNew.getText().toString())){
                        HelperUtils.showAlert(getActivity(), R.string.ssc_err_invalid_email);
                        return;
                    }
                }

                    pEditEmailMobile = new PostEditEmailMobile();

                    if (changeType == 0) {
                        pEditEmailMobile.setUrl(getApi().postEditEmail());
                        pEditEmailMobile.setAct(getActivity());
                        pEditEmailMobile.setPostParams("email", edtNew.getText().toString());

                    } else if (changeType == 1) {
                        pEditEmailMobile.setUrl(getApi().postEditMobile());
                        pEditEmailMobile.setPostParams("contact_mobile", edtNew.getText().toString());
                    }

                    // The token is applied after the URL and params are set, then the task runs
                    // without caching.
                    Helper.applyOauthToken(pEditEmailMobile, FragmentChangeMobileEmail.this);
                    pEditEmailMobile.setCache(false);
                    pEditEmailMobile.execute();
            }
        });
    }

    private void clickbtnVerify() {
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code stops the request and names the field in the message by its hint
                // text.
                if(HelperUtils.isEmpty(edtVerifyCode)){
                    HelperUtils.showRequired(getActivity(), edtVerifyCode.getHint().toString());
                    return;
                }

                pVerifyOtpAsyncTask = new PostVerifyOtpAsyncTask();
                pVerifyOtpAsyncTask.setUrl(getApi().postVerifyOTPEmailMobile());
                pVerifyOtpAsyncTask.setAct(getActivity());
                Helper.applyOauthToken(pVerifyOtpAsyncTask, FragmentChangeMobileEmail.this);
                // The code is sent together with the new value still in edtNew, whose layout is
                // hidden after submit, so it holds the submitted value.
                pVerifyOtpAsyncTask.setPostParams("otp_code",edtVerifyCode.getText().toString());
                if (changeType == 0) {
                    pVerifyOtpAsyncTask.setPostParams("email",edtNew.getText().toString());
                } else if (changeType == 1) {
                    pVerifyOtpAsyncTask.setPostParams("contact_mobile",edtNew.getText().toString());
                }
                pVerifyOtpAsyncTask.setCache(false);
                pVerifyOtpAsyncTask.execute();
            }
        });
    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NumberPickerBuilder mPopup;
            // The code field allows up to 6 digits; any other caller, here only the mobile field,
            // must give exactly 8, since min and max length are both 8.
            if (v.getId() == edtVerifyCode.getId()) {
                mPopup = popupPicker(FragmentChangeMobileEmail.this);

                mPopup.setStringMode(true);
                mPopup.setDecimalVisibility(View.GONE);
                mPopup.setPlusMinusVisibility(View.GONE);
                // The view id travels as the reference, so onDialogPinSet can tell which field the
                // digits belong to.
                mPopup.setReference(v.getId());
                mPopup.setMaxLength(6);

            } else {
                mPopup = popupPicker(FragmentChangeMobileEmail.this);

                mPopup.setStringMode(true);
                mPopup.setDecimalVisibility(View.GONE);
                mPopup.setPlusMinusVisibility(View.GONE);
                mPopup.setMinLength(8);
                mPopup.setReference(v.getId());
                mPopup.setMaxLength(8);
            }
            mPopup.show();
        }
    };

    @Override
    public void onDialogPinSet(int reference, String pin) {
        // The code field's id fills the code; any other reference fills edtNew.
        if (reference == edtVerifyCode.getId()) {
            edtVerifyCode.setText(pin);

        } else {
            edtNew.setText(pin);
        }

    }

    public void clickBtnResend() {
        btnResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostResendAsync pResendAsync = new FragmentChangeMobileEmail.PostResendAsync();
                pResendAsync.setUrl(getApi().postOtpResend());
                pResendAsync.setAct(getActivity());

                Helper.applyOauthToken(  pResendAsync, FragmentChangeMobileEmail.this);

                // The code goes where the new value in edtNew points: by email for an email
                // change, by SMS for a mobile change.
                pResendAsync.setPostParams("profile_id",getUserInfo().getAccountId());
                if (changeType == 0) {
                    pResendAsync.setPostParams("otp_mode","email");
                    pResendAsync.setPostParams("email",edtNew.getText().toString());
                } else {
                    pResendAsync.setPostParams("otp_mode","sms");
                    pResendAsync.setPostParams("contact_mobile",edtNew.getText().toString());
                }
                pResendAsync.execute();
            }
        });
    }

    public class PostResendAsync extends ApiTask {

        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            // This dialog is the task's own field, so a resend does not touch the dialog shared by
            // the other two tasks.
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));

        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {

            // The progress dialog is dismissed before the token check, so it never stays visible.
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
                return;
            }

            JSONObject response = HelperUtils.handleResponse(apiResponse, true, getActivity());

            if (response != null) {
                try {
                    // A reply without a message key throws and shows the unknown-response error.
                    Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    HelperUtils.showUnknownResponseError(getActivity());
                    e.printStackTrace();
                }
            }
        }
    }

    public class PostEditEmailMobile extends ApiTask {

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));

        }

        @Override  protected void onPostExecute(ApiResponse apiResponse) {

            mDialog.dismiss();
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
                return;
            }

            // A null result means no usable reply, and the screen stays on the entry step.
            JSONObject response = HelperUtils.handleResponse(apiResponse, true, getActivity());

            if (response != null) {
                try {
                    // Only status codes 1031 and 1032 move to the verify step; other codes leave
                    // the entry step showing, and a missing status_code is only logged.
                    if(response.getInt("status_code") == 1031 || response.getInt("status_code") == 1032){
                        HelperUtils.goneView(newLayout);
                        HelperUtils.visibleView(verifyLayout);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class PostVerifyOtpAsyncTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));

        }

        @Override  protected void onPostExecute(ApiResponse apiResponse) {

            mDialog.dismiss();
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
                return;
            }

            JSONObject response = HelperUtils.handleResponse(apiResponse, true, getActivity());

            if (response != null) {
                try {

                    // The profile is updated before the message is read, so a reply lacking
                    // message still leaves the new value in mProfile but skips the toast and the
                    // back step.
                    if (changeType == 0) {
                        mProfile.setEmail(edtNew.getText().toString());
                    } else if (changeType == 1) {
                        mProfile.setContactMobile(edtNew.getText().toString());
                    }

                    Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                    // Goes back only after a reply that parsed and carried a message.
                    home().onBackPressed();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
