/*
 * Fetches HPB redeem points data from the server and parses it into an HPBRedeemPoints object. It
 * parses only after the reply passes the inherited network, maintenance, token and checkResponse
 * checks. loadData builds a GenericHttpAsyncTask whose listener turns isLoading on and off around
 * the call. Each failed check posts to its matching LiveData and stops there. On success the
 * trigger gets NEXT_STEP, and the parsed object can be read through hpbRedeemPoints.
 */
package com.obnomex.ssc.viewmodel.hpb

import android.app.Application

import androidx.lifecycle.LiveData

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.hpb.redeempoints.HPBRedeemPoints
import com.obnomex.ssc.viewmodel.BaseViewModel

import com.obnomex.libs.objects.ApiResponse

class PostHPBRedeemPointsViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }

    /**
     * Kept private so only this class can post steps; outside code observes it through the
     * read-only trigger.
     */
    private val triggerEvent = SingleLiveEvent<Int>()
    val trigger: LiveData<Int> get() = triggerEvent

    /**
     * Reassigned on every loadData call, so it refers to the latest request; reading it before the
     * first call throws UninitializedPropertyAccessException.
     */
    lateinit var genericHttpAsyncTask: Helper.GenericHttpAsyncTask

    /**
     * Stays null until a reply parses without throwing; a later failed parse leaves the previous
     * value in place.
     */
    var hpbRedeemPoints: HPBRedeemPoints? = null
        private set

    init {
        this.application = application;
    }


    fun loadData() {
        genericHttpAsyncTask = Helper.GenericHttpAsyncTask(object : Helper.GenericHttpAsyncTask.TaskListener {

            override fun onPreExecute() {
                isLoading.postValue(true)
            }

            // Checks run in a fixed order (network, maintenance, token, checkResponse) and each
            // failure returns early, so at most one failure signal is posted per reply.
            override fun onPostExecute(response: ApiResponse?) {
                isLoading.postValue(false)
                //network available
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false)
                    return;
                }

                //on maintenance
                if (Helper.isServerOnMaintenance(response) == false) {
                    try {
                        val mObj = response!!.json
                        isMaintenance.postValue(mObj.getString("message"))
                    } catch (e: Exception) {
                        isMaintenance.postValue("N/A")
                    }
                    return
                }

                //valid oauth
                if (Helper.isValidOauthNew(this@PostHPBRedeemPointsViewModel, response) == false) {
                    isOauthExpired.postValue(true)
                    return
                }

                /*****************************************************************************
                 * all valid, check response and start validating object
                 */

                if (checkResponse(response, application) == null) return

                try {
                    val json = response!!.json.toString()
                    val gson: Gson = GsonBuilder().create()
                    hpbRedeemPoints = gson.fromJson(json, HPBRedeemPoints::class.java)

                    // Fires only after hpbRedeemPoints is assigned, so an observer reacting to the
                    // trigger reads the new object.
                    triggerEvent.setValue(NEXT_STEP)
                } catch (e: Exception) {
                    // Any failure while converting or parsing lands here, including a null
                    // response hitting the !! above.
                    showUnknowResponseErrorMessage()
                }
            }

        })
        genericHttpAsyncTask.setAct(application)
        genericHttpAsyncTask.setMethod("get")
        genericHttpAsyncTask.setUrl(Api.getInstance(application).postHpbConversion())
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        genericHttpAsyncTask.setCache(false)
        genericHttpAsyncTask.execute()
    }
}
