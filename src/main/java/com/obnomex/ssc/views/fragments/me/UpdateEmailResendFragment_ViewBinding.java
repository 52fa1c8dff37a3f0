/*
 * Connects the fragment's view fields to views found by id in the inflated layout, and clears them
 * again on unbind.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class UpdateEmailResendFragment_ViewBinding implements Unbinder {
    private UpdateEmailResendFragment target;

    /**
     * Each lookup fails with an exception naming the field when its id is missing from the layout
     * or the view has another type.
     */
    public UpdateEmailResendFragment_ViewBinding(UpdateEmailResendFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mtNewEmail = Utils.findRequiredViewAsType(source, R.id.mtNewEmail, "field 'mtNewEmail'", MyFontText.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.btnResend = Utils.findRequiredViewAsType(source, R.id.btnResend, "field 'btnResend'", MyFontButton.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", MyFontButton.class);
        target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    }

    @Override
    public void unbind() {
        UpdateEmailResendFragment target = this.target;
        // A second unbind throws, since the first one set the target to null; the fields are
        // cleared so the fragment no longer holds its destroyed views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mtNewEmail = null;
        target.progressBar = null;
        target.btnResend = null;
        target.btnCancel = null;
        target.ld = null;
    }
}
