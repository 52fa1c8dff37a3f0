/*
 * Binds FragmentQr's image view and background layout from R.id.iv and R.id.rl_bg, and sets both
 * fields back to null on unbind.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class FragmentQr_ViewBinding implements Unbinder {
    private FragmentQr target;

    public FragmentQr_ViewBinding(FragmentQr target, View source) {
        this.target = target;

        target.imgQr = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imgQr'", ImageView.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FragmentQr target = this.target;
        // A second unbind throws because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgQr = null;
        target.rlBg = null;
    }
}
