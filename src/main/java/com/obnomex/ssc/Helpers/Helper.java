/*
 * Gathers the static helpers used across the app's screens and requests. A request is built as an
 * ApiTask or HttpAsyncTask. applyOauthToken adds the bearer token and account id from
 * UserInfoManager, and the request then runs on one of the pools built here. Its reply is checked
 * with isServerOnMaintenance, isValidOauth or isValidOauthNew, and getErrorMessage picks the text
 * to show. The shared mutable state is the touch ID dialog held in touchIdLoginAlert, plus the
 * session flag and the typeface cached in Statics, so the dialog and alert helpers must run on the
 * main thread. The nested task classes pass a request's lifecycle to a listener: main-thread
 * callbacks around work on a worker thread.
 */
package com.obnomex.ssc.Helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.HttpAsyncTask;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Analytics.Analytics;
import com.obnomex.ssc.Fragments.Buy.BuyMainFragment;
import com.obnomex.ssc.Fragments.myHealth.MyHealthMainFragment;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.info.GiftcardDictionaryItem;
import com.obnomex.ssc.Objects.info.Info;
import com.obnomex.ssc.Popups.PopupInfo;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.views.ForceUpdateFragment;
import com.obnomex.ssc.views.fragments.MainFragment;
import com.obnomex.ssc.views.fragments.ProgrammesFragment;
import com.obnomex.ssc.views.fragments.facility.FragmentFacility;

import org.joda.time.DateTime;
import org.json.JSONObject;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide static helpers: the request checks (network, maintenance, session), the session token on
 * requests, alerts, input checks, intents and small view and date utilities.
 */
public class Helper {

    private static final String TAG = "Helper";
    /** Status (HTTP or envelope status_code) of a reply sent while the server is in maintenance. */
    private static final int STATUS_MAINTENANCE = 503;
    /** Status (HTTP or envelope status_code) of a reply to a request whose session has expired. */
    private static final int STATUS_SESSION_EXPIRED = 401;
    /**
     * Characters refused by hasNoSpecialChars; any one of them anywhere in the text makes
     * isValidInput false, e.g. "A&B" fails on the ampersand while "A-B" passes.
     */
    private static final String SPECIAL_CHARS = "<>\"%;()&+\\{}[]|^~`$*=";
    /** Pool threads are daemons, so idle pools never keep the process alive. */
    private static final ThreadFactory DAEMON = r -> {
        // Every thread from these pools carries the same name, so pool threads can't be told apart
        // by name in logs or traces.
        Thread t = new Thread(r, "Helper-pool");
        t.setDaemon(true);
        return t;
    };
    /**
     * Shared cached pool for executeParalelHTTPAsyncTask: it makes a new thread whenever all are
     * busy, so the number of parallel requests has no limit, and idle threads are reclaimed after
     * the pool's keep-alive.
     */
    private static final ExecutorService PARALLEL = Executors.newCachedThreadPool(DAEMON);
    /**
     * The touch ID login dialog now on screen, if any; it is static so closeTouchIDLoginAlert can
     * dismiss it from a later call, and after a close it no longer holds the dialog.
     */
    private static AlertDialog touchIdLoginAlert;

    // ---- requests ----

    public static void applyOauthToken(HttpAsyncTask task, Context context) {
        // A missing task or context leaves the request unchanged rather than failing.
        if (task == null || context == null) return;
        UserInfoManager info = UserInfoManager.getInstance(context);
        String token = info.getAuthToken();
        // With no token the request goes out without any auth header, and without the account id
        // too, since that is set only after this check.
        if (HelperUtils.isEmpty(token)) return;
        task.setHeader("Authorization", "Bearer " + token);
        String accountId = info.getAccountId();
        // The account id header is added only beside a token, e.g. token "t" with an empty account
        // id gives just "Authorization: Bearer t".
        if (!HelperUtils.isEmpty(accountId)) task.setHeader("X-Account-Id", accountId);
    }

    public static void applyOauthToken(HttpAsyncTask task, Fragment fragment) {
        // A fragment that isn't attached has no context, so the shared overload then returns
        // without adding headers.
        if (fragment != null) applyOauthToken(task, fragment.getContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // No active network counts as offline, and a network that is still connecting also gives
        // false because isConnected is checked.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    private static boolean hasStatus(ApiResponse response, int status) {
        if (response == null) return false;
        // The status is matched first on the HTTP code, then on a status_code field in the JSON
        // body, so a reply of 200 with status_code 503 in the envelope is still recognised; the
        // default of -1 keeps a missing field from ever matching.
        if (response.getStatusCode() == status) return true;
        JSONObject json = response.getJson();
        return json != null && json.optInt("status_code", -1) == status;
    }

    /** False while the server is in maintenance (its message is then in the reply's "message"). */
    public static boolean isServerOnMaintenance(ApiResponse response) {
        // The result is the negation of the status match: a reply with status 200 gives true, one
        // with 503 (HTTP or envelope) gives false, and a null reply gives true.
        return !hasStatus(response, STATUS_MAINTENANCE);
    }

    /**
     * False when the server refused the session. The session is then marked invalid and, for a
     * signed-in user on the home screen, the server's message is shown and the user is signed out.
     */
    public static boolean isValidOauth(Object task, ApiResponse response, Context context) {
        // Any reply not marked 401, a null one included, counts as a valid session and has no side
        // effects.
        if (!hasStatus(response, STATUS_SESSION_EXPIRED)) return true;
        // first is true only for the first 401 after the flag was cleared, so a burst of failing
        // parallel requests shows one alert and one logout instead of many.
        boolean first = !Statics.isOauthInvalid;
        // The flag is set on every 401 and is not cleared in this class, so Statics.isOauthInvalid
        // must be reset on the next sign-in, or later 401s will neither alert nor sign out.
        Statics.isOauthInvalid = true;
        // The user counts as signed in only while a token is still stored, so a 401 that arrives
        // after sign-out is silent.
        boolean signedIn = context != null && !HelperUtils.isEmpty(UserInfoManager.getInstance(context).getAuthToken());
        // The alert and logout need ActivityHome, since logout is called on it; from any other
        // context, or from a finishing activity, the method only reports false.
        if (first && signedIn && context instanceof ActivityHome && !((Activity) context).isFinishing()) {
            // The server's message is shown, or the generic text when the body has none.
            showAlert(context, "", getErrorMessage(context, response));
            ((ActivityHome) context).logout();
        }
        return false;
    }

    /**
     * False when the server refused the session. A signed-in view model then gets one token
     * refresh, after which it repeats its request (BaseViewModel.refreshScreen).
     */
    public static boolean isValidOauthNew(BaseViewModel viewModel, ApiResponse response) {
        // Same 401 test as isValidOauth, but recovery is handed to the view model instead of
        // showing an alert here.
        if (!hasStatus(response, STATUS_SESSION_EXPIRED)) return true;
        // A null view model still gets false, so the caller must stop handling the reply itself.
        if (viewModel != null) viewModel.onSessionExpired();
        return false;
    }

    public static String getErrorMessage(Context context, ApiResponse response) {
        String message = null;
        if (response != null && response.getJson() != null) {
            // optString with a null default gives null when message is absent, which the emptiness
            // check below then replaces.
            message = response.getJson().optString("message", null);
        }
        if (HelperUtils.isEmpty(message) && context != null) {
            // The context is needed only for the fallback; with a null context and no message, the
            // result is null.
            message = context.getString(R.string.obnomex__unknown_response);
        }
        return message;
    }

    public static ExecutorService createTPENoQueue() {
        // With no queue, each task goes straight to an idle thread or a new one, with no upper
        // bound on threads; threads idle for 60 seconds end, so the pool shrinks to zero.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), DAEMON);
    }

    public static ExecutorService createTPEWithQueue() {
        // Exactly four threads with an unbounded queue: a fifth task waits until one of the four
        // finishes, and core threads stay once started because they don't time out by default.
        return new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), DAEMON);
    }

    public static void executeParalelHTTPAsyncTask(HttpAsyncTask task) {
        // Hands the task to the shared PARALLEL pool, so requests started this way run alongside
        // one another.
        task.executeOnExecutor(PARALLEL);
    }

    public static void executeParalelVoidVoidVoid(AsyncTask<Void, Void, Void> task) {
        // Uses AsyncTask's own thread pool rather than its default serial executor, so several
        // such tasks can run at once.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void executeParalelDateVoidVoid(AsyncTask<Date, Void, Void> task, Date date) {
        // The date is passed as the task's single parameter to doInBackground.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, date);
    }

    /** Registers this device's push token with the server once the token is known. */
    public static void saveRegToServer(final Activity activity) {
        // The manager is captured by the callback because the registration id is read from it only
        // once onSaveServer fires.
        final GCMManager gcm = new GCMManager();
        gcm.initialize(activity, new GCMManager.GCMManagerInterface() {
            @Override
            public void onSaveServer() {
                // The listener ignores the reply, so a failed registration is neither retried nor
                // reported.
                ApiTask task = new GenericHttpAsyncTask(new GenericHttpAsyncTask.TaskListener() {
                    @Override
                    public void onPreExecute() {
                    }

                    @Override
                    public void onPostExecute(ApiResponse response) {
                    }
                });
                task.setUrl(Api.getInstance(activity).postRegisterDeviceToken());
                applyOauthToken(task, activity);
                task.setMethod("post");
                // The id is read from the same manager whose callback fired, so it is taken only
                // after it is known.
                task.setPostParams("device_token", gcm.getRegistrationId(activity));
                task.setPostParams("device_type", activity.getString(R.string.ssc_platform));
                task.execute();
            }
        });
    }

    // ---- logging ----

    public static void logException(Context context, Throwable e) {
        if (e == null) return;
        // String.valueOf keeps a null exception message from being passed as the log text.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
        try {
            // Failures in crash reporting are swallowed so they don't throw back into the caller's
            // catch block.
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception ignored) {
        }
    }

    private static Tracker tracker(Activity activity) {
        // Tracking works only when the Application is the app's Analytics class; otherwise, or
        // without an activity, it is skipped.
        if (activity == null || !(activity.getApplication() instanceof Analytics)) return null;
        return ((Analytics) activity.getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
    }

    public static void logEvent(Activity activity, String screenName) {
        try {
            Tracker t = tracker(activity);
            if (t == null) return;
            // The screen name stays set on the shared tracker, so later hits from it also carry
            // this name until another call changes it.
            t.setScreenName(screenName);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            logException(activity, e);
        }
    }

    public static void logEvent2(Activity activity, Bundle bundle) {
        try {
            Tracker t = tracker(activity);
            if (t == null || bundle == null) return;
            // Each bundle entry becomes its own event, with the key as category and the value's
            // text as action, e.g. {"tab":"buy"} sends one event with category tab and action buy;
            // an empty bundle sends nothing.
            for (String key : bundle.keySet()) {
                t.send(new HitBuilders.EventBuilder().setCategory(key).setAction(String.valueOf(bundle.get(key))).build());
            }
        } catch (Exception e) {
            logException(activity, e);
        }
    }

    // ---- alerts ----

    private static boolean canShowDialog(Context context) {
        // Dialogs need an activity window; an application context or a finishing activity can't
        // show one, so such calls are dropped.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    public static void showAlert(Context context, String message) {
        showAlert(context, "", message);
    }

    public static void showAlert(Context context, String title, String message) {
        if (!canShowDialog(context)) return;
        // No click listener is passed, so the button only dismisses the alert.
        HelperUtils.showAlert(context, title, message, null);
    }

    public static void showToast(Context context, String message, String gravity, int yOffset) {
        if (context == null) return;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Gravity is matched case-insensitively; any other value, null included, leaves the toast
        // at its default place and ignores yOffset.
        if ("center".equalsIgnoreCase(gravity)) toast.setGravity(Gravity.CENTER, 0, yOffset);
        else if ("top".equalsIgnoreCase(gravity)) toast.setGravity(Gravity.TOP, 0, yOffset);
        toast.show();
    }

    /** The info dialog: title, description and, when given, an image. */
    public static void displayInfo(FragmentManager fragmentManager, String title, String description, String imgUrl) {
        // "dialog" is the fragment tag; a second call adds another dialog with the same tag rather
        // than replacing the first.
        new PopupInfo(title, description, imgUrl).show(fragmentManager, "dialog");
    }

    /** The info dialog with a title and an image only. */
    public static void showImageAlertDialog(FragmentActivity activity, String url, String title) {
        if (activity == null) return;
        // An empty description leaves only the title and image.
        displayInfo(activity.getSupportFragmentManager(), title, "", url);
    }

    /** Asks the user to update the app: the forced-update screen on the home screen, else an alert. */
    public static void displayUpdate(final Activity activity) {
        // The home screen swaps its content for the update fragment instead of showing a dialog.
        if (activity instanceof ActivityHome) {
            ((ActivityHome) activity).setFragment(new ForceUpdateFragment());
        } else if (canShowDialog(activity)) {
            // The dialog is not cancelable, so back presses and outside taps leave it open; the
            // only way out is the button, which sends the user to the store.
            new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.ssc_update)).setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.obnomex__ok), (d, w) -> intentMarketSSC(activity)).show();
        }
    }

    /** Warns when the device looks rooted (an su binary in a usual place). */
    public static void checkRootedDevice(Activity activity) {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String p : paths) {
            // The first file found stops the scan, so at most one alert is shown.
            if (new File(p).exists()) {
                showAlert(activity, activity.getString(R.string.ssc_alert), "This device appears to be rooted. Your data may not be safe on it.");
                return;
            }
        }
    }

    // ---- touch ID ----

    public static boolean isFigerPrintSensorAvailable(Context context) {
        // The fingerprint service exists from API 23 on; older devices report no sensor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        FingerprintManager fm = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        try {
            // Both the hardware and at least one enrolled finger are needed; a missing permission
            // raises SecurityException, which also counts as unavailable.
            return fm != null && fm.isHardwareDetected() && fm.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Touch ID login is set up: for the signed-in account, or, on the login screen (none signed in), for the account it was set up for. */
    public static boolean isFingerPrintSetup(Context context) {
        UserInfoManager info = UserInfoManager.getInstance(context);
        String accountId = info.getAccountId();
        String touchIdAccount = info.getTouchIDEnabledAccountIdPassword();
        // The stored owner of the touch ID password is compared with the current account: a null
        // current account accepts any owner, while a different signed-in account fails, e.g. owner
        // "A" with current "B" gives false.
        return info.getTouchID() != null && touchIdAccount != null && (accountId == null || accountId.equals(touchIdAccount));
    }

    /** Touch ID for the ActiveWallet PIN is set up for the signed-in account. */
    public static boolean isPinTouchIDSetup(Context context) {
        UserInfoManager info = UserInfoManager.getInstance(context);
        String accountId = info.getAccountId();
        // Unlike the login check, this one requires a signed-in account.
        return info.get6DigitPin() != null && accountId != null && accountId.equals(info.getTouchIDEnabledAccountIdPin());
    }

    /** Keeps the encrypted password for touch ID login of the signed-in account. */
    public static void createTouchID(Context context, String encryptedPassword) {
        UserInfoManager info = UserInfoManager.getInstance(context);
        // The password and the account it belongs to are written together so that
        // isFingerPrintSetup can match them later; with no signed-in account the owner is saved as
        // null, and the setup then never counts as done.
        info.initTouchID(encryptedPassword);
        info.saveTouchIDEnabledAccountIdPassword(info.getAccountId());
    }

    public static void showTouchIDLoginAlert(Activity activity) {
        // Any earlier dialog is dismissed first, so only one touch ID dialog is tracked at a time.
        closeTouchIDLoginAlert(activity);
        if (!canShowDialog(activity)) return;
        // The cancel button has no listener, so cancelling only closes the dialog.
        touchIdLoginAlert = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.ssc_touch_id_login))
                .setMessage(activity.getString(R.string.use_fingerprint_to_login_activesg))
                .setNegativeButton(activity.getString(R.string.obnomex__cancel), null).show();
    }

    public static void showTouchIDLoginErrorAlert(Activity activity) {
        closeTouchIDLoginAlert(activity);
        // The prompt is closed before the error is shown so the two dialogs don't stack.
        showAlert(activity, activity.getString(R.string.ssc_touch_id_login), "Fingerprint not recognised. Please log in with your password.");
    }

    public static void closeTouchIDLoginAlert(Activity activity) {
        if (touchIdLoginAlert != null && touchIdLoginAlert.isShowing()) touchIdLoginAlert.dismiss();
        // Cleared even when the dialog was already gone, so the reference to an old activity's
        // dialog is dropped.
        touchIdLoginAlert = null;
    }

    // ---- input checks ----

    private static boolean hasNoSpecialChars(String s) {
        // Null text has no refused characters and passes.
        if (s == null) return true;
        for (int i = 0; i < s.length(); i++) {
            if (SPECIAL_CHARS.indexOf(s.charAt(i)) >= 0) return false;
        }
        return true;
    }

    /** The text holds none of the characters the server refuses. */
    public static boolean isValidInput(TextView view) {
        // view must not be null; its text is checked as shown, without trimming.
        return hasNoSpecialChars(view.getText().toString());
    }

    public static boolean isValidInput(Context context, TextView view) {
        if (isValidInput(view)) return true;
        // The alert needs an activity context, so with any other context the input is rejected
        // without a message.
        showAlert(context, context.getString(R.string.no_special_char_allowed_msg));
        return false;
    }

    /** Letters, spaces and the name marks , . ' - / @ ( ) only, starting with a letter. */
    public static boolean isValidName(TextView view) {
        // Outer spaces are trimmed first, and the first character must be a letter in any script,
        // e.g. "Ahmad bin Ali" and "O'Neil" pass while "'Neil" and "J3" fail.
        return view.getText().toString().trim().matches("[\\p{L}][\\p{L} ,.'/@()\\-]*");
    }

    public static boolean isValidName(Context context, TextView view) {
        if (isValidName(view)) return true;
        showAlert(context, context.getString(R.string.ssc_err_title), "Please enter a valid name.");
        return false;
    }

    /** Eight digits starting with 8 or 9. */
    public static boolean isValidMobileNumber(String number) {
        // Only outer spaces are trimmed, so "91234567" and " 91234567 " pass, but "9123 4567" and
        // "+6591234567" fail.
        return number != null && number.trim().matches("[89]\\d{7}");
    }

    public static boolean isValidMobileNumber(Context context, String number) {
        if (isValidMobileNumber(number)) return true;
        showAlert(context, context.getString(R.string.ssc_err_title), "Please enter a valid mobile number.");
        return false;
    }

    /** Eight digits starting with 6. */
    public static boolean isValidHomeNumber(Context context, String number) {
        // A null number is also rejected with the alert.
        if (number != null && number.trim().matches("6\\d{7}")) return true;
        showAlert(context, context.getString(R.string.ssc_err_title), "Please enter a valid home number.");
        return false;
    }

    public static boolean isValidEmailAddress(String email) {
        // Uses Android's built-in email pattern on the trimmed text; null is invalid.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean validateIsPasswordMin8Chars(String password) {
        // Counts characters only, and spaces count too, so eight spaces pass.
        return password != null && password.length() >= 8;
    }

    public static boolean isValidPassword(Context context, String password) {
        if (validateIsPasswordMin8Chars(password)) return true;
        showAlert(context, context.getString(R.string.password_at_least_8_char));
        return false;
    }

    /** At least 8 characters with a letter and a digit. */
    public static boolean isValidAlphaNumericPassword(String password) {
        // Letters are ASCII only, e.g. "abcd1234" passes, "abcdefgh" fails for want of a digit,
        // and "1234567é" fails since é is not in A-Z or a-z.
        return validateIsPasswordMin8Chars(password) && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    /** At least 8 characters with a digit, a lower-case and an upper-case letter. */
    public static boolean isValidAlphaNumericWithAtLeastOneUppercasePassword(String password) {
        // Builds on the letter-and-digit check, e.g. "Abcdef12" passes and "abcdef12" fails for
        // the missing upper-case letter.
        return isValidAlphaNumericPassword(password) && password.matches(".*[A-Z].*") && password.matches(".*[a-z].*");
    }

    // ---- intents ----

    private static void start(Context context, Intent intent) {
        try {
            // A missing handler app is logged, not thrown, so the user just sees nothing happen.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logException(context, e);
        }
    }

    public static void intentWeb(Context context, String url) {
        // url must not be null, since Uri.parse throws on null.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void intentMarketSSC(Context context) {
        try {
            // The store app is tried first; without one, the same page opens in the browser
            // through intentWeb.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            intentWeb(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        }
    }

    public static void intentCall(Context context, String number) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void intentEmail(Context context, String to, String subject) {
        // SENDTO with a mailto URI limits the choice to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        start(context, intent);
    }

    public static void intentMap(Fragment fragment, BeanFacility facility) {
        // A detached fragment or a missing facility opens nothing.
        if (fragment.getActivity() == null || facility == null) return;
        String latLng = facility.getLatitude() + "," + facility.getLongitude();
        // Builds a geo URI that centres the map on the point and labels it, e.g. 1.3,103.8 with
        // venue "Pool A" gives geo:1.3,103.8?q=1.3,103.8(Pool%20A); the name is encoded so spaces
        // and brackets don't break the query.
        Uri uri = Uri.parse("geo:" + latLng + "?q=" + latLng + "(" + Uri.encode(facility.getVenueName()) + ")");
        start(fragment.getActivity(), new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Opens the receipt last downloaded to the cache folder as receipt.pdf. */
    public static void openPDFReceipt(Context context) {
        if (context == null) return;
        File file = new File(context.getCacheDir(), "receipt.pdf");
        if (!file.exists()) return;
        // The authority must match a FileProvider declared in the manifest with the cache folder
        // among its paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, "com.obnomex.ssc.certificateprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // The viewer app gets read access to this one file only, through the granted URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** Tells the listener at once when all are granted, else asks for the missing ones (code 101). */
    public static void checkPermissions(Activity activity, List<String> permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        // permissions must not be null; each is checked in order and the missing ones keep that
        // order.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        // Only the all-granted case reaches the listener here; the result of the request comes
        // back to the activity's onRequestPermissionsResult with code 101, where the caller must
        // handle it.
        if (missing.isEmpty()) listener.onPermissionALreadyGranted();
        else ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 101);
    }

    public static boolean isLocationEnabled2(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network location counts as enabled.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // ---- views ----

    public static int dpToPx(Context context, int dp) {
        // The value is rounded, not truncated, e.g. 3 dp at density 2.625 is 7.875 px and gives 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height is read from the platform's own dimension; if it can't be found, the result
        // is 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token still lets the keyboard be hidden.
        if (focus == null) focus = activity.getWindow().getDecorView();
        hideSoftKeyboardEditText(activity, focus);
    }

    public static void hideSoftKeyboardEditText(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard whether it was shown explicitly or implicitly.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyBoardEditText(Context context, View view) {
        if (context == null || view == null) return;
        // The view takes focus first, because the input method shows only for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request the system may decline, so the keyboard may not appear.
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Uses the layout's toolbar as the action bar, without the activity title. */
    public static void setupToolBar(AppCompatActivity activity, View root) {
        if (activity == null || root == null) return;
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // A layout without a toolbar id leaves the action bar as it is.
        if (toolbar == null) return;
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public static void changeBebasNeueTypeFace(Context context, TextView... views) {
        // The typeface is loaded from assets once and kept in Statics for all later calls; the
        // font file must be in assets or createFromAsset fails.
        if (Statics.typefaceBebasNeueu == null) {
            Statics.typefaceBebasNeueu = Typeface.createFromAsset(context.getAssets(), "BebasNeue.otf");
        }
        for (TextView v : views) {
            if (v != null) v.setTypeface(Statics.typefaceBebasNeueu);
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Only views whose layout params support margins are changed; for others the call does
        // nothing. The values are in pixels.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // requestLayout makes the new margins take effect.
            view.requestLayout();
        }
    }

    public static void setTIHintColor(TextInputLayout layout, int color) {
        layout.setDefaultHintTextColor(ColorStateList.valueOf(color));
        // The same colour is used for the hint at rest and when it floats.
        layout.setHintTextColor(ColorStateList.valueOf(color));
    }

    public static void setCursorColor(EditText editText, int color) {
        // setTextCursorDrawable exists from API 29 on; older versions keep the default cursor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        // The cursor is 2 dp wide and as tall as the text size in pixels.
        cursor.setSize(dpToPx(editText.getContext(), 2), (int) editText.getTextSize());
        editText.setTextCursorDrawable(cursor);
    }

    public static GradientDrawable setGradientColor(String startColor, String endColor, float[] radii) {
        // Colours go through Color.parseColor, so strings like "#FF8800" are needed and an unknown
        // one throws IllegalArgumentException; radii takes eight values, two per corner, starting
        // top-left.
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        d.setCornerRadii(radii);
        return d;
    }

    /** Italic, underlined text. */
    public static Spanned textDecorIU(String text) {
        // text is inserted into the HTML as it is, so any markup inside it is parsed too; a null
        // gives the word null.
        return Html.fromHtml("<u><i>" + text + "</i></u>");
    }

    /** The icon of a facility classification; the app ships one common icon for them. */
    public static int getResourceClassification(String name) {
        return R.drawable.placeholder_image_revamp;
    }

    // ---- QR codes ----

    private static Bitmap qrBitmap(String data, int size) {
        try {
            // Encodes data into a size-by-size matrix; an empty or unencodable string throws and
            // is caught below.
            BitMatrix m = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                // Pixels are laid out row by row at index y*size+x, each black for a set module
                // and white otherwise.
                for (int x = 0; x < size; x++) pixels[y * size + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            // Failures return null, so callers must check the bitmap before showing it.
            logException(null, e);
            return null;
        }
    }

    public static Bitmap generateQRCodeBitMap(Context context, String data) {
        // Always 500 by 500 pixels whatever the screen; the context is not read.
        return qrBitmap(data, 500);
    }

    /** A QR code sized to 70% of the screen width. */
    public static Bitmap generateQRCodeBitMap2(Context context, String data) {
        // Never smaller than 200 px, e.g. a width of 1080 gives 756 px, and a width of 240 gives
        // 200 instead of 168.
        return qrBitmap(data, Math.max(200, getDeviceWidth(context) * 7 / 10));
    }

    // ---- text, numbers and dates ----

    /** 1st, 2nd, 3rd, 4th … 11th, 12th, 13th, 21st … */
    public static String numberTextFormat(int n) {
        int mod100 = n % 100, mod10 = n % 10;
        // 11 to 13 take th before the last-digit rules apply, e.g. 112 gives 112th, 101 gives
        // 101st and 22 gives 22nd; negative numbers keep negative remainders and fall to th, e.g.
        // -1 gives -1th.
        String suffix = (mod100 >= 11 && mod100 <= 13) ? "th" : mod10 == 1 ? "st" : mod10 == 2 ? "nd" : mod10 == 3 ? "rd" : "th";
        return n + suffix;
    }

    public static String getFormattedNumberWithCommas(String number) {
        try {
            // Whole numbers only, with US grouping, e.g. "1234567" gives "1,234,567"; "12.5",
            // other text or null are returned as given.
            return NumberFormat.getIntegerInstance(Locale.US).format(Long.parseLong(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }

    public static Date convertToDate(String date, String pattern) {
        try {
            // A new formatter is made on each call, since SimpleDateFormat is not thread-safe;
            // unparsable text, a bad pattern or null gives null.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    private static String reformat(String date, String to) {
        Date d = convertToDate(date, "yyyy-MM-dd");
        // Text that is not yyyy-MM-dd comes back unchanged, and null stays null.
        return d == null ? date : new SimpleDateFormat(to, Locale.ENGLISH).format(d);
    }

    /** yyyy-MM-dd as "05 Jan 2020". */
    public static String formatDateString(String date) {
        return reformat(date, "dd MMM yyyy");
    }

    /** yyyy-MM-dd as "5 January 2020". */
    public static String formatDateString2(String date) {
        return reformat(date, "d MMMM yyyy");
    }

    /** yyyy-MM-dd as the short day name, e.g. "Mon". */
    public static String getWeekByDateStr(String date) {
        return reformat(date, "EEE");
    }

    /** Seconds from current to expiry. */
    public static long getMillis(DateTime current, DateTime expiry) {
        // Negative when expiry is before current; integer division drops the leftover
        // milliseconds, e.g. 2999 ms gives 2.
        return (expiry.getMillis() - current.getMillis()) / 1000L;
    }

    public static String getLastBitFromUrl(String url) {
        // The greedy match removes everything up to the last slash or equals sign, e.g. "a/b?id=5"
        // gives "5" and "a/b?x" gives "b?x", which the query cut below turns into "b".
        String s = url.replaceFirst(".*[/=]", "");
        int q = s.indexOf('?');
        return q >= 0 ? s.substring(0, q) : s;
    }

    public static String getYouTubeId(String url) {
        if (url == null) return null;
        // Looks for an id of six or more characters after v=, youtu.be/, embed/ or shorts/; other
        // URLs fall back to the last part of the URL.
        Matcher m = Pattern.compile("(?:v=|youtu\\.be/|embed/|shorts/)([A-Za-z0-9_-]{6,})").matcher(url);
        return m.find() ? m.group(1) : getLastBitFromUrl(url);
    }

    /** The text stored under key in the saved info dictionary, or the generic error text. */
    public static String getLanguage(Context context, String key) {
        try {
            // The saved info is a JSON string, and the key is read at its top level only.
            String info = Preference.getInstance(context).getInfo();
            if (!HelperUtils.isEmpty(info)) {
                String text = new JSONObject(info).optString(key, null);
                if (!HelperUtils.isEmpty(text)) return text;
            }
        } catch (Exception e) {
            logException(context, e);
        }
        // A missing key, an empty value or bad JSON all give the generic error text.
        return context.getString(R.string.obnomex__unknown_response);
    }

    // ---- gift cards (from the saved info object) ----

    private static List<GiftcardDictionaryItem> giftCards(Context context) {
        Info info = Preference.getInstance(context).getInfoObject();
        // No saved info or no results gives null, which both lookups below turn into null.
        if (info == null || info.getResults() == null) return null;
        return info.getResults().getGiftcardDictionary();
    }

    public static GiftcardDictionaryItem getActiveGiftCardInfo(Context context) {
        List<GiftcardDictionaryItem> items = giftCards(context);
        if (items == null) return null;
        for (GiftcardDictionaryItem item : items) {
            // When several items are active, the first one in the list wins.
            if (item.isActive()) return item;
        }
        return null;
    }

    public static GiftcardDictionaryItem getNotiGiftCardInfo(Context context, String transferConfigId) {
        List<GiftcardDictionaryItem> items = giftCards(context);
        if (items == null || transferConfigId == null) return null;
        for (GiftcardDictionaryItem item : items) {
            // Matched by exact id; the first item with that id is returned.
            if (transferConfigId.equals(item.getId())) return item;
        }
        return null;
    }

    /** Tab fragments of the main screen, by class name, kept in the main tab back stack. */
    public static ArrayList<String> getListFragmentsMainTab() {
        // A new list is built on each call, so callers may change it freely.
        ArrayList<String> list = new ArrayList<>();
        list.add(FragmentFacility.class.getName());
        list.add(ProgrammesFragment.class.getName());
        list.add(MainFragment.class.getName());
        list.add(BuyMainFragment.class.getName());
        list.add(MyHealthMainFragment.class.getName());
        return list;
    }

    // ---- tasks ----

    /** A request whose replies go to a listener. */
    public static class GenericHttpAsyncTask extends ApiTask {

        public interface TaskListener {
            void onPreExecute();

            void onPostExecute(ApiResponse response);
        }

        private final TaskListener listener;

        public GenericHttpAsyncTask(TaskListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            // A null listener makes the task run with no callbacks.
            if (listener != null) listener.onPreExecute();
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (listener != null) listener.onPostExecute(response);
        }
    }

    /** A request whose listener also sees the reply on the worker thread, before onPostExecute. */
    public static class GenericHttpAsyncTask2 extends ApiTask {

        public interface TaskListener {
            void onPreExecute();

            void onDoInBackground(ApiResponse response);

            void onPostExecute(ApiResponse response);
        }

        private final TaskListener listener;

        public GenericHttpAsyncTask2(TaskListener listener) {
            this.listener = listener;
        }

        @Override
        public void executeOnExecutor(ExecutorService executor) {
            // Called on the caller's thread before the work is queued, so UI work here needs the
            // main thread; listener must not be null.
            listener.onPreExecute();
            executor.execute(() -> {
                // The request runs on the pool thread, and its reply is read right after it
                // finishes.
                executeSynchronous();
                final ApiResponse response = getSynchronousResponse();
                // Runs on the worker thread, so it may do slow work but must not touch views.
                listener.onDoInBackground(response);
                // The reply is posted to the main thread for onPostExecute, after onDoInBackground
                // has returned.
                new Handler(Looper.getMainLooper()).post(() -> listener.onPostExecute(response));
            });
        }
    }

    /** Work run off the main thread between two main-thread callbacks. */
    public static class GenericAsyncTask extends AsyncTask<Void, Void, Void> {

        public interface TaskListener {
            void onPreExecute();

            void doInBackground();

            void onPostExecute();
        }

        private final TaskListener listener;

        public GenericAsyncTask(TaskListener listener) {
            this.listener = listener;
        }

        public void execute() {
            // The serial executor runs these tasks one at a time across the whole app, in the
            // order they were started.
            executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }

        public void executeOnExecutor(ExecutorService executor) {
            // Any executor may be given, so the work can run in parallel with other tasks.
            super.executeOnExecutor(executor);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the thread that started the task.
            listener.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on the executor's thread, not the main thread.
            listener.doInBackground();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground; it is skipped if the task was
            // cancelled, since AsyncTask then calls onCancelled instead.
            listener.onPostExecute();
        }
    }
}
