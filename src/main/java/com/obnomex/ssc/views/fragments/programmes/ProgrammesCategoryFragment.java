/*
 * Holds view references for back, search and close icons, a search field, a category title, a list
 * and a loading view; ProgrammesCategoryFragment_ViewBinding assigns them and unbind nulls them.
 */
package com.obnomex.ssc.views.fragments.programmes;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontText;

public class ProgrammesCategoryFragment extends GenericFragmentSSC {

    ImageView ivBack;

    ImageView ivSearch;

    ImageView ivClose;

    MyEdittext edSearch;

    MyFontText mtCategoryName;

    RecyclerView recyclerView;

    LoadingCompound ld;
}
