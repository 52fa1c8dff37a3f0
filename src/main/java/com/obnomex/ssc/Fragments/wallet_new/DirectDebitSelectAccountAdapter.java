/*
 * Shows a list of BankAccount rows, each with the account type, the account number and a tick
 * image, and records which row was tapped last. A tap stores the row's position in
 * selectedPosition and forwards it to the registered ViewHolderClicks. The adapter does not
 * refresh itself, so the tick moves only when the caller redraws, as the fragment does with
 * notifyDataSetChanged.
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

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.wallet_new.DDBankSelect.BankAccount;
import com.obnomex.ssc.R;

import java.util.List;

public class DirectDebitSelectAccountAdapter extends RecyclerView.Adapter<DirectDebitSelectAccountAdapter.MyHolder> {
    private List<BankAccount> list;
    private ViewHolderClicks onRecyclerviewItemClickListener;
    private Context context;
    /**
     * -1 means no row has been chosen, so no tick is shown until the first tap.
     */
    private int selectedPosition = -1;

    public DirectDebitSelectAccountAdapter(Context context, List<BankAccount> list) {
        this.context = context;

        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and that case is reported as zero rows.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(final MyHolder finalHolder, final int position) {

        // The listener is replaced on every bind, so both the captured position and this field
        // refer to the row most recently bound to this holder.
        finalHolder.position = position;
        finalHolder.RLRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;

                if (null != onRecyclerviewItemClickListener)
                    onRecyclerviewItemClickListener.onItemClick(v, finalHolder.position);

            }
        });

        BankAccount bankAccount = list.get(position);

        finalHolder.tvBankAccount.setText(bankAccount.getBankAccountType());
        finalHolder.tvBankAccountNo.setText(bankAccount.getBankAccountNo());
        // Example: after a tap on row 2 and a full redraw, only row 2 is VISIBLE, while rows 0, 1
        // and 3 are GONE.
        finalHolder.ivTickStatus.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);


    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_directdebit_bankaccount, parent, false));
    }

    public void setOnRecyclerviewItemClickListener(ViewHolderClicks onRecyclerviewItemClickListener) {

        this.onRecyclerviewItemClickListener = onRecyclerviewItemClickListener;
    }

    public interface ViewHolderClicks {
        void onItemClick(View v, int position);
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        int position = 0;
        MyFontText tvBankAccount;
        MyFontText tvBankAccountNo;
        ImageView ivTickStatus;
        RelativeLayout RLRoot;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
