/*
 * Binds the image, name and clickable container views of one classification list row into its
 * holder's fields, and clears them again on unbind, which throws if called twice.
 */
package com.obnomex.ssc.Fragments.programmer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.obnomex.ssc.R;

public class ClassificationAdapter$MyHolder_ViewBinding implements Unbinder {
    private ClassificationAdapter.MyHolder target;

    public ClassificationAdapter$MyHolder_ViewBinding(ClassificationAdapter.MyHolder target, View source) {
        this.target = target;

        // Each id is looked up inside the row's own view, so the same ids can repeat across rows
        // without clashing.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ClassificationAdapter.MyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.tvName = null;
        target.containt = null;
    }
}
