/*
 * Groups three nullable image holders for fund images, listing images and logo.
 */
package com.obnomex.ssc.Objects.donationDetail

data class Folder (
     val fund_images: FundImages?,
     val fund_listing_images: FundListingImages?,
     val fund_logo: FundLogo?
)
