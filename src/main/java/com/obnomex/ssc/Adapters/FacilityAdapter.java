/*
 * Lists facilities as rows with name, venue, optional distance, optional image, a recommended
 * badge, a row of classification icons, and a remove button shown only in edit mode.
 * notifyDataSetChanged bumps a version counter, and each ViewHolder records the version it was
 * built with. getView rebuilds any recycled row older than the current version instead of reusing
 * it. The remove listener is attached only when a row is inflated, and the button's tag carries
 * the row position so one shared listener can tell the rows apart.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.Classification;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

public class FacilityAdapter extends ArrayAdapter {
    private boolean isEdit = false;
    /**
     * One shared click handler for every remove button. A row built before it was set gets it only
     * when the row is rebuilt after a version bump.
     */
    private View.OnClickListener ListenerClickRemove = null;
    private Context context;

    public FacilityAdapter(Context context, ArrayList<? extends SimpleObject> arrObject) {
        super(context, R.layout.cell_facility_list, arrObject);
        this.context = context;
    }

    /**
     * Builds a row with the app theme, stamps the holder with the current version, and keeps the
     * holder in the view's tag for reuse.
     */
    private View inflateView(ViewHolder holder, ViewGroup parent, int position) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Context themedContext = new ContextThemeWrapper(getContext(), R.style.Theme_Ssc);
        LayoutInflater localInflater = li.cloneInContext(themedContext);


        View v = localInflater.inflate(R.layout.cell_facility_list, parent, false);
        holder.version = version;
        holder.name = (TextView) v.findViewById(R.id.tv_name);
        holder.place = (TextView) v.findViewById(R.id.tv_place);
        holder.distance = (TextView) v.findViewById(R.id.tv_distance);

        holder.img = (ImageView) v.findViewById(R.id.img);
        holder.imgRecommended = (ImageView) v.findViewById(R.id.img_recommended);
        holder.btnRemove = (ImageButton) v.findViewById(R.id.btn_remove);
        holder.LLClass = (LinearLayout) v.findViewById(R.id.container_ll);

        if (ListenerClickRemove != null) {
            // The position is stored at inflation and refreshed in getView when a view is reused.
            holder.btnRemove.setTag(Integer.valueOf(position));
            holder.btnRemove.setOnClickListener(ListenerClickRemove);
        }

        v.setTag(holder);

        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;

        if (convertView == null) {
            holder = new ViewHolder();
            v = inflateView(holder, parent, position);

        } else {
            holder = (ViewHolder) convertView.getTag();
            // A holder built before the last notifyDataSetChanged is dropped and the row is
            // inflated again. For example, a version 2 holder seen at version 3 is rebuilt, so a
            // listener set since then reaches the row.
            if (holder.version < version) {
                holder = new ViewHolder();
                v = inflateView(holder, parent, position);

            } else
                v = convertView;
        }

        // Items are cast to BeanFacility; any other SimpleObject passed in throws ClassCastException.
        BeanFacility obj = (BeanFacility) getItem(position);
        holder.name.setText(obj.getName());
        holder.place.setText(obj.getVenueName());


        // Distance is shown only when it is non-empty. Otherwise it is hidden, so a recycled row
        // does not keep an old value.
        if (!(HelperUtils.isEmpty(obj.getDistance()))) {
            holder.distance.setVisibility(View.VISIBLE);
            holder.distance.setText(obj.getDistance());
        } else holder.distance.setVisibility(View.GONE);


        if ((HelperUtils.isEmpty(obj.getImgUrl())))
            holder.img.setVisibility(View.GONE);
        else {
            holder.img.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(getContext(), obj.getImgUrl(), holder.img);
        }

        holder.btnRemove.setTag(Integer.valueOf(position));
        // Edit mode is read each time a row is bound, so setEdit changes nothing on screen until
        // rows are bound again.
        if (isEdit) {
            holder.btnRemove.setVisibility(View.VISIBLE);
        } else {
            holder.btnRemove.setVisibility(View.GONE);
        }

        if (obj.isRecommended()) {
            holder.imgRecommended.setVisibility(View.VISIBLE);
        } else {
            holder.imgRecommended.setVisibility(View.GONE);
        }

        // Old icons of a recycled view are cleared before the current classifications are added.
        holder.LLClass.removeAllViews();
        if (obj.getClassificationList() != null && obj.getClassificationList().size() > 0) {
            for (Classification obClass : obj.getClassificationList()) {
                ImageView img = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_cassification, holder.LLClass, false);
                ImageHelper.loadImage(context, obClass.getApp_url(), img);
                holder.LLClass.addView(img);
            }
        }

        return v;
    }

    public class ViewHolder {
        TextView name;
        TextView place;
        TextView distance;

        LinearLayout LLClass;
        ImageView img;
        ImageView imgRecommended;
        ImageButton btnRemove;
        int version;

    }

    /**
     * Starts at 0 and only grows; getView compares it with ViewHolder.version.
     */
    private int version;

    @Override
    public void notifyDataSetChanged() {
        // Incrementing first means every holder built earlier is older than the counter by the
        // time rows are next bound.
        version++;
        super.notifyDataSetChanged();
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Takes effect on rows inflated after this call; a following notifyDataSetChanged rebuilds
     * existing rows so they pick up the listener too.
     */
    public void setListenerRemove(View.OnClickListener listener) {
        ListenerClickRemove = listener;
    }
}
