/*
 * Shows or hides the R.id.ld loading indicator, following the link view model's loading flag.
 */
package com.obnomex.ssc.views.doctor_chat

import androidx.lifecycle.Observer

import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.R
import com.obnomex.ssc.viewmodel.doctor_chat.GetDoctorChatLinkViewModel

internal class GetDoctorChatLinkLoadingObserver(
        model: GetDoctorChatLinkViewModel,
        private val fragment: DoctorChatDetailFragment
) : Observer<Boolean> {
    override fun onChanged(b: Boolean?) {
        if(b!!) {
            // The value must be non-null and both the fragment view and the indicator must exist,
            // or this throws.
            fragment.view!!.findViewById<LoadingCompound>(R.id.ld).showLoading()
        } else {
            fragment.view!!.findViewById<LoadingCompound>(R.id.ld).hide()
        }
    }
}
