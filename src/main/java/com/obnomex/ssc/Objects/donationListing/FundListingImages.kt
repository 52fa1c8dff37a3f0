/*
 * Carries four nullable strings, b, m, o and s, for listing images.
 */
package com.obnomex.ssc.Objects.donationListing

data class FundListingImages(
    val b: String?,
    val m: String?,
    val o: String?,
    val s: String?
)
