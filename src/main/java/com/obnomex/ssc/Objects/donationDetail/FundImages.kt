/*
 * Holds four nullable strings, with equality and copy generated by the data class.
 */
package com.obnomex.ssc.Objects.donationDetail

data class FundImages (
     val b: String?,
     val m: String?,
     val o: String?,
     val s: String?
)
