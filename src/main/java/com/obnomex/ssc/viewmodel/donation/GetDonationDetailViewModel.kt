/*
 * Fetches one donation's detail by id with the OAuth token applied. The result becomes either a
 * parsed DonationDetail plus a NEXT_STEP event, or one of the base model's state signals. The
 * listener checks, in order, network availability, the maintenance helper, OAuth validity and
 * checkResponse, and returns at the first failing check, so each response posts at most one of
 * these signals. isLoading brackets the request: it is true before the call starts and false as
 * soon as it returns. Observers should read donationdetail once trigger fires.
 */
package com.obnomex.ssc.viewmodel.donation

import android.app.Application
import androidx.lifecycle.LiveData
import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.Helper.GenericHttpAsyncTask
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.Objects.donationDetail.DonationDetail
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.libs.objects.ApiResponse

class GetDonationDetailViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Assigned as soon as the JSON parses, before the status code is checked, so it can hold a
     * response that was then rejected.
     */
    var donationdetail : DonationDetail? = null
    private set

    /**
     * Replaced on every loadData call; reading it before the first call throws because it is
     * lateinit.
     */
    lateinit var genericHttpAsyncTask : GenericHttpAsyncTask

    // Create init block to init app since extending BaseViewModel
    init {
        this.application = application
    }

    private val triggerEvent = SingleLiveEvent<Int?>()
    val trigger: LiveData<Int?> get() = triggerEvent

    fun loadData(id : String)
    {
        genericHttpAsyncTask =  GenericHttpAsyncTask(object : GenericHttpAsyncTask.TaskListener {
            override fun onPreExecute() {
                isLoading.postValue(true)
            }
            override fun onPostExecute(response: ApiResponse?) {
                isLoading.postValue(false);
                // Connectivity is checked after the call, so a request that fails while offline
                // reports isNetworkAvailable false instead of the generic error.
                if (!Helper.isNetworkAvailable(application))
                {
                    isNetworkAvailable.postValue(false);
                    return
                }
                else
                {
                    // When the helper returns false, the server's message is posted to
                    // isMaintenance. A null response or a missing message key falls back to "N/A".
                    if(!Helper.isServerOnMaintenance(response)){
                        try {
                            this@GetDonationDetailViewModel.isMaintenance.postValue(response!!.getJson().getString("message"))
                        } catch (e: Exception) {
                            this@GetDonationDetailViewModel.isMaintenance.postValue("N/A")
                        }
                        return
                    }
                    else{
                        // Check Oauth
                        if (!Helper.isValidOauthNew(this@GetDonationDetailViewModel, response)) {
                            this@GetDonationDetailViewModel.isOauthExpired.postValue(true)
                            return
                        }else{
                            // A null result from checkResponse skips parsing and drops through to
                            // the generic error below.
                            if(this@GetDonationDetailViewModel.checkResponse(response, this@GetDonationDetailViewModel.application)!=null){
                                try {
                                    var gson = GsonBuilder().create();
                                    this@GetDonationDetailViewModel.donationdetail = gson.fromJson(response!!.json.toString(), DonationDetail::class.java);

                                    val status_code = this@GetDonationDetailViewModel.donationdetail!!.status_code
                                    // Only status_code 1102 counts as success. Any other code, for
                                    // example 1100, shows the unknown-response error and emits
                                    // nothing.
                                    if (status_code != 1102) {
                                        showUnknowResponseErrorMessage()
                                        return
                                    }
                                    triggerEvent.setValue(NEXT_STEP)
                                    return;
                                }
                                catch (ex:Exception){}
                            }
                        }
                        // Reached when checkResponse returns null or when parsing throws inside
                        // the try, whose exception is swallowed. Successful and rejected parses
                        // return earlier.
                        showUnknowResponseErrorMessage()
                    }
                }
            }

        })
        genericHttpAsyncTask!!.setAct(application)
        genericHttpAsyncTask!!.setMethod("get")

        genericHttpAsyncTask!!.setUrl(Api.getInstance(application).donationDetail)
        // The token must be applied before execute. The id is sent as a query parameter, with
        // caching turned off.
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        genericHttpAsyncTask!!.setGetParams("id",id);
        genericHttpAsyncTask!!.setCache(false)
        genericHttpAsyncTask!!.execute()
    }
    companion object {
        @JvmField var NEXT_STEP      : Int? = 1
    }
}
