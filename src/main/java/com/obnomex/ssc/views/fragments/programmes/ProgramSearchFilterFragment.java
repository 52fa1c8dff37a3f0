/*
 * Holds view references for a search box, a result list, a drawer with type and date fields, reset
 * and apply buttons and a loading view. ProgramSearchFilterFragment_ViewBinding assigns them from
 * the layout and its unbind nulls them, so they hold views only between those two calls.
 */
package com.obnomex.ssc.views.fragments.programmes;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;

public class ProgramSearchFilterFragment extends GenericFragmentSSC {

    /**
     * Package-private so the binding class in this package can assign it directly.
     */
    ImageView ivBack;

    ImageView ivSearch;

    MyEdittext edtSearch;

    ImageView ivFilter;

    RecyclerView recyclerView;

    DrawerLayout drawerLayout;

    LinearLayout LLFilter;

    MyFontText mtSelectTypeHint;

    MyFontText edSelectType;

    MyFontText mtStartDateHint;

    MyFontText edStartDate;

    MyFontText mtEndDateHint;

    MyFontText edEndDate;

    MyFontButton mbReset;

    MyFontButton mbApply;

    LoadingCompound ld;
}
