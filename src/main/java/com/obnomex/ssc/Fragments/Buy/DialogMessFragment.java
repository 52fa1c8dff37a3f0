/*
 * A dialog with an optional title, a message body and an OK button. The caller sets the title, the
 * body and the click listener before the view is created. onViewCreated hides an empty title,
 * falls back to a stock string for an empty body, and turns each eight-digit number in the body
 * into a tappable span. Tapping a span stores its number and checks the CALL_PHONE permission; the
 * call starts at once if the permission is already granted, or from onRequestPermissionsResult
 * once it is granted. OK dismisses the dialog first and then passes btnOk to the caller's
 * listener.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogMessFragment extends DialogFragment {

    MyFontText tvTitle;
    MyFontText tvDec;
    MyFontButton btnOk;
    Unbinder unbinder;
    /**
     * Read only in onViewCreated, so the setters have effect only when called before the view is
     * created.
     */
    private String title, dec;
    public void setTitle(String title) {
        this.title = title;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_of_buy_swim_gym, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Stops touches outside the dialog from dismissing it. Back-key cancellation is not
        // affected by this call.
        getDialog().setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(dec)) {
            dec = getString(R.string.ssc_alert_no_info);
        }
        // The builder and the string hold the same text, so match offsets taken from dec line up
        // with the spans set on the builder.
        checkPhoneText(new SpannableStringBuilder(dec), dec);



        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // handlers.
        tvDec.setMovementMethod(LinkMovementMethod.getInstance());
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(btnOk);
                }
            }
        });
    }

    // Makes every 8-digit phone number in the text tappable to start a call
    private void checkPhoneText(SpannableStringBuilder ssb, String strBody) {
        // Each search starts at the previous match's end, so matches never overlap. Example: in
        // "Call 1234 5678 now" the match "1234 5678" spans 5 to 14, end becomes 14, and the next
        // search finds nothing, so the text is set. The pattern allows zero or more spaces between
        // the two groups of four digits, so "12345678" also matches.
        int end = 0;
        while (true) {
            Pattern p = Pattern.compile("\\d{4}\\s*\\d{4}");
            Matcher matcher = p.matcher(strBody);
            if (matcher.find(end)) {
                end = matcher.end();
                ssb.setSpan(new MyUrlSpan(matcher.group()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                tvDec.setText(ssb);
                break;
            }
            // Both exits set tvDec, so the text is shown whether the last match ends at the end of
            // the string or the search simply runs out.
            if (end >= strBody.length()) {
                tvDec.setText(ssb);
                break;
            }

        }

    }

    /**
     * Holds the number to call; each span sets it to its own number when tapped, so tapping a
     * link calls that link's number.
     */
    private String mPhone;

    private class MyUrlSpan extends ClickableSpan {

        private final String phone;

        public MyUrlSpan(String phone) {
            super();
            // The matched text is kept as it is, spaces included, and later goes straight into the
            // tel: URI.
            this.phone = phone;
        }

        @Override
        public void onClick(View widget) {
            mPhone = phone;
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.CALL_PHONE");
            // The span passes the shared permissionListener field, so checkPermissions ends up
            // storing the same object back.
            checkPermissions(permissions, permissionListener);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Link colour without underline, drawn for every phone span.
            ds.setColor(Color.parseColor("#F3524E"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Handler used by both the span taps and onRequestPermissionsResult. checkPermissions replaces
     * it with whatever listener it is given.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onCheckPermission(String permission, boolean blGranted) {
            if (blGranted) {
                onPermissionALreadyGranted();
            } else {
                onUserNotGrantedThePermission();
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onPermissionALreadyGranted() {
            // ACTION_CALL dials straight away and needs CALL_PHONE to be granted. The number comes
            // from the most recently tapped span.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone));
            startActivity(intent);
        }

        @Override
        public void onUserNotGrantedThePermission() {
            Helper.showAlert(getActivity(), "", getString(R.string.camera_permission_message_scan_n_pay));
        }
    };

    /**
     * Only CALL_PHONE entries in the list are considered. If the permission is not yet granted, it
     * is requested with code 101; otherwise the listener is called at once. Both inner branches
     * make the same request, so permissionsNeeded does not change the outcome.
     */
    public void checkPermissions(List<String> permissionsParam, PermissionListener listener) {

        this.permissionListener = listener;
        ArrayList<String> permissionsNeeded = new ArrayList<>();
        final ArrayList<String> permissionsList = new ArrayList<String>();

        final Iterator paramIterator = permissionsParam.iterator();

        while (paramIterator.hasNext()) {
            final String permission = (String) paramIterator.next();

            if (permission.equalsIgnoreCase(Manifest.permission.CALL_PHONE)) {
                if (!this.addPermission(permissionsList, Manifest.permission.CALL_PHONE)) {
                    permissionsNeeded.add("Call Phone");
                }
            }
        }

        if ((permissionsList.size()) > 0) {
            if ((permissionsNeeded.size()) > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 101);
            } else {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 101);
            }
        } else {
            listener.onPermissionALreadyGranted();
        }

    }

    /**
     * Adds the permission to the list whenever it is not granted. Returns false only when it is
     * missing and no rationale should be shown; in every other case it returns true.
     */
    private boolean addPermission(final List<String> permissionsList, final String permission) {
        if (ContextCompat.checkSelfPermission(this.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first result is read, because one permission at most is requested. A denial, or
        // an empty result when the request is interrupted, places no call.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionListener.onPermissionALreadyGranted();
        }
    }

}
