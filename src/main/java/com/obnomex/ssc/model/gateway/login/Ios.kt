/*
 * Gson model for the iOS redirect, reading the JSON key callback_url into callbackUrl.
 */
package com.obnomex.ssc.model.gateway.login

import com.google.gson.annotations.SerializedName

data class Ios(
    @SerializedName("callback_url")
    val callbackUrl: String?
)
