/*
 * Holds view references for a title, a close icon, an indexable list and a loading view;
 * SelectActivityOrVenueFragment_ViewBinding fills them and nulls them in unbind.
 */
package com.obnomex.ssc.views.fragments.programmes;

import android.widget.ImageView;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontText;
import com.woozzu.android.widget.IndexableListView;

public class SelectActivityOrVenueFragment extends GenericFragmentSSC {

    MyFontText mtTitle;

    ImageView ivClose;

    IndexableListView lv;

    LoadingCompound ld;
}
