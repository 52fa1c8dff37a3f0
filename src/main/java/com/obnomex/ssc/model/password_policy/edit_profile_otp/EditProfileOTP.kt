/*
 * Wraps the edit-profile OTP reply, holding the message, status code and nested results, each null
 * when its key is missing.
 */
package com.obnomex.ssc.model.password_policy.edit_profile_otp

import com.google.gson.annotations.SerializedName

data class EditProfileOTP(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("results")
    val results: Results? = null,
    @SerializedName("status_code")
    val statusCode: Int? = null
)
