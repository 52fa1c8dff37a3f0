/*
 * Holds one applicant entry from an insurance detail response as Gson reads it. Each property is
 * bound to its JSON key by SerializedName, so a Kotlin name can change without changing the key
 * that is read.
 */
package com.obnomex.ssc.model.insurance.detail

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this class without calling its constructor, so a missing key leaves an Int at 0, a
 * Boolean at false and a String at null. dob and age arrive as separate fields and are never
 * checked against each other.
 */
data class Applicants(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("identity_number")
    val identity_number: String?,
    @SerializedName("role_id")
    val role_id: Int,
    @SerializedName("role_name")
    val role_name: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("dob")
    val dob: String?,
    @SerializedName("contact_mobile")
    val contact_mobile: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("parent_name")
    val parent_name: String?,
    @SerializedName("parent_identity_number")
    val parent_identity_number: String?,
    @SerializedName("age")
    val age: Int,
    @SerializedName("me")
    val me: Boolean,
    @SerializedName("verified")
    val verified: Boolean,
    @SerializedName("eligible")
    val eligible: Boolean,
    @SerializedName("complete")
    val complete: Boolean,
    @SerializedName("show_parent")
    val show_parent: Boolean
)
