/*
 * Has the same four fields as FundImages but is a separate, non-interchangeable type.
 */
package com.obnomex.ssc.Objects.donationDetail

data class FundListingImages (
     val b: String?,
     val m: String?,
     val o: String?,
     val s: String?
)
