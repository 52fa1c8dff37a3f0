/*
 * Sends an authenticated POST carrying a method value, then turns the reply into a
 * PPChangePassword and a one-shot trigger. loadData builds a GenericHttpAsyncTask whose listener
 * toggles isLoading and then walks a fixed chain of checks (network, maintenance, OAuth,
 * checkResponse), each of which posts its own state and stops. Only a parsed reply with status
 * code 1553 fires NEXT_STEP on the trigger. Observers then read the result through
 * getPpChangePassword.
 */
package com.obnomex.ssc.viewmodel.password_policy

import android.app.Application
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obnomex.libs.objects.ApiResponse
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.Helper.GenericHttpAsyncTask
import com.obnomex.ssc.Helpers.Helper.GenericHttpAsyncTask.TaskListener
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.password_policy.change_password.PPChangePassword
import com.obnomex.ssc.viewmodel.BaseViewModel

class PostPPRequestPasswordAuthViewModel (application:Application): BaseViewModel(application) {
    init {
        this.application = application
    }

    /**
     * Stays null until the first reply passes the network, maintenance and OAuth checks; from then
     * on it holds the method passed to loadData.
     */
    private var ppChangePassword: PPChangePassword? = null

    fun getPpChangePassword(): PPChangePassword?{
        return ppChangePassword
    }


    private val trigger = SingleLiveEvent<Int>()

    fun getTrigger(): SingleLiveEvent<Int> {
        return trigger
    }

    /**
     * Replaced on every loadData call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var genericHttpAsyncTask: GenericHttpAsyncTask

    fun loadData(method:String) {
        genericHttpAsyncTask = GenericHttpAsyncTask(object : TaskListener {
            override fun onPreExecute() {
                isLoading.postValue(true)
            }

            override fun onPostExecute(apiResponse: ApiResponse?) {
                val response: ApiResponse
                // Cleared before any check so the loading state ends on every exit path below.
                isLoading.postValue(false)

                if (!Helper.isNetworkAvailable(application)) {
                    // show no network message
                    isNetworkAvailable.postValue(false)
                    return
                }

                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        response = apiResponse!!
                        isMaintenance.postValue(response.getJson().getString("message"))
                    } catch (e: Exception) {
                        isMaintenance.postValue("N/A")
                    }
                    return
                }

                if (!Helper.isValidOauthNew(this@PostPPRequestPasswordAuthViewModel, apiResponse)) {
                    isOauthExpired.postValue(true)
                    return
                }

                // Created ahead of checkResponse so that, if that check stops the flow,
                // getPpChangePassword still returns an object holding the requested method.
                ppChangePassword = PPChangePassword()
                ppChangePassword!!.method = method

                checkResponse(apiResponse, application) ?: return
                try {
                    val builder = GsonBuilder()
                    val gson: Gson = builder.create()
                    ppChangePassword = gson.fromJson(apiResponse!!.getJson().toString(), PPChangePassword::class.java)
                    // The method is set again because the object Gson parses replaces the instance
                    // made above.
                    ppChangePassword!!.method = method
                    if (ppChangePassword!!.statusCode == 1553) {
                        trigger.setValue(NEXT_STEP)
                    } else {
                        showUnknowResponseErrorMessage()
                    }
                } catch (e: Exception) {
                    showUnknowResponseErrorMessage()
                }
            }
        })
        genericHttpAsyncTask.setAct(application)
        genericHttpAsyncTask.setMethod("post")
        genericHttpAsyncTask.setUrl(Api.getInstance(application).postPPPasswordRequestWithAuth())
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        genericHttpAsyncTask.setPostParams("method", method)
        genericHttpAsyncTask.setCache(false)
        genericHttpAsyncTask.execute()
    }

    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }
}
