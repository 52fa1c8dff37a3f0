/*
 * Gson model holding a single nullable string, read from the JSON key q.
 */
package com.obnomex.ssc.model.hpb.redeempoints

import com.google.gson.annotations.SerializedName

data class Params(
    @SerializedName("q")
    val q: String?
)
