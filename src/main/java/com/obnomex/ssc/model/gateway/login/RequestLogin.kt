/*
 * Top-level Gson model of a login gateway response, nesting Folder and Results, with every field
 * nullable.
 */
package com.obnomex.ssc.model.gateway.login

import com.google.gson.annotations.SerializedName

data class RequestLogin(
    @SerializedName("folder")
    val folder: Folder?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("results")
    val results: Results?,
    @SerializedName("status_code")
    val statusCode: Int?
)
