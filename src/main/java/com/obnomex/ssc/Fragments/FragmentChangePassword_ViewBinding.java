/*
 * Binds the six views of the change-password layout into the package-visible fields of a
 * FragmentChangePassword and clears them again in unbind. The retype field is taken from the id
 * edtConfirmPassword, whose spelling differs from the other ids. unbind nulls its target reference
 * before the fields, so a second call throws instead of clearing twice.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class FragmentChangePassword_ViewBinding implements Unbinder {
    private FragmentChangePassword target;

    public FragmentChangePassword_ViewBinding(FragmentChangePassword target, View source) {
        this.target = target;

        // Every lookup throws, naming the quoted field, when its id is missing or the view is of
        // another class, so the layout must hold all six.
        target.edtCurrentPassword = Utils.findRequiredViewAsType(source, R.id.edt_current_password, "field 'edtCurrentPassword'", EditText.class);
        target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPassword'", EditText.class);
        target.edtRetypePassword = Utils.findRequiredViewAsType(source, R.id.edtConfirmPassword, "field 'edtRetypePassword'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnForgot = Utils.findRequiredViewAsType(source, R.id.btn_forgot, "field 'btnForgot'", Button.class);
    }

    @Override
    public void unbind() {
        FragmentChangePassword target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.edtCurrentPassword = null;
        target.edtNewPassword = null;
        target.edtRetypePassword = null;
        target.btnSubmit = null;
        target.tvTitle = null;
        target.btnForgot = null;
    }
}
