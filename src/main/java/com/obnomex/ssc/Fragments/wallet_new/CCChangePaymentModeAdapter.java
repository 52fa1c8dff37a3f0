/*
 * Shows credit card entries in a RecyclerView, where each row is either an add-card entry or a
 * saved card with a brand icon and a tick image. The selected card is the id kept in ccid. The
 * host sets it through setDefaultCcid, and a row tap also overwrites it before the click listener
 * is told the tapped position. On bind, a row whose card id matches ccid, ignoring case, gets the
 * selected tick and every other card row the unselected one. The tick therefore moves only after
 * the host rebinds, for example with notifyDataSetChanged.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.wallet_new.CCListing.CCAccount;
import com.obnomex.ssc.R;

import java.util.List;

public class CCChangePaymentModeAdapter extends RecyclerView.Adapter<CCChangePaymentModeAdapter.MyHolder> {
    private List<CCAccount> list;
    private Context context;
    /**
     * Starts as null, and equalsIgnoreCase(null) is false, so no card row shows as selected until
     * an id is set.
     */
    private String ccid = null;

    public CCChangePaymentModeAdapter(Context context, List<CCAccount> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_cc_change_payment_mode, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // The click handler reads the list with the captured position but reports holder.position;
        // both hold the same value for this binding.
        holder.position = position;

        holder.RLRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while reading the id is logged and ccid keeps its earlier value;
                // the listener is still called afterwards.
                try {
                    ccid = list.get(position).getCcItem().getCcid();
                } catch (Exception e) {
                    Helper.logException(context, e);
                }

                if (onRecyclerviewItemClickListener != null) {
                    onRecyclerviewItemClickListener.onItemClick(view, holder.position);
                }
            }
        });

        final CCAccount item = list.get(position);

        // Add-card rows show their own account-number text, hide the tick and use the add-card
        // icon; the brand and selection checks below apply only to card rows.
        if (item.isAddButton()) {
            holder.tvBankAccountNo.setText(item.getCcAccountNo());
            holder.ivTickStatus.setVisibility(View.GONE);
            holder.ivCreditCard.setImageResource(R.drawable.ssc_options_add_card);
        } else {
            holder.tvBankAccountNo.setText(item.getCcItem().getFormattedCCNum());
            holder.ivTickStatus.setVisibility(View.VISIBLE);

            // Type "v" in any case gets the Visa icon; every other type, including an empty one,
            // falls back to the Mastercard icon.
            if (item.getCcItem().getCctype().equalsIgnoreCase("v")) {
                holder.ivCreditCard.setImageResource(R.drawable.ssc_options_visa);
            } else {
                holder.ivCreditCard.setImageResource(R.drawable.ssc_options_mastercard);
            }

            // Example: ccid "A12" and item id "a12" match, so this row gets the selected tick.
            if (item.getCcItem().getCcid().equalsIgnoreCase(ccid)) {
                holder.ivTickStatus.setImageResource(R.drawable.ssc_options_selected);
            } else {
                holder.ivTickStatus.setImageResource(R.drawable.ssc_options_unselected);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw; the catch turns that into an empty list of zero rows.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public List<CCAccount> getList() {
        return list;
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind so the click handler reports the row's current position.
         */
        int position = 0;

        MyFontText tvBankAccount;
        MyFontText tvBankAccountNo;
        ImageView ivTickStatus;
        ImageView ivCreditCard;

        RelativeLayout RLRoot;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the fields below from the row view through the generated MyHolder binding; the
            // returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null until set; taps then only update ccid and notify no one.
     */
    private CCChangePaymentModeAdapter.ViewHolderClicks onRecyclerviewItemClickListener;
    public interface ViewHolderClicks {
        void onItemClick(View view, int position);
    }
    public void setOnRecyclerviewItemClickListener(CCChangePaymentModeAdapter.ViewHolderClicks listener) {
        this.onRecyclerviewItemClickListener = listener;
    }

    /**
     * Does not rebind any rows by itself; callers refresh the adapter afterwards if rows are
     * already shown.
     */
    public void setDefaultCcid(String ccid) {
        this.ccid = ccid;
    }
}
