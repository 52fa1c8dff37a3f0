/*
 * The top-level gateway allow reply, filled by Gson, whose results lead to the per-platform
 * redirection data.
 */
package com.obnomex.ssc.model.gateway.allow

import com.google.gson.annotations.SerializedName

data class GateWayAllow(
    @SerializedName("message")
    private val message: String?,
    @SerializedName("results")
    val results: Results?,
    @SerializedName("status_code")
    val statusCode: Int?
)
