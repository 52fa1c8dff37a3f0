/*
 * Lists a user's bookings with name, venue, a formatted booking date and start time, an optional
 * image, and a row of classification icons. getView reuses rows through a ViewHolder kept in each
 * view's tag. It rebinds every field on each call, hiding the date and image when their data is
 * missing.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Objects.BeanMybook;
import com.obnomex.ssc.Objects.Classification;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class MybookingAdapter extends ArrayAdapter<BeanMybook> {

    private Context context;

    public class ViewHolder {
        TextView name;
        TextView place;
        TextView date;
        LinearLayout LLClass;
        ImageView img;
    }



    public MybookingAdapter(Context context, ArrayList<BeanMybook> arrObject) {
        // Rows come from cell_mybook, which getView inflates itself; getView does not use the
        // layout passed here.
        super(context, R.layout.cell_facility_list, arrObject);
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Context themedContext = new ContextThemeWrapper(getContext(), R.style.Theme_Ssc);
            LayoutInflater localInflater = li.cloneInContext(themedContext);

            v = localInflater.inflate(R.layout.cell_mybook, parent, false);
            holder.name = (TextView) v.findViewById(R.id.tv_name);
            holder.place = (TextView) v.findViewById(R.id.tv_place);
            holder.date = (TextView) v.findViewById(R.id.tv_date);
            holder.img = (ImageView) v.findViewById(R.id.img);
            holder.LLClass = (LinearLayout) v.findViewById(R.id.container_ll);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }


        BeanMybook obj = getItem(position);
        holder.name.setText(obj.getName());
        holder.place.setText(obj.getVenueName());

        // The date line needs both the booking day and the start time. The patterns give day,
        // short month name and four-digit year, then a 12-hour time with an AM/PM marker.
        if(obj.getBookAt() != null && obj.getTimeFrom() != null) {
            holder.date.setText( obj.getBookAt().toString("dd MMM yyyy") + ", " + obj.getTimeFrom().toString("h:mm a"));
            holder.date.setVisibility(View.VISIBLE);
        } else {
            // Hidden date is shown again on reuse when the recycled row has a date.
            holder.date.setVisibility(View.GONE);
        }

        if ((HelperUtils.isEmpty(obj.getImgUrl())))
            holder.img.setVisibility(View.GONE);
        else {
            holder.img.setVisibility(View.VISIBLE);
            // The fixed drawable replaces any image left over from a recycled row while the remote
            // image loads.
            holder.img.setImageResource(R.drawable.bg_clubfit_pass);
            ImageHelper.loadImage(getContext(), obj.getImgUrl(), holder.img);
        }

        // Classification icons are always cleared before the new list is shown.
        holder.LLClass.removeAllViews();
        if (obj.getClassificationList() != null && obj.getClassificationList().size() > 0) {
            for (Classification obClass : obj.getClassificationList()) {
                // Each icon is inflated against the container without being attached, then added
                // once its image load has started.
                ImageView img = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_cassification, holder.LLClass, false);
                ImageHelper.loadImage(context, obClass.getApp_url(), img);
                holder.LLClass.addView(img);
            }
        }

        return v;
    }
}
