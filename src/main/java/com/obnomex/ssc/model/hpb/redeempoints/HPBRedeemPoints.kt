/*
 * Gson model of a points-redemption response; statusCode is a String here, not an Int.
 */
package com.obnomex.ssc.model.hpb.redeempoints

import com.google.gson.annotations.SerializedName

data class HPBRedeemPoints(
    @SerializedName("message")
    val message: String?,
    @SerializedName("results")
    val results: Results?,
    @SerializedName("status_code")
    val statusCode: String?
)
