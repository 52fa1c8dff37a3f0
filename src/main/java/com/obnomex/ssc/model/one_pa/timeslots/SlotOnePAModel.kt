/*
 * Gives the top-level shape of a timeslot response: a status code, error flag and messages, and a
 * list of Result venues that lead down to Subvenue and Timeslot. Only results and statusCode can
 * be read from outside, and the other fields show up only through equals, hashCode and toString.
 */
package com.obnomex.ssc.model.one_pa.timeslots

import com.google.gson.annotations.SerializedName

class SlotOnePAModel {
    @SerializedName("error")
    private var error: Boolean? = null

    /**
     * Typed Any? so that any JSON value, whether a string, number or object, can be held here, and
     * its equality then follows that runtime type.
     */
    @SerializedName("error_message")
    private var errorMessage: Any? = null

    @SerializedName("message")
    private var message: Any? = null

    @SerializedName("results")
    val results: List<Result>? = null

    @SerializedName("status_code")
    val statusCode: Int? = null

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is SlotOnePAModel && (error == other.error && errorMessage == other.errorMessage && message == other.message && results == other.results && statusCode == other.statusCode)
    }

    override fun hashCode(): Int {
        var result = error?.hashCode() ?: 0
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (results?.hashCode() ?: 0)
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SlotOnePAModel(error=$error, errorMessage=$errorMessage, message=$message, results=$results, statusCode=$statusCode)"
    }


}
