/*
 * Looks up ivTOp and btnSync in an inflated onboarding page and stores them in the fragment, then
 * nulls both on unbind; a second unbind throws because the target reference is already cleared.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class HomepageImageFragment_ViewBinding implements Unbinder {
    private HomepageImageFragment target;

    public HomepageImageFragment_ViewBinding(HomepageImageFragment target, View source) {
        this.target = target;

        target.ivTOp = Utils.findRequiredViewAsType(source, R.id.ivTOp, "field 'ivTOp'", ImageView.class);
        target.btnSync = Utils.findRequiredViewAsType(source, R.id.btnSync, "field 'btnSync'", MyFontButton.class);
    }

    @Override
    public void unbind() {
        HomepageImageFragment target = this.target;
        // Guards against a second unbind, which would otherwise null the fields of a fragment that
        // is no longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTOp = null;
        target.btnSync = null;
    }
}
