/*
 * Supplies the pages of a PIN form pager: for type 10 an entry page followed by a re-entry page,
 * otherwise a current-PIN page, an entry page and a re-entry page. Every page receives the same
 * type and the tab fragment given to the constructor, so the pages can report back to that one
 * fragment. getItem builds a new fragment on each call rather than reusing one.
 */
package com.obnomex.ssc.views.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinFragment;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinTabFragment;
import com.obnomex.ssc.views.fragments.me.activewalletpin.CurrentActiveWalletPinFragment;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ReEnterActiveWalletPinFragment;

public class ActiveWalletPinFormPagerAdapter extends FragmentPagerAdapter {

    private ActiveWalletPinTabFragment activeWalletPinTabFragment;
    private int type;

    public ActiveWalletPinFormPagerAdapter(FragmentManager fm,
                                           int type,
                                           ActiveWalletPinTabFragment activeWalletPinTabFragment) {
        super(fm);
        this.type = type;
        this.activeWalletPinTabFragment = activeWalletPinTabFragment;
    }

    // Type 10 skips the "current PIN" page, so it only has two pages
    @Override
    public int getCount() {
        if (type==10) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Page order by type: for type 10, position 0 is the entry page and position 1 the
        // re-entry page; for any other type, for example 5, position 0 is the current-PIN page,
        // position 1 the entry page and position 2 the re-entry page.
        if (position == 0)
            if (type==10) {
                return new ActiveWalletPinFragment(type, activeWalletPinTabFragment);
            } else {
                return new CurrentActiveWalletPinFragment(type, activeWalletPinTabFragment);
            }
        else if (position == 1)
            if (type==10)
                return new ReEnterActiveWalletPinFragment(type, activeWalletPinTabFragment);
            else
                return new ActiveWalletPinFragment(type, activeWalletPinTabFragment);
        else if (position == 2)
            return new ReEnterActiveWalletPinFragment(type, activeWalletPinTabFragment);

        // Reached only for positions outside 0 to 2, which getCount keeps the pager from
        // requesting.
        return null;
    }
}
