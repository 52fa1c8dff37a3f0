/*
 * Runs the one-time-password step of sign-up for the profile id, email and mobile given to the
 * constructor. The user types a six-digit code or picks it in a number dialog; onDialogPinSet
 * writes the dialog's value back into the code field. Verify and resend taps share one listener
 * that routes by view tag to callApi, which builds either PostAccountVerifyAsync or
 * PostOtpResendAsync. A successful verification saves the token and role, marks the user as a
 * non-guest, and navigates away. Leaving through the toolbar asks for confirmation first.
 */
package com.obnomex.ssc.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder;
import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.PinEntryEditText;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.fragments.facility.FragmentFacilityDetails;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class FragmentVerifyAccount extends GenericFragmentSSC implements NumberPickerDialogFragment.NumberPickerDialogPinHandler {

	 MyFontButton btnVerify;
	 
	 MyFontText tvTitle;
	 
	 MyFontText tvTitle2;
	 
	 MyFontText tvTitle3;
	 
	 MyFontText tvTitle4;
	 
	 MyFontText tvHeader;
	 
	 PinEntryEditText edtVerifyCode;
	 
	 EditText edtMobile;
	 
	 EditText edtEmail;
	 
	 MyFontText tvResendOtp;
	 
	 Toolbar toolbar;
	 
	 private String email; 
	 private String mobile;
	 /**
	  * Sent unchanged with both the verify and resend requests.
	  */
	 private int profileId;
	 private View rootView;
	
	public FragmentVerifyAccount(int id, String email, String mobile) {
		this.profileId = id;
		this.email = email;
		this.mobile = mobile;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_accountverify, container, false);
		 ButterKnife.bind(this, rootView);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Helper.logEvent(getActivity(), "Page : One Time Password");
		
	
		
		
		// Both the toolbar's navigation icon and the styled back button open the same exit
		// confirmation.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitSignUpMessage();
			}
		});

		setBackButtonToolbarStyleTwo(rootView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showExitSignUpMessage();
			}
		});

		tvTitle.setTvStyle("r");

		tvTitle2.setTvStyle("r");

		tvTitle3.setTvStyle("r");

	
		tvHeader.setTvStyle("r");

	
		
		tvTitle4.setTvStyle("b");


		
		tvResendOtp.setTvStyle("bn");

		
		// These tags drive the switch in Listener. 1 and 2 are also passed straight to callApi as
		// its mode.
		btnVerify.setTag(1);
		tvResendOtp.setTag(2);
		edtVerifyCode.setTag(3);
		btnVerify.setOnClickListener(Listener);
		tvResendOtp.setOnClickListener(Listener);
		edtVerifyCode.setOnClickListener(Listener);
		
		tvTitle3.setText("Mobile No.: " + mobile);
		
		// The email and mobile fields are filled only when the given values are non-empty.
		if (!email.isEmpty()) {
			edtEmail.setText(email);
		}
		
		if (!mobile.isEmpty()) {
			edtMobile.setText(mobile);
		}
		
		edtVerifyCode.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {

			@Override
			public void onPinEntered(CharSequence str) {
				// The verify button is enabled only when exactly six characters are entered; any
				// other length disables it.
				if (str.length() == 6) {
					btnVerify.setEnabled(true);
				} else {
					btnVerify.setEnabled(false);
				}
			}
		});
		
	}
	
	
	public void setType(int type) {
	
	}

	
	
	public View.OnClickListener Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          
        	// Tags 1 and 2 send requests. Tag 3 opens a digits-only picker limited to six
        	// characters, whose result comes back through onDialogPinSet.
        	int id = (int) view.getTag();
        	switch (id) {
			case 1:
			case 2:
				callApi((int) view.getTag());
				break;
			case 3:
				NumberPickerBuilder numberPickerBuilder = new NumberPickerBuilder();
				numberPickerBuilder.setFragmentManager(getFragmentManager());
				numberPickerBuilder.setStyleResId(R.style.BetterPickersDialogFragment);
				numberPickerBuilder.setStringMode(true);
				numberPickerBuilder.setDecimalVisibility(View.GONE);
				numberPickerBuilder.setPlusMinusVisibility(View.GONE);
				numberPickerBuilder.setMaxLength(6);
				numberPickerBuilder.addNumberPickerDialogHandler(FragmentVerifyAccount.this);
				// The builder is kept in a field after being shown.
				picker = numberPickerBuilder;
				picker.show();
				break;
			default:
				break;
			}
        }
      };

      
      
      /**
       * Mode 1 verifies the entered code, mode 2 asks for a new SMS code, and any other mode
       * returns without a request. This default guards execute against a null task.
       */
      public void callApi(int mTag) {
  		ApiTask task = null;

  		switch (mTag) {
  			case 1:
  				// With no code entered, no request is made. The hint text is used as the field
  				// name in the required message, but only when the hint is non-empty.
  				if (HelperUtils.isEmpty(edtVerifyCode)) {
  					if (!HelperUtils.isEmpty(edtVerifyCode.getHint().toString()))
  						HelperUtils.showRequired(getActivity(), edtVerifyCode.getHint().toString());
  					return;
  				}
  				
  				task = new PostAccountVerifyAsync();
  				task.setAct(getActivity());
  				task.setUrl(getApi().postAccountVerify());
  				Helper.applyOauthToken(task, this);	
  				task.setPostParams("profile_id", profileId);
  				task.setPostParams("email", email);
  				task.setPostParams("contact_mobile", mobile);
  				
  				// otp_code is added only when the trimmed text is non-empty.
  				if (!HelperUtils.isEmpty(edtVerifyCode.getText().toString().trim()))
  					task.setPostParams("otp_code", edtVerifyCode.getText().toString().trim());
  				task.setCache(false);
  				break;
  			
  			case 2:
  				task = new PostOtpResendAsync();
  				task.setUrl(getApi().postOtpResend());
  				Helper.applyOauthToken(task, this);	
  				task.setPostParams("profile_id", profileId);
  				// Resend always asks for SMS delivery to the mobile number given at construction.
  				task.setPostParams("otp_mode", "sms");
  				task.setPostParams("contact_mobile", mobile);
  				break;

  			default:
  				return;
  		}
  		task.execute();
  	}

      
    //For Verify Account
 	public class PostAccountVerifyAsync extends ApiTask {
 		private ProgressDialog mDialog;

 		@Override
 		protected void onPreExecute() {
 			mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
 		}

 		@Override
 		protected void onPostExecute(ApiResponse result) {
 			// The progress dialog is dismissed before the token check, so it never stays visible.
 			mDialog.dismiss();
 			// The dialog is already gone by this point, so an invalid token just ends the callback
 			// here.
 			if(!Helper.isValidOauth(this, result, getActivity()))
 				return;
 			JSONObject json = HelperUtils.handleResponse(result, true, getActivity());
 			if (json != null) {

 				try {
 					int code = json.getInt("status_code");
 					// Only status 1005 counts as success. Other codes returned by handleResponse
 					// leave the user on this screen.
 					if (code == 1005) {
 						JSONObject jResults = json.getJSONObject("results");
 						String token = jResults.getString("access_token");
 						String profileId = jResults.getString("profile_id");
 						
 						// The token and profile id are saved before role_id is parsed. If parsing
 						// throws, the catch shows a generic error but this saved data stays.
 						UserInfoManager.getInstance(getActivity()).saveUserInfo(token, profileId);
 						Preference.getInstance(getActivity()).setRoleId(Integer.parseInt(jResults.getString("role_id")));
 						
 						home().setGuest(false);
 						
 						// The flag is cleared before navigating, so a later verification falls
 						// back to selectItem(-1) alone.
 						if(Statics.isFromSignUpPreloginFacility){
 							Statics.isFromSignUpPreloginFacility = false;
 							home().selectItem(-1);
 							FragmentFacilityDetails f = new FragmentFacilityDetails();
 							f.setmFacility(Statics.beanFacilitySignUp);
 							home().setFragment(f);
 						}else{
 							home().selectItem(-1);
 						}
 					}
 				} catch (Exception e) {
 					HelperUtils.showUnknownResponseError(getActivity());
 				}
 			}
 		}
 	}
 	
 	
 	
 //For Resend OTP
 	public class PostOtpResendAsync extends ApiTask {
 		private ProgressDialog mDialog;

 		@Override
 		protected void onPreExecute() {
 			mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
 		}

 		@Override
 		protected void onPostExecute(ApiResponse result) {
 			// Dismissed first, so the dialog is closed even when the token check ends the
 			// callback.
 			mDialog.dismiss();
 			if(!Helper.isValidOauth(this, result, getActivity()))
 				return;
 			JSONObject json = HelperUtils.handleResponse(result, true, getActivity());
 			if (json != null) {

 				try {
 					// A response without a message string goes to the catch and shows the generic
 					// error instead of a toast.
 					String msg = json.getString("message");
 					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
 				} catch (Exception e) {
 					HelperUtils.showUnknownResponseError(getActivity());
 				}
 			}
 		}
 	}
 	
 	
	private com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder picker;

	/**
	 * Fills the pin field with the picker's string. This goes through setText, so whether the
	 * verify button is enabled depends on how PinEntryEditText reports entered text.
	 */
	@Override
	public void onDialogPinSet(int i, String s) {
		edtVerifyCode.setText(s);
	}
	
		
	/**
	 * Only the confirm answer is handled: it selects item -1. Declining keeps the user on this
	 * screen.
	 */
	public void showExitSignUpMessage() {
		HelperUtils.confirm(getActivity(), "", "Your account will NOT be created. Are you sure you want to exit?", new HelperUtils.ConfirmListener() {
			@Override
			public void onYes() {
				home().selectItem(-1);
			}
		});
	}
	
	
	
}
