/*
 * Binds the list view (R.id.lv) and the loading view (R.id.ld) of the inflated layout into the
 * fragment's package-private fields; unbind clears both fields and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentFavList_ViewBinding implements Unbinder {
	private FragmentFavList target;

	public FragmentFavList_ViewBinding(FragmentFavList fragmentFavList, View view) {
		this.target = fragmentFavList;
		// findRequiredViewAsType fails at bind time if either view is missing or of another type.
		fragmentFavList.listView = Utils.findRequiredViewAsType(view, R.id.lv, "field 'lv'", ListView.class);
		fragmentFavList.loadingView = Utils.findRequiredViewAsType(view, R.id.ld, "field 'ld'", LoadingCompound.class);
	}

	@Override
	public void unbind() {
		FragmentFavList fragmentFavList = this.target;
		if (fragmentFavList != null) {
			this.target = null;
			fragmentFavList.listView = null;
			fragmentFavList.loadingView = null;
			return;
		}
		throw new IllegalStateException("Bindings already cleared.");
	}
}
