/*
 * Renders a list of card accounts as rows, where each entry is either an add-card button, a manage
 * button or a saved card. onCreateViewHolder inflates a row and the holder binds its views;
 * onBindViewHolder picks the icon, text and tick visibility from the entry's kind and wires the
 * row click to the listener set through setOnRecyclerviewItemClickListener. The list is kept by
 * reference, so changes made to it by the caller show after the adapter is notified.
 */
package com.obnomex.ssc.Fragments.wallet_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.wallet_new.CCListing.CCAccount;
import com.obnomex.ssc.R;

import java.util.List;

public class CreditCardListingAdapter extends RecyclerView.Adapter<CreditCardListingAdapter.MyHolder> {

    private Context context;
    private ViewHolderClicks onRecyclerviewItemClickListener;
    private List<CCAccount> list;
    private int selectedPosition;

    public CreditCardListingAdapter(Context context, List<CCAccount> list) {
        this.context = context;
        this.list = list;
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvBankAccount)
        MyFontText tvBankAccount;
        @BindView(R.id.tvBankAccountNo)
        MyFontText tvBankAccountNo;
        @BindView(R.id.ivTickStatus)
        ImageView ivTickStatus;
        @BindView(R.id.ivCreditCard)
        ImageView ivCreditCard;
        @BindView(R.id.RLRoot)
        RelativeLayout RLRoot;

        /**
         * Copied from the bind position on every bind, so the click listener reports the position
         * this holder was last bound to.
         */
        int position = 0;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and 0 is returned instead, so the adapter shows no rows.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public List<CCAccount> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(final MyHolder finalHolder, final int position) {
        finalHolder.position = position;
        finalHolder.RLRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if (onRecyclerviewItemClickListener != null) {
                    onRecyclerviewItemClickListener.onItemClick(v, finalHolder.position);
                }
            }
        });
        CCAccount ccAccount = list.get(position);

        // The two button kinds are checked first and take precedence; only a plain card reads
        // getCcItem, so button entries need no card item.
        if (ccAccount.isAddButton()) {
            finalHolder.tvBankAccountNo.setText(ccAccount.getCcAccountNo());
            finalHolder.ivCreditCard.setImageResource(R.drawable.ssc_options_add_card);
            finalHolder.ivTickStatus.setVisibility(View.GONE);
        } else if (ccAccount.isManagedButton()) {
            finalHolder.tvBankAccountNo.setText(ccAccount.getCcAccountNo());
            finalHolder.ivCreditCard.setImageResource(R.drawable.ssc_manage_default_cc);
            finalHolder.ivTickStatus.setVisibility(View.GONE);
        } else {
            // ItemNormal
            finalHolder.tvBankAccountNo.setText(ccAccount.getCcItem().getFormattedCCNum());
            finalHolder.ivTickStatus.setVisibility(View.VISIBLE);
            // Type "v", in any case, gets the Visa icon; every other type gets the Mastercard
            // icon.
            boolean isVisa = ccAccount.getCcItem().getCctype().equalsIgnoreCase("v") ? true : false;
            finalHolder.ivCreditCard.setImageResource(isVisa ? R.drawable.ssc_options_visa : R.drawable.ssc_options_mastercard);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_creditcard_listing, parent, false);

        MyHolder myHolder = new MyHolder(v);
        return myHolder;
    }

    public void setOnRecyclerviewItemClickListener(ViewHolderClicks onRecyclerviewItemClickListener) {
        this.onRecyclerviewItemClickListener = onRecyclerviewItemClickListener;
    }

    /**
     * Row click callback; it receives the clicked view and the position stored in its holder.
     */
    public interface ViewHolderClicks {
        void onItemClick(View v, int position);
    }
}
