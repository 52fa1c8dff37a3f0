/*
 * One listing entry: fund name, logo, listing, id and merchant brand id, each a nullable string.
 */
package com.obnomex.ssc.Objects.donationListing

data class Result(
    val fund_listing: String?,
    val fund_logo: String?,
    val fund_name: String?,
    val id: String?,
    val merchant_brand_id: String?
)
