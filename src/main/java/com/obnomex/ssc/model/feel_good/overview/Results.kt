/*
 * The middle layer of the overview reply, pairing the last sync date with today's figures.
 */
package com.obnomex.ssc.model.feel_good.overview

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("last_sync_date")
    val lastSyncDate: String?,
    @SerializedName("today")
    val today: Today?
)
