/*
 * Gson model that pairs the nullable Android and Ios redirect details.
 */
package com.obnomex.ssc.model.gateway.login

import com.google.gson.annotations.SerializedName

data class Redirection(
    @SerializedName("android")
    val android: Android?,
    @SerializedName("ios")
    val ios: Ios?
)
