/*
 * Holds one donation listing: folder images, result entries, message, status code and total, each
 * nullable, so any may be null.
 */
package com.obnomex.ssc.Objects.donationListing

data class DonationListing(
    val folder: Folder?,
    val message: String?,
    val results: List<Result>?,
    val status_code: Int?,
    val total: Int?
)
