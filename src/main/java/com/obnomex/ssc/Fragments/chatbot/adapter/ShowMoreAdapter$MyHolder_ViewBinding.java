/*
 * Binds a ShowMoreAdapter.MyHolder's title text and clickable container from one inflated row, and
 * nulls both on unbind. The target is cleared before its fields, so a second unbind call throws
 * instead of silently repeating.
 */
package com.obnomex.ssc.Fragments.chatbot.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ShowMoreAdapter$MyHolder_ViewBinding implements Unbinder {
    private ShowMoreAdapter.MyHolder target;

    public ShowMoreAdapter$MyHolder_ViewBinding(ShowMoreAdapter.MyHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
        target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShowMoreAdapter.MyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.containt = null;
    }
}
