/*
 * Shows each error from the link view model as an alert in the detail fragment's activity.
 */
package com.obnomex.ssc.views.doctor_chat

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.ssc.viewmodel.doctor_chat.GetDoctorChatLinkViewModel

internal class GetDoctorChatLinkErrorObserver(
        model: GetDoctorChatLinkViewModel,
        private val fragment: DoctorChatDetailFragment
): Observer<BaseViewModel.ErrorMessageModel> {
    override fun onChanged(model: BaseViewModel.ErrorMessageModel?) {
        val activity: FragmentActivity? = fragment.activity
        // A null error value makes !! throw; the activity itself may be null once the fragment is
        // detached.
        Helper.showAlert(activity, model!!.message)
    }
}
