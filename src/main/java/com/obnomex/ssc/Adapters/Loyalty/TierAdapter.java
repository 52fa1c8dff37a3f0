/*
 * Shows loyalty tier rows, each with a name, a point threshold, a discount percent and a logo.
 * getView inflates tier_system_cell_layout once per recycled view and caches its children in
 * ViewHolder. On every bind it sets the texts and loads the logo from a URL made by joining the
 * Folder's getO() value to the tier's image path.
 */
package com.obnomex.ssc.Adapters.Loyalty;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.Loyalty.Folder;
import com.obnomex.ssc.Objects.Loyalty.tier_system.Result;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class TierAdapter extends BaseAdapter {
    private ArrayList<Result> itemlist;
    private Folder folder;
    private Context context;

    public TierAdapter(Context context, ArrayList<Result> itemlist, Folder folder) {
        this.context = context;
        this.itemlist = itemlist;
        this.folder = folder;
    }

    @Override
    public int getCount() {
        return this.itemlist.size();
    }

    @Override
    public Result getItem(int i) {
        return this.itemlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Result item = getItem(position);
        View vi = convertView;
        // Read on every bind, so the folder passed to the constructor must not be null.
        String url = folder.getO();


        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater c_vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LayoutInflater vi_inflator = c_vi.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc));

            vi = vi_inflator.inflate(R.layout.tier_system_cell_layout, parent, false);
            holder.tvTitle = (TextView) vi.findViewById(R.id.tv_title);
            holder.tvPoint = (TextView) vi.findViewById(R.id.tv_point);
            holder.tvBenefits = (TextView) vi.findViewById(R.id.tv_benefits);
            holder.ivTierLogo = (ImageView) vi.findViewById(R.id.iv_tierLogo);
            vi.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a tier with percent 10 the benefits line reads "Benefits: 10% discount for
        // purchasing passes/schemes"; the points line wraps the formatted points between a fixed
        // prefix and " & above".
        String point = "MyActivePoints: " + Helper.getFormattedNumberWithCommas(item.getPoints()) + " & above";
        String benefits = "Benefits: " + item.getPercent() + "% discount for purchasing passes/schemes";
        // Plain concatenation, so the folder value must end where the image path begins; no
        // separator is added.
        String logoUrl = url + item.getImageUrl();

        holder.tvTitle.setText(item.getName());
        // The title color is set to silver again on every bind.
        holder.tvTitle.setTextColor(context.getColor(R.color.Silver));
        holder.tvPoint.setText(point);
        holder.tvBenefits.setText(benefits);

        ImageHelper.loadImage(context, logoUrl, holder.ivTierLogo);

        return vi;
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView tvPoint;
        TextView tvBenefits;
        ImageView ivTierLogo;
    }
}
