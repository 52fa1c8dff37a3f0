/*
 * Gson fills the Android redirection details from the gateway reply, and packagename reads the
 * literal dotted key package.name.
 */
package com.obnomex.ssc.model.gateway.allow

import com.google.gson.annotations.SerializedName

data class Android(
    @SerializedName("nonce")
    val nonce: String?,
    @SerializedName("package.name")
    val packagename: String?,
    @SerializedName("redirectionType")
    val redirectionType: String?
)
