/*
 * Describes the insurance listing record inside the detail response, read by Gson key for key.
 * Dates and timestamps stay as raw strings, amounts as Double and percentages as Int, so any
 * parsing or formatting happens in the code that reads them.
 */
package com.obnomex.ssc.model.insurance.detail

import com.google.gson.annotations.SerializedName

/**
 * A missing numeric key ends up as 0 or 0.0, because Gson builds the object without the
 * constructor, so a zero price here cannot be told apart from an absent one. listing_charities is
 * typed List<Any>, so Gson turns each JSON element into generic values such as maps, strings or
 * Double numbers rather than into a dedicated class.
 */
data class Results(
    @SerializedName("id")
    val id: Int,
    @SerializedName("created_at")
    val created_at: String?,
    @SerializedName("created_by")
    val created_by: Int,
    @SerializedName("updated_at")
    val updated_at: String?,
    @SerializedName("updated_by")
    val updated_by: String?,
    @SerializedName("deleted_at")
    val deleted_at: String?,
    @SerializedName("deleted_by")
    val deleted_by: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("start_date")
    val start_date: String?,
    @SerializedName("end_date")
    val end_date: String?,
    @SerializedName("listing_info")
    val listing_info: String?,
    @SerializedName("listing_url")
    val listing_url: String?,
    @SerializedName("discount_percentage")
    val discount_percentage: Int,
    @SerializedName("rebate_percentage")
    val rebate_percentage: Int,
    @SerializedName("merchant_brand_id")
    val merchant_brand_id: Int,
    @SerializedName("merchant_terminal_id")
    val merchant_terminal_id: Int,
    @SerializedName("original_price")
    val original_price: Double,
    @SerializedName("ineligible_info")
    val ineligible_info: String?,
    @SerializedName("declaration_info")
    val declaration_info: String?,
    @SerializedName("share_info")
    val share_info: String?,
    @SerializedName("banner_url")
    val banner_url: String?,
    @SerializedName("picture_url")
    val picture_url: String?,
    @SerializedName("tnc_url")
    val tnc_url: String?,
    @SerializedName("faq_url")
    val faq_url: String?,
    @SerializedName("is_active")
    val is_active: String?,
    @SerializedName("rule")
    val rule: String?,
    @SerializedName("contact_email")
    val contact_email: String?,
    @SerializedName("listing_charities")
    val listing_charities: List<Any>?,
    @SerializedName("price")
    val price: Double,
    @SerializedName("rebate_price")
    val rebate_price: Double,
    @SerializedName("donation_amount")
    val donation_amount: Double
)
