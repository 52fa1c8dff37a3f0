/*
 * Holds check results; the JSON method key must be an array, which is read into a nullable list of
 * strings.
 */
package com.obnomex.ssc.model.password_policy.change_password.check

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("method")
    val method: List<String>? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("type")
    val type: String? = null
)
