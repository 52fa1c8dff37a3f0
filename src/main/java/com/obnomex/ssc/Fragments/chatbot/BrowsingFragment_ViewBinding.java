/*
 * Fills the four view fields of a BrowsingFragment from an inflated view tree and later sets them
 * back to null. ButterKnife.bind finds this class by the target's class name plus _ViewBinding and
 * builds it, and the object holds the fragment until unbind.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class BrowsingFragment_ViewBinding implements Unbinder {
    private BrowsingFragment target;

    @UiThread
    public BrowsingFragment_ViewBinding(BrowsingFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the ID is absent from source or the view is
        // of another type; the quoted field name is used only in that message.
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", com.obnomex.ssc.MyView.MyFontText.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowsingFragment target = this.target;
        // Nulling this.target before clearing the fields makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.ivRight = null;
        target.rcv = null;
    }
}
