/*
 * Shows a flat list of BeanMisc rows as a sectioned list. Rows with id 0 are section headers, and
 * all others are item rows with a price, a quantity and a plus/minus stepper. Two view types keep
 * recycled views matched to their layout, so a header view is never rebound as an item. The
 * stepper's ListenerClick changes the quantity on the BeanMisc itself and updates only the visible
 * cell, without notifying the adapter, so the bean list is the state the caller reads back.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanMisc;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class SectionedAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced by the constructor's list, which is kept by reference, so quantity changes made
     * here show in the caller's list.
     */
    private ArrayList<BeanMisc> mMisc = new ArrayList<BeanMisc>();

    public SectionedAdapter(Context ctx, ArrayList<BeanMisc> misc) {
        this.mMisc = misc;
        this.context = ctx;
    }

    @Override
    public int getCount() {
        return mMisc.size();
    }

    @Override
    public BeanMisc getItem(int position) {
        return mMisc.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, and BeanMisc ids are used only to pick the view type.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, which are 0 and 1.
        return 2;
    }

    // Header rows have id 0, item rows any other id
    @Override
    public int getItemViewType(int position) {

        return mMisc.get(position).getId() == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BeanMisc row_pos = getItem(position);

        int rowType = getItemViewType(position);

        if (convertView == null) {

            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflater is cloned with Theme_Ssc, so the cell layouts resolve theme attributes
            // from that style whatever theme the given context carries.
            vi = vi.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc));

            switch (rowType) {
                case 0:
                    convertView = vi.inflate(R.layout.cell_misc_header_revamp, parent, false);
                    holder.name = (MyFontText) convertView.findViewById(R.id.tvMiscTypeName);
                    holder.name.setTvStyle("r");
                    // Header cells are disabled and lose any click listener, so they act as plain
                    // labels.
                    convertView.setEnabled(false);
                    convertView.setOnClickListener(null);
                    break;
                case 1:
                    convertView = vi.inflate(R.layout.cell_misc_item_revamp, parent, false);

                    holder.img = (ImageView) convertView.findViewById(R.id.imgMisc);
                    holder.name = (MyFontText) convertView.findViewById(R.id.tvMiscName);
                    holder.price = (MyFontText) convertView.findViewById(R.id.tvMiscPrice);
                    holder.qty = (MyFontText) convertView.findViewById(R.id.tvMiscAmt);
                    holder.uom = (MyFontText) convertView.findViewById(R.id.tvMiscUom);
                    holder.btnMin = (ImageView) convertView.findViewById(R.id.btnMisc_Min);
                    holder.btnPlus = (ImageView) convertView.findViewById(R.id.btnMiscPlus);
                    holder.lineEnd = convertView.findViewById(R.id.line);

                    holder.name.setTvStyle("r");
                    holder.price.setTvStyle("r");
                    holder.qty.setTvStyle("r");
                    holder.uom.setTvStyle("r");
                    break;
            }


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Both holder shapes fill name, so the name is set before branching on the row type.
        holder.name.setText(row_pos.getName());
        switch (rowType) {
            case 0:
                break;
            case 1:
                if (row_pos.isShowLine()) {
                    holder.lineEnd.setVisibility(View.VISIBLE);
                } else {
                    holder.lineEnd.setVisibility(View.INVISIBLE);
                }
                holder.price.setText(HelperUtils.formatCurrency(row_pos.getPrice()));
                holder.qty.setText(Integer.toString(row_pos.getQty()));
                holder.uom.setText(context.getResources().getString(R.string.ssc_misc_qty) + " : ");
                // Tags 2 and 1 are the values ListenerClick switches on to subtract or add one.
                holder.btnMin.setTag(2);
                // A new listener on each bind ties the buttons to the current row and holder, so a
                // recycled cell never changes the bean it showed before.
                holder.btnMin.setOnClickListener(new ListenerClick(row_pos, holder));
                holder.btnPlus.setTag(1);
                holder.btnPlus.setOnClickListener(new ListenerClick(row_pos, holder));
                // Rows with no image URL hide the image view, which an earlier row in this
                // recycled cell may have left visible.
                if (!HelperUtils.isEmpty(row_pos.getImgUrl())) {
                    holder.img.setVisibility(View.VISIBLE);

                    ImageHelper.loadImage(context, row_pos.getImgUrl(), holder.img);
                } else {
                    holder.img.setVisibility(View.GONE);
                }

                // Minus is enabled only for rows whose quantity differs from the minimum,
                // matching the rule in ListenerClick.
                if(row_pos.getQty()!=row_pos.getMinQty()){
                    holder.btnMin.setEnabled(true);
                }else{
                    holder.btnMin.setEnabled(false);
                }

                break;
        }

        return convertView;
    }

    public class ListenerClick implements View.OnClickListener {

        BeanMisc misc;
        ViewHolder holder;

        public ListenerClick(BeanMisc misc, ViewHolder holder) {
            this.misc = misc;
            this.holder = holder;
        }

        // Tag 1 increases the quantity, tag 2 decreases it
        @Override
        public void onClick(View v) {
            // The Integer tag set in getView is unboxed here.
            int tag = (int) v.getTag();
            switch (tag) {
                case 1:
                    misc.setQty(misc.getQty() + 1);
                    break;
                case 2:
                    misc.setQty(misc.getQty() - 1);
                    break;
            }
            holder.qty.setText(Integer.toString(misc.getQty()));

            // Example: with quantity 3 and minimum 1, two minus taps give 2 and then 1. At 1 the
            // minus button is disabled, and a later plus tap to 2 enables it again.
            if (misc.getQty() == misc.getMinQty()) {
                holder.btnMin.setEnabled(false);
            } else {
                holder.btnMin.setEnabled(true);
            }
        }

    }

    private class ViewHolder {

        ImageView img;
        MyFontText name;
        MyFontText price;
        MyFontText qty;
        MyFontText uom;
        View lineEnd;
        ImageView btnMin, btnPlus;

    }
}
