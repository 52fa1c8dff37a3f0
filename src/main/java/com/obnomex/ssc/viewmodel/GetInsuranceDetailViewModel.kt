/*
 * Loads one insurance product's detail for the id assigned beforehand, parses it into
 * InsuranceDetailModel, and uses trigger to tell the screen whether to go on as a user or a guest.
 * The response must pass the network, maintenance, OAuth and checkResponse gates in onPostExecute
 * before it is parsed. Each gate that fails posts to its own LiveData or shows the
 * unknown-response error, then stops.
 */
package com.obnomex.ssc.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.insurance.detail.InsuranceDetailModel

import com.obnomex.libs.objects.ApiResponse

//GET INSURANCE DETAIL
class GetInsuranceDetailViewModel(application: Application) : BaseViewModel(application) {

    var insuranceDetailModel: InsuranceDetailModel? = null
        private set
    private val triggerEvent =
        SingleLiveEvent<Int>()
    /**
     * Must be assigned before loadData, which sends it as the "id" GET parameter; reading a
     * lateinit before it is set throws.
     */
    lateinit var id: String


    companion object {
        @JvmField
        var NEXT_STEP_GUEST: Int? = 1
        var NEXT_STEP_USER: Int? = 2
    }

    /**
     * Exposes the private SingleLiveEvent as read-only LiveData, so observers cannot set values on
     * it.
     */
    val trigger: LiveData<Int> get() = triggerEvent

    init {
        this.application = application
    }

    fun loadData() {

        val genericHttpAsyncTask = Helper.GenericHttpAsyncTask(object :
            Helper.GenericHttpAsyncTask.TaskListener {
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
                        isMaintenance.postValue(response!!.json.getString("message"))
                    } catch (e: Exception) {
                        isMaintenance.postValue("N/A")
                    }
                    return
                }

                if (!Helper.isValidOauthNew(this@GetInsuranceDetailViewModel, response)) {
                    isOauthExpired.postValue(true)
                    return
                }

                // A null from checkResponse also shows the error message here before returning.
                if (checkResponse(response, application) == null) {
                    showUnknowResponseErrorMessage()
                    return
                }

                try {
                    insuranceDetailModel = GsonBuilder().create().fromJson<InsuranceDetailModel>(
                        response!!.json.toString(),
                        InsuranceDetailModel::class.java
                    )
                    // Only status_code 1102 is accepted. A non-null applicants list sets
                    // NEXT_STEP_USER (2), and a null one sets NEXT_STEP_GUEST (1) through the
                    // catch below.
                    if (insuranceDetailModel!!.status_code == 1102) {
                        try{
                            // a missing applicants list throws here and marks the user as a guest
                            if(insuranceDetailModel!!.applicants!! != null){
                                (triggerEvent).setValue(NEXT_STEP_USER)
                            } else {
                                showUnknowResponseErrorMessage()
                            }
                        } catch (e:Exception) {
                            (triggerEvent).setValue(NEXT_STEP_GUEST)
                        }
                    } else {
                        showUnknowResponseErrorMessage()
                    }
                } catch (e: Exception) {
                    // A Gson failure or a null model ends here.
                    showUnknowResponseErrorMessage()
                }

            }
        })

        genericHttpAsyncTask.setAct(application)
        genericHttpAsyncTask.method = "get"
        genericHttpAsyncTask.setUrl(
            Api.getInstance(application).marketplaceDetail
        )
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        // The id is sent as a query parameter after the token is applied and before execute.
        genericHttpAsyncTask.setGetParams("id", id)
        genericHttpAsyncTask.setCache(false)
        genericHttpAsyncTask.execute()

    }



}
