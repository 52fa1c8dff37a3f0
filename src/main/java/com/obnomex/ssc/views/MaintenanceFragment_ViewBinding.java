/*
 * ButterKnife binder for MaintenanceFragment. It fills the four text fields from the force-update
 * view ids and clears them on unbind.
 */
package com.obnomex.ssc.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class MaintenanceFragment_ViewBinding implements Unbinder {
    private MaintenanceFragment target;

    @UiThread
    public MaintenanceFragment_ViewBinding(MaintenanceFragment target, View source) {
        this.target = target;

        // Each lookup throws if the maintenance layout lacks that id or holds a view of another
        // type there.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_fg_forceupdate_1, "field 'tv1'", MyFontText.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_fg_forceupdate_2, "field 'tv2'", MyFontText.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_fg_forceupdate_3, "field 'tv3'", MyFontText.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_fg_forceupdate_4, "field 'tv4'", MyFontText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaintenanceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields, so a repeated unbind fails at the check above
        // instead of clearing the fields twice.
        this.target = null;

        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
    }
}
