/*
 * Holds the single url carried in the login reply's results.
 */
package com.obnomex.ssc.model.password_policy.singpass_password_login

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("url") val url: String? = null
)
