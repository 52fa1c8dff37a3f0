/*
 * Groups the per-platform redirection details, where only android is public and ios stays private
 * to this class.
 */
package com.obnomex.ssc.model.gateway.allow

import com.google.gson.annotations.SerializedName

data class Redirection(
    @SerializedName("android")
    val android: Android?,
    @SerializedName("ios")
    private val ios: Ios?
)
