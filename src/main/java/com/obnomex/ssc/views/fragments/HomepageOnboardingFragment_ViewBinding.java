/*
 * Finds the pager, indicator, Skip text and let's go layout in the inflated walkthrough view and
 * stores them in the fragment's fields, throwing if any ID is missing or of the wrong type. unbind
 * nulls all four fields and throws if it has already run.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.viewpagerindicator.CirclePageIndicator;

public class HomepageOnboardingFragment_ViewBinding implements Unbinder {
    private HomepageOnboardingFragment target;

    public HomepageOnboardingFragment_ViewBinding(HomepageOnboardingFragment target, View source) {
        this.target = target;

        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
        target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", MyFontText.class);
        // lLLetsGo gets no listener here; the fragment sets its click handler in code after
        // binding, which is why it is bound by type only.
        target.lLLetsGo = Utils.findRequiredViewAsType(source, R.id.lLLetsGo, "field 'lLLetsGo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomepageOnboardingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.indicator = null;
        target.tvSkip = null;
        target.lLLetsGo = null;
    }
}
