/*
 * Gson model for the Android redirect details; the JSON key "package.name" is read into
 * packagename.
 */
package com.obnomex.ssc.model.gateway.login

import com.google.gson.annotations.SerializedName

data class Android(
    @SerializedName("package.name")
    val packagename: String?,
    @SerializedName("redirectionType")
    val redirectionType: String?
)
