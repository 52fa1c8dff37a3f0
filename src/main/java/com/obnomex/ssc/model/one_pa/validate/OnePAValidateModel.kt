/*
 * Holds a status-style JSON reply with an error flag, error and plain messages and a status code,
 * and compares instances by value. Only statusCode can be read from outside, and the other fields
 * appear only in equals, hashCode and toString.
 */
package com.obnomex.ssc.model.one_pa.validate

import com.google.gson.annotations.SerializedName

class OnePAValidateModel{
    @SerializedName("error")
    private var error: Boolean? = null

    /**
     * Unlike message, which is String?, this is Any?, so its equality depends on whatever runtime
     * type the JSON value produced.
     */
    @SerializedName("error_message")
    private var errorMessage: Any? = null

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("status_code")
    val statusCode: Int? = null

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is OnePAValidateModel && (error == other.error &&
                errorMessage == other.errorMessage && message == other.message && statusCode == other.statusCode)
    }

    override fun hashCode(): Int {
        var result = error?.hashCode() ?: 0
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnePAValidateModel(error=$error, errorMessage=$errorMessage, message=$message, statusCode=$statusCode)"
    }
}
