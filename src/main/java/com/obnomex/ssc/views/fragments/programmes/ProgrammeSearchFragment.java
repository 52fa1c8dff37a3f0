/*
 * Holds view references for a search box with clear and cancel controls, activity and venue
 * labels, a recent-search section with its list, a landing list and a loading view;
 * ProgrammeSearchFragment_ViewBinding fills them and nulls them on unbind.
 */
package com.obnomex.ssc.views.fragments.programmes;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontText;

public class ProgrammeSearchFragment extends GenericFragmentSSC {

    ImageView ivSearch;

    MyEdittext edtSearch;

    ImageView ivClear;

    MyFontText tvCancel;

    MyFontText mtActivity;

    MyFontText mtVenue;

    LinearLayout llRecentSearch;

    RecyclerView rvRecentSearch;

    RecyclerView rvSearchLanding;

    LoadingCompound ld;
}
