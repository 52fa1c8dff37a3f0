/*
 * Turns each error posted by the checkout view model into an alert over the doctor chat detail
 * screen.
 */
package com.obnomex.ssc.views.doctor_chat

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.ssc.viewmodel.doctor_chat.AddDoctorChatCheckoutViewModel

internal class AddDoctorChatCheckoutErrorObserver(
        model: AddDoctorChatCheckoutViewModel,
        private val fragment: DoctorChatDetailFragment
): Observer<BaseViewModel.ErrorMessageModel> {
    override fun onChanged(model: BaseViewModel.ErrorMessageModel?) {
        val activity: FragmentActivity? = fragment.activity
        // The activity is read at each change and may be null once the fragment is detached; a
        // null error value makes !! throw.
        Helper.showAlert(activity, model!!.message)
    }
}
