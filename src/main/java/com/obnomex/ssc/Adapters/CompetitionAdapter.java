/*
 * Raw ArrayAdapter subclass whose only constructor is protected and passes a null context and
 * resource 0. Its notifyDataSetChanged simply defers to the superclass.
 */
package com.obnomex.ssc.Adapters;

import android.widget.ArrayAdapter;

public class CompetitionAdapter extends ArrayAdapter{

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	protected CompetitionAdapter() {
		super(null, 0);
	}

}
