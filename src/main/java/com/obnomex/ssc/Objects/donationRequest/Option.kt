/*
 * Donation option model pairing an amount with the sending profile id.
 */
package com.obnomex.ssc.Objects.donationRequest

data class Option(
    val amount: String = "",
    val from_profile_id: String = ""
)
