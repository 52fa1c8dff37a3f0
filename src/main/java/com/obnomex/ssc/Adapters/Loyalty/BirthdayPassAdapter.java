/*
 * Builds list rows from BeanPass items, where each item's type selects either a pass row or a
 * section header row. getView inflates each row once, caches its child views in a ViewHolder and
 * refills them on every bind. Pass rows with venue tag ids 741 to 744 are completed by setViews,
 * which fills description, price, quantity and color and wires the buttons. Quantities are not
 * changed here: the plus and minus buttons pass the row position and a step of 1 to the
 * CustomClickListener set through setClickListener, so that listener must be set before a button
 * is tapped.
 */
package com.obnomex.ssc.Adapters.Loyalty;

import android.content.Context;
import android.graphics.Color;
import android.net.ParseException;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.CustomClickListener;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.R;

import com.obnomex.ssc.views.activities.SuperMainActivity;

import java.util.ArrayList;

public class BirthdayPassAdapter extends BaseAdapter {
	private boolean isEditable = true;
	/**
	 * Returned by getViewTypeCount; every BeanPass type must lie from 0 to this value minus 1 for
	 * ListView recycling to hand back matching views.
	 */
	private int mTypeCount;
	private ArrayList<BeanPass> mPass = new ArrayList<BeanPass>();
	private Context context;
	private CustomClickListener clickListener;
	public static int maxQty = 10;
	/**
	 * Set by callers; when it is above maxQty, for example 11 against 10, getView hides the plus
	 * button before binding the row.
	 */
	public int claimQty = 0;

	public BirthdayPassAdapter(Context context, ArrayList<BeanPass> pass,
			int typecount) {
		this.mPass = pass;
		this.context = context;
		this.mTypeCount = typecount;
	}

	@Override
	public int getCount() {
		return mPass.size();
	}

	@Override
	public BeanPass getItem(int position) {
		return mPass.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mPass.get(position).getId();
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 inflates cell_pass with all its controls, and type 1 inflates cell_pass_section
		// with only the title.
		return mPass.get(position).getType();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;
		View vi = convertview;
		int type = getItemViewType(position);

		if (convertview == null) {
			holder = new ViewHolder();

			LayoutInflater c_vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Cloning the inflater with a Theme_Ssc wrapper makes the rows use that theme whatever
			// theme the context itself carries.
			LayoutInflater vi_inflator = c_vi
					.cloneInContext(new ContextThemeWrapper(context,
							R.style.Theme_Ssc));

			switch (type) {
			case 0:
				vi = vi_inflator.inflate(R.layout.cell_pass, parent, false);
				holder.name = (TextView) vi.findViewById(R.id.tv_name);
				holder.subName = (TextView) vi.findViewById(R.id.tv_subname);
				holder.price = (TextView) vi.findViewById(R.id.tv_price);
				holder.qty = (TextView) vi.findViewById(R.id.tv_qty);
				holder.btnMin = (ImageButton) vi.findViewById(R.id.btn_min);
				holder.btnPlus = (ImageButton) vi.findViewById(R.id.btn_plus);
				holder.view = vi.findViewById(R.id.view);
				holder.rl = (RelativeLayout) vi.findViewById(R.id.rl_back);
				holder.info = (ImageButton) vi.findViewById(R.id.btn_info);
				holder.tvQtyLbl = (TextView) vi.findViewById(R.id.tv_qty_lbl);
				break;
			case 1:
				vi = vi_inflator.inflate(R.layout.cell_pass_section, parent,
						false);
				holder.name = (TextView) vi.findViewById(R.id.tv_section);

				break;
			}
			vi.setTag(holder);
		} else {
			// A recycled view already carries the holder built for its type, because ListView only
			// reuses views of the same view type.
			holder = (ViewHolder) vi.getTag();
		}

		// Section rows, whose holder has no btnPlus, skip this; setViews may make the button
		// visible again later on pass rows.
		if (this.claimQty > maxQty && holder.btnPlus != null) {
			holder.btnPlus.setVisibility(View.GONE);
		}

		BeanPass p = getItem(position);
		// tvQtyLbl exists only in the pass row layout, so a type 1 row skips it.
		if (holder.tvQtyLbl != null) {
			holder.tvQtyLbl.setText("Quantity");
		}

		holder.name.setText(p.getName());
		// Only tags 741 to 744 get setViews and a background: 741 uses the dark blue gradient and
		// the other three the pink color, while any other tag leaves the row with just its name
		// set.
		switch (p.getVenueTagId()) {
		case 741:
			setViews(holder, position);
			holder.rl.setBackgroundResource(R.drawable.bg_gradient_blue_dark);
			break;
		case 742:
			setViews(holder, position);
			holder.rl.setBackgroundColor(context.getResources().getColor(
					R.color.ssc_pink));
			break;
		case 743:
			setViews(holder, position);
			holder.rl.setBackgroundColor(context.getResources().getColor(
					R.color.ssc_pink));
			break;
		case 744:
			setViews(holder, position);
			holder.rl.setBackgroundColor(context.getResources().getColor(
					R.color.ssc_pink));
			break;

		}

		return vi;
	}

	@Override
	public int getViewTypeCount() {
		return this.mTypeCount;
	}

	public void setClickListener(CustomClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Fills the controls of a pass row from the item at position; getView calls it before setting
	 * the row background.
	 */
	public void setViews(final ViewHolder holder, final int position) {
		final BeanPass p = getItem(position);
		holder.subName.setText(p.getDescShort());
		holder.price.setText(p.getPrice());
		// A quantity of -1 hides the count, though its text is still set below.
		if (p.getQty() == -1) {
			holder.qty.setVisibility(View.GONE);
		} else {
			holder.qty.setVisibility(View.VISIBLE);
		}
		holder.qty.setText(Integer.toString(p.getQty()));

		if (isEditable) {
			holder.btnMin.setTag(1);
			// Listeners are replaced on every bind, so a recycled row reports the position it now
			// shows, not the one it was built for.
			holder.btnMin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickListener.minusQty(position, 1);

				}
			});

			holder.btnPlus.setTag(2);
			holder.btnPlus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					clickListener.addQty(position, 1);

				}
			});
		} else {
			holder.btnMin.setVisibility(View.GONE);
			holder.btnPlus.setVisibility(View.GONE);
		}

		holder.info.setTag(position);
		holder.info.setOnClickListener(new ListenerClickInfo(p));
		int color;
		// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
		// anything else; then the trace is printed and the stripe and texts keep their current
		// colors.
		try {
			color = Color.parseColor(p.getColorCode());
			holder.view.setBackgroundColor(color);
			holder.subName.setTextColor(color);
			holder.price.setTextColor(color);
		} catch (ParseException | IllegalArgumentException e) {
			e.printStackTrace();
		}

		// Runs last, so the item's reached-max flag decides the plus button's visibility
		// regardless of what was set earlier in this bind.
		if (p.getReachedMax()) {
			holder.btnPlus.setVisibility(View.GONE);
		} else {
			holder.btnPlus.setVisibility(View.VISIBLE);
		}

	}

	public class ViewHolder {
		TextView name, subName, price, qty, tvQtyLbl;
		ImageButton btnMin, btnPlus, info;
		View view;
		RelativeLayout rl;
	}

	public class ListenerClickInfo implements View.OnClickListener {
		BeanPass p;

		public ListenerClickInfo(BeanPass p) {
			this.p = p;

		}

		/**
		 * Assumes the adapter's context is a SuperMainActivity, since the cast fails otherwise. With no
		 * long description it shows the generic no-info text.
		 */
		@Override
		public void onClick(View v) {
			if (HelperUtils.isEmpty(p.getDescLong())) {
				Helper.displayInfo(((SuperMainActivity) context)
						.getSupportFragmentManager(), p.getName(), context
						.getString(R.string.ssc_alert_no_info), "");
			} else {
				Helper.displayInfo(((SuperMainActivity) context)
						.getSupportFragmentManager(), p.getName(),
						p.getDescLong(), "");

			}
		}

	}

}
