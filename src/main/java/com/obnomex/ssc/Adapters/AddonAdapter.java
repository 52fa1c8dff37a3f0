/*
 * Shows BeanAddon items as a sectioned list. Type 0 items become header rows holding just a name.
 * Types 1 and 2 become cell_home cards with name, expiry date, formatted price, and a background
 * and name shadow chosen by type. Tapping a card's image calls the listener from setListenerClick,
 * with the row position in the image's tag. The info button opens a dialog through
 * Helper.displayInfo, which needs the adapter's context to be a SuperMainActivity.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanAddon;
import com.obnomex.ssc.R;

import com.obnomex.ssc.views.activities.SuperMainActivity;

import java.util.ArrayList;

public class AddonAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BeanAddon> mAddons;
	private View.OnClickListener ListenerClick;

	public AddonAdapter(Context context, ArrayList<BeanAddon> addons) {

		this.mAddons = addons;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mAddons.size();
	}

	@Override
	public BeanAddon getItem(int pos) {
		return mAddons.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return mAddons.get(pos).getId();
	}

	@Override
	public int getViewTypeCount() {
		// Matches the item type values 0, 1 and 2 that getItemViewType passes straight through.
		// The list requires every returned type to be below this count.
		return 3;
	}

	@Override
	public int getItemViewType(int pos) {
		// The item's own type selects the layout, so every item type must lie in 0..2.
		return mAddons.get(pos).getType();
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			ContextThemeWrapper cw = new ContextThemeWrapper(context,
					R.style.Theme_Ssc);

			LayoutInflater localInflater = inflater.cloneInContext(cw);

			int type = getItemViewType(pos);

			// Types 1 and 2 inflate the same layout and fill the same holder fields. They differ
			// only in the styling applied when binding below.
			switch (type) {
			case 0:
				view = localInflater.inflate(R.layout.cell_header_tv, parent,
						false);
				holder.name = (TextView) view.findViewById(R.id.tvAddonName);
				break;
			case 1:
				view = localInflater.inflate(R.layout.cell_home, parent, false);
				holder.img = (ImageView) view.findViewById(R.id.imgFacilityImg);
				holder.name = (TextView) view.findViewById(R.id.tvFacilityName);
				holder.btn = (ImageButton) view.findViewById(R.id.btnInfo);
				holder.facTime = (TextView) view.findViewById(R.id.tvFacilityTime);
				holder.price = (TextView) view.findViewById(R.id.tvPrice);
				holder.ll = (LinearLayout) view.findViewById(R.id.llFacility);

				break;
			case 2:
				view = localInflater.inflate(R.layout.cell_home, parent, false);
				holder.img = (ImageView) view.findViewById(R.id.imgFacilityImg);
				holder.name = (TextView) view.findViewById(R.id.tvFacilityName);
				holder.btn = (ImageButton) view.findViewById(R.id.btnInfo);
				holder.facTime = (TextView) view.findViewById(R.id.tvFacilityTime);
				holder.price = (TextView) view.findViewById(R.id.tvPrice);
				holder.ll = (LinearLayout) view.findViewById(R.id.llFacility);

				break;
			default:
				break;
			}

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		BeanAddon item = getItem(pos);
		
		// The type is read again because the inflation branch above is skipped when a recycled
		// view is reused.
		int type = getItemViewType(pos);

		switch (type) {

		case 0:
			holder.name.setText(item.getName());
			break;
		case 1:
		case 2:
			holder.name.setText(item.getName());
			// The position in the image's tag lets the single shared click listener find which
			// addon was tapped.
			holder.img.setTag(pos);
			holder.img.setOnClickListener(ListenerClick);

			holder.facTime.setVisibility(View.VISIBLE);
			// The expiry label is the ssc_cart_expire string followed by a space and the date,
			// formatted with the pattern dd MMM yyyy: two-digit day, short month name, four-digit
			// year.
			holder.facTime.setText(context.getString(R.string.ssc_cart_expire) + " " + item.getExpire().toString("dd MMM yyyy"));
			holder.ll.setVisibility(View.VISIBLE);
			holder.price.setText(HelperUtils.formatCurrency(item.getPrice()));

			// A new ListenerInfo is created on every bind and captures this item. A recycled
			// button therefore always opens info for the addon it currently shows.
			holder.btn.setOnClickListener(new ListenerInfo(item));
			
			
			
			
			
			// Type 1 gets bg_active_gym_xml and a purple shadow, and type 2 gets
			// bg_active_swim_xml and a blue shadow. setShadowLayer draws the shadow with a 20px
			// blur radius, offset 1px right and 1px down.
			switch(item.getType()){
			case 1:
				holder.img.setImageResource(R.drawable.bg_active_gym_xml);
				

				holder.name.setShadowLayer(20, 1, 1, context.getResources()
						.getColor(R.color.ssc_shadow_purple));
				
				break;
			case 2:
				holder.img.setImageResource(R.drawable.bg_active_swim_xml);
				

				holder.name.setShadowLayer(20, 1, 1, context.getResources()
						.getColor(R.color.ssc_shadow_blue));
				
				break;
			}
			
			break;
		default:
			break;
		}

		return view;
	}
	
	/**
	 * Rows bound before this call keep the previous listener, which is null at first, until they
	 * are bound again.
	 */
	public void setListenerClick(
			View.OnClickListener listenerClick) {
		this.ListenerClick = listenerClick;
	}
	
	public class ViewHolder {
		ImageButton btn;
		TextView name;
		TextView facTime;
		TextView price;
		ImageView img;
		LinearLayout ll;
	}

	/**
	 * Click handler tied to one addon. It shows that addon's name and description, or the no-info
	 * text, in an info dialog.
	 */
	public class ListenerInfo implements View.OnClickListener{

		private BeanAddon mAddon;
		
		public ListenerInfo(BeanAddon addon){
			this.mAddon = addon;
		}
		
		@Override
		public void onClick(View view) {
			
			if(HelperUtils.isEmpty(mAddon.getDesc())){
				// The cast requires the adapter's context to be a SuperMainActivity. When the
				// description is empty, a generic "no info" text is shown instead.
				Helper.displayInfo(((SuperMainActivity) context)
						.getSupportFragmentManager(), mAddon.getName(), context.getString(R.string.ssc_alert_no_info), "");
			}else{
				Helper.displayInfo(((SuperMainActivity) context)
						.getSupportFragmentManager(), mAddon.getName(), mAddon.getDesc(), "");
			}
			
			
			
		}
		
	}
	
}
