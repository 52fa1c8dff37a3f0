/*
 * Gson model holding four nullable image strings, read from the JSON keys s, m, b and o.
 */
package com.obnomex.ssc.model.insurance.banner

import com.google.gson.annotations.SerializedName

data class Images(
    @SerializedName("s")
    val s: String?,
    @SerializedName("m")
    val m: String?,
    @SerializedName("b")
    val b: String?,
    @SerializedName("o")
    val o: String?
)
