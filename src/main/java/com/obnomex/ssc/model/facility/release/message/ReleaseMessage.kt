/*
 * Gson-mapped reply with a message and numeric status code; either stays null when absent.
 */
package com.obnomex.ssc.model.facility.release.message

import com.google.gson.annotations.SerializedName

data class ReleaseMessage(
    @SerializedName("message")
    val message: String?,
    @SerializedName("status_code")
    val statusCode: Int?
)
