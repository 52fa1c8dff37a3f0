/*
 * Declares a list view and a toolbar, filled by its view binding.
 */
package com.obnomex.ssc.Fragments;

import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;

public class FragmentPassHome extends GenericFragmentSSC {

    ListView lv;
    Toolbar toolbar;
}
