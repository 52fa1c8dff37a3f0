/*
 * Assigns the toolbar, note text, loading view and list of a FragmentSelectClassification from its
 * inflated layout, failing on the first missing or mistyped view, and nulls those fields on
 * unbind.
 */
package com.obnomex.ssc.Fragments.programmer;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentSelectClassification_ViewBinding implements Unbinder {
    private FragmentSelectClassification target;

    public FragmentSelectClassification_ViewBinding(FragmentSelectClassification target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
        target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
        target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentSelectClassification target = this.target;
        // Unbinding twice throws, so the fragment must call unbind once per binding, as
        // onDestroyView does with the binder returned from onCreateView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvNote = null;
        target.ld = null;
        target.rc = null;
    }
}
