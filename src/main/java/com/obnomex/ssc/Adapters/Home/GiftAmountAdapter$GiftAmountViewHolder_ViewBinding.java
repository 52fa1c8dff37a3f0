/*
 * Butter Knife binding for GiftAmountAdapter$GiftAmountViewHolder: the constructor looks up
 * LL_root and tv_amount in the source view and writes them into the holder's fields, and unbind()
 * clears them again.
 */
package com.obnomex.ssc.Adapters.Home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.ssc.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GiftAmountAdapter$GiftAmountViewHolder_ViewBinding implements Unbinder {
    private GiftAmountAdapter$GiftAmountViewHolder target;

    public GiftAmountAdapter$GiftAmountViewHolder_ViewBinding(GiftAmountAdapter$GiftAmountViewHolder target, View source) {
        this.target = target;

        target.LLRoot = Utils.findRequiredViewAsType(source, R.id.LL_root, "field 'LLRoot'", LinearLayout.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftAmountAdapter$GiftAmountViewHolder target = this.target;
        // A second unbind() finds target already null and throws, so each binding can be released
        // only once; the holder's view fields are nulled after target is cleared, so the holder no
        // longer refers to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LLRoot = null;
        target.tvAmount = null;
    }
}
