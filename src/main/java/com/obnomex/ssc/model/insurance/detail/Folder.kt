/*
 * Carries the nullable images and html parts of a folder entry.
 */
package com.obnomex.ssc.model.insurance.detail

import com.google.gson.annotations.SerializedName

data class Folder(
    @SerializedName("images")
    val images: Images?,
    @SerializedName("html")
    val html: String?
)
