/*
 * Binds the six views of the misc list layout onto FragmentMiscList's fields by id, and clears
 * them on unbind. The constructor runs on the UI thread with the inflated layout, as
 * ButterKnife.bind does in onCreateView.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.ExpandedListView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class FragmentMiscList_ViewBinding implements Unbinder {
    private FragmentMiscList target;

    @UiThread
    public FragmentMiscList_ViewBinding(FragmentMiscList target, View source) {
        this.target = target;

        // tvName comes from the tv_misc_activity view; each lookup throws if the id is missing or
        // the view has another type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_misc_activity, "field 'tvName'", MyFontText.class);
        target.tvMiscDate = Utils.findRequiredViewAsType(source, R.id.tv_misc_date, "field 'tvMiscDate'", MyFontText.class);
        target.tvMiscLocation = Utils.findRequiredViewAsType(source, R.id.tv_misc_location, "field 'tvMiscLocation'", MyFontText.class);
        target.tvMiscTime = Utils.findRequiredViewAsType(source, R.id.tv_misc_time, "field 'tvMiscTime'", MyFontText.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandedListView.class);
        target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentMiscList target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvMiscDate = null;
        target.tvMiscLocation = null;
        target.tvMiscTime = null;
        target.lv = null;
        target.ld = null;
    }
}
