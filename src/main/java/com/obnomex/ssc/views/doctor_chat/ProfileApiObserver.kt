/*
 * Listens to integer events and asks the chat detail fragment's host to swap in a profile or
 * password screen. Only 101, 102 and 103 act; null or any other value does nothing.
 */
package com.obnomex.ssc.views.doctor_chat

import androidx.lifecycle.Observer
import com.obnomex.ssc.viewmodel.me.ProfileViewModel
import com.obnomex.ssc.views.fragments.me.EditProfileFragment
import com.obnomex.ssc.views.password_policy.ChangePasswordStep1Fragment
import com.obnomex.ssc.views.password_policy.EditProfileNoMobileNoEmailFragment

// Routes profile API events (101, 102, 103) to the matching edit-profile screen
class ProfileApiObserver(model: ProfileViewModel,private val fragment: DoctorChatDetailFragment) : Observer<Int> {


    override fun onChanged(integer: Int?) {

        if (integer == 101) {
            fragment.home()?.setFragment (EditProfileFragment())
        }

        else if (integer == 102) {
            // A non-empty method list in the view model's ppCheck results chooses the
            // password-change flow, and an empty one the legacy edit screen. A null anywhere in
            // this chain throws.
            if (fragment.profileViewModel!!.ppCheck!!.results!!.method!!.size > 0) {


                var ppFragment = ChangePasswordStep1Fragment()
                ppFragment.isEditProfile = true
                // Both branches pass the same ppCheck object and set frmGreatEastern to true.
                ppFragment.ppCheck = fragment.profileViewModel!!.ppCheck
                ppFragment.frmGreatEastern = true
                fragment.home().setFragment(ppFragment)

            } else {

                val ppLegacyFragment = EditProfileNoMobileNoEmailFragment()
                ppLegacyFragment.ppCheck = fragment.profileViewModel!!.ppCheck
                ppLegacyFragment.frmGreatEastern = true
                fragment.home().setFragment(ppLegacyFragment)

            }

        }
        else if (integer == 103) {
            // Code 103 opens the same screen as 101.
            fragment.home().setFragment(EditProfileFragment())
        }
    }
}
