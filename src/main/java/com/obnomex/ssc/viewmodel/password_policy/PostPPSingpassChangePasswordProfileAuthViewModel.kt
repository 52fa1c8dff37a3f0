/*
 * Sends an authenticated POST with no body parameters and turns the reply into a
 * SingpassChangePasswordLogin plus a one-shot trigger. loadData configures a GenericHttpAsyncTask
 * whose listener first clears isLoading, then runs the network, maintenance, OAuth and
 * checkResponse checks in that order, each posting its own LiveData state and returning. Only a
 * parsed reply whose statusCode is 8000 fires NEXT_STEP. Observers then fetch the parsed object
 * through getSingpasssChangePasswordLogin.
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
import com.obnomex.ssc.model.password_policy.singpass_password_login.SingpassChangePasswordLogin
import com.obnomex.ssc.viewmodel.BaseViewModel

class PostPPSingpassChangePasswordProfileAuthViewModel  (application: Application): BaseViewModel(application) {
    init {
        this.application = application
    }

    /**
     * Null until a reply passes every check and parses; a later call that stops early leaves the
     * previous value in place.
     */
    private var singpasssChangePasswordLogin:  SingpassChangePasswordLogin? = null

    fun getSingpasssChangePasswordLogin(): SingpassChangePasswordLogin?{
        return singpasssChangePasswordLogin
    }


    private val trigger = SingleLiveEvent<Int>()

    fun getTrigger(): SingleLiveEvent<Int> {
        return trigger
    }

    /**
     * Overwritten by each loadData call, so only the latest task is reachable; it throws
     * UninitializedPropertyAccessException if read before loadData runs.
     */
    lateinit var genericHttpAsyncTask: GenericHttpAsyncTask

    fun loadData() {
        genericHttpAsyncTask = GenericHttpAsyncTask(object : TaskListener {
            override fun onPreExecute() {
                isLoading.postValue(true)
            }

            override fun onPostExecute(apiResponse: ApiResponse?) {
                val response: ApiResponse
                isLoading.postValue(false)

                if (!Helper.isNetworkAvailable(application)) {
                    // show no network message
                    isNetworkAvailable.postValue(false)
                    return
                }

                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        response = apiResponse!!
                        // If the reply is null or has no "message" string, the exception path
                        // posts "N/A" instead.
                        isMaintenance.postValue(response.getJson().getString("message"))
                    } catch (e: Exception) {
                        isMaintenance.postValue("N/A")
                    }
                    return
                }

                if (!Helper.isValidOauthNew(this@PostPPSingpassChangePasswordProfileAuthViewModel, apiResponse)) {
                    isOauthExpired.postValue(true)
                    return
                }

                // A null result from checkResponse ends handling here, before any parsing.
                checkResponse(apiResponse, application) ?: return
                try {
                    val builder = GsonBuilder()
                    val gson: Gson = builder.create()
                    singpasssChangePasswordLogin = gson.fromJson(apiResponse!!.getJson().toString(), SingpassChangePasswordLogin::class.java)
                    // Any other status, a missing statusCode field or a parse exception all fall
                    // through to the same generic error message.
                    if (singpasssChangePasswordLogin!!.statusCode == 8000) {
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
        genericHttpAsyncTask.setUrl(Api.getInstance(application).postPPSingpassProfileAuth())
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        genericHttpAsyncTask.setCache(false)
        genericHttpAsyncTask.execute()
    }

    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }
}
