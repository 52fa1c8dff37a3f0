/*
 * Moves from the doctor chat detail screen to a new shopping cart screen when checkout reports its
 * next step.
 */
package com.obnomex.ssc.views.doctor_chat

import androidx.lifecycle.Observer

import com.obnomex.ssc.viewmodel.AddGEInsuranceCheckoutViewModel
import com.obnomex.ssc.viewmodel.doctor_chat.AddDoctorChatCheckoutViewModel
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment

internal class AddDoctorChatCheckoutNextStepObserver(
        model: AddDoctorChatCheckoutViewModel,
        private val fragment: DoctorChatDetailFragment
): Observer<Int> {
    override fun onChanged(integer: Int?) {
        // The value is compared with the next-step constant of the insurance checkout view model;
        // any other value, null included, does nothing.
        if (integer == AddGEInsuranceCheckoutViewModel.NEXT_STEP) {
            fragment.home()?.setFragment(ShoppingCartFragment())
        }
    }
}
