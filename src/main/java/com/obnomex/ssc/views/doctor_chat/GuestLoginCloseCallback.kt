package com.obnomex.ssc.views.doctor_chat

import com.obnomex.ssc.views.fragments.GuestLoginFragment

/**Callback for closing the guest login screen; does nothing.**/
internal object GuestLoginCloseCallback : GuestLoginFragment.ThisInterface {
    /**
     * Left empty so closing guest login triggers nothing on this screen.
     */
    override fun onCLoseGuestLoginFragmentThenTriggerCallback() {
        //no operation
    }
}
