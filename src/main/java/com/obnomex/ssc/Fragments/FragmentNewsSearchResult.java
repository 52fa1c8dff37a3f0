/*
 * Holds a list view and a loading view for news search results, with no behaviour of its own.
 */
package com.obnomex.ssc.Fragments;

import android.widget.ListView;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentLocation;

public class FragmentNewsSearchResult extends GenericFragmentLocation {

	ListView lv;

	LoadingCompound ld;


	public FragmentNewsSearchResult() {
		
	}

}
