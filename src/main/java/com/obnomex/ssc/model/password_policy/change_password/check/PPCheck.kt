/*
 * Wraps the password check reply; message is a var, so callers may replace it after parsing.
 */
package com.obnomex.ssc.model.password_policy.change_password.check

import com.google.gson.annotations.SerializedName

data class PPCheck(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("results")
    val results: Results? = null,
    @SerializedName("status_code")
    val statusCode: Int? = null
)
