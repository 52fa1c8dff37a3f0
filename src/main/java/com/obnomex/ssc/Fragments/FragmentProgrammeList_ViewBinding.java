/*
 * Binds FragmentProgrammeList's list view and loading view from R.id.lv and R.id.ldFacilityList in
 * the given root, and sets both fields back to null on unbind.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentProgrammeList_ViewBinding implements Unbinder {
    private FragmentProgrammeList target;

    public FragmentProgrammeList_ViewBinding(FragmentProgrammeList target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has a different
        // view type.
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.ldFacilityList, "field 'ld'", LoadingCompound.class);
    }

    @Override
    public void unbind() {
        FragmentProgrammeList target = this.target;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv = null;
        target.loadingView = null;
    }
}
