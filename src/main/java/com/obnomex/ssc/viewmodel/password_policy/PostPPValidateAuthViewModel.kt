/*
 * Posts a token and an OTP code to an authenticated validation endpoint and turns the reply into a
 * PPValidate plus a one-shot trigger. The listener built in loadData clears isLoading, then checks
 * network, maintenance, OAuth and checkResponse in order, posting the matching state and stopping
 * at the first failure. A parsed reply with statusCode 1554 fires NEXT_STEP; any other outcome
 * shows the generic unknown-response error. Observers read the result through getPpValidate after
 * the trigger fires.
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
import com.obnomex.ssc.model.password_policy.validate.PPValidate
import com.obnomex.ssc.viewmodel.BaseViewModel

class PostPPValidateAuthViewModel (application:Application): BaseViewModel(application) {

    init {
        this.application = application
    }

    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }

    private val trigger = SingleLiveEvent<Int>()

    fun getTrigger(): SingleLiveEvent<Int> {
        return trigger
    }

    lateinit var genericHttpAsyncTask: GenericHttpAsyncTask

    /**
     * Assigned whenever Gson parses a reply, even one whose statusCode is not 1554; otherwise it
     * stays null or keeps the value from an earlier call.
     */
    private var ppValidate: PPValidate? = null

    fun getPpValidate(): PPValidate? {
        return ppValidate
    }

    fun loadData(token:String , otpCode: String) {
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

                // When the helper returns false, the reply's "message" is posted to isMaintenance,
                // with "N/A" when the reply is null or lacks that field.
                if (!Helper.isServerOnMaintenance(apiResponse)) {
                    try {
                        response = apiResponse!!
                        isMaintenance.postValue(response.getJson().getString("message"))
                    } catch (e: Exception) {
                        isMaintenance.postValue("N/A")
                    }
                    return
                }

                if (!Helper.isValidOauthNew(this@PostPPValidateAuthViewModel, apiResponse)) {
                    isOauthExpired.postValue(true)
                    return
                }

                checkResponse(apiResponse, application) ?: return
                try {
                    val builder = GsonBuilder()
                    val gson: Gson = builder.create()
                    ppValidate = gson.fromJson(apiResponse!!.getJson().toString(), PPValidate::class.java)
                    if (ppValidate!!.statusCode == 1554) {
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
        genericHttpAsyncTask.setUrl(Api.getInstance(application).postPPPasswordValidateWithAuth())
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        // Both values go out as form fields named token and otp_code, in addition to the OAuth
        // token applied above.
        genericHttpAsyncTask.setPostParams("token", token)
        genericHttpAsyncTask.setPostParams("otp_code", otpCode)
        genericHttpAsyncTask.setCache(false)
        genericHttpAsyncTask.execute()
    }


}
