/*
 * Lists BeanBook entries, each with a title and an expanding grid of booking slots backed by a new
 * InterestAdapter on every bind. The isDisplayAll flag chooses between all slots and only
 * available ones, and in available-only mode it hides the titles of entries with no available
 * slots. When the filter is enabled, the first row shows All and Available buttons. The adapter
 * keeps references to those buttons so that ListenerClick can switch the flag, restyle them and
 * call notifyDataSetChanged to rebind every row.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.ssc.Helpers.ExpandableGridView;
import com.obnomex.ssc.Objects.BeanBook;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class BookAdapter extends ArrayAdapter<BeanBook> {

	AdapterView.OnItemClickListener ListenerClickItem;

	private boolean shouldShowFilter;
	private boolean isDisplayAll;
	/**
	 * These are the filter buttons from the row last bound at position 0. ListenerClick does
	 * nothing until that row has been bound once.
	 */
	private Button btnAll, btnAvailable;

	public View.OnClickListener ListenerClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			if (btnAll == null || btnAvailable == null) {
				return;
			}

			// getView sets these tags: 1 means show all slots, 2 means show only available ones.
			int type = (Integer) view.getTag();

			switch (type) {
			case 1:
				btnAll.setEnabled(false);
				btnAll.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

				btnAvailable.setEnabled(true);
				btnAvailable.setPaintFlags(0);

				// The selected button is disabled and underlined, so it cannot be pressed again
				// while its mode is active.
				isDisplayAll = true;

				break;
			case 2:
				btnAll.setEnabled(true);
				btnAll.setPaintFlags(0);

				btnAvailable.setEnabled(false);
				btnAvailable.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

				isDisplayAll = false;
				break;
			default:
				break;
			}

			notifyDataSetChanged();
		}
	};

	public BookAdapter(Context context, ArrayList<BeanBook> items) {
		super(context, R.layout.cell_info_book, items);

	}

	/**
	 * Removes unavailable slots in place and returns the same list. After each removal, i is
	 * stepped back so the element that shifts into index i is checked too. For example, with
	 * [unavailable, unavailable, available], removing index 0 moves the second slot to index 0,
	 * and i-- makes the loop test it before going on.
	 */
	public ArrayList<BeanBookSlot> filterList(
			ArrayList<BeanBookSlot> listBookSlots) {
		for (int i = 0; i < listBookSlots.size(); i++) {
			if (!listBookSlots.get(i).isAvailable()) {
				listBookSlots.remove(i);
				i--;
			}
		}
		return listBookSlots;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {

		ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			ContextThemeWrapper cw = new ContextThemeWrapper(getContext(),
					R.style.Theme_Ssc);

			LayoutInflater localInflater = inflater.cloneInContext(cw);

			view = localInflater.inflate(R.layout.cell_info_book, parent, false);

			holder.name = (TextView) view.findViewById(R.id.tvTitle);
			holder.gv = (ExpandableGridView) view
					.findViewById(R.id.gridBookDate);
			holder.ll = (LinearLayout) view.findViewById(R.id.llFilter);
			holder.btnAll = (Button) view.findViewById(R.id.btnAll);
			holder.btnAvailable = (Button) view.findViewById(R.id.btnAvail);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		BeanBook item = getItem(pos);

		// In available-only mode, an entry with zero or fewer available slots hides its title. In
		// display-all mode, every title is shown.
		if (item.getCountAvailable() <= 0 && !isDisplayAll) {
			holder.name.setVisibility(View.GONE);
		} else {
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(item.getName());
		}
		
		InterestAdapter adapter = null;
		
		if(!isDisplayAll){

			
			// The slot list is shallow-cloned before filtering, so the item's own list keeps its
			// unavailable slots for when display-all is turned back on.
			ArrayList<BeanBookSlot> clone = (ArrayList<BeanBookSlot>) item.getList().clone();
			
			filterList(clone);
			
			adapter = new InterestAdapter(getContext(), clone);
			
		}else{
			
			adapter = new InterestAdapter(getContext(), item.getList());
		}
		
		// A fresh InterestAdapter is built on every bind, stored on the item and then set on the
		// grid.
		item.setAdapter(adapter);

		holder.gv.setAdapter(item.getAdapter());
		holder.gv.setExpanded(true);
		holder.gv.setOnItemClickListener(ListenerClickItem);
		// The row position on the grid's tag lets the shared item listener read which book the
		// tapped slot belongs to.
		holder.gv.setTag(pos);

		// show filter if set, else hide
		if (shouldShowFilter && pos == 0) {
			holder.ll.setVisibility(View.VISIBLE);

			holder.btnAll.setTag(1);
			holder.btnAll.setOnClickListener(ListenerClick);

			holder.btnAvailable.setTag(2);
			holder.btnAvailable.setOnClickListener(ListenerClick);

			// On each rebind of row 0, these fields are replaced with the buttons of the view now
			// showing that row. ListenerClick always restyles the current pair.
			btnAll = holder.btnAll;
			btnAvailable = holder.btnAvailable;

			Button toEnable = null;
			
			// The selected button follows isDisplayAll. It is disabled and underlined, and the
			// other button is enabled and plain.
			toEnable = isDisplayAll ? btnAll : btnAvailable;
			Button other = isDisplayAll ? btnAvailable : btnAll;

			toEnable.setEnabled(false);
			toEnable.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			other.setEnabled(true);
			other.setPaintFlags(0);

		} else {
			holder.ll.setVisibility(View.GONE);
		}

		return view;
	}

	public class ViewHolder {
		TextView name;
		ExpandableGridView gv;
		LinearLayout ll;
		Button btnAll, btnAvailable;
	}

	/**
	 * Takes effect only when rows are next bound. Unlike ListenerClick, this setter does not
	 * notify the list.
	 */
	public void setDisplayAll(boolean isDisplayAll) {
		this.isDisplayAll = isDisplayAll;
	}

	public void setShowFilter(boolean shouldShowFilter) {
		this.shouldShowFilter = shouldShowFilter;
	}

	public void setListenerItem(
			AdapterView.OnItemClickListener listenerClickItem) {
		ListenerClickItem = listenerClickItem;
	}

}
