/*
 * Loads the donation listing with the OAuth token applied and reports the outcome to observers.
 * Either donationlisting is filled and trigger emits NEXT_STEP, or one of isNetworkAvailable,
 * isMaintenance, isOauthExpired or the unknown-response error is raised. The checks in
 * onPostExecute run in a fixed order, and each failing check returns, so later checks never see a
 * response an earlier one rejected. isLoading turns true in onPreExecute and false first thing in
 * onPostExecute, whatever the outcome.
 */
package com.obnomex.ssc.viewmodel.donation

import android.app.Application
import androidx.lifecycle.LiveData
import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.Helper.GenericHttpAsyncTask
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.Objects.donationListing.DonationListing
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.libs.objects.ApiResponse

class GetDonationViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Set from the parsed JSON before the status check, so after a rejected response it still
     * holds that rejected listing. Only this class can write it.
     */
    var donationlisting : DonationListing? = null
    private set

    /**
     * Recreated by each loadData call; reading it before the first call throws.
     */
    lateinit var genericHttpAsyncTask : GenericHttpAsyncTask

    // Create init block to init app since extending BaseViewModel
    init {
        this.application = application
    }

    private val triggerEvent = SingleLiveEvent<Int?>()
    val trigger: LiveData<Int?> get() = triggerEvent

    fun loadData()
    {
        genericHttpAsyncTask =  GenericHttpAsyncTask(object : GenericHttpAsyncTask.TaskListener {
            override fun onPreExecute() {
                isLoading.postValue(true)
            }
            override fun onPostExecute(response: ApiResponse?) {
                isLoading.postValue(false);
                // A missing network is reported only after the request has returned, and it takes
                // priority over every other outcome.
                if (!Helper.isNetworkAvailable(application))
                {
                    isNetworkAvailable.postValue(false);
                    return
                }
                else
                {
                    // A false result from the helper posts the server's message to isMaintenance,
                    // or "N/A" when the response is null or has no message.
                    if(!Helper.isServerOnMaintenance(response)){
                        try {
                            this@GetDonationViewModel.isMaintenance.postValue(response!!.getJson().getString("message"))
                        } catch (e: Exception) {
                            this@GetDonationViewModel.isMaintenance.postValue("N/A")
                        }
                        return
                    }
                    else{
                        // Check Oauth
                        if (!Helper.isValidOauthNew(this@GetDonationViewModel, response)) {
                            this@GetDonationViewModel.isOauthExpired.postValue(true)
                            return
                        }else{
                            // If checkResponse yields null, parsing is skipped and the generic
                            // error below is shown.
                            if(this@GetDonationViewModel.checkResponse(response, this@GetDonationViewModel.application)!=null){
                                try {
                                    var gson = GsonBuilder().create();
                                    this@GetDonationViewModel.donationlisting = gson.fromJson(response!!.json.toString(), DonationListing::class.java);

                                    val status_code = this@GetDonationViewModel.donationlisting!!.status_code
                                    // The listing succeeds only with status_code 1100. For
                                    // example, 1102, the detail endpoint's success code, is
                                    // treated as an unknown response here.
                                    if (status_code != 1100) {
                                        showUnknowResponseErrorMessage()
                                        return
                                    }
                                    triggerEvent.setValue(NEXT_STEP)
                                    return;
                                }
                                catch (ex:Exception){}
                            }
                        }
                        // Shared fallback for a null checkResponse result and for any exception
                        // swallowed while parsing.
                        showUnknowResponseErrorMessage()
                    }
                }
            }

        })
        genericHttpAsyncTask!!.setAct(application)
        genericHttpAsyncTask!!.setMethod("get")

        genericHttpAsyncTask!!.setUrl(Api.getInstance(application).donationListing)
        // Unlike the detail request, no query parameters are added. Only the token is applied
        // before execute.
        Helper.applyOauthToken(genericHttpAsyncTask, application)

        genericHttpAsyncTask!!.setCache(false)
        genericHttpAsyncTask!!.execute()
    }
    companion object {
        @JvmField var NEXT_STEP      : Int? = 1
    }
}
