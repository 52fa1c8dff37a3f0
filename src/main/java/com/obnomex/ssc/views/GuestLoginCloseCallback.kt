/*
 * Implements the guest login close callback with a method that does nothing.
 */
package com.obnomex.ssc.views

import com.obnomex.ssc.views.fragments.GuestLoginFragment

object GuestLoginCloseCallback : GuestLoginFragment.ThisInterface {
    override fun onCLoseGuestLoginFragmentThenTriggerCallback() {

    }
}
