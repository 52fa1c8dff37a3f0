/*
 * Serves a held list of FragmentFacilitySlots as pager pages by index. The list is kept by
 * reference and exposed through getAlFrag, so callers change pages by editing it and calling
 * notifyDataSetChanged, which rebuilds every page.
 */
package com.obnomex.ssc.views.fragments.facility;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class SlotScreenAdapter extends FragmentStatePagerAdapter {


    private ArrayList<FragmentFacilitySlots> alFrag;


    public SlotScreenAdapter(FragmentManager fm, ArrayList<FragmentFacilitySlots> al) {
        super(fm);

        alFrag = al;


    }

    public ArrayList<FragmentFacilitySlots> getAlFrag() {
        return alFrag;
    }

    @Override
    public int getCount() {
        return alFrag.size();

    }

    @Override
    public Fragment getItem(int i) {
        return alFrag.get(i);
    }


    // Forces pages to be recreated whenever the data set changes
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

}
