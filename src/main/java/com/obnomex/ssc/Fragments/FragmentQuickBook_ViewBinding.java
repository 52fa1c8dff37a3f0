/*
 * Binds FragmentQuickBook's three text views, the frame container and the loading view from their
 * layout ids, and sets all five fields back to null on unbind.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentQuickBook_ViewBinding implements Unbinder {
    private FragmentQuickBook target;

    public FragmentQuickBook_ViewBinding(FragmentQuickBook target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or is not of the given view type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvVenue = Utils.findRequiredViewAsType(source, R.id.tv_venue, "field 'tvVenue'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    }

    @Override
    public void unbind() {
        FragmentQuickBook target = this.target;
        // Clearing the target first makes a repeated unbind throw instead of writing to the
        // fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvVenue = null;
        target.tvTime = null;
        target.fl = null;
        target.loadingView = null;
    }
}
