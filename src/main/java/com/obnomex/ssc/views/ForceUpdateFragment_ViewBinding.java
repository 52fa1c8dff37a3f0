/*
 * ButterKnife binder for ForceUpdateFragment. The constructor looks up the four text views and the
 * update button by id and stores them in the fragment's fields, and unbind clears those fields
 * once.
 */
package com.obnomex.ssc.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ForceUpdateFragment_ViewBinding implements Unbinder {
    private ForceUpdateFragment target;

    @UiThread
    public ForceUpdateFragment_ViewBinding(ForceUpdateFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or the view has
        // another type, so the layout must define all five ids.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_fg_forceupdate_1, "field 'tv1'", MyFontText.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_fg_forceupdate_2, "field 'tv2'", MyFontText.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_fg_forceupdate_3, "field 'tv3'", MyFontText.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_fg_forceupdate_4, "field 'tv4'", MyFontText.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_fg_forceupdate, "field 'btnUpdate'", MyFontButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForceUpdateFragment target = this.target;
        // A second unbind call throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.btnUpdate = null;
    }
}
