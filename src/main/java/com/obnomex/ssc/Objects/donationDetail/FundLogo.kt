/*
 * Holds four nullable strings, built exactly like FundImages and FundListingImages.
 */
package com.obnomex.ssc.Objects.donationDetail

data class FundLogo (
     val b: String?,
     val m: String?,
     val o: String?,
     val s: String?
)
