package com.obnomex.ssc.model.one_pa.timeslots

import com.google.gson.s.c_2

/**
 * One bookable slot; isPeakHour is private with no getter but still takes part in equality, so two
 * slots differing only in peak status are unequal.
 */
class Timeslot {
    @c_2("is_available")
    val isAvailable: Boolean? = null

    @c_2("is_peak_hour")
    private var isPeakHour: Boolean? = null

    @c_2("time_from")
    val timeFrom: String? = null

    @c_2("time_to")
    val timeTo: String? = null

    @c_2("timeslot_id")
    val timeslotId: String? = null

    /**
     * Boolean? fields compare as three states: true, false and absent are all distinct.
     */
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
