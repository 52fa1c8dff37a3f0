/*
 * Gson wrapper for the MyInfo password-validation reply, exposing only its results object.
 */
package com.obnomex.ssc.model.password_policy.validate_myinfo

import com.google.gson.annotations.SerializedName

data class ValidateMyInfoPPPassword
(
    @SerializedName("message")
    private val message: String?,

    @SerializedName("results")
    val results: Results?,

    @SerializedName("status_code")
    private val statusCode: Int?
)
