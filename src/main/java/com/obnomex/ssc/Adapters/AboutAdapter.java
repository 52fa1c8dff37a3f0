/*
 * Turns a list of BeanPairs into list rows of two kinds. Position 0 gets the cell_about_content
 * layout, and every later position gets cell_generic_pairs with its value field hidden. Cells are
 * inflated under Theme_Ssc and recycled through a ViewHolder kept in the view's tag. Each bind
 * sets only the name text.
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

import java.util.ArrayList;

public class AboutAdapter extends BaseAdapter{

	private ArrayList<BeanPairs> mPass = new ArrayList<>();
	/**
	 * Supplied by the caller and returned by getViewTypeCount. getItemViewType only produces types
	 * 0 and 1.
	 */
	private int mTypeCount;
	
	private Context context;
	
	public AboutAdapter(Context context,ArrayList<BeanPairs> list, int count) {
		this.mPass = list;
		this.context = context;
		this.mTypeCount = count;
	}
	
	@Override
	public int getCount() {
		return mPass.size();
	}

	@Override
	public BeanPairs getItem(int pos) {
		return mPass.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return mPass.get(pos).getId();
	}
	
	@Override
	public int getViewTypeCount() {
		return mTypeCount;
	}
	
	@Override
	public int getItemViewType(int pos) {
		// Only the first row uses the content layout. Every other position is type 1.
		if(pos == 0){
			return 0;
		}
		return 1;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder;
		
		int type = getItemViewType(pos);
		
		if (view == null) {
			holder = new ViewHolder();
			
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
			// Wrapping the context in Theme_Ssc makes every inflated cell take that theme,
			// whatever theme the caller's context has.
			ContextThemeWrapper cw = new ContextThemeWrapper( context, R.style.Theme_Ssc );
		
			LayoutInflater localInflater = inflater.cloneInContext(cw);
	
			switch (type) {
			case 0:
				view = localInflater.inflate(R.layout.cell_about_content,parent,false);
				holder.name = (TextView) view.findViewById(R.id.tvAboutLabel);
			break;
			case 1:
				view = localInflater.inflate(R.layout.cell_generic_pairs,parent,false);
				holder.name = (TextView) view.findViewById(R.id.tvName);
				holder.key = (TextView) view.findViewById(R.id.tvValue);
				//Hiding Value field
				holder.key.setVisibility(View.GONE);
				ImageView imgLeft = (ImageView) view.findViewById(R.id.imgExpanded);
				ImageView imgRight = (ImageView) view.findViewById(R.id.imgPairsLeft);
			break;
			default:
				break;
			}
			// Storing the holder as the tag lets a recycled view skip the findViewById lookups on
			// later binds.
			view.setTag(holder);
		} else {
            holder = (ViewHolder) view.getTag();
        }
		
		BeanPairs item = getItem(pos);
		
		// Both layouts fill holder.name, so this bind works for either type. The list recycles
		// views only within the same type, so a reused holder matches this row.
		holder.name.setText(item.getName());
		
		return view;
	}
	
	public class ViewHolder {
		TextView name,key;
	}

}
