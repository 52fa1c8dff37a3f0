/*
 * Both properties are non-null Kotlin types, so a Java caller passing null to a setter gets an
 * exception.
 */
package com.obnomex.ssc.Objects.donationDetailbanner

/**
 * One page of the donation detail banner: an image URL, or the fund video when video is true.
 */
class DonationBanners {
    var url: String = ""
    var video: Boolean = false
}
