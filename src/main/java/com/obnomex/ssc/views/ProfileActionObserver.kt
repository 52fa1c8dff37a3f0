/*
 * Maps profile action codes to edit screens for the detail fragment. Codes 101 and 103 both open
 * EditProfileFragment. Code 102 opens the first password-change step when the ppCheck result lists
 * any methods, and otherwise the no-mobile/no-email edit screen, passing ppCheck and a flag on
 * either way. Any other code, or null, does nothing.
 */
package com.obnomex.ssc.views

import androidx.lifecycle.Observer
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.viewmodel.me.ProfileViewModel
import com.obnomex.ssc.views.fragments.me.EditProfileFragment
import com.obnomex.ssc.views.password_policy.ChangePasswordStep1Fragment
import com.obnomex.ssc.views.password_policy.EditProfileNoMobileNoEmailFragment

internal class ProfileActionObserver(
    model: ProfileViewModel,
    private val detailFragment: GreatEasternDetailFragment
) : Observer<Int?> {

    override fun onChanged(integer: Int?) {
        // Null and every code except 101 fall into this branch, where only 102 and 103 act; 101
        // goes to the else branch.
        if (integer == null || integer != 101) {
            if (integer != null && integer == 102) {
                val fragment: GenericFragmentSSC
                // A non-empty method list picks ChangePasswordStep1Fragment, and size 0 picks the
                // other screen; the !! chain throws if profileViewModel, ppCheck, results or
                // method is null.
                if (detailFragment.profileViewModel!!.ppCheck!!.results!!.method!!.size > 0) {
                    val changePasswordStep1Fragment =
                        ChangePasswordStep1Fragment()
                    // The flags and ppCheck are set before the fragment is pushed, so it has them
                    // when it is shown.
                    changePasswordStep1Fragment.isEditProfile = true
                    changePasswordStep1Fragment.ppCheck =
                        detailFragment.profileViewModel!!.ppCheck
                    changePasswordStep1Fragment.frmGreatEastern = true
                    fragment = changePasswordStep1Fragment
                } else {
                    val editProfileNoMobileNoEmailFragment =
                        EditProfileNoMobileNoEmailFragment()
                    editProfileNoMobileNoEmailFragment.ppCheck =
                        detailFragment.profileViewModel!!.ppCheck
                    editProfileNoMobileNoEmailFragment.frmGreatEastern = true
                    fragment = editProfileNoMobileNoEmailFragment
                }
                detailFragment.home().setFragment(fragment)
            } else if (integer != null && integer == 103) {
                val fragment: GenericFragmentSSC?
                fragment = EditProfileFragment()
                detailFragment.home().setFragment(fragment)
            }
        } else {
            // On this path a missing home returns without navigating.
            val home = detailFragment.home() ?: return
            val fragment = EditProfileFragment()
            home.setFragment(fragment)
        }
    }
}
