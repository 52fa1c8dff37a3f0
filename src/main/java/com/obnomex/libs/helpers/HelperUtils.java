package com.obnomex.libs.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers of the app: empty checks, number and date formats, alerts and confirmations, and
 * the first check of a server reply.
 */
public class HelperUtils {

    /** Request code of the image picker opened by pickImage. */
    public static final int PICK_IMAGE = 9882;

    public interface OnYesListener {
        void onYes();
    }

    public interface OnNoListener {
        void onNo();
    }

    public interface YesListener extends OnYesListener {
    }

    public interface ConfirmYesListener extends OnYesListener {
    }

    public interface ConfirmListener extends OnYesListener {
    }

    public interface ConfirmCallback extends OnYesListener {
    }

    public interface NoListener extends OnNoListener {
    }

    public interface ConfirmNoListener extends OnNoListener {
    }

    /** Null, empty or only blanks. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isEmpty(TextView v) {
        return v == null || isEmpty(v.getText());
    }

    public static boolean isValidEmail(String email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static void goneView(View v) {
        v.setVisibility(View.GONE);
    }

    public static void visibleView(View v) {
        v.setVisibility(View.VISIBLE);
    }

    /** For example 1234.5 gives "$1,234.50". */
    public static String formatCurrency(double value) {
        return new DecimalFormat("'$'#,##0.00").format(value);
    }

    public static String formatCurrencyWithoutDecimal(double value) {
        return new DecimalFormat("'$'#,##0").format(value);
    }

    public static String formatCommaValue(double value) {
        return new DecimalFormat("#,##0").format(value);
    }

    /** A distance in metres: "850 m" below a kilometre, else "1.2 km". */
    public static String formatDistance(double metres) {
        if (metres < 1000) return new DecimalFormat("0").format(metres) + " m";
        return new DecimalFormat("0.0").format(metres / 1000) + " km";
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDateTime(DateTime dateTime, String pattern) {
        return dateTime.toString(pattern);
    }

    /** Re-formats a date text from one pattern to another; text not matching the first throws. */
    public static String formatDateTime(String value, String fromPattern, String toPattern) {
        return parseDateTime(value, fromPattern).toString(toPattern);
    }

    public static DateTime parseDateTime(String value, String pattern) {
        return DateTimeFormat.forPattern(pattern).parseDateTime(value);
    }

    /** Null when the text does not match the pattern. */
    public static Date parseDate(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static AlertDialog.Builder buildAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!isEmpty(title)) builder.setTitle(title);
        if (!isEmpty(message)) builder.setMessage(message);
        return builder;
    }

    public static void showAlert(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        buildAlert(context, title, message)
                .setPositiveButton(context.getString(R.string.obnomex__ok), onOk)
                .show();
    }

    public static void showAlert(Context context, int message) {
        showAlert(context, null, context.getString(message), null);
    }

    public static void showAlert(Context context, int title, int message) {
        showAlert(context, context.getString(title), context.getString(message), null);
    }

    /** Tells the user the named field must be filled in (or what is wrong with it), after the string, as AddTeamMemberFragment joins them. */
    public static void showRequired(Context context, String fieldName) {
        showAlert(context, null, context.getString(R.string.obnomex__required_field) + " " + fieldName, null);
    }

    public static void showRequired(Context context, int fieldName) {
        showRequired(context, context.getString(fieldName));
    }

    public static void showUnknownResponseError(Context context) {
        showAlert(context, R.string.obnomex__unknown_response);
    }

    public static void showInternetError(Context context) {
        showAlert(context, R.string.ssc_networkerror);
    }

    public static void confirm(Context context, int message, OnYesListener yes) {
        confirm(context, null, context.getString(message), yes, null);
    }

    public static void confirm(Context context, int title, int message, OnYesListener yes) {
        confirm(context, context.getString(title), context.getString(message), yes, null);
    }

    public static void confirm(Context context, String title, String message, OnYesListener yes) {
        confirm(context, title, message, yes, null);
    }

    public static void confirm(Context context, String title, String message, OnYesListener yes, OnNoListener no) {
        buildAlert(context, title, message)
                .setPositiveButton(context.getString(R.string.obnomex__yes), (d, w) -> {
                    if (yes != null) yes.onYes();
                })
                .setNegativeButton(context.getString(R.string.obnomex__no), (d, w) -> {
                    if (no != null) no.onNo();
                })
                .show();
    }

    /** Opens the system picker for an image; the result comes to the fragment with PICK_IMAGE. */
    public static void pickImage(Fragment fragment) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        fragment.startActivityForResult(Intent.createChooser(pick, null), PICK_IMAGE);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        ImageHelper.loadImage(context, url, view);
    }

    /**
     * The reply's JSON when the server answered with HTTP 2xx and a JSON body; otherwise null,
     * after showing the server's message (or the unknown-response text) on the loading view.
     */
    public static JSONObject handleResponse(ApiResponse response, LoadingCompound loading) {
        JSONObject json = successJson(response);
        if (json == null && loading != null) {
            String message = errorMessage(response);
            if (message != null) loading.showError("", message);
            else loading.showError();
        }
        return json;
    }

    /**
     * As handleResponse(response, loading), but a failure is told in an alert when showAlert is
     * set and the context is an activity.
     */
    public static JSONObject handleResponse(ApiResponse response, boolean showAlert, Context context) {
        JSONObject json = successJson(response);
        if (json == null && showAlert && context instanceof Activity && !((Activity) context).isFinishing()) {
            String message = errorMessage(response);
            if (message != null) showAlert(context, null, message, null);
            else showUnknownResponseError(context);
        }
        return json;
    }

    private static JSONObject successJson(ApiResponse response) {
        if (response == null || response.getStatusCode() < 200 || response.getStatusCode() >= 300) return null;
        return response.getJson();
    }

    private static String errorMessage(ApiResponse response) {
        if (response == null || response.getJson() == null) return null;
        String message = response.getJson().optString("message", null);
        return isEmpty(message) ? null : message;
    }
}
