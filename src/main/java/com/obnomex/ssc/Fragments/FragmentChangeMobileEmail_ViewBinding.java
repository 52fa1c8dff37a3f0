/*
 * Wires the views of the change-mobile-or-email screen into a FragmentChangeMobileEmail and later
 * clears them: the constructor looks up eight views in the inflated layout by resource id and
 * stores each in a package-visible field of the target, and unbind sets those same fields back to
 * null so the fragment stops holding its views.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class FragmentChangeMobileEmail_ViewBinding implements Unbinder {
    private FragmentChangeMobileEmail target;

    public FragmentChangeMobileEmail_ViewBinding(FragmentChangeMobileEmail target,
            View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field when the id is missing from
        // source or the view has another class, so the layout must contain all eight views.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.newLayout = Utils.findRequiredViewAsType(source, R.id.new_layout, "field 'newLayout'", LinearLayout.class);
        target.edtNew = Utils.findRequiredViewAsType(source, R.id.edt_new, "field 'edtNew'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_layout, "field 'verifyLayout'", LinearLayout.class);
        target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'edtVerifyCode'", EditText.class);
        target.btnResendOtp = Utils.findRequiredViewAsType(source, R.id.btn_resend_otp, "field 'btnResendOtp'", Button.class);
        target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
    }

    @Override
    public void unbind() {
        FragmentChangeMobileEmail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields means a second unbind finds null and
        // throws, so each binding can be unbound only once.
        this.target = null;

        target.tvTitle = null;
        target.newLayout = null;
        target.edtNew = null;
        target.btnSubmit = null;
        target.verifyLayout = null;
        target.edtVerifyCode = null;
        target.btnResendOtp = null;
        target.btnVerify = null;
    }
}
