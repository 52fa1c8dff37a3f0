/*
 * Lists facility promotion results in the cell_facility_list layout, showing activity name, venue,
 * an optional distance and an optional banner. getView inflates and caches the row views once,
 * then binds each result into them. The banner path comes from the Folder given through setFolder
 * plus the result's image name, so setFolder has to be called before any image can load.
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
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Objects.Promotions.Facility.Folder;
import com.obnomex.ssc.Objects.Promotions.Facility.Result;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class FacilityPromoAdapter extends BaseAdapter {
    private ArrayList<Result> mlist;
    private Context context;
    /**
     * Null until setFolder is called; getView checks it before building an image path.
     */
    private Folder folder;

    public FacilityPromoAdapter(Context context, ArrayList<Result> mlist) {
        this.mlist = mlist;
        this.context = context;

    }

    @Override
    public int getCount() {
        return this.mlist.size();
    }

    @Override
    public Result getItem(int position) {
        return this.mlist.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Uses the result's own id as the row id.
        return this.mlist.get(i).getId();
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

        // Text is written only when the name is non-empty; otherwise the view keeps whatever it
        // already held.
        if (!HelperUtils.isEmpty(p.getActivityName())) {
            holder.name.setText(p.getActivityName());
        }

        if (!HelperUtils.isEmpty(p.getVenueName())) {
            holder.place.setText(p.getVenueName());
        }

        // The distance is shown through its toString; a null distance hides the view so a recycled
        // row shows no distance at all.
        if (p.getDistance() != null) {
            holder.distance.setVisibility(View.VISIBLE);
            holder.distance.setText(p.getDistance().toString());
        } else {
            holder.distance.setVisibility(View.GONE);
        }

        // With an image but no folder nothing loads, and the recycled view keeps its old picture.
        // img is shown for items with an image and hidden for items without one.
        if (!HelperUtils.isEmpty(p.getImage())) {
            holder.img.setVisibility(View.VISIBLE);
            if (folder != null) {
                // The folder's getS() value is joined directly to the image name, with no
                // separator added.
                String imagepath = folder.getS() + p.getImage();
                ImageHelper.loadImage(this.context, imagepath, holder.img);
            }
        } else {
            holder.img.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Does not refresh rows itself; only rows bound after this call use the new folder.
     */
    public void setFolder(Folder f) {
        this.folder = f;
    }

    public class ViewHolder {
        TextView name, place, distance;
        ImageView img;
    }
}
