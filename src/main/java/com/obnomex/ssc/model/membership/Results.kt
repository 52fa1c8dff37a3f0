/*
 * Holds one membership entry from the listing; every JSON-backed field is typed Any?, so Gson
 * keeps whatever JSON type arrives.
 */
package com.obnomex.ssc.model.membership

import com.google.gson.annotations.SerializedName

/**
 * With Any?, Gson turns JSON numbers into Double, so a value of 1700 reads as 1700.0, and JSON
 * objects into maps; code that reads these fields must cast them to match.
 */
data class Results(@SerializedName("user_membership_id")
                   private val user_membership_id: Any?,
                   @SerializedName("membership_id")
                   private val membership_id: Any?,
                   @SerializedName("id_type")
                   private val id_type: Any?,
                   @SerializedName("identity_number")
                   private val identity_number: Any?,
                   @SerializedName("membership_number")
                   val membership_number: Any?,
                   @SerializedName("membership_name")
                   val membership_name: Any?,
                   @SerializedName("expire_at")
                   val expire_at: Any?,
                   @SerializedName("is_active")
                   private val is_active: Any?,
                   @SerializedName("picture_url")
                   val picture_url: Any?,
                   @SerializedName("name")
                   private val name: Any?,
                   var full_banner_url: String = "")
