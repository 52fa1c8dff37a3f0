/*
 * Requests a marketplace page (FAQ, policy, terms or share) for the current id and, once the
 * request finishes, posts the matching type constant to trigger without reading the response. The
 * caller sets type (default FAQ) and id before loadData, and type chooses both the URL and the
 * posted value. No OAuth token is applied, and no network, maintenance or OAuth checks run.
 */
package com.obnomex.ssc.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.SingleLiveEvent

import com.obnomex.libs.objects.ApiResponse

//GET  FAQ, POLICY, TNC
class GetMarketPlaceLinkViewModel(application: Application) : BaseViewModel(application) {

    private val triggerEvent =
        SingleLiveEvent<Int>()
    /**
     * Any value other than the four constants matches no branch, so no URL is set and nothing is
     * posted.
     */
    var type: Int = FAQ!!

    lateinit var id: String
    val trigger: LiveData<Int> get() = triggerEvent

    /**
     * The values 1 to 4 both choose the endpoint and act as the payload that observers receive.
     */
    companion object {
        @JvmField
        var FAQ: Int? = 1
        @JvmField
        var POLICY: Int? = 2
        @JvmField
        var TNC: Int? = 3
        @JvmField
        var SHARE: Int? = 4
    }

    init {
        this.application = application
    }

    fun loadData() {
        val genericHttpAsyncTask = Helper.GenericHttpAsyncTask(object :
            Helper.GenericHttpAsyncTask.TaskListener {
            override fun onPreExecute() {
                isLoading.postValue(true)
            }

            // The response is ignored, and postValue hands the value to the main thread, so this
            // works from a background callback.
            override fun onPostExecute(response: ApiResponse) {
                isLoading.postValue(false)

                if (type == FAQ!!) {
                    (triggerEvent).postValue(FAQ)
                } else if (type == POLICY!!) {
                    (triggerEvent).postValue(POLICY)
                } else if (type == TNC!!) {
                    (triggerEvent).postValue(TNC)
                } else if (type == SHARE!!) {
                    (triggerEvent).postValue(SHARE)
                }
            }
        })

        genericHttpAsyncTask.setAct(application)
        genericHttpAsyncTask.method = "get"

        // FAQ 1, POLICY 2, TNC 3 and SHARE 4 each map to their own Api URL.
        if (type == FAQ!!) {
            genericHttpAsyncTask.setUrl(
                Api.getInstance(application).marketplaceFAQ
            )
        } else if (type == POLICY!!) {
            genericHttpAsyncTask.setUrl(
                Api.getInstance(application).marketplacePolicy
            )
        } else if (type == TNC!!) {
            genericHttpAsyncTask.setUrl(
                Api.getInstance(application).marketplaceTNC
            )

        } else if (type == SHARE!!) {
            genericHttpAsyncTask.setUrl(
                Api.getInstance(application).marketplaceShare
            )

        }

        // id is lateinit and must be set before this call, or reading it throws.
        genericHttpAsyncTask.setGetParams("id", id)
        genericHttpAsyncTask.setCache(false)
        genericHttpAsyncTask.execute()
    }



}
