/*
 * Has the same four nullable string fields as FundListingImages, used for the fund logo.
 */
package com.obnomex.ssc.Objects.donationListing

data class FundLogo(
    val b: String?,
    val m: String?,
    val o: String?,
    val s: String?
)
