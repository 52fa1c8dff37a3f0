/*
 * Feeds a view pager from a caller-supplied list of fragments, with the page count equal to the
 * list size and each position mapped to the fragment at that index.
 */
package com.obnomex.ssc.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TabAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list reference is kept, so later changes to that list show up in getCount and
     * getItem.
     */
    private ArrayList<Fragment> alFrag;

    public TabAdapter(FragmentManager fm, ArrayList<Fragment> alFrag) {
        super(fm);
        this.alFrag = alFrag;
    }

    @Override
    public int getCount() {
        return alFrag.size();
    }

    @Override
    public Fragment getItem(int position) {
        return alFrag.get(position);
    }

    // Always report items as changed so the pager rebuilds its pages
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
