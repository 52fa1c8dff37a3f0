/*
 * Has the same shape as CampaignActivityFolder but is a separate type, filled from the
 * campaign_folder key; its four private strings are seen outside only through toString, equals and
 * hashCode.
 */
package com.obnomex.ssc.model.myhealth.team

import com.google.gson.annotations.SerializedName

data class CampaignFolder(@SerializedName("b")
                          private val b: String?,
                          @SerializedName("m")
                          private val m: String?,
                          @SerializedName("o")
                          private val o: String?,
                          @SerializedName("s")
                          private val s: String?)
