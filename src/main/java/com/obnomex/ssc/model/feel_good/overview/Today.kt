/*
 * Gson fills today's health figures from the reply, and a missing key leaves its field null.
 */
package com.obnomex.ssc.model.feel_good.overview

import com.google.gson.annotations.SerializedName

/**
 * Every count and goal arrives as a nullable string, so callers must parse it before any
 * arithmetic. distanceCount is private, so no other class can read it.
 */
data class Today(
    @SerializedName("blood_pressure_count")
    val bloodPressureCount: String?,
    @SerializedName("calorie_count")
    val calorieCount: String?,
    @SerializedName("distance_count")
    private val distanceCount: String?,
    @SerializedName("heartrate_count")
    val heartrateCount: String?,
    @SerializedName("highest_step")
    val highestStep: String?,
    @SerializedName("sleep_count")
    val sleepCount: String?,
    @SerializedName("step_count")
    val stepCount: String?,
    @SerializedName("weekly_step_count")
    val weeklyStepCount: String?,
    @SerializedName("step_goal")
    val stepGoal: String?,
    @SerializedName("todaymood")
    val todaymood: String?,
    @SerializedName("weekly_step_goal")
    val weeklyStepGoal: String?
)
