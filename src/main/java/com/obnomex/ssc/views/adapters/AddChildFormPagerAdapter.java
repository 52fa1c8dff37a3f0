/*
 * Backs a six-page add-child form pager whose fixed order is start, password, more-about, address,
 * sport-interest and declaration. All six pages are created once in the constructor, each given
 * the same AddChildFragment so they share one parent to report to. getItem then hands back those
 * stored instances by position instead of building new ones.
 */
package com.obnomex.ssc.views.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obnomex.ssc.views.fragments.me.addchild.AddChildFragment;
import com.obnomex.ssc.views.fragments.me.addchild.ChildAddressFragment;
import com.obnomex.ssc.views.fragments.me.addchild.ChildDeclarationFragment;
import com.obnomex.ssc.views.fragments.me.addchild.ChildMoreAboutFragment;
import com.obnomex.ssc.views.fragments.me.addchild.ChildPasswordFragment;
import com.obnomex.ssc.views.fragments.me.addchild.ChildSportInterestFragment;
import com.obnomex.ssc.views.fragments.me.addchild.ChildStartFragment;

public class AddChildFormPagerAdapter extends FragmentPagerAdapter {

    private ChildStartFragment childStartFragment;
    private ChildPasswordFragment childPasswordFragment;
    private ChildMoreAboutFragment childMoreAboutFragment;
    private ChildAddressFragment childAddressFragment;
    private ChildSportInterestFragment childSportInterestFragment;
    private ChildDeclarationFragment childDeclarationFragment;

    public AddChildFormPagerAdapter(FragmentManager fm, AddChildFragment addChildFragment) {
        super(fm);

        // Building every page up front means repeated getItem calls for a position return the same
        // object, so any state a page holds stays on that instance for the adapter's lifetime.
        childStartFragment = new ChildStartFragment(addChildFragment);
        childPasswordFragment = new ChildPasswordFragment(addChildFragment);
        childMoreAboutFragment = new ChildMoreAboutFragment(addChildFragment);
        childAddressFragment = new ChildAddressFragment(addChildFragment);
        childSportInterestFragment = new ChildSportInterestFragment(addChildFragment);
        childDeclarationFragment = new ChildDeclarationFragment(addChildFragment);
    }

    @Override
    public int getCount() {
        // Must equal the number of positions getItem handles; a larger count would let the pager
        // reach the null return.
        return 6;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return childStartFragment;
        else if (position == 1)
            return childPasswordFragment;
        else if (position == 2)
            return childMoreAboutFragment;
        else if (position == 3)
            return childAddressFragment;
        else if (position == 4)
            return childSportInterestFragment;
        else if (position == 5)
            return childDeclarationFragment;

        // Only reached for positions outside 0 to 5, which getCount keeps the pager from asking
        // for.
        return null;
    }
}
