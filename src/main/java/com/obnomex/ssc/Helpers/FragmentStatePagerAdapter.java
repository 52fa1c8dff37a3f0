/*
 * Shares its simple name with the androidx class, which is why the superclass is written in full;
 * subclasses only pass in the FragmentManager.
 */
package com.obnomex.ssc.Helpers;

import androidx.fragment.app.FragmentManager;

/** A state pager adapter whose off-screen pages are not kept resumed. */
public abstract class FragmentStatePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
