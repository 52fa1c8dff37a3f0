package com.obnomex.ssc.views.doctor_chat

import androidx.lifecycle.Observer

import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.R
import com.obnomex.ssc.viewmodel.doctor_chat.GetDoctorChatDetailViewModel

/**Shows or hides the loading indicator. */
internal class GetDoctorChatDetailLoadingObserver(
        model: GetDoctorChatDetailViewModel,
        private val fragment: DoctorChatDetailFragment
): Observer<Boolean> {

    /**
     * @param isLoading is the value if should show/hide the loading bar
     * **/
    override fun onChanged(isLoading: Boolean?) {
        // A null value throws here rather than being treated as false.
        if (isLoading!!) {
            // The safe calls make this a no-op when the fragment has no view or the layout lacks
            // R.id.ld, so late updates after the view is destroyed are ignored.
            fragment.view?.findViewById<LoadingCompound>(R.id.ld)?.showLoading()
        } else {
            fragment.view?.findViewById<LoadingCompound>(R.id.ld)?.hide()
        }
    }
}
