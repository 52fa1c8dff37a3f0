/*
 * Fills and clears the view fields of AboutActiveSGFragment. ButterKnife.bind finds this class by
 * its name and calls the constructor with the fragment and its root view. The constructor looks up
 * each view by id and checks its type, and unbind drops those references once the view is gone.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class AboutActiveSGFragment_ViewBinding implements Unbinder {
    private AboutActiveSGFragment target;

    public AboutActiveSGFragment_ViewBinding(AboutActiveSGFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btnViewActiveSGWebsite = Utils.findRequiredViewAsType(source, R.id.btnViewActiveSGWebsite, "field 'btnViewActiveSGWebsite'", MyFontButton.class);
        target.btnVisitObnomexWebsite = Utils.findRequiredViewAsType(source, R.id.btnVisitObnomexWebsite, "field 'btnVisitObnomexWebsite'", MyFontButton.class);
    }

    @Override
    public void unbind() {
        AboutActiveSGFragment target = this.target;
        // A second call to unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.btnViewActiveSGWebsite = null;
        target.btnVisitObnomexWebsite = null;
    }
}
