/*
 * Connects MyChangePasswordFragment's package-private view fields to views in its inflated layout
 * by id, and clears them again. The constructor looks up eleven views through
 * Utils.findRequiredViewAsType, each cast to its field's type. unbind nulls the same eleven
 * fields, and it may run only once, since target is cleared on the first call.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class MyChangePasswordFragment_ViewBinding implements Unbinder {
    /**
     * It is non-null from construction until the first unbind; null marks the bindings as cleared.
     */
    private MyChangePasswordFragment target;

    public MyChangePasswordFragment_ViewBinding(MyChangePasswordFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the quoted field, when the id is
        // missing from source or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tiOldPassword = Utils.findRequiredViewAsType(source, R.id.ti_old_password, "field 'tiOldPassword'", CustomTextInputLayout.class);
        target.edtOldPassword = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field 'edtOldPassword'", MyEdittext.class);
        target.tiNewPassword = Utils.findRequiredViewAsType(source, R.id.ti_new_password, "field 'tiNewPassword'", CustomTextInputLayout.class);
        target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPassword'", MyEdittext.class);
        target.tiConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ti_confirm_password, "field 'tiConfirmPassword'", CustomTextInputLayout.class);
        target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirm_password, "field 'edtConfirmPassword'", MyEdittext.class);
        target.mbChange = Utils.findRequiredViewAsType(source, R.id.mb_change, "field 'mbChange'", MyFontButton.class);
        target.mtForgotPassword = Utils.findRequiredViewAsType(source, R.id.mt_forgot_password, "field 'mtForgotPassword'", MyFontText.class);
        // The text 'ld' appears only in the failure message for this lookup.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    }

    @Override
    public void unbind() {
        MyChangePasswordFragment target = this.target;
        // A second unbind call fails here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call is stopped by the check
        // above.
        this.target = null;

        target.toolbar = null;
        target.llRoot = null;
        target.tiOldPassword = null;
        target.edtOldPassword = null;
        target.tiNewPassword = null;
        target.edtNewPassword = null;
        target.tiConfirmPassword = null;
        target.edtConfirmPassword = null;
        target.mbChange = null;
        target.mtForgotPassword = null;
        target.loadingView = null;
    }
}
