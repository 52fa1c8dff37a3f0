/*
 * Pairs the listing images with the fund logo; either may be null.
 */
package com.obnomex.ssc.Objects.donationListing

data class Folder(
    val fund_listing_images: FundListingImages?,
    val fund_logo: FundLogo?
)
