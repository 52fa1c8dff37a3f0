/*
 * Sends a POST carrying token and myinfo_token to the edit-profile save endpoint from Api, and
 * reports the outcome through LiveData. loadData wires a Helper.GenericHttpAsyncTask to a listener
 * and then runs the task. When the request ends, the listener clears isLoading and checks network
 * availability, maintenance and OAuth validity in turn. A reply that passes checkResponse is
 * parsed as PPValidate, and statusCode 1554 sends NEXT_STEP through trigger.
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

class PostPPEditProfileSaveMyinfoAuthViewModel(application: Application): BaseViewModel(application){

    /**
     * Reading it before loadData has run throws UninitializedPropertyAccessException, and every
     * call swaps in a fresh task.
     */
    lateinit var genericHttpAsyncTask: Helper.GenericHttpAsyncTask
    /**
     * Set before trigger emits, so a trigger observer sees the matching parsed reply; it stays
     * null until one parse succeeds.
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

                // The network check runs only after the request has finished, so an offline result
                // stops here before any maintenance or OAuth check.
                if (!Helper.isNetworkAvailable(application)){
                    isNetworkAvailable.postValue(false)
                    return
                }

                if (!Helper.isServerOnMaintenance(response)){
                    try {
                        val serverMessage = response!!.getJson().getString("message")
                        isMaintenance.postValue(serverMessage)
                    }catch (jsonException: Exception){
                        isMaintenance.postValue("N/A")
                    }
                    return
                }

                // An invalid OAuth state only raises isOauthExpired, and the body is not parsed.
                if (!Helper.isValidOauthNew(this@PostPPEditProfileSaveMyinfoAuthViewModel, response)){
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
        genericHttpAsyncTask.setUrl(Api.getInstance(application).postPPEditProfileSaveMyInfoAuth())
        genericHttpAsyncTask.setPostParams("token", token)
        genericHttpAsyncTask.setPostParams("myinfo_token", myInfoToken)
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        genericHttpAsyncTask.setCache(false)
        genericHttpAsyncTask.execute()
    }
}
