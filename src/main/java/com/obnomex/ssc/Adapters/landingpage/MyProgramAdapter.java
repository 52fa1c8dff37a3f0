/*
 * Binds programme results to the same facility cell layout used for facility rows. It fills the
 * name and venue lines and a row of classification icons. Each icon's address is the folder's getO
 * value followed by the classification's app URL, so setFolder must be called before any row whose
 * item has classifications is drawn. Rows are recycled through a holder kept in the view's tag.
 */
package com.obnomex.ssc.Adapters.landingpage;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Objects.Classification;
import com.obnomex.ssc.Objects.landingpage_lists.program.Folder;
import com.obnomex.ssc.Objects.landingpage_lists.program.Result;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class MyProgramAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Result> itemlists;
	
	/**
	 * Gives the address prefix for classification icons and stays null until setFolder is called.
	 */
	private Folder folder;
	
	public MyProgramAdapter(Context context, ArrayList<Result> itemlists) {
		this.context = context;
		this.itemlists = itemlists;
	}
	
	@Override
	public int getCount() {
		return this.itemlists.size();
	}

	@Override
	public Result getItem(int arg0) {
		return this.itemlists.get(arg0);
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

			v = c.inflate(R.layout.cell_facility_list, parent, false);
			
			holder.name = (TextView) v.findViewById(R.id.cell_facility_list_tv_name);
			holder.place = (TextView) v.findViewById(R.id.cell_facility_list_tv_place);		
			holder.img = (ImageView) v.findViewById(R.id.cell_facility_list_img);
			// Holds one inflated image view per classification of the bound item.
			holder.LLClass = (LinearLayout) v.findViewById(R.id.cell_facility_list_class_container);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder)v.getTag();
		}
		
		holder.name.setText(item.getCrsProfileName());
		holder.place.setText(item.getVenueName());

		holder.img.setVisibility(View.GONE);
		
		// The icon container is always cleared, so a recycled row never keeps the previous item's
		// icons.
		holder.LLClass.removeAllViews();
		// A null or empty classification list leaves the container empty after the clear above.
		if (item.getClassificationList() != null && item.getClassificationList().size() > 0) {
			ImageView img;
			
			for (Classification value : item.getClassificationList()) {
				img = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_cassification, holder.LLClass, false);
				
				// With a prefix of p/ and an app URL of a.png, ImageHelper loads p/a.png into this
				// view, which was inflated against the container for layout parameters and is then
				// added explicitly.
				ImageHelper.loadImage(context, folder.getO() + value.getApp_url(), img);				

				holder.LLClass.addView(img);
			}
		}
		
		return v;
	}
	
	private class ViewHolder {
		TextView name;
		TextView place;
		ImageView img;
		
		LinearLayout LLClass;
	}
	
	public void setFolder(Folder folder) {
		this.folder = folder;
	}
}
