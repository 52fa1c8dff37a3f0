/*
 * Asks for a password reset by username: the submit button checks the field, then
 * PostForgetPassword posts user_name behind a cancelable progress dialog. On status 1528 the
 * server's message is shown as a toast, and the host activity goes back if it is ActivityLogin or
 * ActivityHome. A reply that handleResponse rejects, or that lacks the expected fields, shows a
 * generic error; any other status code only closes the dialog. The second constructor's flag only
 * changes the title text.
 */
package com.obnomex.ssc.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentForgotPassword extends GenericFragmentSSC {
	Button btnSubmit;
	EditText edtUsername;
	private ProgressDialog mDialog;
	/**
	 * The running request, kept so the dialog's cancel listener can reach it; each valid submit
	 * replaces it with a new task.
	 */
	private PostForgetPassword pForgetPassword;
    /**
     * Set only by the second constructor; when true, onViewCreated swaps the title text.
     */
    private boolean isShowAlert;
    TextView tvTitle;

	public class PostForgetPassword extends ApiTask {
		protected void onPostExecute(ApiResponse apiResponse) {
			// The progress dialog is dismissed before the token check, so it never stays visible.
			FragmentForgotPassword.this.mDialog.dismiss();
			if (Helper.isValidOauth(this, apiResponse, FragmentForgotPassword.this.getActivity())) {
				JSONObject handleResponse = HelperUtils.handleResponse(apiResponse, true, FragmentForgotPassword.this.getActivity());
				if (handleResponse != null) {
					try {
						if (handleResponse.getInt("status_code") == 1528) {
							Toast.makeText(FragmentForgotPassword.this.getActivity(), handleResponse.getString("message"), Toast.LENGTH_SHORT).show();
							if (FragmentForgotPassword.this.getActivity() instanceof ActivityLogin) {
								((ActivityLogin) FragmentForgotPassword.this.getActivity()).onBackPressed();
								return;
							} else if (FragmentForgotPassword.this.getActivity() instanceof ActivityHome) {
								FragmentForgotPassword.this.home().onBackPressed();
								return;
							} else {
								return;
							}
						}
						// A status other than 1528 returns here with no message, the dialog
						// already dismissed.
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Reached when handleResponse gives null or the result lacks status_code or
				// message.
				HelperUtils.showUnknownResponseError(FragmentForgotPassword.this.getActivity());
			}
		}

		protected void onPreExecute() {
			// The dialog is cancelable, and cancelling it calls cancel(true) on the running task.
			FragmentForgotPassword.this.mDialog = ProgressDialog.show(FragmentForgotPassword.this.getActivity(), "", FragmentForgotPassword.this.getString(R.string.obnomex__loading), true, true, new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialogInterface) {
					FragmentForgotPassword.this.pForgetPassword.cancel(true);
				}
			});
		}
	}

    public FragmentForgotPassword() {}

    @SuppressLint("ValidFragment")
    public FragmentForgotPassword(boolean isShowAlert){
        this.isShowAlert = isShowAlert;
    }

	private void clickbtnSubmit() {
		this.btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// An empty field shows a required message named by the field's hint; a non-empty
				// one must also pass Helper.isValidInput before anything is sent.
				if (HelperUtils.isEmpty(FragmentForgotPassword.this.edtUsername)) {
					HelperUtils.showRequired(FragmentForgotPassword.this.getActivity(), FragmentForgotPassword.this.edtUsername.getHint().toString());
				} else if (Helper.isValidInput(FragmentForgotPassword.this.getActivity(), FragmentForgotPassword.this.edtUsername)) {
					FragmentForgotPassword.this.pForgetPassword = new PostForgetPassword();
					FragmentForgotPassword.this.pForgetPassword.setUrl(FragmentForgotPassword.this.getApi().postForgetPassword());
					FragmentForgotPassword.this.pForgetPassword.setAct(FragmentForgotPassword.this.getActivity());
					Helper.applyOauthToken(FragmentForgotPassword.this.pForgetPassword, FragmentForgotPassword.this);
					FragmentForgotPassword.this.pForgetPassword.setPostParams("user_name", FragmentForgotPassword.this.edtUsername.getText().toString());
					FragmentForgotPassword.this.pForgetPassword.setCache(false);
					FragmentForgotPassword.this.pForgetPassword.execute();
				}
			}
		});
	}

	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View inflate = layoutInflater.inflate(R.layout.fragment_forget_password, viewGroup, false);
		ButterKnife.bind(this, inflate);
		setTitle(R.string.ssc_title_forgot_password);
		return inflate;
	}

	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		// The listener is attached here because the button only exists after ButterKnife.bind has
		// run in onCreateView.
		clickbtnSubmit();

		if(isShowAlert){
		    tvTitle.setText(R.string.ssc_user_old_login_forgotten_password);
        }
	}
}
