/*
 * Sets up fingerprint sign-in by having the user confirm either their account password or their
 * PIN with the server. The caller picks the mode through setType before the view is built, and
 * onViewCreated shows the matching input and gives it focus. A keyboard action on either field
 * goes through one shared listener, which tells the fields apart by their tags and starts one of
 * two ApiTask subclasses through callApi. Each task shows a progress dialog, checks the OAuth
 * result and parses the JSON with Gson. On the expected status code it stores the Touch ID data
 * and goes back once the user dismisses a confirmation alert.
 */
package com.obnomex.ssc.Fragments.TouchID;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Objects.login.Login;
import com.obnomex.ssc.Objects.simple_model.SimpleModel;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

public class TouchIDSetupFragment extends GenericFragmentSSC
{
    @BindView(R.id.llPassword)
    LinearLayout llPassword;
    @BindView(R.id.llPin)
    LinearLayout llPin;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.edtPin)
    EditText edtPin;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private View v;
    // 605401 = password setup, 605402 = PIN setup
    private int type = 605401;
    /**
     * Last parsed PIN-verify response, written by PostPinVerifyTask.onPostExecute.
     */
    private SimpleModel simpleModel;

    /**
     * Last parsed login response, written by PostLoginTask.onPostExecute.
     */
    private Login mLogin;

    /**
     * Trimmed PIN captured when the PIN field fires its editor action; callApi encrypts it for the
     * request, and the verify task stores it after the server answers with 5013.
     */
    private String pin;
    /**
     * RSA-encrypted password sent with the login request, kept so the login task can pass the same
     * value to Helper.createTouchID when the server answers with 1010.
     */
    private String edtValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_touch_idsetup, container, false);
        // Fills the @BindView fields, so it must run before any bound field is used below.
        ButterKnife.bind(this, v);

        Helper.setupToolBar(home(), v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shows the up arrow; the toolbar navigation listener then makes it act like the back
        // button.
        home().getSupportActionBar().setDisplayShowHomeEnabled(true);
        home().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });

        // The drawer stays disabled while this screen is shown.
        home().enableDrawer(false);
        setTitle(getString(R.string.touch_id_setup));

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only the section for the current type is shown; any other value leaves both sections at
        // their layout defaults and focuses neither field.
        if (type == 605401){
            llPassword.setVisibility(View.VISIBLE);
            llPin.setVisibility(View.GONE);
            edtPassword.requestFocus();
            // SHOW_IMPLICIT is only a request, so the system may still keep the keyboard hidden.
            inputMethodManager.showSoftInput(edtPassword, InputMethodManager.SHOW_IMPLICIT);
        } else if (type == 605402){
            llPin.setVisibility(View.VISIBLE);
            llPassword.setVisibility(View.GONE);
            edtPin.requestFocus();
            inputMethodManager.showSoftInput(edtPin, InputMethodManager.SHOW_IMPLICIT);
        }
        // The tags reuse the type constants so the shared listener can tell the fields apart; both
        // fields get the listener even though only one is visible.
        edtPassword.setTag(605401);
        edtPassword.setOnEditorActionListener(editorActionListener);

        edtPin.setTag(605402);
        edtPin.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Takes effect only if called before onViewCreated, for example right after constructing the
     * fragment, because type is read only there; a later call changes nothing on screen.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * Reacts to every IME action on either field, not only Done, and consumes the event for the
     * two known tags; the (int) cast unboxes the Integer tag set in onViewCreated.
     */
    private EditText.OnEditorActionListener editorActionListener = new EditText.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            switch ((int)textView.getTag()) {
                case 605401:
                    // password entered: log in again
                    callApi(77001);
                    return true;
                case 605402:
                    // Must be stored before callApi, because the PIN branch reads this field and
                    // does not take the PIN as a parameter.
                    pin = edtPin.getText().toString().trim();
                    // PIN entered: verify it
                    callApi(77002);
                    return  true;
                default:
                    return false;
            }
        }
    };

    /**
     * Builds and starts one of two requests, and an unknown id does nothing. Exceptions while
     * building or starting a request are caught: the PIN path only prints the stack trace, and the
     * login path passes it to Helper.logException.
     */
    private void callApi(int api_id){
        switch (api_id) {
            case 77002:
                try {
                    ApiTask apiTask = new PostPinVerifyTask();
                    apiTask.setAct(getActivity());
                    apiTask.setUrl(getApi().postVerifyPin());
                    apiTask.setMethod("post");
                    // The PIN is sent RSA-encrypted under the key passcode.
                    apiTask.setPostParams("passcode", UserInfoManager.getInstance(getActivity()).RSAEncrypt(getActivity(), pin));
                    // Only the PIN request carries the OAuth token; the login request below is
                    // sent without it.
                    Helper.applyOauthToken(apiTask, getActivity());
                    apiTask.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 77001:
                try {
                    ApiTask apiTask = new PostLoginTask();
                    apiTask.setAct(getActivity());
                    apiTask.setUrl(getApi().postLogin_V2());
                    apiTask.setMethod("post");
                    apiTask.setPostParams("login_type","normal");
                    // The user name comes from stored user info, not from this screen.
                    apiTask.setPostParams("user_name",UserInfoManager.getInstance(getActivity()).getUserName());

                    // The encrypted value is kept in edtValue so the response handler can reuse
                    // it.
                    edtValue = UserInfoManager.getInstance(getActivity()).RSAEncrypt(getActivity(), edtPassword.getText().toString().trim());
                    apiTask.setPostParams("password", edtValue);
                    apiTask.execute();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
                break;

        }
    }

    //region postLogin
    private class PostLoginTask extends ApiTask {

        /**
         * Created on the UI thread in onPreExecute and dismissed at the start of onPostExecute.
         */
        private ProgressDialog mDialog ;

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));

        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            // The progress dialog is dismissed before the token check, so it never stays visible.
            mDialog.dismiss();
            // When Helper.isValidOauth returns false, this handler stops without parsing the
            // response.
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) return;


            try {
                Gson gson = new GsonBuilder().create();
                // A null body or a parse failure falls through to the catch, which shows the
                // generic unknown-response error.
                mLogin = gson.fromJson(apiResponse.getJson().toString(), Login.class);

                // Only status 1010 stores anything: the access token and profile id, the profile
                // id as the password Touch ID account, then the encrypted password. Any other code
                // shows the server message and keeps the form open.
                if(mLogin.getStatusCode() == 1010){
                    UserInfoManager.getInstance(getActivity()).saveUserInfo(mLogin.getResults().getAccessToken(), mLogin.getResults().getProfileId());
                    UserInfoManager.getInstance(getActivity()).saveTouchIDEnabledAccountIdPassword(mLogin.getResults().getProfileId());
                    Helper.createTouchID(getActivity(), edtValue);

                    // The screen is left only after the user presses the alert's button.
                    HelperUtils.showAlert(getActivity(), getString(R.string.congratulations), getString(R.string.successfully_setup_touchid_password), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            home().onBackPressed();
                        }
                    });

                } else {
                    Helper.showAlert(getActivity(), mLogin.getMessage());
                }

            } catch (Exception e) {
                HelperUtils.showUnknownResponseError(getActivity());
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region PostPinVerifyTask
    private class PostPinVerifyTask extends ApiTask {

        /**
         * Same life cycle as the login task's dialog: shown in onPreExecute, dismissed first thing
         * in onPostExecute.
         */
        private ProgressDialog mDialog;
        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));

        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) return;


            try {
                Gson gson = new GsonBuilder().create();
                simpleModel = gson.fromJson(apiResponse.getJson().toString(), SimpleModel.class);

                // Only status 5013 stores the PIN; every other code shows the server message and
                // keeps the form open.
                if(simpleModel.getStatusCode() == 5013){
                    try {
                        // The account id is read once, before the PIN is stored, and kept final
                        // for the check below.
                        final String accountId = UserInfoManager.getInstance(getActivity()).getAccountId();
                        UserInfoManager.getInstance(getActivity()).init6DigitPin(pin);

                        // With an empty account id the PIN is still stored, but no Touch ID
                        // account is saved and no alert appears, so the screen stays open.
                        if (!HelperUtils.isEmpty(accountId)) {
                            UserInfoManager.getInstance(getActivity()).saveTouchIDEnabledAccountIdPin(accountId);
                            HelperUtils.showAlert(getActivity(), getString(R.string.congratulations), getString(R.string.successfully_setup_touchid_ewallet), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    home().onBackPressed();
                                }
                            });
                        }
                    } catch (Exception e){
                        // A failure while storing the PIN is only printed; no alert is shown to
                        // the user.
                        e.printStackTrace();
                    }
                } else {
                    if(simpleModel.getStatusCode() == 5010) {
                        Helper.showAlert(getActivity(), simpleModel.getMessage());
                    } else {
                        Helper.showAlert(getActivity(), simpleModel.getMessage());
                    }
                }
            } catch (Exception e) {
                HelperUtils.showUnknownResponseError(getActivity());
                e.printStackTrace();
            }
        }
    }
    //endregion

}
