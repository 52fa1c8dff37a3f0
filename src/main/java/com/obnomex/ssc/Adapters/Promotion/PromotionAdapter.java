/*
 * Feeds one of three promotion lists into a list view as name and discount rows, chosen by the
 * integer type given at construction. The matching list is supplied through its setter, and
 * getCount, getItem and getView all switch on the same type codes, so the list for the current
 * type must be set before the adapter is queried. Rows are inflated once with the app theme and
 * then reused through a view holder kept in the row's tag.
 */
package com.obnomex.ssc.Adapters.Promotion;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnomex.ssc.Objects.Promotions.FacilityPromotions.Result;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class PromotionAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Fixed at construction: 2011 reads facilityItems, 2033 passItems and 2022 programmeItems,
	 * while any other value gives a count of zero.
	 */
	private int type;

	private ArrayList<Result> facilityItems;
	/**
	 * The pass and programme lists share one element type, so only the type code decides which of
	 * them is shown.
	 */
	private ArrayList<com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.Result> passItems;
	private ArrayList<com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.Result> programmeItems;

	public PromotionAdapter(Context context, int type) {
		this.type = type;
		this.context = context;
	}

	@Override
	public int getCount() {
		int num = 0;

		switch (type){
			case 2011:
				num = this.facilityItems.size();
				break;
			case 2033:
				num = this.passItems.size();
				break;
			case 2022:
				num = this.programmeItems.size();
				break;
		}

		return num;
	}

	@Override
	public Object getItem(int position) {
		switch (type){
			case 2011:
				return this.facilityItems.get(position);
			case 2033:
				return this.passItems.get(position);
			case 2022:
				return this.programmeItems.get(position);
		}

		// Reached only for a type outside the three codes, where getCount is zero.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		ViewHolder holder;

		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// holder attached with setTag; otherwise the holder is read back instead of looking the
		// views up again.
		if (v == null) {
			holder = new ViewHolder();

			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Context theme = new ContextThemeWrapper(this.context, R.style.Theme_Ssc);
			// Cloning the inflater into a themed context makes the row resolve its attributes from
			// Theme_Ssc rather than from the caller's theme.
			LayoutInflater c = vi.cloneInContext(theme);

			v = c.inflate(R.layout.cell_promotion, parent, false);

			holder.tvName = (TextView) v.findViewById(R.id.cell_promotion_tv_name);
			holder.tvDisplay = (TextView) v.findViewById(R.id.cell_promotion_tv_display);

			v.setTag(holder);
		} else {
			holder = (ViewHolder)v.getTag();
		}

		switch (type){
			case 2011:{
				Result obj = (Result) getItem(position);

				holder.tvName.setText(obj.getName());
				holder.tvDisplay.setText(obj.getDiscountDisplay());
			}
			break;
			case 2033:{
				com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.Result obj = (com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.Result) getItem(position);
				holder.tvName.setText(obj.getName());

				if(obj.getDiscountDisplay() != null) {
					holder.tvDisplay.setText(obj.getDiscountDisplay().toString());
				}
			}
			break;
			case 2022:{
				com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.Result obj = (com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.Result) getItem(position);
				holder.tvName.setText(obj.getName());
				holder.tvDisplay.setText(obj.getDiscountDisplay());
			}
			break;
		}




		return v;
	}

	public void setFacilityItems(ArrayList<Result> facilityItems) {
		this.facilityItems = facilityItems;
	}

	public void setPassItems(ArrayList<com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.Result> passItems) {
		this.passItems = passItems;
	}

	public void setProgrammeItems(ArrayList<com.obnomex.ssc.Objects.Promotions.ProgrammePromotions.Result> programmeItems) {
		this.programmeItems = programmeItems;
	}

	private class ViewHolder {
		TextView tvName;
		TextView tvDisplay;
	}
}
