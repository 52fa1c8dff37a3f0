/*
 * Assigns ChildExplanationVerifyFragment.ivClose from the view with id ivClose, throwing if that
 * view is absent or is not an ImageView. unbind sets the field back to null.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class ChildExplanationVerifyFragment_ViewBinding implements Unbinder {
    private ChildExplanationVerifyFragment target;

    public ChildExplanationVerifyFragment_ViewBinding(ChildExplanationVerifyFragment target, View source) {
        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChildExplanationVerifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field, so any later call to unbind fails at the check above.
        this.target = null;

        target.ivClose = null;
    }
}
