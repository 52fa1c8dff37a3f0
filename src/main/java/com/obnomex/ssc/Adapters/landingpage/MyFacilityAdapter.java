/*
 * Binds a list of facility results to rows showing the activity name and venue name, in the order
 * of the list given at construction. getView reads each item by position and inflates a themed row
 * only when no recycled view is offered. The row's views are kept in a holder stored on its tag.
 */
package com.obnomex.ssc.Adapters.landingpage;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.ssc.Objects.landingpage_lists.facility.Result;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class MyFacilityAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Result> itemlist;
	
	public MyFacilityAdapter(Context context, ArrayList<Result> itemlist) {
		this.context = context;
		this.itemlist = itemlist;
	}
	
	@Override
	public int getCount() {
		return this.itemlist.size();
	}

	@Override
	public Result getItem(int arg0) {
		return this.itemlist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Result item = getItem(position);
		
		View v = convertView;
		
		ViewHolder holder;
		
		if (v == null) {
			holder = new ViewHolder();

			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Context theme = new ContextThemeWrapper(this.context, R.style.Theme_Ssc);
			LayoutInflater c = vi.cloneInContext(theme);

			// Passing the parent with attachToRoot false gives the row the parent's layout
			// parameters but leaves attaching it to the list view.
			v = c.inflate(R.layout.cell_facility_list, parent, false);
			
			holder.name = (TextView) v.findViewById(R.id.cell_facility_list_tv_name);
			holder.place = (TextView) v.findViewById(R.id.cell_facility_list_tv_place);		
			holder.img = (ImageView) v.findViewById(R.id.cell_facility_list_img);

			v.setTag(holder);
		} else {
			holder = (ViewHolder)v.getTag();
		}
		
		holder.name.setText(item.getActivityName());
		holder.place.setText(item.getVenueName());

		// The image slot in the facility cell layout is hidden for every row, so only the two text
		// lines show.
		holder.img.setVisibility(View.GONE);
				
		return v;
	}
	
	public class ViewHolder {
		TextView name;
		TextView place;
		ImageView img;
	}
}
