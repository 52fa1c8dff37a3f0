/*
 * Gson maps the change-password reply onto these nullable fields; method has no JSON name
 * annotation, so it matches the key "method" and stays mutable.
 */
package com.obnomex.ssc.model.password_policy.change_password

import com.google.gson.annotations.SerializedName

data class PPChangePassword(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("results")
    val results: Results? = null,
    @SerializedName("status_code")
    val statusCode: Int? = null,

    var method: String? = null
)
