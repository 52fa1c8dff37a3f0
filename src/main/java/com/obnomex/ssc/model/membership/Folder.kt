/*
 * Holds four nullable strings that Gson reads from the keys s, m, b and o; only o can be read from
 * other classes.
 */
package com.obnomex.ssc.model.membership

import com.google.gson.annotations.SerializedName

data class Folder(@SerializedName("s")
                  private val s: String?,
                  @SerializedName("m")
                  private val m: String?,
                  @SerializedName("b")
                  private val b: String?,
                  @SerializedName("o")
                  val o: String?)
