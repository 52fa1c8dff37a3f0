/*
 * Connects CompetitionMainFragment's view fields to the views in its inflated layout and clears
 * them again. The constructor looks up each view by id and casts it to the field's type. unbind
 * nulls those same fields and can succeed only once per binding.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CompetitionMainFragment_ViewBinding implements Unbinder {
    private CompetitionMainFragment target;

    @UiThread
    public CompetitionMainFragment_ViewBinding(CompetitionMainFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent from
        // source or the view has another type.
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
        target.tlBar = Utils.findRequiredViewAsType(source, R.id.tl_bar, "field 'tlBar'", SegmentTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NonSwipeableViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompetitionMainFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.tlBar = null;
        target.vp = null;
    }
}
