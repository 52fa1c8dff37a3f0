/*
 * Loads the feel-good overview with an authenticated GET and exposes the result to observers.
 * loadData configures a Helper.GenericHttpAsyncTask and runs it. Its listener ends the loading
 * state and then screens the response for network, maintenance and OAuth problems, posting the
 * first failure and stopping there. Otherwise Gson fills overviewFeelGood, and trigger emits
 * NEXT_STEP only for statusCode 16102; other codes, parse exceptions and a null checkResponse
 * result all show the unknown-response message.
 */
package com.obnomex.ssc.viewmodel.feel_good

import android.app.Application
import androidx.lifecycle.LiveData
import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.feel_good.overview.OverviewFeelGood
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.libs.objects.ApiResponse

class GetOverviewFeelGoodlViewModel(application: Application) : BaseViewModel(application) {
    /**
     * This is null until the first successful parse. A failed later parse leaves the earlier
     * object in place, because the assignment never completes.
     */
    var overviewFeelGood: OverviewFeelGood? = null
        private set
    private val _trigger = SingleLiveEvent<Int>()
    val trigger: LiveData<Int> = _trigger
    fun loadData() {
        val task = Helper.GenericHttpAsyncTask(object : Helper.GenericHttpAsyncTask.TaskListener {
            override fun onPreExecute() {
                isLoading.postValue(true)
            }

            override fun onPostExecute(response: ApiResponse?) {
                isLoading.postValue(false)

                if (!Helper.isNetworkAvailable(application)) {
                    isNetworkAvailable.postValue(false)
                    return
                }

                // Each check returns early, so one response posts to at most one of
                // isNetworkAvailable, isMaintenance and isOauthExpired.
                if (!Helper.isServerOnMaintenance(response)) {
                    try {
                        isMaintenance.postValue(response!!.getJson().getString("message"))
                    } catch (e: Exception) {
                        // This catches a null response as well as a missing or unreadable message
                        // field.
                        isMaintenance.postValue("${"N/A"}")
                    }
                    return
                }

                if (!Helper.isValidOauthNew(this@GetOverviewFeelGoodlViewModel, response)) {
                    isOauthExpired.postValue(true)
                    return
                }

                if (checkResponse(response, application) != null) {
                    try {
                        overviewFeelGood = GsonBuilder().create().fromJson(
                            response!!.getJson().toString(),
                            OverviewFeelGood::class.java
                        )
                        // For example, a body with statusCode 16102 emits NEXT_STEP, while any
                        // other code, such as 16113, shows the error message instead.
                        if (overviewFeelGood!!.statusCode == 16102)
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
        // The method is set as a lowercase string, and the same form is used by every task in
        // these view models.
        task.setMethod("get")

        val api = Api.getInstance(application)
        task.setUrl(api.getMyHealthOverviewFeelGood())
        Helper.applyOauthToken(task, application)
        // Caching is disabled, so each loadData call goes to the network.
        task.setCache(false)
        task.execute()
    }

    init {
        // The listener passes application to the network check and to checkResponse, so it is set
        // on the base class at construction.
        this@GetOverviewFeelGoodlViewModel.application = application
    }

    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }
}
