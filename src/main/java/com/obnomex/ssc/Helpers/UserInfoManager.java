/*
 * Keeps a process-wide store of login and device-unlock data in two private SharedPreferences
 * files, and adds RSA encryption, HMAC-SHA256 hex digests and random hex strings. getInstance
 * builds the single instance and must run before any getter or setter, because it opens both files
 * and the SecurityHelper. Getters fill per-field caches from the files on first use. Setters
 * update the cache and the file together. logout wipes only the first file and drops the instance,
 * so data in the second file survives logout.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.SignatureHelper;
import com.obnomex.libs.helpers.SecurityHelper;
import com.obnomex.ssc.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Only getInstance creates instances; the private constructor leaves prefs, prefsnoclear and
 * security unset.
 */
public class UserInfoManager {

	private static String FILE_NAME = "ssc_user_sec";
	private static String FILE_NAME_NOCLR = "ssc_user_sec_no_clr";
	private static UserInfoManager _userInfo;
	private SharedPreferences prefs, prefsnoclear;
	private SecurityHelper security;

	private String accountId,userName;

	private String accessToken, nonce, last_sync_date, mpin;

	/**
	 * Build.FINGERPRINT is part of this key, so when the build fingerprint changes, a value saved
	 * under the earlier key is no longer found by getTouchID.
	 */
	private final String KEY_TOUCH_ID = "A9V17X"+Build.FINGERPRINT+"X938JIEL";

	private String mStr = null;
	private String touchID_enabled_accountId_pin = null;
	private String touchID_enabled_accountId_password = null;

	private UserInfoManager() {
	}
	
	public static String RSAEncrypt(Context context, final String plain) throws IOException,
	        InvalidKeyException, NoSuchAlgorithmException,
	        InvalidKeySpecException, BadPaddingException,
	        IllegalBlockSizeException, NoSuchPaddingException {
		
		InputStream inputStreamPublicKey = null;
		
		// The public key resource is chosen by Api.WHICH_SERVER: "Live" or "Production" and
		// "Staging" are compared ignoring case, while any value containing "development" matches
		// the third branch.
		if(Api.WHICH_SERVER.compareToIgnoreCase("Live") == 0 || Api.WHICH_SERVER.compareToIgnoreCase("Production") == 0) {
			inputStreamPublicKey = context.getResources().openRawResource(R.raw.publickey_prod);
		} else if(Api.WHICH_SERVER.compareToIgnoreCase("Staging") == 0) {
			inputStreamPublicKey = context.getResources().openRawResource(R.raw.publickey_uat_new);
		} else if(Api.WHICH_SERVER.toLowerCase().contains("development")) {
			inputStreamPublicKey = context.getResources().openRawResource(R.raw.publickey_dev);
		}
		
		int size = inputStreamPublicKey.available();
		byte[] publicKeyBytes = new byte[size];
		inputStreamPublicKey.read(publicKeyBytes);
		// The resource bytes must be a DER X.509 SubjectPublicKeyInfo, or generatePublic throws
		// InvalidKeySpecException.
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
		KeyFactory fact = KeyFactory.getInstance("RSA");
		PublicKey pubKey = fact.generatePublic(keySpec);
		
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		// PKCS#1 v1.5 padding limits input to the key length in bytes minus 11, so a 2048-bit key
		// accepts at most 245 bytes of plain in the platform default charset.
		final byte[] cipherText = cipher.doFinal(plain.getBytes());
		return new String(Base64Coder.encode(cipherText));
	}

	public static UserInfoManager getInstance(Context context) {
		if (_userInfo == null) {
			_userInfo = new UserInfoManager();
			// Preferences are opened through the application context so the cached singleton does
			// not hold the caller's Activity.
			_userInfo.openPrefs(context.getApplicationContext());
			_userInfo.openPrefsNoclear(context.getApplicationContext());
			// openSecurity builds the SecurityHelper from the app's signing signature, which is
			// used by decryptText2 and encryptText2.
			_userInfo.openSecurity(context);
		}

		return _userInfo;
	}

	private String hmacSha(String KEY, String VALUE, String SHA_TYPE) {
		try {
			SecretKeySpec signingKey = new SecretKeySpec(KEY.getBytes(),
					SHA_TYPE);
			Mac mac = Mac.getInstance(SHA_TYPE);
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(VALUE.getBytes());
			byte[] hexArray = { (byte) '0', (byte) '1', (byte) '2', (byte) '3',
					(byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8',
					(byte) '9', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd',
					(byte) 'e', (byte) 'f' };
			// Each MAC byte becomes two lowercase hex digits, so HmacSHA256's 32 bytes give 64
			// characters. For example, byte 0xA7 gives v=167, v>>>4=10 ('a') and v&0x0F=7 ('7'),
			// which is "a7".
			byte[] hexChars = new byte[rawHmac.length * 2];
			for (int j = 0; j < rawHmac.length; j++) {
				int v = rawHmac[j] & 0xFF;
				hexChars[j * 2] = hexArray[v >>> 4];
				hexChars[j * 2 + 1] = hexArray[v & 0x0F];
			}
			String result = new String(hexChars);
			return result;
		} catch (Exception ex) {
			// Checked JCA exceptions, such as an unknown algorithm or a key the Mac rejects, reach
			// callers unchecked.
			throw new RuntimeException(ex);
		}
	}

	private void openPrefs(Context c) {
		prefs = c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	private void openPrefsNoclear(Context c){
		prefsnoclear = c.getSharedPreferences(FILE_NAME_NOCLR, Context.MODE_PRIVATE);
	}
	
	private void openSecurity(Context c) {
		String sig = new SignatureHelper().getSignature(c.getPackageManager(), c.getPackageName());
		security = new SecurityHelper(sig);
	}

	public String decryptText(String enc) {
		return enc;
	}

	public String decryptText2(String enc) {
		// Returns null instead of failing if getInstance never set up the SecurityHelper.
		if(security == null) return null;
		return security.decrypt(enc);
	}

	public String decryptTextUrl(String enc) {
		if(security == null) return null;
		return security.decrypt(enc);
	}
	
	public String encryptText(String v) {
		return v;
	}
	
	public String encryptText2(String v) {
		return security.encrypt(v);
	}

	public String get6DigitPin(){
		if(mpin == null)
			mpin = prefsnoclear.getString("F8BC3Z1R49XHAJE93402D", null) ;
		return decryptText(mpin);
	}

	public String getAccountId() {

		if (accountId == null)
			accountId = prefs.getString("C5D83X", null);
		return decryptText(accountId);
	}

	public String getAuthToken() {
		if (accessToken == null) {
			accessToken = prefs.getString("F8BC3", null);
			// A stored token containing "false" in any case, such as "False", counts as no token,
			// and the getter returns null.
			if(accessToken != null && accessToken.toLowerCase().contains("false")){
				accessToken = null;
			}
			if (accessToken == null)
				return null;
		}
		else
		{
			// Also rechecks the cached token, so a cached value containing "false" is dropped and
			// reread from prefs on the next call.
			if(accessToken.toLowerCase().contains("false")){
				accessToken = null;
			}
			
		}

		return decryptText(accessToken);
	}

	public String getLastSyncDate() {
		if (last_sync_date == null)
			last_sync_date = prefs.getString("last_sync_date", null);
		return last_sync_date;
	}

	public String getNonce() {

		if (nonce == null) {
			// A null result is returned early and the cache stays null, so a later call reads the
			// file again.
			nonce = prefs.getString("DW9KL1!A@12", null);
			if (nonce == null)
				return null;
		}

		return decryptText(nonce);
	}
	
	

	public String getRandomString(int size) {
		Random r = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		// Integer.toHexString drops leading zeros, so each pass adds 1 to 8 characters. For size
		// 10, a first chunk "3f2a9c01" (8 chars) forces a second pass, and the result is cut to
		// 10. A size of 0 gives an empty string.
		while (sb.length() < size) {
			sb.append(Integer.toHexString(r.nextInt()));
		}
		String resultStr = sb.toString();
		resultStr = resultStr.substring(0, size);
		return resultStr;
	}

	public String getTouchID(){
		if(mStr == null)
			mStr = prefsnoclear.getString(KEY_TOUCH_ID,null);

		return mStr;
	}

	public String getTouchIDEnabledAccountIdPassword(){

		if(touchID_enabled_accountId_password == null)
			touchID_enabled_accountId_password = prefsnoclear.getString("A9V17X",null);
		return touchID_enabled_accountId_password;
	}

	public String getTouchIDEnabledAccountIdPin(){
		if(touchID_enabled_accountId_pin == null)
			touchID_enabled_accountId_pin = prefsnoclear.getString("Z1R49X", null) ;

		return decryptText(touchID_enabled_accountId_pin);
	}

	public String getUserName(){
		if(userName == null)
			userName = prefsnoclear.getString("UU98VKX",null);

		// Only this value goes through SecurityHelper in both directions, matching saveUserName's
		// encryptText2, so it must be read with decryptText2.
		return decryptText2(userName);
	}

	public String hmacSha256(String KEY, String VALUE) {
		return hmacSha(KEY, VALUE, "HmacSHA256");
	}

	public void init6DigitPin(final String pinStr){
		encryptText(pinStr);
		mpin = pinStr;
		SharedPreferences.Editor editor = prefsnoclear.edit();
		editor.putString("F8BC3Z1R49XHAJE93402D", mpin);
		editor.commit();
	}

	public void initTouchID(final String mTouchintestStr){
		encryptText(mTouchintestStr);
		mStr = mTouchintestStr;
		SharedPreferences.Editor editor = prefsnoclear.edit();
		editor.putString(KEY_TOUCH_ID, mStr );
		editor.commit();


	}

	public void logout() {
		// commit writes synchronously. Only the first file is cleared. Nulling the singleton makes
		// the next getInstance start with empty caches.
		prefs.edit().clear().commit();
		_userInfo = null;
	}

	public void removeTouchID(){
		SharedPreferences.Editor editor = prefsnoclear.edit();
		// Each cached field is nulled together with its key, so the getters reread the file and
		// find nothing.
		mStr = null;
		editor.remove(KEY_TOUCH_ID);
		touchID_enabled_accountId_password = null;
		editor.remove("A9V17X");
		editor.commit();

	}
	public void removeTouchIDForEwallet(){
		SharedPreferences.Editor editor = prefsnoclear.edit();
		touchID_enabled_accountId_pin = null;
		editor.remove("Z1R49X");
		mpin = null;
		editor.remove("F8BC3Z1R49XHAJE93402D");

		editor.commit();
	}
	
	public void saveLastSyncDate(String date) {
		last_sync_date = date;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("last_sync_date", last_sync_date);
		editor.commit();
	}
	public void saveNonce(String strNonce) {
		// An empty or null strNonce leaves the cached nonce in place and writes it again. If that
		// cache is null, putString(null) removes the key.
		if (!HelperUtils.isEmpty(strNonce)) {
			strNonce = encryptText(strNonce);
			nonce = strNonce;
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("DW9KL1!A@12", nonce);
		editor.commit();
	}
	
	
	public void saveTouchIDEnabledAccountIdPassword(final String pw) {
		encryptText(pw);
		touchID_enabled_accountId_password = pw;
		SharedPreferences.Editor editor = prefsnoclear.edit();
		editor.putString("A9V17X", touchID_enabled_accountId_password);
		editor.commit();
	}

	public void saveTouchIDEnabledAccountIdPin(final String pw) {
		encryptText(pw);
		touchID_enabled_accountId_pin = pw;
		SharedPreferences.Editor editor = prefsnoclear.edit();
		editor.putString("Z1R49X", touchID_enabled_accountId_pin);
		editor.commit();
	}
	
	public void saveUserInfo(String authToken) {
		accessToken = encryptText(authToken);
		
		// The file stores the token exactly as passed in, and getAuthToken later reads it back
		// through decryptText.
		accessToken = authToken;
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("F8BC3", accessToken);
		editor.commit();
	}

	public void saveUserInfo(String authToken, String accId) {
		authToken = encryptText(authToken);
		accessToken = authToken;

		accId = encryptText(accId);
		accountId = accId;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("F8BC3", accessToken);
		editor.putString("C5D83X", accountId);
		editor.commit();
	}

	public void saveUserName(final String mtouchID_email) {
		// Fails with a NullPointerException if security was never set, because encryptText2 has no
		// null check.
		userName = encryptText2(mtouchID_email);

		SharedPreferences.Editor editor = prefsnoclear.edit();
		editor.putString("UU98VKX", userName);
		editor.commit();
	}
}
