/*
 * Fetches the insurance banner from the marketplace search endpoint with an OAuth token and
 * caching off, parses the JSON with Gson into BannerInsurance, and builds the first result's full
 * banner URL by joining folder.images.o and its banner_url. loadData runs the request
 * asynchronously and does all checks and parsing in the listener's onPostExecute, then sets
 * trigger to NEXT_STEP. loadDataSuspend sends the same request with executeSynchronous, reads
 * synchronousResponse, and parses it on the calling thread without firing trigger. Both methods
 * write the shared bannerInsurance field and replace genericHttpAsyncTask, so the latest call's
 * task is the one kept.
 */
package com.obnomex.ssc.viewmodel

import android.app.Application

import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.insurance.banner.BannerInsurance
import com.obnomex.ssc.model.insurance.banner.Results

import com.obnomex.libs.objects.ApiResponse

//GET INSURANCE BANNER
class GetBannerInsuranceViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Readable from outside but set only here; if a later parse throws, the value from the
     * previous successful parse stays in place.
     */
    var bannerInsurance: BannerInsurance? = null
        private set

    private val trigger =
        SingleLiveEvent<Int>()
    lateinit var genericHttpAsyncTask: Helper.GenericHttpAsyncTask



    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }

    init {
        this.application = application
    }


    fun loadData() {

        genericHttpAsyncTask = Helper.GenericHttpAsyncTask(object :
            Helper.GenericHttpAsyncTask.TaskListener {
            override fun onPreExecute() {
                isLoading.postValue(true)
            }

            override fun onPostExecute(response: ApiResponse?) {
                isLoading.postValue(false)

                // Connectivity is checked after the request ends, so an offline result is reported
                // through isNetworkAvailable and never parsed.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false)
                    return
                }
                // When the helper returns false, the server's "message" is posted to
                // isMaintenance; a null response or a missing key throws and posts "N/A" instead.
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response!!.json.getString("message"))
                    } catch (e: Exception) {
                        isMaintenance.postValue("N/A")
                    }
                    return
                }

                if (!Helper.isValidOauthNew(this@GetBannerInsuranceViewModel, response)) {
                    isOauthExpired.postValue(true)
                    return
                }

                // A null from checkResponse ends handling here without showing an error message,
                // and trigger is not set.
                checkResponse(response, application) ?: return

                try {
                    bannerInsurance = GsonBuilder().create().fromJson<BannerInsurance>(
                        response!!.json.toString(),
                        BannerInsurance::class.java
                    )
                    // Only status_code 1100 counts as success; for example, if o is "X/" and
                    // banner_url is "b.png", full_banner_url becomes "X/b.png".
                    if (bannerInsurance!!.status_code == 1100) {
                        (bannerInsurance!!.results!![0] as Results).full_banner_url = bannerInsurance!!.folder!!.images!!.o + (bannerInsurance!!.results!![0] as Results).banner_url
                        (trigger).setValue(NEXT_STEP)
                    } else {
                        showUnknowResponseErrorMessage()
                    }
                } catch (e: Exception) {
                    // A Gson failure, or a null results, folder or images value, ends up here.
                    showUnknowResponseErrorMessage()
                }

            }
        })

        // The listener is built first; the setters then fix the activity, verb, URL, token and
        // cache before execute starts the request.
        genericHttpAsyncTask!!.setAct(application)
        genericHttpAsyncTask!!.method = "get"
        genericHttpAsyncTask!!.setUrl(
            Api.getInstance(application).marketplaceSearchInsurance
        )
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        genericHttpAsyncTask!!.setCache(false)
        genericHttpAsyncTask!!.execute()

    }

    /**
     * Uses the same request setup as loadData, but the caller waits for executeSynchronous to
     * return, and the parsing below runs on the calling thread.
     */
    fun loadDataSuspend() {

        genericHttpAsyncTask = Helper.GenericHttpAsyncTask(object :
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

                if (!Helper.isValidOauthNew(this@GetBannerInsuranceViewModel, response)) {
                    isOauthExpired.postValue(true)
                    return
                }
            }
        })

        genericHttpAsyncTask!!.setAct(application)
        genericHttpAsyncTask!!.method = "get"
        genericHttpAsyncTask!!.setUrl(
            Api.getInstance(application).marketplaceSearchInsurance
        )
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        genericHttpAsyncTask!!.setCache(false)

        genericHttpAsyncTask!!.executeSynchronous()
        val response = genericHttpAsyncTask!!.synchronousResponse

        // On null nothing is parsed, and bannerInsurance keeps any earlier value.
        checkResponse(response, application) ?: return

        try {
            bannerInsurance = GsonBuilder().create().fromJson<BannerInsurance>(
                response!!.json.toString(),
                BannerInsurance::class.java
            )
            // On success only the URL is filled in and no trigger is set, so the caller reads
            // bannerInsurance after this method returns.
            if (bannerInsurance!!.status_code == 1100) {
                (bannerInsurance!!.results!![0] as Results).full_banner_url = bannerInsurance!!.folder!!.images!!.o + (bannerInsurance!!.results!![0] as Results).banner_url
            } else {
                showUnknowResponseErrorMessage()
            }
        } catch (e: Exception) {
            showUnknowResponseErrorMessage()
        }

    }

}
