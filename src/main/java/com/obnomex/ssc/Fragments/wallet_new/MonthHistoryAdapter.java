/*
 * Shows TransacionItem entries in a RecyclerView and splits them into header rows and transaction
 * rows by each item's isHeader(). onCreateViewHolder picks a layout from the view type and the
 * noArrow flag. onBindViewHolder fills the row, colors the amount in statement mode, forwards row
 * taps and asks for more data when the last row is bound. The list is held by reference, so the
 * caller who changes it must notify the adapter.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.wallet_new.TransacionItem;
import com.obnomex.ssc.R;

import java.util.List;

public class MonthHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder compare; they only need to differ from each other.
     */
    private int HEADER = 1, NOT_HEADER = 0;

    private List<TransacionItem> list;
    private Context context;

    private ViewHolderClicks onRecyclerviewItemClickListener;
    private LoadMoreListeners loadMoreListeners;

    private boolean noArrow = false;
    private boolean isStatement = false;

    public MonthHistoryAdapter(Context context, List<TransacionItem> list) {
        this.context = context;
        this.list = list;
    }

    static class MyHolder2 extends RecyclerView.ViewHolder {

        MyFontText tvHeader;

        int position;

        public MyHolder2(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        MyFontText tvLeft;

        MyFontText tvRigth;

        MyFontText tvRigth1;

        ImageView ivArrow;

        RelativeLayout RLRoot;

        /**
         * Adapter position from the most recent bind, read by the click listener when the row is
         * tapped.
         */
        int position = 0;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * True only for the final index, so with five items only position 4 triggers it.
     */
    private boolean reachedEndOfList(int position) {
        if (position == (list.size() - 1)) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch turns that into zero rows.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (list.get(position).isHeader()) {
            return HEADER;
        }
        return NOT_HEADER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        TransacionItem object = list.get(position);

        if (getItemViewType(position) == HEADER) { // header
            MyHolder2 holder = (MyHolder2) viewHolder;

            holder.position = position;

            holder.tvHeader.setText(object.getHeaderName());

        } else { // transaction row
            final MyHolder holder = (MyHolder) viewHolder;

            holder.position = position;

            // A new listener is attached on every bind and reads holder.position at tap time, so a
            // recycled holder reports the item it currently shows.
            holder.RLRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onRecyclerviewItemClickListener != null)
                        onRecyclerviewItemClickListener.onItemClick(view, holder.position);
                }
            });

            TransacionItem transactionItem = list.get(position);

            holder.tvLeft.setText(transactionItem.getName());

            double value = transactionItem.getValue();

            // In statement mode the wallet type goes into the second right-hand text, and positive
            // amounts get a fixed color and a "+ " prefix. For example, 12.5 shows as "+ "
            // followed by the formatted 12.5, while 0 or -3 show in black with no prefix.
            if (isStatement) {
                try {
                    holder.tvRigth1.setText(transactionItem.getWalletType());
                } catch (Exception e) {
                    Helper.logException(context, e);
                }

                if (value > 0) {
                    holder.tvRigth.setTextColor(Color.parseColor("#41B017"));
                    holder.tvRigth.setText("+ " + HelperUtils.formatCurrency(transactionItem.getValue()));
                } else {
                    holder.tvRigth.setTextColor(Color.BLACK);
                    holder.tvRigth.setText(HelperUtils.formatCurrency(transactionItem.getValue()));
                }
            } else {
                holder.tvRigth.setTextColor(Color.BLACK);
                holder.tvRigth.setText(HelperUtils.formatCurrency(transactionItem.getValue()));
            }

            // the last row asks the listener for the next page
            if (reachedEndOfList(position)) {
                if (loadMoreListeners != null) {
                    loadMoreListeners.onLoadMore(position);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            return new MyHolder2(LayoutInflater.from(context).inflate(R.layout.item_history_header, parent, false));
        }

        // noArrow is read only here, so a change affects holders created afterwards, not the ones
        // already made.
        if (noArrow)
            return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_new_trans_2, parent, false));
        else
            return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_new_trans, parent, false));
    }

    public interface ViewHolderClicks {
        void onItemClick(View view, int position);
    }

    public interface LoadMoreListeners {
        void onLoadMore(int currentPosition);
    }

    public void setLoadMoreListeners(LoadMoreListeners loadMoreListeners) {
        this.loadMoreListeners = loadMoreListeners;
    }

    public void setNoArrow(boolean noArrow) {
        this.noArrow = noArrow;
    }

    public void setOnRecyclerviewItemClickListener(ViewHolderClicks onRecyclerviewItemClickListener) {
        this.onRecyclerviewItemClickListener = onRecyclerviewItemClickListener;
    }

    /**
     * Nothing here refreshes visible rows, so the new mode shows up the next time each row is
     * bound.
     */
    public void setStatement(boolean statement) {
        isStatement = statement;
    }
}
