/*
 * Gson model of the identity details in a MyInfo password-validation reply. Gson fills each field
 * from its @SerializedName key and leaves absent keys null. Only name, identityNumber, dob,
 * address, citizenship, gender, race and myinfoToken are public; the rest stay private to the
 * class.
 */
package com.obnomex.ssc.model.password_policy.validate_myinfo

import com.google.gson.annotations.SerializedName

/**
 * nationality is typed Any?, so Gson builds whatever the JSON holds there: a String, Double,
 * Boolean, list or LinkedTreeMap.
 */
data class Results
(
    @SerializedName("address")
    val address: String?,

    @SerializedName("building_name")
    private val buildingName: String?,

    @SerializedName("citizenship")
    val citizenship: String?,

    @SerializedName("citizenship_id")
    private val citizenshipId: String?,

    @SerializedName("contact_mobile")
    private val contactMobile: Int?,

    @SerializedName("dob")
    val dob: String?,

    @SerializedName("email")
    private val email: String?,

    @SerializedName("floor_no")
    private val floorNo: Int?,

    @SerializedName("gender")
    val gender: String?,

    @SerializedName("house_block_no")
    private val houseBlockNo: String?,

    @SerializedName("id_type")
    private val idType: String?,

    @SerializedName("id_type_name")
    private val idTypeName: String?,

    @SerializedName("identity_number")
    val identityNumber: String?,

    @SerializedName("myinfo_token")
    val myinfoToken: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("nationality")
    private val nationality: Any?,

    @SerializedName("postal_code")
    private val postalCode: String?,

    @SerializedName("race")
    val race: String?,

    @SerializedName("race_id")
    private val raceId: String?,

    @SerializedName("source")
    private val source: String?,

    @SerializedName("street_name")
    private val streetName: String?,

    @SerializedName("type")
    private val type: Int?,

    @SerializedName("unit_no")
    private val unitNo: Int?
)
