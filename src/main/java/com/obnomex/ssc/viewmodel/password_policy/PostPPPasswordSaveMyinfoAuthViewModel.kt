/*
 * Sends a POST carrying token and myinfo_token to the password save endpoint from Api, and maps
 * the reply onto LiveData. loadData creates a Helper.GenericHttpAsyncTask whose listener flips
 * isLoading around the request. After the request, the listener checks network, then maintenance,
 * then OAuth, and parses the body as PPSaveMyInfo only if checkResponse returns non-null. A
 * statusCode of 1554 makes trigger emit NEXT_STEP, and anything else shows the unknown-response
 * error.
 */
package com.obnomex.ssc.viewmodel.password_policy

import android.app.Application

import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.password_policy.save_myinfo.PPSaveMyInfo
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.libs.objects.ApiResponse

class PostPPPasswordSaveMyinfoAuthViewModel(application: Application) : BaseViewModel(application){

    /**
     * Must be set by loadData before it is read, otherwise an UninitializedPropertyAccessException
     * is thrown; repeated calls overwrite it.
     */
    lateinit var genericHttpAsyncTask: Helper.GenericHttpAsyncTask
    /**
     * Written before trigger fires, so observers can read the parsed PPSaveMyInfo at that point;
     * an earlier value survives a failed parse.
     */
    var ppSaveMyInfo: PPSaveMyInfo? = null
        private set

    val trigger: SingleLiveEvent<Int> = SingleLiveEvent()

    init {
        this.application = application
    }

    companion object {
        /**
         * One mutable value shared by all instances and exposed to Java as a field; whatever it
         * holds is what trigger delivers.
         */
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

                // A false result posts the server's message to isMaintenance; a null response or a
                // missing message key falls back to N/A.
                if(!Helper.isServerOnMaintenance(response)){
                    try {
                        val serverMessage = response!!.getJson().getString("message")
                        isMaintenance.postValue(serverMessage)
                    }catch (jsonException: Exception){
                        isMaintenance.postValue("N/A")
                    }
                    return
                }

                if (!Helper.isValidOauthNew(this@PostPPPasswordSaveMyinfoAuthViewModel, response)){
                    isOauthExpired.postValue(true)
                }else if (checkResponse(response, application) != null){
                    try {
                        val gson = GsonBuilder().create()
                        ppSaveMyInfo = gson.fromJson(response!!.getJson().toString(), PPSaveMyInfo::class.java)
                        // only status code 1554 moves on to the next step
                        when(ppSaveMyInfo?.statusCode){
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
        // The listener is attached at construction, so these setters only shape the request;
        // execute must come last.
        genericHttpAsyncTask.setAct(application)
        genericHttpAsyncTask.setMethod("post")
        genericHttpAsyncTask.setUrl(Api.getInstance(application).postPPPasswordSaveMyInfoAuth())
        genericHttpAsyncTask.setPostParams("token", token)
        genericHttpAsyncTask.setPostParams("myinfo_token", myInfoToken)
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        genericHttpAsyncTask.setCache(false)
        genericHttpAsyncTask.execute()
    }
}
