/*
 * Wraps the save reply; access_token is typed Any, so Gson fills it with whatever JSON type
 * arrives, such as a string, number or map.
 */
package com.obnomex.ssc.model.password_policy.save_myinfo

import com.google.gson.annotations.SerializedName

data class PPSaveMyInfo(
    @SerializedName("access_token")
    val accessToken: Any? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("results")
    val results: Results? = null,
    @SerializedName("status_code")
    val statusCode: Int? = null
)
