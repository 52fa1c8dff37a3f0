/*
 * Holds one bookable time range of a Subvenue: its id, its start and end strings and its
 * availability flags, as mapped from JSON by Gson. Each Boolean is nullable, so a missing key
 * reads as null rather than false, and callers must handle that third state.
 */
package com.obnomex.ssc.model.one_pa.timeslots

import com.google.gson.annotations.SerializedName

class Timeslot {
    @SerializedName("is_available")
    val isAvailable: Boolean? = null

    /**
     * Has no accessor here, so the peak-hour flag is visible only through equals, hashCode and
     * toString.
     */
    @SerializedName("is_peak_hour")
    private var isPeakHour: Boolean? = null

    @SerializedName("time_from")
    val timeFrom: String? = null

    @SerializedName("time_to")
    val timeTo: String? = null

    @SerializedName("timeslot_id")
    val timeslotId: String? = null

    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is Timeslot && (isAvailable == other.isAvailable &&
                isPeakHour == other.isPeakHour && timeFrom == other.timeFrom &&
                timeTo == other.timeTo && timeslotId == other.timeslotId)
    }

    override fun hashCode(): Int {
        var result = isAvailable?.hashCode() ?: 0
        result = 31 * result + (isPeakHour?.hashCode() ?: 0)
        result = 31 * result + (timeFrom?.hashCode() ?: 0)
        result = 31 * result + (timeTo?.hashCode() ?: 0)
        result = 31 * result + (timeslotId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Timeslot(isAvailable=$isAvailable, isPeakHour=$isPeakHour, timeFrom=$timeFrom, timeTo=$timeTo, timeslotId=$timeslotId)"
    }


}
