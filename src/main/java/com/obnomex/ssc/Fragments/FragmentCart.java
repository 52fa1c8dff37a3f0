/*
 * Declares the cart screen's list view and loading indicator as package-private fields, so a
 * binding class in this package can set them.
 */
package com.obnomex.ssc.Fragments;

import android.widget.ListView;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

/**
 * View holder fields only, assigned by FragmentCart_ViewBinding; nothing here reads them.
 */
public class FragmentCart extends GenericFragmentSSC {
  ListView lv;
  LoadingCompound ld;
}
