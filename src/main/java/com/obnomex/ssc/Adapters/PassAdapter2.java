/*
 * Binds BeanPass items to pass rows or section headers in the same way as PassAdapter, but tracks
 * each pass's quantity on its own, with no shared total. getView sets the name and, for venue tag
 * ids 741 to 744, calls setViews to fill the details, wire the button listeners and run
 * setBtnEnabled. A click changes only that bean's quantity and reports the change to the optional
 * InterfaceQty listener. Plus is capped at a quantity of 10 per pass, and setEditable(false) hides
 * both buttons instead.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.InterfaceQty;
import com.obnomex.ssc.R;

import com.obnomex.ssc.views.activities.SuperMainActivity;

import java.util.ArrayList;

public class PassAdapter2 extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor, so quantity changes made by the click
     * listeners are seen by the caller.
     */
    private ArrayList<BeanPass> mPass = new ArrayList<>();
    private Context context;
    /**
     * Must exceed every type any pass returns; getView builds rows only for types 0 and 1.
     */
    private int mTypeCount;
    private boolean isEditable = true;
    /**
     * Copied into each ListenerClick at bind time; in this class nothing assigns it, so
     * ListenerClick gets null and skips reporting.
     */
    private InterfaceQty ListenerQty;

    public PassAdapter2(Context context, ArrayList<BeanPass> passes, int typeCount) {
        this.mPass = passes;
        this.context = context;
        this.mTypeCount = typeCount;
    }

    @Override
    public int getCount() {
        return mPass.size();
    }

    @Override
    public BeanPass getItem(int i) {
        return mPass.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mPass.get(i).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return mPass.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return mTypeCount;
    }

    @Override
    public View getView(int i, View layout, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        int type = getItemViewType(i);

        if (layout == null) {
            viewHolder = new ViewHolder();
            // Cloning with a Theme_Ssc wrapper styles inflated rows with that theme whatever the
            // context's own theme.
            LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc));
            switch (type) {
                case 0: //Pass
                    layout = inflater.inflate(R.layout.cell_pass, viewGroup, false);
                    viewHolder.name = (TextView) layout.findViewById(R.id.txt_title);
                    viewHolder.subName = (TextView) layout.findViewById(R.id.txt_title1);
                    viewHolder.price = (TextView) layout.findViewById(R.id.txt_status);
                    viewHolder.qty = (TextView) layout.findViewById(R.id.txt_status1);
                    viewHolder.btnMin = (ImageButton) layout.findViewById(R.id.btn_min);
                    viewHolder.btnPlus = (ImageButton) layout.findViewById(R.id.btn_plus);
                    viewHolder.view = layout.findViewById(R.id.viewPassColor);
                    viewHolder.rl = (RelativeLayout) layout.findViewById(R.id.rl);
                    viewHolder.info = (ImageButton) layout.findViewById(R.id.btn_info);
                    layout.setTag(viewHolder);
                    break;

                case 1: //Pass Section
                    layout = inflater.inflate(R.layout.cell_pass_section, viewGroup, false);
                    // Section rows fill only name; the holder's other fields stay null for them.
                    viewHolder.name = (TextView) layout.findViewById(R.id.tvPassSection);
                    layout.setTag(viewHolder);
                    break;

            }
        } else {
            viewHolder = (ViewHolder) layout.getTag();

        }

        final BeanPass bean = getItem(i);

        viewHolder.name.setText(bean.getName());

        // Only these venue tag ids fill the detail fields; a row with any other id gets just its
        // name.
        switch (bean.getVenueTagId()) {
            case 741:
                setViews(viewHolder, i);
                viewHolder.rl.setBackgroundResource(R.drawable.bg_gradient_blue_dark);
                break;

            case 742:
            case 743:
            case 744:
                setViews(viewHolder, i);
                viewHolder.rl.setBackgroundColor(context.getResources().getColor(R.color.ssc_pink));
                break;
        }

        return layout;
    }

    public void setViews(ViewHolder viewHolder, int position) {
        final BeanPass bean = getItem(position);
        viewHolder.subName.setText(bean.getDescShort());
        viewHolder.price.setText(bean.getPrice());

        // Only -1 hides the count text; 0 is still shown.
        if (bean.getQty() == -1) {
            viewHolder.qty.setVisibility(View.GONE);
        } else {
            viewHolder.qty.setVisibility(View.VISIBLE);
        }

        viewHolder.qty.setText(Integer.toString(bean.getQty()));

        if (isEditable) {
            // Tag 1 means minus and 2 means plus in ListenerClick.onClick; a new listener on each
            // bind holds the bean now shown in this reused row.
            viewHolder.btnMin.setTag(1);
            viewHolder.btnMin.setOnClickListener(new ListenerClick(bean, viewHolder, ListenerQty));
            viewHolder.btnPlus.setTag(2);
            viewHolder.btnPlus.setOnClickListener(new ListenerClick(bean, viewHolder, ListenerQty));
        } else {
            viewHolder.btnMin.setVisibility(View.GONE);
            viewHolder.btnPlus.setVisibility(View.GONE);
        }

        viewHolder.info.setTag(position);
        viewHolder.info.setOnClickListener(new ListenerClickInfo(bean));

        // A malformed, empty or missing colour code leaves the row's colours unchanged.
        try {
            int color = Color.parseColor(bean.getColorCode());
            viewHolder.view.setBackgroundColor(color);
            viewHolder.subName.setTextColor(color);
            viewHolder.price.setTextColor(color);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Runs after the quantity is shown so the buttons match it.
        setBtnEnabled(viewHolder, bean);

    }

    /**
     * Takes effect when rows are next bound; false hides both buttons in setViews.
     */
    public void setEditable(boolean editable) {
        this.isEditable = editable;
    }

    /**
     * Bounds each pass to 0 to 10 by clicks: quantity 0 disables minus, 10 disables plus, and
     * quantity 3 leaves both enabled.
     */
    public void setBtnEnabled(ViewHolder viewHolder, BeanPass bean) {

        if (bean.getQty() <= 0) {
            viewHolder.btnMin.setEnabled(false);
        } else {
            viewHolder.btnMin.setEnabled(true);
        }

        if (bean.getQty() >= 10) {
            viewHolder.btnPlus.setEnabled(false);
        } else {
            viewHolder.btnPlus.setEnabled(true);
        }
    }

    public class ViewHolder {
        TextView name;
        TextView subName;
        TextView price;
        TextView qty;
        ImageButton info;
        ImageButton btnMin;
        ImageButton btnPlus;
        View view;
        RelativeLayout rl;
    }

    /**
     * Changes only the bound bean's quantity, reports the step to the listener if one was given,
     * then refreshes the count text and button states on the held row.
     */
    public class ListenerClick implements View.OnClickListener {
        private BeanPass mPass;
        private PassAdapter2.ViewHolder mHolder;
        private InterfaceQty ListenerQty;

        public ListenerClick(BeanPass pass, ViewHolder holder, InterfaceQty listenerQty) {
            mHolder = holder;
            mPass = pass;
            ListenerQty = listenerQty;
        }

        @Override
        public void onClick(View view) {
            switch ((int) view.getTag()) {
                case 1: //Minus
                    mPass.setQty(mPass.getQty() - 1);
                    if (ListenerQty != null) {
                        ListenerQty.addQty(-1);
                    }
                    break;
                case 2: //Plus
                    mPass.setQty(mPass.getQty() + 1);
                    if (ListenerQty != null) {
                        ListenerQty.addQty(1);
                    }
                    break;
            }
            // Writes the new count straight to the held row instead of waiting for getView.
            mHolder.qty.setText(Integer.toString(mPass.getQty()));
            setBtnEnabled(mHolder, mPass);
        }
    }

    public class ListenerClickInfo implements View.OnClickListener {
        BeanPass pass;

        public ListenerClickInfo(BeanPass pass) {
            this.pass = pass;
        }

        @Override
        public void onClick(View v) {
            // An empty long description shows the ssc_alert_no_info text in its place.
            if (HelperUtils.isEmpty(this.pass.getDescLong())) {
                // The cast needs context to be a SuperMainActivity.
                Helper.displayInfo(((SuperMainActivity) context).getSupportFragmentManager(), this.pass.getName(), context.getString(R.string.ssc_alert_no_info), "");
            } else {
                Helper.displayInfo(((SuperMainActivity) context).getSupportFragmentManager(), this.pass.getName(), this.pass.getDescLong(), "");
            }
        }
    }
}
