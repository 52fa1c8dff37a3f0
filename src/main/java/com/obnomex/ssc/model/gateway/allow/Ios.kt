/*
 * The iOS redirection part, whose callback URL field is private to this class.
 */
package com.obnomex.ssc.model.gateway.allow

import com.google.gson.annotations.SerializedName

data class Ios(
    @SerializedName("callback_url")
    private val callbackUrl: String?
)
