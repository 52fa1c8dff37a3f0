/*
 * Holds the parsed JSON reply to adding insurance to a checkout, with Gson filling each field from
 * the key named in its SerializedName annotation.
 */
package com.obnomex.ssc.model.insurance.purchase

import com.google.gson.annotations.SerializedName

/**
 * Only status_code is public; the private fields still take part in equals, hashCode and toString.
 * A missing status_code or shopping_cart_id key leaves that Int at 0.
 */
data class AddInsuranceCheckout(@SerializedName("status_code")
                                val status_code: Int,
                                @SerializedName("message")
                                private val message: String?,
                                @SerializedName("shopping_cart_expiry_at")
                                private val shopping_cart_expiry_at: String?,
                                @SerializedName("shopping_cartID")
                                private val shopping_cartID: String?,
                                @SerializedName("shopping_cart_id")
                                private val shopping_cart_id: Int,
                                @SerializedName("server_time")
                                private val server_time: String?,
                                @SerializedName("shopping_cart_item")
                                private val shopping_cart_item: List<Any?>?)
