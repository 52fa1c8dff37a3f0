/*
 * Gson model that wraps the nullable Images read from the JSON key images.
 */
package com.obnomex.ssc.model.insurance.banner

import com.google.gson.annotations.SerializedName

data class Folder(
    @SerializedName("images")
    val images: Images?
)
