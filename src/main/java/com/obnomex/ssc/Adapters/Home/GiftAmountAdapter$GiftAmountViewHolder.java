/*
 * Holds the views of one row in a list of gift amounts: a root LinearLayout and the amount
 * TextView, assigned by GiftAmountAdapter$GiftAmountViewHolder_ViewBinding; its click handler is
 * empty.
 */
package com.obnomex.ssc.Adapters.Home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class GiftAmountAdapter$GiftAmountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    LinearLayout LLRoot;

    TextView tvAmount;

    protected GiftAmountAdapter$GiftAmountViewHolder() {
        super(null);
    }

    @Override
    public void onClick(View view) {
    }
}
