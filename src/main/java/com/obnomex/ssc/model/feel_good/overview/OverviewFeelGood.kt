/*
 * Gson fills this wrapper from the overview reply; results carries the sync date and today's
 * figures.
 */
package com.obnomex.ssc.model.feel_good.overview

import com.google.gson.annotations.SerializedName

data class OverviewFeelGood(
    @SerializedName("message")
    private val message: String?,
    @SerializedName("results")
    val results: Results?,
    @SerializedName("status_code")
    val statusCode: Int?
)
