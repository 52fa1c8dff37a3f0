/*
 * Supplies rows for an AdapterView from a list of BeanCapacity items. Each row shows a name, a
 * selectable choose icon and a percentage text tinted with the item's hex color. Rows are recycled
 * through a ViewHolder kept in the view's tag. A tap on the choose icon reports the row position
 * to the supplied listener, which decides what to change. Errors while binding a row are printed
 * rather than thrown.
 */
package com.obnomex.ssc.Fragments.Buy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Objects.BeanCapacity;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class CapacityAdapter extends BaseAdapter {

    /**
     * Backing list shared with the caller; the adapter reads it but never changes it.
     */
    private ArrayList<BeanCapacity> list;
    private Context context;
    private MyClickListener myClickListener;

    public CapacityAdapter(Context context, ArrayList<BeanCapacity> l, MyClickListener myClickListener) {
        this.context = context;
        this.list = l;
        this.myClickListener = myClickListener;
    }

    @Override
    public int getCount() {
        // A null list makes size() throw, which is caught here, so the adapter reports 0 rows
        // instead of crashing.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public BeanCapacity getItem(int pos) {
        // Unlike getCount, this has no guard: a null list or an out-of-range position throws.
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        try {
            // Inflates and caches child views only for a new row; a recycled row reuses the holder
            // stored in its tag.
            if (view == null) {
                ViewHolder holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_gym_capacity, parent, false);
                holder.tvName = (TextView) view.findViewById(R.id.tvName);
                holder.ivChoose = (ImageView) view.findViewById(R.id.ivChoose);
                holder.tvPercent = (TextView) view.findViewById(R.id.tvPercent);
                view.setTag(holder);
            }

            ViewHolder h = (ViewHolder) view.getTag();
            BeanCapacity data = list.get(position);
            h.tvName.setText(data.getName());
            // The selected state lets the icon's drawable show whether the item is chosen.
            if (data.isChoose()) {
                h.ivChoose.setSelected(true);
            } else {
                h.ivChoose.setSelected(false);
            }

            h.tvPercent.setText(data.getPercentage());
            // Color.parseColor accepts forms like "#RRGGBB", so "#FF0000" gives red; an unknown
            // string throws, and the catch below ends binding for that row.
            h.tvPercent.setTextColor(Color.parseColor(data.getHex_code()));

            // The listener is reattached on every bind, so a recycled row reports its current
            // position, not the one it was created for.
            h.ivChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myClickListener != null) {
                        myClickListener.onItemClick(position);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is printed, and the row is returned as bound so far.
            e.printStackTrace();
        }
        return view;
    }

    protected class ViewHolder {
        TextView tvName, tvPercent;
        ImageView ivChoose;
    }

}
