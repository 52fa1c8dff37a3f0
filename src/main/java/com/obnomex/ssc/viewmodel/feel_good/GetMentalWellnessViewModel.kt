/*
 * Fetches the mental wellness record with an authenticated GET and reports the outcome through
 * LiveData. loadData builds a Helper.GenericHttpAsyncTask whose listener checks the response in a
 * fixed order: network, then maintenance, then OAuth. At each failing check it posts to the
 * matching BaseViewModel field and returns. A response that passes is parsed by Gson into
 * mentalWellness, and trigger fires NEXT_STEP only when statusCode equals 16113; every other path
 * shows the generic unknown-response message.
 */
package com.obnomex.ssc.viewmodel.feel_good

import android.app.Application
import androidx.lifecycle.LiveData
import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.feel_good.mental_wellness.MentalWellness
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.libs.objects.ApiResponse

class GetMentalWellnessViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Holds the last parsed response. It stays null until a parse succeeds, and it keeps its
     * previous value if a later fromJson call throws.
     */
    var mentalWellness: MentalWellness? = null
        private set
    private val _trigger = SingleLiveEvent<Int>()
    val trigger: LiveData<Int> = _trigger
    fun loadData() {
        val task = Helper.GenericHttpAsyncTask(object : Helper.GenericHttpAsyncTask.TaskListener {
            override fun onPreExecute() {
                isLoading.postValue(true)
            }

            override fun onPostExecute(response: ApiResponse?) {
                // This is cleared before any check, so the loading state ends on every path,
                // including the early returns below.
                isLoading.postValue(false)

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false)
                    return
                }

                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        // A null response (through !!), or getJson or getString throwing, falls
                        // back to the N/A text, so observers still receive a maintenance value.
                        isMaintenance.postValue(response!!.getJson().getString("message"))
                    } catch (e: Exception) {
                        isMaintenance.postValue("${"N/A"}")
                    }
                    return
                }

                if (!Helper.isValidOauthNew(this@GetMentalWellnessViewModel, response)) {
                    isOauthExpired.postValue(true)
                    return
                }

                if (checkResponse(response, application) != null) {
                    try {
                        // The raw response JSON is parsed here, not the object that checkResponse
                        // returns; checkResponse only gates the branch.
                        mentalWellness = GsonBuilder().create().fromJson(
                            response!!.getJson().toString(),
                            MentalWellness::class.java
                        )
                        if (mentalWellness!!.statusCode == 16113)
                            // setValue, unlike postValue, dispatches immediately, and LiveData
                            // accepts it only on the main thread.
                            _trigger.setValue(NEXT_STEP)
                        else
                            showUnknowResponseErrorMessage()
                    } catch (e: Exception) {
                        showUnknowResponseErrorMessage()
                    }
                } else
                    showUnknowResponseErrorMessage()
            }
        })
        task.setAct(application)
        task.setMethod("get")

        val api = Api.getInstance(application)
        task.setUrl(api.getMyHealthMentalWellness())

        Helper.applyOauthToken(task, application)
        task.setCache(false)
        task.execute()
    }

    init {
        // The listener passes application to the network check and to checkResponse, so it is set
        // on the base class at construction.
        this@GetMentalWellnessViewModel.application = application
    }

    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }
}
