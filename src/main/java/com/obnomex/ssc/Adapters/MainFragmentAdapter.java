/*
 * Supplies a fixed menu of tiles, pairing each title in menu_title with the drawable at the same
 * index in menu_images. getView inflates a new themed cell on every call and fills its title and
 * icon. It wires the icon to the one listener passed to setListener and tags it with the position,
 * so that listener can tell which tile was tapped.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.ssc.R;

public class MainFragmentAdapter extends BaseAdapter {
    
    private android.view.View.OnClickListener ListenerClick;
    private Context context;

    /**
     * getCount uses this array's length, so menu_images needs an entry at every index used here.
     * Each title also serves as its icon's content description.
     */
    String[] menu_title = {
            "My QR",
            "Scan",
            "Top Up",
            "Gift Card",
            "Giving",
            "Feel Good",
            "Marketplace",
            "Special",

    };

    int[] menu_images = {
            R.drawable.myqr_icon,
            R.drawable.scan_icon,
            R.drawable.topup_icon,
            R.drawable.giftcard_icon,
            R.drawable.giving_new,
            R.drawable.feel_good_new,
            R.drawable.marketplace_coming_soon,
            R.drawable.special_coming_soon
    };

    public MainFragmentAdapter(Context c) {
        context = c;
    }

    @Override
    public int getCount() {
        return menu_title.length;
    }

    @Override
    public Object getItem(int i) {
        // The position itself stands in for the item, since no model object backs the tiles.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

       // convertView is never reused: every call builds a fresh view and holder.
       ViewHolder viewHolder = new ViewHolder();

       LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       Context themedContext = new ContextThemeWrapper(context, R.style.Theme_Ssc);
       LayoutInflater localInflater = li.cloneInContext(themedContext);
       View v = localInflater.inflate( R.layout.cell_main_frag, parent, false);

       v.setTag(viewHolder);

       viewHolder.menu_title = (TextView) v.findViewById(R.id.btn_prof_info);

       viewHolder.img = (ImageView) v.findViewById(R.id.img_merchanst);

       LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll_for_clckEvent);



       viewHolder.menu_title.setText(menu_title[position]);

       viewHolder.img.setContentDescription(menu_title[position]);
       viewHolder.img.setTag(Integer.valueOf(position));
       viewHolder.img.setImageDrawable(context.getDrawable(menu_images[position]));

       // The listener is read at bind time, so only views built after setListener receive it.
       viewHolder.img.setOnClickListener(ListenerClick);

        return v;
    }

    public void setListener(android.view.View.OnClickListener listener) {
        ListenerClick = listener;
    }

    public class ViewHolder {
       public TextView menu_title;
       public ImageView img;

    }
}
