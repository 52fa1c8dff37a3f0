/*
 * Gson-mapped wellness response; callers read results and statusCode, while message stays private.
 */
package com.obnomex.ssc.model.feel_good.mental_wellness

import com.google.gson.annotations.SerializedName

data class MentalWellness(
    @SerializedName("message")
    private val message: String?,
    @SerializedName("results")
    val results: Results?,
    @SerializedName("status_code")
    val statusCode: Int?
)
