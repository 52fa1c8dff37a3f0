/*
 * Requests the time slots for one facility on one day and parses the reply into a SlotOnePAModel.
 * The query parameters are the facility's id, its venue id and the date. Callers must call
 * setBeanFacility and setDtSlot before loadData, because the request reads both with non-null
 * assertions. The listener stops at the first failed network, maintenance or token check. Only a
 * parsed statusCode of 200 fires the trigger. A null checkResponse result or a parse error ends in
 * the unknown-response message.
 */
package com.obnomex.ssc.viewmodel.one_pa

import android.app.Application

import androidx.lifecycle.LiveData

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.Objects.BeanFacility
import com.obnomex.ssc.model.one_pa.timeslots.SlotOnePAModel
import com.obnomex.ssc.viewmodel.BaseViewModel

import com.obnomex.libs.objects.ApiResponse

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class PostOnePATimeslotsViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }

    private val triggerEvent = SingleLiveEvent<Int>()
    val trigger: LiveData<Int> get() = triggerEvent

    /**
     * Holds the latest parsed reply, assigned before its statusCode is checked, so it can hold a
     * reply that did not advance the flow.
     */
    var obj: SlotOnePAModel? = null
        private set

    init {
        this.application = application
    }

    /**
     * Null until their setters run; loadData dereferences both with !!, so calling it first throws
     * NullPointerException before any request is sent.
     */
    private var beanFacility: BeanFacility? = null
    private var dtSlot: DateTime? = null

    fun loadData() {
        val task = Helper.GenericHttpAsyncTask(object : Helper.GenericHttpAsyncTask.TaskListener {

            override fun onPreExecute() {
                isLoading.postValue(true)
            }

            override fun onPostExecute(response: ApiResponse?) {
                isLoading.postValue(false)
                //network available
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false)
                    return;
                }

                //on maintenance
                if (Helper.isServerOnMaintenance(response) == false) {
                    // Same fallback as the other screens: the server's message, or "N/A" when the
                    // response is null or lacks a message field.
                    try {
                        val mObj = response!!.json
                        isMaintenance.postValue(mObj.getString("message"))

                    } catch (e: Exception) {
                        isMaintenance.postValue("N/A")
                    }

                    return
                }

                //valid oauth
                if (Helper.isValidOauthNew(this@PostOnePATimeslotsViewModel, response) == false) {
                    isOauthExpired.postValue(true)
                    return
                }

                /*****************************************************************************
                 * all valid, check response and start validating object
                 */

                if (checkResponse(response, application) != null) {
                    try {
                        val json = response!!.json.toString()
                        val gson: Gson = GsonBuilder().create()
                        obj = gson.fromJson(json, SlotOnePAModel::class.java)
                        obj!!.let {
                            val code = it.statusCode
                            // A statusCode other than 200 matches no branch, so no trigger fires,
                            // and the return below still skips the error message.
                            when (code) {
                                200 -> {
                                    triggerEvent.setValue(NEXT_STEP)
                                }

                            }
                        }
                        // Returning after a parse that did not throw keeps the error message for
                        // the null-check and exception paths only; the empty catch lets exceptions
                        // fall through to it.
                        return
                    } catch (e: Exception) {

                    }
                }

                showUnknowResponseErrorMessage()

            }

        })
        task.setAct(application)
        task.setUrl(Api.getInstance(application).postOnePAGetTimeslots())
        Helper.applyOauthToken(task, application)
        task.setMethod("get");
        // Parameters come from the setters: the facility's id goes out as activity_id and its
        // venueId as venue_id. The date uses yyyy-MM-dd, a four-digit year with zero-padded month
        // and day.
        task.setGetParams("activity_id", beanFacility!!.id)
        task.setGetParams("venue_id", beanFacility!!.venueId)
        task.setGetParams("date", dtSlot!!.toString(DateTimeFormat.forPattern("yyyy-MM-dd")))
        task.setCache(false)
        task.execute()
    }

    /**
     * Only stores the value; it takes effect on the next loadData call.
     */
    fun setBeanFacility(_beanFacility: BeanFacility?) {
        beanFacility = _beanFacility
    }

    /**
     * Only stores the value; loadData reads it when building the date parameter.
     */
    fun setDtSlot(_dtSlot: DateTime?) {
        dtSlot = _dtSlot
    }
}
