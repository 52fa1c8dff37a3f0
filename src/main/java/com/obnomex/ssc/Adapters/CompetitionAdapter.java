package com.obnomex.ssc.Adapters;

import android.widget.ArrayAdapter;

public class CompetitionAdapter extends ArrayAdapter{

	/**
	 * Any call to this method throws a NullPointerException, because throw null throws one.
	 */
	@Override
	public void notifyDataSetChanged() {
		throw null;
	}

	protected CompetitionAdapter() {
		super(null, 0);
	}

}
