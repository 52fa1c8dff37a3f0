/*
 * Shows a list of BeanPairs as cell_website_news rows, each with the item's name and a fixed club
 * icon, while the key text stays hidden. A row's child views are looked up once, when it is
 * inflated, and cached in a ViewHolder stored as the row's tag. getView reads that holder back
 * when the list hands in a recycled row. The view-type count comes from the caller, while every
 * position reports the same type.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.SimpleObject;

import java.util.ArrayList;

public class NewsWebsiteAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Returned unchanged by getViewTypeCount.
	 */
	private int mTypeCount;
	private ArrayList<BeanPairs> mPass = new ArrayList<>();

	public NewsWebsiteAdapter(Context context, ArrayList<BeanPairs> mPass, int typeCount) {
		this.mPass = mPass;
		this.context = context;
		this.mTypeCount = typeCount;
	}

	@Override
	public int getViewTypeCount() {
		return mTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports the same type, so all rows share one recycling pool.
		return 1;
	}
	@Override
	public int getCount() {
		return mPass.size();
	}

	@Override
	public BeanPairs getItem(int position) {
		return mPass.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mPass.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		getItemViewType(position);

		ViewHolder viewHolder;
		if(convertView==null){    		
			// The holder is filled only for a newly inflated row. Recycled rows reuse it through
			// the tag.
			viewHolder= new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating through this wrapper applies Theme_Ssc to the row, whatever the passed
			// context's theme is.
			ContextThemeWrapper contThemeWrapper = new ContextThemeWrapper(context, R.style.Theme_Ssc);
			LayoutInflater localInflater =  inflater.cloneInContext(contThemeWrapper);

			convertView = localInflater.inflate(R.layout.cell_website_news, parent, false);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.key =(TextView) convertView.findViewById(R.id.tvKey);
			// The key is hidden once, at inflation, and no later step shows it again. Recycled
			// rows therefore keep it hidden.
			viewHolder.key.setVisibility(View.GONE);
			ImageView imgArrow =(ImageView) convertView.findViewById(R.id.imgArrowNav);
			viewHolder.imgLeft = (ImageView) convertView.findViewById(R.id.imgLeft);
			convertView.setTag(viewHolder);
		}
		else
			viewHolder = (ViewHolder) convertView.getTag();

		// Assigning the item to SimpleObject works because BeanPairs is a SimpleObject subtype.
		// The name comes from that type.
		SimpleObject obj = getItem(position);
		viewHolder.name.setText(obj.getName());
		// The same club icon is set on every bind, whatever the item.
		viewHolder.imgLeft.setImageResource(R.drawable.website_icn_club);

		return  convertView;
	}
	public class ViewHolder {
		TextView name;
		TextView key;
		ImageView imgLeft;

	}
}
