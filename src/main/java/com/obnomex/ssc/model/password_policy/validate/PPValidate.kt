/*
 * Gson model of a password-policy validation response; only the status code is readable outside.
 */
package com.obnomex.ssc.model.password_policy.validate

import com.google.gson.annotations.SerializedName

data class PPValidate
(
    @SerializedName("message")
    private val message: String?,

    @SerializedName("results")
    private val results: Results?,

    @SerializedName("status_code")
    val statusCode: Int?
)
