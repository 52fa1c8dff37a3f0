/*
 * Holds the nested results of a change-password reply; any key missing from the JSON stays null.
 */
package com.obnomex.ssc.model.password_policy.change_password

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("expiry")
    val expiry: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("token")
    val token: String? = null
)
