/*
 * Holds one fund's detail record as an immutable value, with equality, hashing, copy and toString
 * generated from its constructor fields.
 */
package com.obnomex.ssc.Objects.donationDetail

/**
 * Every field is nullable except share_url, so construction needs at least that string; fields
 * typed Any? accept values of any type, and fund_goal is kept as text.
 */
data class Results (

	val about_url : String?,
	val giving_url : String?,
	val active_period_from : String?,
	val active_period_to : String?,
	val created_at : String?,
	val created_by : String?,
	val deleted_at : Any?,
	val deleted_by : Any?,
	val description : String?,
	val donated : Any?,
	val donated_percentage : Double?,
	val fund_goal : String?,
	val fund_goal_show : String?,
	val fund_images : String?,
	val fund_listing : String?,
	val fund_logo : String?,
	val fund_name : String?,
	val fund_video : String?,
	val id : String?,
	val is_active : String?,
	val is_editable : Boolean?,
	val maximum_donation : Double?,
	val merchant_brand_id : String?,
	val organization_name : Any?,
	val share_url : String,
	val show_donated_percentage : Boolean?,
	val status : String?,
	val tnc : String?,
	val updated_at : String?,
	val updated_by : String?
) {
}
