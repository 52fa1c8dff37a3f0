/*
 * Lists programme promotion results by reusing the facility list cell, filled with profile name
 * and venue name only. getView inflates and caches the row views once. On each bind it sets the
 * two texts and hides the banner and distance views.
 */
package com.obnomex.ssc.Adapters.Promotion;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Objects.Promotions.Programme.Result;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class ProgrammePromoAdapter extends BaseAdapter {
    private ArrayList<Result> mlist;
    private Context context;

    public ProgrammePromoAdapter(Context context, ArrayList<Result> mlist) {
        this.mlist = mlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.mlist.size();
    }

    @Override
    public Result getItem(int i) {
        return this.mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertview;
        Result p = getItem(position);
        if (convertview == null) {
            holder = new ViewHolder();
            LayoutInflater c_vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LayoutInflater vi_inflator = c_vi.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc));
            view = vi_inflator.inflate(R.layout.cell_facility_list, parent, false);
            holder.name = (TextView) view.findViewById(R.id.tv_activity);
            holder.place = (TextView) view.findViewById(R.id.tv_place);
            holder.distance = (TextView) view.findViewById(R.id.tv_distance);
            holder.img = (ImageView) view.findViewById(R.id.img_banner);
            ImageView imgArrow = (ImageView) view.findViewById(R.id.img_arrow);
            ImageButton btnInfo = (ImageButton) view.findViewById(R.id.btn_info);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Texts are written only when non-empty; an empty value leaves the view's current text.
        if (!HelperUtils.isEmpty(p.getProfileName())) {
            holder.name.setText(p.getProfileName());
        }

        if (!HelperUtils.isEmpty(p.getVenueName())) {
            holder.place.setText(p.getVenueName());
        }
        // The banner and distance views of the shared layout are hidden on every bind, so no image
        // or distance ever shows in this list.
        holder.img.setVisibility(View.GONE);
        holder.distance.setVisibility(View.GONE);


        return view;

    }

    /**
     * Only name and place get content; img and distance are held here just so they can be hidden.
     */
    public class ViewHolder {
        TextView name, place, distance;
        ImageView img;
    }
}
