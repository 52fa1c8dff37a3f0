/*
 * Sends a POST to the OnePA validate endpoint and parses the reply into an OnePAValidateModel. The
 * listener posts the loading flag, then stops at the first failed network, maintenance or token
 * check. After those checks it defers to checkResponse before parsing. When the parsed statusCode
 * is 200, the trigger receives NEXT_STEP, and the parsed model stays readable through obj for the
 * observer.
 */
package com.obnomex.ssc.viewmodel.one_pa

import android.app.Application

import androidx.lifecycle.LiveData

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.one_pa.validate.OnePAValidateModel
import com.obnomex.ssc.viewmodel.BaseViewModel

import com.obnomex.libs.objects.ApiResponse

class PostOnePAValidateViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }

    private val triggerEvent = SingleLiveEvent<Int>()
    val trigger: LiveData<Int> get() = triggerEvent

    /**
     * Assigned before the status is checked, so it holds the latest parsed reply whatever its
     * statusCode.
     */
    var obj: OnePAValidateModel? = null
        private set

    init {
        this.application = application
    }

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
                    // The helper's false result is handled as maintenance; the message field is
                    // posted, or "N/A" when the response is null or the field is missing.
                    try {
                        val mObj = response!!.json
                        isMaintenance.postValue(mObj.getString("message"))

                    } catch (e: Exception) {
                        isMaintenance.postValue("N/A")
                    }

                    return
                }

                //valid oauth
                if (Helper.isValidOauthNew(this@PostOnePAValidateViewModel, response) == false) {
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
                    obj = gson.fromJson(json, OnePAValidateModel::class.java)

                    obj!!.let {
                        val code = it.statusCode
                        // Only 200 advances; any other code leaves obj set but posts nothing.
                        when (code) {
                            200 -> {
                                triggerEvent.setValue(NEXT_STEP)
                            }

                        }
                    }
                } catch (e: Exception) {

                    // Reached for a null response, malformed JSON or a failed mapping alike, since
                    // all of them throw inside the try.
                    showUnknowResponseErrorMessage()
                }
            }

        })
        task.setAct(application)
        // No query or body parameters are added before execute, so the request carries only the
        // URL and the token applied below.
        task.setMethod("post")
        task.setUrl(Api.getInstance(application).postOnePAValidate())
        Helper.applyOauthToken(task, application)
        task.setCache(false)
        task.execute()
    }
}
