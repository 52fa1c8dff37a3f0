/*
 * Holds the team-name reply, mapping the two folder objects, message, results and status code from
 * their snake_case keys onto camelCase Kotlin names.
 */
package com.obnomex.ssc.model.myhealth.team

import com.google.gson.annotations.SerializedName

data class TeamNameModel(@SerializedName("campaign_activity_folder")
                         private val campaignActivityFolder: CampaignActivityFolder?,
                         @SerializedName("campaign_folder")
                         private val campaignFolder: CampaignFolder?,
                         @SerializedName("message")
                         private val message: String?,
                         @SerializedName("results")
                         val results: Results?,
                         @SerializedName("status_code")
                         val statusCode: Int?)
