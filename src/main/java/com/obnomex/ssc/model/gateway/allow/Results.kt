/*
 * Wraps the gateway redirection, separate from the overview package's Results class of the same
 * name.
 */
package com.obnomex.ssc.model.gateway.allow

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("redirection")
    val redirection: Redirection?
)
