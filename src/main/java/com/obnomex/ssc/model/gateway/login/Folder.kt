/*
 * Gson model holding four nullable strings, read from the JSON keys b, m, o and s.
 */
package com.obnomex.ssc.model.gateway.login

import com.google.gson.annotations.SerializedName

data class Folder(
    @SerializedName("b")
    val b: String?,
    @SerializedName("m")
    val m: String?,
    @SerializedName("o")
    val o: String?,
    @SerializedName("s")
    val s: String?
)
