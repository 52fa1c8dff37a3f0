/*
 * Obtains a Firebase Instance ID token for the device and caches it in private shared preferences
 * with the app version code and a one-week expiry. It then calls a caller-supplied callback once a
 * usable token is stored. initialize must run first, because it records the context and callback
 * that the expiry check, background registration and saveToServer read later. A cached token that
 * is missing, from another version code or past its expiry triggers a background fetch, and that
 * fetch's completion on the main thread leads to the callback. unregisterDeviceToken separately
 * posts the cached token and the platform name to the server with the OAuth token applied.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.obnomex.libs.helpers.BaseConstants;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.sql.Timestamp;

public class GCMManager {
	private String regid;
	private GCMManagerInterface gcmManagerInterface;
	private Context context;

	/**
	 * Looks up the installed version code; a lookup failure for the app's own package is rethrown
	 * unchecked, so callers never handle the checked exception.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * The preferences file is named after ActivityLogin's simple class name, so the token keys
	 * live in the same file as anything else stored under that name.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		return context.getSharedPreferences(
				ActivityLogin.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	/**
	 * A missing expiry reads as -1, which any current time exceeds, so an ID saved without an
	 * expiry always counts as expired.
	 */
	private boolean isRegistrationExpired() {
		final SharedPreferences prefs = getGCMPreferences(context);
		long expirationTime = prefs.getLong(
				"onServerExpirationTimeMs", -1);
		boolean expired = System.currentTimeMillis() > expirationTime;
		return expired;
	}

	private void registerBackground() {
		new AsyncTask<Void, Void, String>() {
			String msg = null;

			@Override
			protected String doInBackground(Void... params) {
				try {
					regid = FirebaseInstanceId.getInstance().getToken();
					setRegistrationId(context, regid);
					msg = "Registered with id: " + regid;
					Log.e("GCMManager", "gcm register: " + msg);
				} catch (Exception e) {
					if (!BaseConstants.IS_FOR_UNIT_TESTING) {
						Helper.logException(null, e);
					}
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
				if (msg != null) {
					Log.i("GCMManager", msg);
					saveToServer();
				}
			}
		}.execute(null, null, null);

	}

	private void saveToServer() {
		// Re-reads the stored ID through getRegistrationId, so the callback fires only when
		// preferences hold a token for the current version that has not expired.
		if (getRegistrationId(context).length() > 0) {
			if (gcmManagerInterface != null)
				gcmManagerInterface.onSaveServer();
		}
	}

	private void setRegistrationId(Context context, String regid) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		Log.d("GCMManager", "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regid);
		editor.putInt("appVersion", appVersion);
		// one week
		long expirationTime = System.currentTimeMillis()
				+ 604800000L;

		// 604800000 ms is 7 × 24 × 60 × 60 × 1000, so an ID saved now expires seven days later,
		// and getRegistrationId then returns "" and forces a new fetch.
		Log.d("GCMManager", "Setting registration expiry time to " + new Timestamp(expirationTime));
		editor.putLong("onServerExpirationTimeMs",
				expirationTime);
		// commit writes synchronously; this method is only called from doInBackground, so the
		// write stays off the main thread.
		editor.commit();
	}

	public String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(
				"registration_id", "");
		if (registrationId.length() == 0) {
			Log.d("GCMManager", "Registration not found.");
			return "";
		}
		// A stored ID counts as missing once the app version changed or it expired.
		int registeredVersion = prefs.getInt(
				"appVersion", Integer.MIN_VALUE);
		// A missing stored version defaults to Integer.MIN_VALUE, so an ID saved without a version
		// is treated as a version change unless the current code equals that value.
		int currentVersion = getAppVersion(context);
		try {
			if (registeredVersion != currentVersion || isRegistrationExpired()) {
				Log.d("GCMManager", "App version changed or registration expired.");
				return "";
			}
		} catch (NullPointerException e) {
		}
		return registrationId;
	}

	public void initialize(Context context,
			GCMManagerInterface gcmManagerInterface) {
		this.gcmManagerInterface = gcmManagerInterface;
		this.context = context;
		regid = getRegistrationId(context);
		if (regid.length() == 0) {
			registerBackground();
		} else {
			saveToServer();
		}
	}

	public interface GCMManagerInterface {
		public void onSaveServer();
	}

	public class ServerUnRegisterAsync extends ApiTask {
		@Override
		protected void onPreExecute() {
			Log.d("GCMManager", "Unregistering..");
		}

		@Override
		protected void onPostExecute(ApiResponse result) {
			if (result != null)
				Log.d("result", result.getJson().toString());
		}
	}

	public void unregisterDeviceToken(Context context) {
		ApiTask serverUnRegisterAsync = new ServerUnRegisterAsync();
		serverUnRegisterAsync.setUrl(Api.getInstance(context)
				.postUnRegisterDeviceToken());
		Helper.applyOauthToken(serverUnRegisterAsync, context);
		// The token sent is whatever getRegistrationId returns now, which is an empty string if
		// the cached ID is missing, from another version or expired.
		serverUnRegisterAsync.setPostParams("device_token",
				getRegistrationId(context));
		serverUnRegisterAsync.setPostParams("device_type",
				context.getString(R.string.ssc_platform));
		serverUnRegisterAsync.execute();
	}
}
