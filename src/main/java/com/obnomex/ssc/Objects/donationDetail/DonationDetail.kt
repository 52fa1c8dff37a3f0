/*
 * Bundles a donation detail reply: a nullable folder, message, results and status code.
 */
package com.obnomex.ssc.Objects.donationDetail

data class DonationDetail (
     val folder: Folder?,
     val message: String?,
     val results: Results?,
     val status_code: Int?
)
