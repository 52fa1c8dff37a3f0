/*
 * Gson model of an insurance banner list response, holding nullable Results entries and a Folder
 * of Images.
 */
package com.obnomex.ssc.model.insurance.banner

import com.google.gson.annotations.SerializedName

data class BannerInsurance(
    @SerializedName("status_code")
    val status_code: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("results")
    val results: List<Results?>?,
    @SerializedName("total")
    val total: Int,
    @SerializedName("folder")
    val folder: Folder?
)
