/*
 * Shows one row per payment breakdown entry, with a label built from the ssc_cart_deduct_from text
 * and the entry's mode, and the amount formatted as currency in holo_blue. getView reads entries
 * directly from the list, while getItem returns null and getItemId returns 0, so callers cannot
 * fetch entries through the adapter.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Objects.BeanPaymentBreakDown;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class PaymentBreakDownAdapter extends BaseAdapter {

    private ArrayList<BeanPaymentBreakDown> mPaymentBreakdown;
    private LayoutInflater mInflater;
    private int mItemResId;
    private Context mctx;

    public PaymentBreakDownAdapter(Context context, ArrayList<BeanPaymentBreakDown> paymentItems) {
        init(context, paymentItems, R.layout.cell_payment_breakdown);
    }

    /**
     * Keeps the list, the row layout and an inflater built from the context; the constructor
     * always passes cell_payment_breakdown.
     */
    private void init(Context context, ArrayList<BeanPaymentBreakDown> paymentItems, int itemResId) {
        mPaymentBreakdown = paymentItems;
        mItemResId = itemResId;
        mInflater = LayoutInflater.from(context);
        mctx = context;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return mPaymentBreakdown != null ? mPaymentBreakdown.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mItemResId, parent, false);

            holder = new ViewHolder();
            holder.tvPaymentMode = (TextView) convertView.findViewById(R.id.tv_payment_mode);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while reading or binding the entry is caught and ignored, leaving the
        // row's views as they were.
        try {
            BeanPaymentBreakDown breakDown = mPaymentBreakdown.get(position);
            String mode = breakDown.getMode();
            Double amount = breakDown.getAmount();

            // An empty mode leaves the label text unchanged, so a reused row keeps the previous
            // entry's label.
            if (!HelperUtils.isEmpty(mode))
                holder.tvPaymentMode.setText(mctx.getResources().getString(R.string.ssc_cart_deduct_from) + mode + " :");

            // Concatenating with an empty string turns whatever formatCurrency returns into text
            // for setText.
            holder.tvAmount.setText("" + HelperUtils.formatCurrency(amount));
            holder.tvAmount.setTextColor(mctx.getResources().getColor(R.color.holo_blue));

        } catch (Exception e) {
        }


        return convertView;
    }

    protected class ViewHolder {
        TextView tvPaymentMode;
        TextView tvAmount;

    }
}
