/*
 * Holds only the token returned inside the save reply's results.
 */
package com.obnomex.ssc.model.password_policy.save_myinfo

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("token")
    val token: String? = null
)
