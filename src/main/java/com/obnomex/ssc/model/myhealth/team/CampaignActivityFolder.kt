/*
 * Holds four nullable strings that Gson reads from the keys b, m, o and s; all are private, so
 * other classes reach them only through equals, hashCode and toString.
 */
package com.obnomex.ssc.model.myhealth.team

import com.google.gson.annotations.SerializedName

data class CampaignActivityFolder(@SerializedName("b")
                                  private val b: String?,
                                  @SerializedName("m")
                                  private val m: String?,
                                  @SerializedName("o")
                                  private val o: String?,
                                  @SerializedName("s")
                                  private val s: String?)
