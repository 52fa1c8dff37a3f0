/*
 * Shows BeanSelection choices as rounded chips. Each chip is coloured by whether the choice is
 * available and selected, and carries a promotion icon when the item is flagged. init fixes the
 * inflater and row layout when the adapter is constructed, and getView recycles rows through a
 * ViewHolder kept in the view's tag.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;

import java.util.List;

public class InterestAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private int mItemResId;
    /**
     * Held by reference, not copied, so getCount and getItem follow the caller's list.
     */
    private List<? extends BeanSelection> mItems;

    public InterestAdapter(Context context, List<? extends BeanSelection> items) {
        init(context, items, R.layout.cell_info_item_with_image);
    }

    private void init(Context context, List<? extends BeanSelection> items, int idItem) {
        mItems = items;


        mItemResId = idItem;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public BeanSelection getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the bean's own id rather than from the position.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(mItemResId, parent, false);

            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(android.R.id.text1);
            holder.llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            holder.ivPromo = (ImageView) view.findViewById(R.id.iv_promo);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        BeanSelection item = getItem(position);

        // The name is used only when the item is also a CharSequence; any other BeanSelection
        // shows its toString() text.
        if (item instanceof CharSequence) {
            holder.textView.setText(item.getName());
        } else {
            holder.textView.setText(item.toString());
        }

        // There are three looks. Available and selected gives white text on the highlight
        // background, available and unselected gives black text on white, and unavailable gives
        // white text on the disabled background.
        if (item.isAvailable()) {
            holder.textView.setEnabled(true);
            if (item.isSelected()) {
                holder.textView.setTextColor(Color.WHITE);
                holder.llRoot.setBackgroundResource(R.drawable.layer_color_highlight_rounded_button);
            } else {
                holder.textView.setTextColor(Color.BLACK);
                holder.llRoot.setBackgroundResource(R.drawable.layer_white_rounded_button);
            }
        } else {
            // A recycled view disabled here is enabled again when it shows an available
            // item.
            holder.textView.setEnabled(false);
            holder.textView.setTextColor(Color.WHITE);
            holder.llRoot.setBackgroundResource(R.drawable.bg_info_disabled);
        }

        // An empty promotion flag leaves the icon's visibility as the reused view had it. "Y" in
        // any case shows the icon, and any other value hides it.
        if (!HelperUtils.isEmpty(item.getIsPromotion())) {
            if (item.getIsPromotion().equalsIgnoreCase("Y")) {
                holder.ivPromo.setVisibility(View.VISIBLE);
            } else {
                holder.ivPromo.setVisibility(View.GONE);
            }

        }

        return view;
    }

    protected class ViewHolder {
        TextView textView;
        LinearLayout llRoot;
        ImageView ivPromo;
    }

}
