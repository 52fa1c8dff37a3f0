/*
 * Donation result model: chosen option, shopping cart id and transaction id.
 */
package com.obnomex.ssc.Objects.donationRequest

data class Results(
    val option: Option = Option(),
    val shopping_cart_id: String = "",
    val transaction_id: Int = 0
)
