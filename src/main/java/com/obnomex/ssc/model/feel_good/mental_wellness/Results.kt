/*
 * One wellness item: an image URL and a quote, with id kept private.
 */
package com.obnomex.ssc.model.feel_good.mental_wellness

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("id")
    private val id: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("quote")
    val quote: String?
)
