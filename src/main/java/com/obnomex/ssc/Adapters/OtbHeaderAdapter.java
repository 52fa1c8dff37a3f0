/*
 * Pages through BeanOtb items in a ViewPager, each page showing a name, a venue and a start–end
 * time range. instantiateItem inflates a page, adds it to the container and returns the view
 * itself as the page key. Because of that, isViewFromObject compares by identity and destroyItem
 * removes that same object. getItemPosition reports POSITION_NONE, so on notifyDataSetChanged the
 * pager drops each page and builds it again from the list.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.obnomex.ssc.Objects.BeanOtb;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class OtbHeaderAdapter extends PagerAdapter {

    private Context context;
    /**
     * Replaced by the caller's list in the constructor, and held by reference.
     */
    private ArrayList<BeanOtb> alObj = new ArrayList<>();
    public OtbHeaderAdapter(Context context, ArrayList<BeanOtb> objs) {
        this.context = context;
        this.alObj = objs;
    }
    @Override
    public int getCount() {
        return alObj.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated with no root, so it gets default layout params when addView
        // attaches it below.
        View layout = LayoutInflater.from(context).inflate(R.layout.cell_onetouch_header, null);
        TextView tvName = (TextView) layout.findViewById(R.id.tvName);
        TextView tvVenueName = (TextView) layout.findViewById(R.id.tvVenueName);
        TextView tvTime = (TextView) layout.findViewById(R.id.tvTime);
        BeanOtb objBase = alObj.get(position);
        tvName.setText(objBase.getName());
        tvVenueName.setText(objBase.getVenueName());
        // With "h:mm a", a start of 9:05 and an end of 14:30 read as "9:05 AM - 2:30 PM". The
        // AM/PM text follows the default locale.
        tvTime.setText(objBase.getDtStart().toString("h:mm a") +" - "+ objBase.getDtEnd().toString("h:mm a"));
        container.addView(layout);
        // The view itself is the page key that isViewFromObject and destroyItem receive.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone forces a full rebuild of the pages after a data change.
        return POSITION_NONE;
    }


}
