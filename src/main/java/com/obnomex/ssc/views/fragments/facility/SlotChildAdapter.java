/*
 * Binds BeanSelection entries into slot cells of one fixed layout, as a plain option grid does,
 * and adds a second line for remaining places when an item is a BeanBookSlot. Each cell is
 * inflated once, with its views cached in a ViewHolder. Every bind resets text, colours,
 * background, the remaining-count line, the title height and the promo icon from the current item.
 * The item list is held by reference and can be swapped through setmItems.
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
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;

import java.util.List;

public class SlotChildAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<? extends BeanSelection> mItems;
    private int mItemResId;

    /**
     * Kept to convert dp heights to pixels during binding.
     */
    private Context ctx;

    public SlotChildAdapter(Context c, List<? extends BeanSelection> items) {
        ctx=c;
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
            holder.textView.setTvStyle("b");
            // The second text line shows the remaining count and gets the same "b" style.
            holder.textView2 = (MyFontText) view.findViewById(android.R.id.text2);
            holder.textView2.setTvStyle("b");
            holder.llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            holder.ivPromo = (ImageView) view.findViewById(R.id.ivPromo);
            holder.llRightImage = (LinearLayout) view.findViewById(R.id.llRightImage);
            // The right-hand image area is hidden at inflation, and no bind shows it again.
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
                // Selected and unselected items colour both lines to match the background.
                holder.textView2.setTextColor(Color.WHITE);
                holder.llRoot.setBackgroundResource(R.drawable.color_highlight_rounded_shape);
            } else {
                holder.textView.setTextColor(Color.BLACK);
                holder.textView2.setTextColor(Color.BLACK);
                holder.llRoot.setBackgroundResource(R.drawable.white_rounded_button);
            }

        } else {
            // Disabling is reset when the view is reused for an available item.
            holder.textView.setEnabled(false);
            holder.textView.setTextColor(Color.WHITE);
            holder.llRoot.setBackgroundResource(R.drawable.bg_info_disabled);
        }

        // Items that are not BeanBookSlot fall back to the single-line layout
        try {
            // Example: 3 remaining shows "3 left" under a 25 dp title, while 0 or fewer hides the
            // second line and gives the title 40 dp.
            int slots = ((BeanBookSlot) item).getRemainingSlots();
            if (slots > 0) {
                holder.textView2.setVisibility(View.VISIBLE);
                holder.textView2.setText(((BeanBookSlot) item).getRemainingSlots() + " left");
                holder.textView.getLayoutParams().height = Helper.dpToPx(ctx, 25);
            } else {
                holder.textView2.setVisibility(View.GONE);
                holder.textView.getLayoutParams().height = Helper.dpToPx(ctx, 40);
            }
        } catch (Exception e) {
            holder.textView2.setVisibility(View.GONE);
            holder.textView.getLayoutParams().height = Helper.dpToPx(ctx, 40);
        }
        // Only "Y", in any letter case, shows the promo icon, and null, empty or any other value
        // hides it.
        if(!HelperUtils.isEmpty(item.getIsPromotion())){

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
        MyFontText textView2;
        LinearLayout llRightImage;
        LinearLayout llRoot;
        ImageView ivPromo;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<? extends BeanSelection> getmItems() {
        return mItems;
    }

    /**
     * Only the reference is replaced. The grid shows the new list after notifyDataSetChanged or a
     * rebind, because getCount and getItem read this field.
     */
    public void setmItems(List<? extends BeanSelection> mItems) {
        this.mItems = mItems;
    }
}
