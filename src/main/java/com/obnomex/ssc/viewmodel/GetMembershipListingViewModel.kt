/*
 * Fetches the membership listing with one GET request, parses it with Gson, and fills in each
 * result's full banner URL before firing a one-shot trigger. loadData builds a
 * GenericHttpAsyncTask, and its listener checks things in order: network, then maintenance, then
 * OAuth validity, then response content. Each failed check posts to the matching LiveData
 * inherited from BaseViewModel instead of the trigger. Only the listener writes membershipListing,
 * so observers should read it after trigger emits NEXT_STEP.
 */
package com.obnomex.ssc.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.Helper.GenericHttpAsyncTask
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.membership.MembershipListing
import com.obnomex.libs.objects.ApiResponse

class GetMembershipListingViewModel(application: Application) : BaseViewModel(application) {

    init {
        this.application = application
    }

    private val _trigger = SingleLiveEvent<Int>()
    /**
     * Only the success path in loadData sets this, always with NEXT_STEP.
     */
    val trigger: LiveData<Int> get() = _trigger
    /**
     * Each loadData call assigns a new task here, so this field holds only the most recent
     * request.
     */
    lateinit var genericHttpAsyncTask: GenericHttpAsyncTask

    var membershipListing: MembershipListing? = null
        private set
    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1

    }




    fun loadData() {
        genericHttpAsyncTask = GenericHttpAsyncTask(object : GenericHttpAsyncTask.TaskListener {

            override fun onPreExecute() {
                isLoading.postValue(true)
            }

            override fun onPostExecute(response: ApiResponse?) {
                isLoading.postValue(false)

                // This branch wins even when a response object arrived, and it skips all later
                // checks.
                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false)


                } else if (!Helper.isServerOnMaintenance(response)) {
                    // The response is forced non-null here. A null response, or a body with no
                    // "message" string, ends in the catch and posts "N/A".
                    try {
                        val json = response!!.json
                        isMaintenance.postValue(json.getString("message"))

                    } catch (e: Exception) {
                        // exception, just show N/A
                        isMaintenance.postValue("N/A")

                    }
                } else if (!Helper.isValidOauthNew(this@GetMembershipListingViewModel, response)) {
                    isOauthExpired.postValue(true)

                } else {
                    // A null result from checkResponse leads to the generic unknown-response
                    // error.
                    val json = checkResponse(response, application)



                    if (json != null) {
                        try {

                            val gson = GsonBuilder().create()
                            // A malformed body throws here. So does a null parse result at the
                            // status check below. Both reach the outer catch and its generic
                            // error.
                            membershipListing = gson.fromJson(json.toString(), MembershipListing::class.java)

                                if (membershipListing!!.status_code == 29001) {

                                    // build each banner url from the folder prefix and the picture url
                                    for (i in 0..membershipListing!!.results!!.size-1) {
                                        // Each item has its own try, so a failure is logged and
                                        // the loop goes on. For example, if folder is null, every
                                        // item throws and is logged, yet NEXT_STEP still fires. An
                                        // empty results list gives the empty range 0..-1, and the
                                        // trigger fires at once.
                                        try {
                                            // The URL is folder.o joined with
                                            // picture_url.toString(). A null picture_url becomes
                                            // the text "null".
                                            membershipListing!!.results!!.get(i).full_banner_url=membershipListing!!.folder!!.o+membershipListing!!.results!!.get(i).picture_url.toString()
                                        }
                                         catch (e: Exception){
                                             Helper.logException(application, e)
                                         }
                                    }

                                    // LiveData.setValue must run on the main thread, unlike the
                                    // postValue calls above. This relies on onPostExecute being
                                    // called there.
                                    _trigger.setValue(NEXT_STEP)
                                } else {
                                    showUnknowResponseErrorMessage()
                                }

                        } catch (e: Exception) {
                            showUnknowResponseErrorMessage()
                        }
                    } else {
                        showUnknowResponseErrorMessage()
                    }
                }
            }
        })


        genericHttpAsyncTask.act = application
        genericHttpAsyncTask.method = "get"
        genericHttpAsyncTask.url = Api.getInstance(application).membershipListing
        // The token is applied after method and url are set. All request properties must be in
        // place before execute() is called.
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        genericHttpAsyncTask.cache = false
        genericHttpAsyncTask.execute()
    }
}
