/*
 * Wraps the login reply with its message, status code and url-bearing results, all null when
 * absent.
 */
package com.obnomex.ssc.model.password_policy.singpass_password_login

import com.google.gson.annotations.SerializedName

data class SingpassChangePasswordLogin(
    @SerializedName("message") val message: String? = null,
    @SerializedName("results") val results: Results? = null,
    @SerializedName("status_code") val statusCode: Int? = null
)
