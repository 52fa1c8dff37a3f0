/*
 * Wraps one venue's id, name and list of Subvenue entries from a JSON payload, with value equality
 * that also compares the nested lists element by element.
 */
package com.obnomex.ssc.model.one_pa.timeslots

import com.google.gson.annotations.SerializedName

class Result {
    @SerializedName("subvenues")
    val subvenues: List<Subvenue>? = null

    @SerializedName("venue_id")
    val venueId: String? = null

    @SerializedName("venue_name")
    val venueName: String? = null

    /**
     * List equality defers to each Subvenue's equals, which also covers that unit's adapter and
     * slot state.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is Result && (subvenues == other.subvenues && venueId == other.venueId && venueName == other.venueName)
    }

    override fun hashCode(): Int {
        var result = subvenues?.hashCode() ?: 0
        result = 31 * result + (venueId?.hashCode() ?: 0)
        result = 31 * result + (venueName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Result(subvenues=$subvenues, venueId=$venueId, venueName=$venueName)"
    }


}
