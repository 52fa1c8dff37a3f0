/*
 * Holds OTP results with an expiry number and a message; missing keys leave nulls.
 */
package com.obnomex.ssc.model.password_policy.edit_profile_otp

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("expiry")
    val expiry: Int? = null,
    @SerializedName("message")
    val message: String? = null
)
