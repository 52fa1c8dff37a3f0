/*
 * Holds a parsed membership list reply: a status code, an optional message, a list of Results and
 * one Folder, each filled by Gson from its key.
 */
package com.obnomex.ssc.model.membership

import com.google.gson.annotations.SerializedName

data class MembershipListing(@SerializedName("status_code")
                             val status_code: Int,
                             @SerializedName("message")
                             private val message: String?,
                             @SerializedName("results")
                             val results: List<Results>?,
                             @SerializedName("folder")
                             val folder: Folder?)
