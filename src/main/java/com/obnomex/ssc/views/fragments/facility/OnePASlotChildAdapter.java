/*
 * Binds a list of BeanSelection entries into cells of one fixed layout, for a grid or list of
 * selectable options. Each cell is inflated once, and its view references are cached in a
 * ViewHolder tag. Every bind then resets text, enabled state, colours, background and promo icon
 * from the current item, so a recycled cell keeps nothing from the item it showed before.
 * Available items get a highlighted or plain background depending on selection, and unavailable
 * ones get a disabled style.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;

import java.util.List;

public class OnePASlotChildAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept by reference, so getCount and getItem always read the caller's list as it currently
     * stands.
     */
    private List<? extends BeanSelection> mItems;
    private int mItemResId;


    public OnePASlotChildAdapter(Context c, List<? extends BeanSelection> items) {
        init(c, items, R.layout.cell_info_item_with_image_revamp);
    }


    private void init(Context c, List<? extends BeanSelection> items, int itemResId) {
        mItems = items;
        mItemResId = itemResId;
        mInflater = LayoutInflater.from(c);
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
        // Uses each bean's own id rather than its position.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(mItemResId, parent, false);
            holder = new ViewHolder();
            holder.textView = (MyFontText) view.findViewById(android.R.id.text1);
            // The "b" style is applied once at inflation, because a recycled cell keeps it.
            holder.textView.setTvStyle("b");

            holder.llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            holder.ivPromo = view.findViewById(R.id.ivPromo);
            holder.llRightImage = (LinearLayout) view.findViewById(R.id.llRightImage);
            // The right-hand image area is hidden at inflation, and no bind in this adapter shows
            // it again.
            holder.llRightImage.setVisibility(View.GONE);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        BeanSelection item = getItem(position);
        // A bean that is also a CharSequence shows getName, and any other bean shows its toString
        // text.
        if (item instanceof CharSequence) {
            holder.textView.setText(item.getName());
        } else {
            holder.textView.setText(item.toString());
        }

        if (item.isAvailable()) {
            holder.textView.setEnabled(true);
            if (item.isSelected()) {
                holder.textView.setTextColor(Color.WHITE);
                holder.llRoot.setBackgroundResource(R.drawable.color_highlight_rounded_shape);
            } else {
                holder.textView.setTextColor(Color.BLACK);
                holder.llRoot.setBackgroundResource(R.drawable.white_rounded_button);
            }
        } else {
            // A recycled view disabled here is enabled again when it shows an available item.
            holder.textView.setEnabled(false);
            holder.textView.setTextColor(Color.WHITE);
            holder.llRoot.setBackgroundResource(R.drawable.bg_info_disabled);
        }
        // A null or empty promotion flag hides the promo icon.
        if(!HelperUtils.isEmpty(item.getIsPromotion())){

            // Only "Y", in any letter case, shows the icon, and any other non-empty value hides
            // it.
            if(item.getIsPromotion().equalsIgnoreCase("Y")){
                holder.ivPromo.setVisibility(View.VISIBLE);
            }
            else{
                holder.ivPromo.setVisibility(View.GONE);
            }
        } else {
            holder.ivPromo.setVisibility(View.GONE);
        }
        return view;
    }

    protected class ViewHolder {
        MyFontText textView;
        LinearLayout llRoot;
        LinearLayout llRightImage;
        ImageView ivPromo;
    }

}
