/*
 * Sets and clears the single RecyclerView field of a CartFragment, for ButterKnife's bind and
 * unbind.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class CartFragment_ViewBinding implements Unbinder {
    private CartFragment target;

    @UiThread
    public CartFragment_ViewBinding(CartFragment target, View source) {
        this.target = target;

        // Throws IllegalStateException if source has no rcv view or that view is not a
        // RecyclerView.
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartFragment target = this.target;
        // Unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv = null;
    }
}
