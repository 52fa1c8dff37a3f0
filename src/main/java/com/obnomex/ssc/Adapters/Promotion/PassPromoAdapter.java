/*
 * Lists promotional passes in single-type cell_pass rows whose quantity the user changes with plus
 * and minus buttons. getView caches row views in ViewHolder and calls setViews, which fills
 * description, price and quantity and attaches a ListenerClick to both buttons. Each click changes
 * the Result's quantity in place, updates the row's count and reports the step of +1 or -1 to the
 * InterfaceQty listener if one is set. It then re-runs setBtnEnabled, so clicks cannot lower the
 * count below 0 or raise it past 10.
 */
package com.obnomex.ssc.Adapters.Promotion;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.InterfaceQty;
import com.obnomex.ssc.Objects.Promotions.Pass.Result;
import com.obnomex.ssc.R;

import com.obnomex.ssc.views.activities.SuperMainActivity;

import java.util.ArrayList;

public class PassPromoAdapter extends BaseAdapter {
    private ArrayList<Result> mPass = new ArrayList<Result>();
    private Context context;
    private boolean isEditable = true;
    /**
     * Optional; ListenerClick checks it for null, so without it clicks still change the item but
     * report nothing.
     */
    private InterfaceQty ListenerQty;

    public PassPromoAdapter(Context context, ArrayList<Result> pass) {
        this.mPass = pass;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mPass.size();
    }

    @Override
    public Result getItem(int position) {
        return mPass.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mPass.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // One layout for every row, matching getViewTypeCount returning 1.
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder = null;
        View vi = convertview;
        if (convertview == null) {
            holder = new ViewHolder();
            LayoutInflater c_vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LayoutInflater vi_inflator = c_vi.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc));
            vi = vi_inflator.inflate(R.layout.cell_pass, parent, false);
            holder.name = (TextView) vi.findViewById(R.id.tv_name);
            holder.subName = (TextView) vi.findViewById(R.id.tv_subname);
            holder.price = (TextView) vi.findViewById(R.id.tv_price);
            holder.qty = (TextView) vi.findViewById(R.id.tv_qty);
            holder.btnMin = (ImageButton) vi.findViewById(R.id.btn_min);
            holder.btnPlus = (ImageButton) vi.findViewById(R.id.btn_plus);
            View view = vi.findViewById(R.id.view);
            holder.rl = (RelativeLayout) vi.findViewById(R.id.rl_back);
            holder.info = (ImageButton) vi.findViewById(R.id.btn_info);
            holder.tvQtyLbl = vi.findViewById(R.id.tv_qty_lbl);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        Result p = getItem(position);
        holder.name.setText(p.getName());
        holder.tvQtyLbl.setText("No. of bundles");
        setViews(holder, position);
        holder.rl.setBackgroundColor(context.getResources().getColor(R.color.ssc_pink));

        return vi;
    }


    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Both bounds are inclusive: qty 0 disables minus, qty 10 disables plus, and qty 5 leaves both
     * enabled.
     */
    public void setBtnEnabled(ViewHolder holder, Result p) {
        if (p.getQty() <= 0) {
            holder.btnMin.setEnabled(false);
        } else {
            holder.btnMin.setEnabled(true);
        }
        if (p.getQty() >= 10) {
            holder.btnPlus.setEnabled(false);
        } else {
            holder.btnPlus.setEnabled(true);
        }
    }

    public void setListenerQty(InterfaceQty listener) {
        this.ListenerQty = listener;
    }

    public void setViews(final ViewHolder holder, final int position) {
        Result p = getItem(position);
        holder.subName.setText(p.getDesc());
        // Shows the original price passed through HelperUtils.formatCurrency.
        holder.price.setText(HelperUtils.formatCurrency(p.getOriginalPrice()));
        // A quantity of -1 hides the count, though its text is still set, and setBtnEnabled then
        // disables minus because -1 is not above 0.
        if (p.getQty() == -1) {
            holder.qty.setVisibility(View.GONE);
        } else {
            holder.qty.setVisibility(View.VISIBLE);
        }
        holder.qty.setText(Integer.toString(p.getQty()));

        if (isEditable) {
            holder.btnMin.setTag(1);
            // Both buttons share one listener class; the tags 1 and 2 set here tell ListenerClick
            // which way to step.
            holder.btnMin.setOnClickListener(new ListenerClick(p, holder, ListenerQty));
            holder.btnPlus.setTag(2);
            holder.btnPlus.setOnClickListener(new ListenerClick(p, holder, ListenerQty));
        } else {
            holder.btnMin.setVisibility(View.GONE);
            holder.btnPlus.setVisibility(View.GONE);
        }
        holder.info.setTag(position);
        holder.info.setOnClickListener(new ListenerClickInfo(p));
        // Runs on every bind so a recycled row's enabled state matches the new item, not the one
        // it showed last.
        setBtnEnabled(holder, p);
    }

    /**
     * Captures the Result and holder at bind time; since setViews replaces the listeners on every
     * bind, a recycled row always acts on the item it currently shows.
     */
    public class ListenerClick implements View.OnClickListener {
        private Result mPass;
        private ViewHolder mHolder;
        private InterfaceQty ListenerQty;

        public ListenerClick(Result pass, ViewHolder holder, InterfaceQty listener) {
            this.mHolder = holder;
            this.mPass = pass;
            this.ListenerQty = listener;
        }

        @Override
        public void onClick(View v) {
            // Expects the Integer 1 or 2 set in setViews; any other integer falls to default and
            // only refreshes the text and buttons.
            int tag = (Integer) v.getTag();
            switch (tag) {
                case 1:
                    // For example, qty 3 with minus becomes 2, and the listener receives
                    // addQty(-1).
                    mPass.setQty(mPass.getQty() - 1);
                    if (ListenerQty != null) {
                        ListenerQty.addQty(-1);
                    }
                    break;
                case 2:
                    mPass.setQty(mPass.getQty() + 1);
                    if (ListenerQty != null) {
                        ListenerQty.addQty(1);
                    }
                    break;
                default:
                    break;
            }
            // Updates only this row's views rather than notifying the whole adapter.
            this.mHolder.qty.setText(Integer.toString(mPass.getQty()));
            setBtnEnabled(mHolder, mPass);
        }
    }

    public class ListenerClickInfo implements View.OnClickListener {
        Result pass;

        public ListenerClickInfo(Result p) {
            pass = p;
        }

        /**
         * Assumes the context is a SuperMainActivity. An empty description falls back to the no-info
         * string.
         */
        @Override
        public void onClick(View v) {
            if (HelperUtils.isEmpty(pass.getDesc())) {
                Helper.displayInfo(((SuperMainActivity) context)
                        .getSupportFragmentManager(), pass.getName(), context
                        .getString(R.string.ssc_alert_no_info), "");
            } else {
                Helper.displayInfo(((SuperMainActivity) context)
                        .getSupportFragmentManager(), pass.getName(),
                        pass.getDesc(), "");
            }
        }
    }

    public class ViewHolder {
        TextView name, subName, price, qty, tvQtyLbl;
        ImageButton btnMin, btnPlus, info;
        RelativeLayout rl;
    }

}
