/*
 * Gson maps one booking record's JSON fields onto nullable properties, and any key missing from
 * the JSON leaves its property null. The keys mix casing, such as "Activity_id" beside
 * "activity_name". Gson matches names case-sensitively, so each SerializedName must match the
 * server's key exactly.
 */
package com.obnomex.ssc.model.facility.release2

import com.google.gson.annotations.SerializedName

/**
 * All properties are private, so outside code sees their values only through the generated
 * toString, equals and hashCode; coordinates are kept as strings, the status as Int.
 */
data class Results(
    @SerializedName("Activity_id")
    private val activityId: String?,
    @SerializedName("activity_name")
    private val activityName: String?,
    @SerializedName("Activity_subvenue_id")
    private val activitySubvenueId: String?,
    @SerializedName("Booking_at")
    private val bookingAt: String?,
    @SerializedName("booking_id")
    private val bookingId: String?,
    @SerializedName("Image")
    private val image: String?,
    @SerializedName("Lat")
    private val lat: String?,
    @SerializedName("Long")
    private val long: String?,
    @SerializedName("Status_id")
    private val statusId: Int?,
    @SerializedName("status_name")
    private val statusName: String?,
    @SerializedName("Subvenue_id")
    private val subvenueId: String?,
    @SerializedName("subvenue_name")
    private val subvenueName: String?,
    @SerializedName("Time_from")
    private val timeFrom: String?,
    @SerializedName("Time_to")
    private val timeTo: String?,
    @SerializedName("timeslot_id")
    private val timeslotId: String?,
    @SerializedName("Venue_id")
    private val venueId: String?,
    @SerializedName("venue_name")
    private val venueName: String?
)
