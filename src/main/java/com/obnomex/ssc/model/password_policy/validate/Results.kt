/*
 * Gson model of the validation results; the token is readable only inside.
 */
package com.obnomex.ssc.model.password_policy.validate

import com.google.gson.annotations.SerializedName

data class Results
(
    @SerializedName("token")
    private val token: String?
)
