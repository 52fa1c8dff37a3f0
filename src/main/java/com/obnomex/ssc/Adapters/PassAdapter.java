/*
 * Binds a list of BeanPass items to ListView rows. Each row is either a pass row, with name, short
 * description, price, quantity and minus/plus buttons, or a section header that shows only a name.
 * getView inflates or reuses a row and, for venue tag ids 741 to 744, calls setViews, which fills
 * the row, wires ListenerClick to the buttons and ListenerClickInfo to the info button, then calls
 * setBtnEnabled. Each click changes the bean's quantity and the static
 * DailyCampaignFragment.ClaimQty total, reports the change to the optional InterfaceQty listener,
 * and reruns setBtnEnabled. setBtnEnabled compares that shared total with the static maxQty and
 * flags every pass, so a click on one row can disable plus on all rows.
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
import com.obnomex.ssc.Fragments.DailyCampaignFragment;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.InterfaceQty;
import com.obnomex.ssc.R;

import com.obnomex.ssc.views.activities.SuperMainActivity;

import java.util.ArrayList;

public class PassAdapter extends BaseAdapter {

    /**
     * The constructor stores the caller's list itself, so quantity and reachedMax changes made
     * here are visible to the caller, and the caller's changes are visible here.
     */
    private ArrayList<BeanPass> mPass = new ArrayList<>();
    private Context context;
    /**
     * Returned by getViewTypeCount; Android needs every getType value to lie between 0 and this
     * count minus 1, and getView builds rows only for types 0 and 1.
     */
    private int mTypeCount;
    private boolean isEditable = true;
    /**
     * Set by setListenerQty and passed into each ListenerClick when a row is bound, so a listener
     * set later reaches a row only after that row is bound again.
     */
    private InterfaceQty ListenerQty;
    /**
     * Within this class it is only read, in getView, where a value above maxQty hides the plus
     * button.
     */
    public int claimQty = 0;
    /**
     * Static, so one cap is shared by every PassAdapter instance; both the per-pass quantity and
     * the shared ClaimQty total are compared against it.
     */
    public static int maxQty = 10;

    public PassAdapter(Context context, ArrayList<BeanPass> passes, int typeCount) {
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
        // Row ids come from the pass's own id, not from its position.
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
            // Cloning the inflater with a Theme_Ssc wrapper styles the inflated rows with that
            // theme, whatever the theme of the context passed in.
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
                    // Storing the holder on the row lets a reused row skip the findViewById
                    // lookups.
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
        if (claimQty > maxQty) {
            viewHolder.btnPlus.setVisibility(View.GONE);
        }
        final BeanPass bean = getItem(i);
        viewHolder.name.setText(bean.getName());

        // Only these venue tag ids fill the detail fields and background; a row with any other id
        // gets just its name set.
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

        // Only -1 hides the count text; 0 and every other value show it.
        if (bean.getQty() == -1) {
            viewHolder.qty.setVisibility(View.GONE);
        } else {
            viewHolder.qty.setVisibility(View.VISIBLE);
        }

        viewHolder.qty.setText(Integer.toString(bean.getQty()));

        // isEditable has no setter in this class and starts true, so the else branch is not
        // reached here.
        if (isEditable) {
            // The tags 1 and 2 tell ListenerClick.onClick which way to change the quantity. A new
            // listener is made on each bind so that it holds the bean now shown in this reused
            // row.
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

        // Runs last so the button states match the quantity just shown.
        setBtnEnabled(viewHolder, bean);

    }

    /**
     * Sets the minus and plus states for one row and also resets the reachedMax flag on every pass
     * from the shared total, then asks the list to redraw. Later blocks overwrite btnPlus, so its
     * final state comes from the reachedMax check at the end.
     */
    public void setBtnEnabled(ViewHolder viewHolder, BeanPass bean) {
        // A quantity of 0 or less disables minus, so clicks cannot take a pass below zero.
        if (bean.getQty() <= 0) {
            viewHolder.btnMin.setEnabled(false);
            if (!viewHolder.btnPlus.isEnabled()) {
                viewHolder.btnPlus.setEnabled(true);
            }
        } else {
            viewHolder.btnMin.setEnabled(true);
        }

        // With maxQty 10, a total of 10 flags every pass as reachedMax, so after the redraw plus
        // ends disabled on every row; a total of 9 clears the flag on all of them.
        if (DailyCampaignFragment.ClaimQty >= maxQty) {
            for (BeanPass passBean : mPass) {
                BeanPass b = passBean;
                b.setReachedMax(true);
            }
            notifyDataSetChanged();
        } else if (DailyCampaignFragment.ClaimQty < maxQty) {
            for (BeanPass passBean : mPass) {
                BeanPass b = passBean;
                b.setReachedMax(false);
            }
            notifyDataSetChanged();
            viewHolder.btnPlus.setEnabled(true);
        }

        // A single pass at 10 disables plus here, but the reachedMax check below sets the final
        // state.
        if (bean.getQty() >= maxQty) {
            viewHolder.btnPlus.setEnabled(false);
        } else {
            viewHolder.btnPlus.setEnabled(true);
        }

        if (bean.getReachedMax()) {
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
     * Handles a minus or plus tap for the bean bound when the listener was made, keeping its
     * quantity, the shared ClaimQty total and the external listener in step.
     */
    public class ListenerClick implements View.OnClickListener {
        private BeanPass mPass;
        private PassAdapter.ViewHolder mHolder;
        private InterfaceQty ListenerQty;

        public ListenerClick(BeanPass pass, PassAdapter.ViewHolder holder, InterfaceQty listenerQty) {
            mHolder = holder;
            mPass = pass;
            ListenerQty = listenerQty;
        }

        @Override
        public void onClick(View view) {
            switch ((int) view.getTag()) {
                case 1: //Minus
                    mPass.setQty(mPass.getQty() - 1);
                    DailyCampaignFragment.ClaimQty--;
                    if (ListenerQty != null) {
                        ListenerQty.addQty(-1);
                    }
                    if (DailyCampaignFragment.ClaimQty < maxQty) {
                        mPass.setReachedMax(false);
                    }
                    break;
                case 2: //Plus
                    mPass.setQty(mPass.getQty() + 1);
                    DailyCampaignFragment.ClaimQty++;
                    if (ListenerQty != null) {
                        ListenerQty.addQty(1);
                    }
                    // Strict comparison: going from 9 to 10 with maxQty 10 does not set the flag
                    // here, but the >= check in setBtnEnabled then flags every pass.
                    if (DailyCampaignFragment.ClaimQty > maxQty) {
                        mPass.setReachedMax(true);
                    }
                    break;
            }
            // Updates the count on the held row directly instead of waiting for getView to rebind
            // it.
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
                // Assumes context is a SuperMainActivity; any other Context throws ClassCastException
                // here.
                Helper.displayInfo(((SuperMainActivity) context).getSupportFragmentManager(), this.pass.getName(), context.getString(R.string.ssc_alert_no_info), "");
            } else {
                Helper.displayInfo(((SuperMainActivity) context).getSupportFragmentManager(), this.pass.getName(), this.pass.getDescLong(), "");
            }
        }
    }

    /**
     * Call before rows are bound; rows already bound keep the listener they captured.
     */
    public void setListenerQty(InterfaceQty listenerQty) {
        this.ListenerQty = listenerQty;
    }
}
