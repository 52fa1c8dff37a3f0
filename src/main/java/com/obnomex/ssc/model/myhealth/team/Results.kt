/*
 * Holds the team leader and team name from a team reply; teamName is Any?, so Gson keeps its JSON
 * type.
 */
package com.obnomex.ssc.model.myhealth.team

import com.google.gson.annotations.SerializedName

data class Results(@SerializedName("team_leader")
                   val teamLeader: String?,
                   @SerializedName("team_name")
                   val teamName: Any?)
