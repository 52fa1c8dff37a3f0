/*
 * Gson model for the results of a login response.
 */
package com.obnomex.ssc.model.gateway.login

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("app_logo")
    val appLogo: String?,
    @SerializedName("consent_text")
    val consentText: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("profile_picture")
    val profilePicture: Any?,
    @SerializedName("redirection")
    val redirection: Redirection?
)
