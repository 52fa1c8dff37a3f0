/*
 * Gson model of one insurance banner entry, in which every field except id and full_banner_url is
 * nullable.
 */
package com.obnomex.ssc.model.insurance.banner

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("id")
    val id: Int,
    @SerializedName("category")
    val category: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("start_date")
    val start_date: String?,
    @SerializedName("end_date")
    val end_date: String?,
    @SerializedName("banner_url")
    val banner_url: String?,
    @SerializedName("contact_email")
    val contact_email: String?,
    var full_banner_url: String
)
