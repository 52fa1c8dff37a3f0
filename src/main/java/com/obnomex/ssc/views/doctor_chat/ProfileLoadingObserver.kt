/*
 * Shows or hides the R.id.ld loading indicator, following the profile view model's loading flag.
 */
package com.obnomex.ssc.views.doctor_chat

import androidx.lifecycle.Observer

import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.R
import com.obnomex.ssc.viewmodel.me.ProfileViewModel

internal class ProfileLoadingObserver(
        model: ProfileViewModel,
        private val fragment: DoctorChatDetailFragment
): Observer<Boolean> {
    override fun onChanged(isLoading: Boolean?) {
        if (isLoading!!) {
            // Safe calls skip the update when the view or the indicator is missing, but a null
            // value still throws at !!.
            fragment.view?.findViewById<LoadingCompound>(R.id.ld)?.showLoading()
        } else {
            fragment.view?.findViewById<LoadingCompound>(R.id.ld)?.hide()
        }
    }
}
