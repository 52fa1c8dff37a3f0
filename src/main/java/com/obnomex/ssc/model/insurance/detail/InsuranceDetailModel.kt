/*
 * Top-level shape of the insurance detail response: a status code and message, plus nullable
 * results, folder and applicants parts built from this package's classes.
 */
package com.obnomex.ssc.model.insurance.detail

import com.google.gson.annotations.SerializedName

data class InsuranceDetailModel(
    @SerializedName("status_code")
    val status_code: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("results")
    val results: Results?,
    @SerializedName("folder")
    val folder: Folder?,
    @SerializedName("applicants")
    val applicants: List<Applicants>?
)
