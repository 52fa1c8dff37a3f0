/*
 * Sends a POST carrying token and myinfo_token to the change-password save endpoint from Api, and
 * turns the reply into LiveData events. loadData builds a Helper.GenericHttpAsyncTask, sets it up
 * and runs it. The task's listener toggles isLoading, then checks network, maintenance and OAuth
 * in that order. Only after those checks is the body parsed as PPValidate, and a statusCode of
 * 1554 makes trigger emit NEXT_STEP.
 */
package com.obnomex.ssc.viewmodel.password_policy

import android.app.Application

import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.password_policy.validate.PPValidate
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.libs.objects.ApiResponse

class PostPPChangePasswordSaveMyinfoAuthViewModel(application: Application): BaseViewModel(application){

    /**
     * Only loadData assigns it, so reading it before the first call throws
     * UninitializedPropertyAccessException, and each later call replaces it.
     */
    lateinit var genericHttpAsyncTask: Helper.GenericHttpAsyncTask
    /**
     * Assigned just before trigger fires, so observers can read the parsed reply here; a failed
     * parse leaves the previous value in place.
     */
    var ppValidate: PPValidate? = null
        private set

    val trigger: SingleLiveEvent<Int> = SingleLiveEvent()

    init {
        this.application = application
    }

    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }

    fun loadData(token: String, myInfoToken: String){
        genericHttpAsyncTask = Helper.GenericHttpAsyncTask(object : Helper.GenericHttpAsyncTask.TaskListener{
            override fun onPreExecute() {
                isLoading.postValue(true)
            }

            override fun onPostExecute(response: ApiResponse?) {
                isLoading.postValue(false)

                if (!Helper.isNetworkAvailable(application)){
                    isNetworkAvailable.postValue(false)
                    return
                }

                // When the helper returns false, the server's message goes to isMaintenance; a
                // null response or a missing message key throws and posts N/A instead.
                if (!Helper.isServerOnMaintenance(response)){
                    try {
                        val serverMessage = response!!.getJson().getString("message")
                        isMaintenance.postValue(serverMessage)
                    }catch (jsonException: Exception){
                        isMaintenance.postValue("N/A")
                    }
                    return
                }

                if (!Helper.isValidOauthNew(this@PostPPChangePasswordSaveMyinfoAuthViewModel, response)){
                    isOauthExpired.postValue(true)
                }else if (checkResponse(response, application) != null){
                    try {
                        val gson = GsonBuilder().create()
                        ppValidate = gson.fromJson(response!!.getJson().toString(), PPValidate::class.java)
                        // only status code 1554 moves on to the next step
                        when(ppValidate?.statusCode){
                            1554 -> {
                                trigger.value = NEXT_STEP
                            }else -> {
                                showUnknowResponseErrorMessage()
                            }
                        }
                    }catch (jsonException: Exception){
                        showUnknowResponseErrorMessage()
                    }

                }
            }

        })
        genericHttpAsyncTask.setAct(application)
        genericHttpAsyncTask.setMethod("post")
        genericHttpAsyncTask.setUrl(Api.getInstance(application).postPPChangePasswordSaveMyInfoAuth())
        genericHttpAsyncTask.setPostParams("token", token)
        genericHttpAsyncTask.setPostParams("myinfo_token", myInfoToken)
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        genericHttpAsyncTask.setCache(false)
        genericHttpAsyncTask.execute()
    }
}
