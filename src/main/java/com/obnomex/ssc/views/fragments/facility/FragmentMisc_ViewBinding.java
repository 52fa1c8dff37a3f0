/*
 * Connects FragmentMisc's seven view fields to views in its inflated layout by id and clears them
 * again on unbind, after which the fragment must not use those fields.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.viewpagerindicator.CirclePageIndicator;

public class FragmentMisc_ViewBinding implements Unbinder {
    private FragmentMisc target;

    @UiThread
    public FragmentMisc_ViewBinding(FragmentMisc target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or holds a different view type, so the
        // layout must contain all seven views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.layout_new_toolbar_in, "field 'toolbar'", Toolbar.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit_item, "field 'tvSubmit'", MyFontText.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.frag_misc_viewpager, "field 'vp'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.frag_misc_tab, "field 'indicator'", CirclePageIndicator.class);
        target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info_misc, "field 'llInfo'", LinearLayout.class);
        target.llIndicatorMisc = Utils.findRequiredViewAsType(source, R.id.ll_indicator_misc, "field 'llIndicatorMisc'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentMisc target = this.target;
        // target is cleared before the fields, so any later unbind call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy.
        target.toolbar = null;
        target.tvSubmit = null;
        target.vp = null;
        target.indicator = null;
        target.ld = null;
        target.llInfo = null;
        target.llIndicatorMisc = null;
    }
}
