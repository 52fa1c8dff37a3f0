/*
 * Gson-mapped release response wrapping a message, a Results payload and a status code.
 */
package com.obnomex.ssc.model.facility.release2

import com.google.gson.annotations.SerializedName

/**
 * Only statusCode is readable from outside; message and results are private.
 */
data class FacilityReleaseModel(
    @SerializedName("message")
    private val message: String?,
    @SerializedName("Results")
    private val results: Results?,
    @SerializedName("status_code")
    val statusCode: Int?
)
