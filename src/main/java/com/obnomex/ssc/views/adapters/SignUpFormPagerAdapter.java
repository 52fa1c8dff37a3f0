/*
 * Hands a fixed, ordered set of five page fragments to the pager. The array is built once with the
 * adapter, getCount reports its length and getItem indexes it directly, so a page's position is
 * its array index.
 */
package com.obnomex.ssc.views.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obnomex.ssc.views.fragments.AddressFragment;
import com.obnomex.ssc.views.fragments.GuardianFragment;
import com.obnomex.ssc.views.fragments.MobileNoEmailFragment;
import com.obnomex.ssc.views.fragments.PasswordFragment;
import com.obnomex.ssc.views.fragments.PersonalInformationFragment;

/**
 * The five sign-up pages: mobile/email, password, personal information, address, guardian. Each
 * page is made once, so getItem hands back the page the pager shows.
 */
public class SignUpFormPagerAdapter extends FragmentPagerAdapter {

    /**
     * Array order is page order, so position 0 is the mobile/email page the form starts on.
     */
    private final Fragment[] pages = {new MobileNoEmailFragment(), new PasswordFragment(),
            new PersonalInformationFragment(), new AddressFragment(), new GuardianFragment()};

    public SignUpFormPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions come from the pager and stay within 0 to 4, because getCount returns the array
        // length.
        return pages[position];
    }
}
