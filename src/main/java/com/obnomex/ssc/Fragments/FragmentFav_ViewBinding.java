/*
 * Binds the view pager (R.id.vp) and the tab host into FragmentFav's fields; unbind clears both
 * fields and the target, and calling it twice throws IllegalStateException.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.TabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.CustomViewPager;
import com.obnomex.ssc.R;

public class FragmentFav_ViewBinding implements Unbinder {
	private FragmentFav target;

	public FragmentFav_ViewBinding(FragmentFav fragmentFav, View view) {
		this.target = fragmentFav;
		fragmentFav.vp = Utils.findRequiredViewAsType(view, R.id.vp, "field 'vp'", CustomViewPager.class);
		// The tab host is looked up by the framework id, so the layout must declare it as
		// android:id/tabhost.
		fragmentFav.tabHost = Utils.findRequiredViewAsType(view, android.R.id.tabhost, "field 'tabHost'", TabHost.class);
	}

	@Override
	public void unbind() {
		FragmentFav fragmentFav = this.target;
		if (fragmentFav != null) {
			this.target = null;
			fragmentFav.vp = null;
			fragmentFav.tabHost = null;
			return;
		}
		throw new IllegalStateException("Bindings already cleared.");
	}
}
