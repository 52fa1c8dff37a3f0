/*
 * Runs two authenticated POST calls for a gateway login, each sending an agency value as the
 * client_id field. callAllow and callRequest each build a new Helper.GenericHttpAsyncTask into the
 * shared genericHttpAsyncTask field and use the same listener sequence. The sequence clears
 * loading, checks network, maintenance and OAuth with an early return at each failure, and then
 * parses the object returned by checkResponse with Gson. callAllow stores gatewayAllow and emits
 * LOGIN_REQUEST_ALLOW for statusCode 1010. callRequest stores requestLogin and emits
 * LOGIN_REQUEST_SUCCESS for statusCode 1022. Both outcomes travel on the single trigger, so
 * observers tell them apart by value.
 */
package com.obnomex.ssc.viewmodel.gateway

import android.app.Application
import androidx.lifecycle.LiveData
import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.gateway.allow.GateWayAllow
import com.obnomex.ssc.model.gateway.login.RequestLogin
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.libs.objects.ApiResponse
import org.json.JSONObject

class PostGatewayLoginViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Filled only by callRequest, and null until that call parses successfully.
     */
    var requestLogin: RequestLogin? = null
        private set
    /**
     * Filled only by callAllow, and null until that call parses successfully.
     */
    var gatewayAllow: GateWayAllow? = null
        private set

    /**
     * Each call replaces this with a fresh task, so it refers only to the most recently started
     * request. Reading it before either call runs throws UninitializedPropertyAccessException.
     */
    lateinit var genericHttpAsyncTask: Helper.GenericHttpAsyncTask

    private val _trigger = SingleLiveEvent<Int>()
    /**
     * One stream carries both results, so the emitted integer (1 or 2) is what distinguishes them.
     */
    val trigger: LiveData<Int> = _trigger
    var agency: String? = null

    /**
     * Asks the allow endpoint whether the given agency may log in, and emits LOGIN_REQUEST_ALLOW
     * on statusCode 1010.
     */
    fun callAllow(agency: String) {
        this.genericHttpAsyncTask = Helper.GenericHttpAsyncTask(
            object : Helper.GenericHttpAsyncTask.TaskListener {
                override fun onPreExecute() {
                    isLoading.postValue(true)
                }

                override fun onPostExecute(response: ApiResponse?) {
                    // Loading is cleared first, so it ends even when a check below returns early.
                    isLoading.postValue(false)

                    if (!Helper.isNetworkAvailable(application)) {
                        isNetworkAvailable.postValue(false)
                        return
                    }

                    if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            isMaintenance.postValue(response!!.getJson().getString("message"))
                        } catch (e: Exception) {
                            // A null response, or any failure to read the message, still posts the
                            // N/A text.
                            isMaintenance.postValue("${"N/A"}")
                        }
                        return
                    }

                    if (!Helper.isValidOauthNew(this@PostGatewayLoginViewModel, response)) {
                        isOauthExpired.postValue(true)
                        return
                    }

                    // Unlike the feel_good view models, Gson parses the JSONObject returned by
                    // checkResponse rather than the raw response JSON.
                    val obj: JSONObject? = checkResponse(response, application)
                    if (obj != null) {
                        try {
                            gatewayAllow = GsonBuilder().create()
                                .fromJson(obj.toString(), GateWayAllow::class.java)

                            // Only 1010 counts here. A 1022 reply to this call shows the
                            // unknown-response message, because that code is accepted only in
                            // callRequest.
                            if (gatewayAllow!!.statusCode == 1010) {
                                _trigger.setValue(LOGIN_REQUEST_ALLOW)
                            } else {
                                showUnknowResponseErrorMessage()
                            }
                        } catch (e: Exception) {
                            // This also covers fromJson returning null, since the !! above then
                            // throws.
                            showUnknowResponseErrorMessage()
                        }
                    } else {
                        showUnknowResponseErrorMessage()
                    }
                }
            }
        )
        genericHttpAsyncTask.setAct(application)
        genericHttpAsyncTask.setMethod("post")
        genericHttpAsyncTask.setUrl(Api.getInstance(application).postGatewayLoginAllow())
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        genericHttpAsyncTask.setCache(false)
        // The agency parameter is sent as client_id, not the agency property.
        genericHttpAsyncTask.setPostParams("client_id", agency)
        genericHttpAsyncTask.execute()
    }

    /**
     * Posts to the login request endpoint with agency as client_id. On statusCode 1022 it stores
     * requestLogin and emits LOGIN_REQUEST_SUCCESS.
     */
    fun callRequest(reqType: String, agency: String) {
        this.genericHttpAsyncTask = Helper.GenericHttpAsyncTask(
            object : Helper.GenericHttpAsyncTask.TaskListener {
                override fun onPreExecute() {
                    isLoading.postValue(true)
                }

                override fun onPostExecute(response: ApiResponse?) {
                    isLoading.postValue(false)

                    if (!Helper.isNetworkAvailable(application)) {
                        isNetworkAvailable.postValue(false)
                        return
                    }

                    if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            isMaintenance.postValue(response!!.getJson().getString("message"))
                        } catch (e: Exception) {
                            isMaintenance.postValue("${"N/A"}")
                        }
                        return
                    }

                    if (!Helper.isValidOauthNew(this@PostGatewayLoginViewModel, response)) {
                        isOauthExpired.postValue(true)
                        return
                    }

                    val obj: JSONObject? = checkResponse(response, application)
                    if (obj != null) {
                        try {
                            // This assignment replaces requestLogin only when parsing succeeds; an
                            // exception leaves the previous value in place.
                            requestLogin = GsonBuilder().create()
                                .fromJson(obj.toString(), RequestLogin::class.java)
                            // Any code other than 1022, including 1010, shows the unknown-response
                            // message.
                            if (requestLogin!!.statusCode == 1022) {
                                _trigger.setValue(LOGIN_REQUEST_SUCCESS)
                            } else {
                                showUnknowResponseErrorMessage()
                            }
                        } catch (e: Exception) {
                            showUnknowResponseErrorMessage()
                        }
                    }
                }
            }
        )
        genericHttpAsyncTask.setAct(application)
        genericHttpAsyncTask.setMethod("post")
        genericHttpAsyncTask.setUrl(Api.getInstance(application).postGatewayLoginRequest())
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        genericHttpAsyncTask.setCache(false)
        // This parameter and the endpoint URL are the only request details that differ between the
        // two calls.
        genericHttpAsyncTask.setPostParams("client_id", agency)
        genericHttpAsyncTask.execute()
    }

    init {
        // The listeners pass application to the network check and to checkResponse, so it is set
        // on the base class at construction.
        this@PostGatewayLoginViewModel.application = application
    }

    companion object {
        /**
         * The two constants hold distinct values (1 and 2), so one trigger can report either
         * outcome without ambiguity.
         */
        @JvmField
        var LOGIN_REQUEST_SUCCESS: Int? = 1
        @JvmField
        var LOGIN_REQUEST_ALLOW: Int? = 2
    }
}
