/*
 * Hides the fragment's loading view, then asks its host to show a new shopping cart screen.
 */
package com.obnomex.ssc.views.doctor_chat

import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.R
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment

suspend fun hideLoadingAndShowShoppingCart(fragment: DoctorChatDetailFragment) {


    // Throws if the fragment has no view.
    fragment.view!!.findViewById<LoadingCompound>(R.id.ld).hide()
    fragment.home()?.setFragment(ShoppingCartFragment())


}
