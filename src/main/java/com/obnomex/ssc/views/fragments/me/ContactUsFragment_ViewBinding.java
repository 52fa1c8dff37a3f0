/*
 * Connects ContactUsFragment's toolbar and its work time, phone and email text fields to views in
 * the given root, by id, and clears them in unbind. Each lookup throws an exception naming the
 * field if the id is missing or the view has another type.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
    private ContactUsFragment target;

    public ContactUsFragment_ViewBinding(ContactUsFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mtWorkTime = Utils.findRequiredViewAsType(source, R.id.mtWorkTime, "field 'mtWorkTime'", MyFontText.class);
        target.mtPhoneNo = Utils.findRequiredViewAsType(source, R.id.mtPhoneNo, "field 'mtPhoneNo'", MyFontText.class);
        target.mtEmailUs = Utils.findRequiredViewAsType(source, R.id.mtEmailUs, "field 'mtEmailUs'", MyFontText.class);
    }

    @Override
    public void unbind() {
        ContactUsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null makes unbind single-use: a second call throws
        // IllegalStateException.
        this.target = null;

        target.toolbar = null;
        target.mtWorkTime = null;
        target.mtPhoneNo = null;
        target.mtEmailUs = null;
    }
}
