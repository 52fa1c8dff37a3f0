/*
 * Gson model for redemption results: callback and target URLs, a query string and nested Params.
 */
package com.obnomex.ssc.model.hpb.redeempoints

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("callback_url")
    val callbackUrl: String?,
    @SerializedName("params")
    val params: Params?,
    @SerializedName("query")
    val query: String?,
    @SerializedName("url")
    val url: String?
)
