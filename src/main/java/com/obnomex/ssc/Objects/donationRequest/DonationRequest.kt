/*
 * Response model for a donation request: message, status code and results.
 */
package com.obnomex.ssc.Objects.donationRequest

data class DonationRequest(
    val message: String = "",
    val results: Results = Results(),
    val status_code: Int = 0
)
