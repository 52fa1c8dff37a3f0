/*
 * Shows gift card amounts as a RecyclerView list and reports taps through a single
 * ItemClickListener. Each row's look comes from its Result's selected flag. Each row stores its
 * position in its tag, so one shared click handler can tell which row was tapped. The caller owns
 * the selection state: it changes the flags in the list and asks for a rebind, and this adapter
 * only renders them.
 */
package com.obnomex.ssc.Fragments.Buy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Interface.ItemClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.TransferAmountListing.Result;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class GiftCardAmountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * List shared with the caller, whose selected flags drive the row styling.
     */
    private ArrayList<Result> giftCardAmountList;
    /**
     * Set only through setItemClickListener and called without a null check.
     */
    private ItemClickListener itemClickListener;

    public GiftCardAmountAdapter(Context mContext, ArrayList<Result> giftCardAmountList) {
        this.mContext = mContext;
        this.giftCardAmountList = giftCardAmountList;
    }

    @Override
    public int getItemCount() {
        // A null list throws on size(), and the exception is caught so the list shows no rows.
        try {
            return giftCardAmountList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Result result = giftCardAmountList.get(position);
        if (holder instanceof GiftCardAmountAdapter.ViewHolder) {
            // A selected amount gets the rounded ripple background with white text; otherwise it
            // gets a white rounded background with black text. Both branches set both properties,
            // so a recycled row never keeps the other state's look.
            if (result.isSelected()) {
                ((GiftCardAmountAdapter.ViewHolder) holder).tvAmount.setBackground(mContext.getDrawable(R.drawable.default_rounded_ripple_button));
                ((GiftCardAmountAdapter.ViewHolder) holder).tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                ((GiftCardAmountAdapter.ViewHolder) holder).tvAmount.setBackground(mContext.getDrawable(R.drawable.bg_rounded_white));
                ((GiftCardAmountAdapter.ViewHolder) holder).tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.Black));
            }
            ((GiftCardAmountAdapter.ViewHolder) holder).tvAmount.setText(HelperUtils.formatCurrencyWithoutDecimal(Double.valueOf(result.getAmount())));

            // The position saved here is what onClick reads back. It is refreshed on every bind,
            // so recycled rows stay current.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the tag set in onBindViewHolder; setItemClickListener must have been called
        // before any row is tapped.
        itemClickListener.onItemClick(v, (int) v.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout exists, so viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.gift_card_amount_list_item_layout, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        MyFontText tvAmount;

        LinearLayout LLRoot;

        public ViewHolder(View v) {
            super(v);
            // ButterKnife fills tvAmount and LLRoot from the row view through the holder's binding
            // class.
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Replaces any earlier listener; all rows use whichever is set when they are tapped.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
