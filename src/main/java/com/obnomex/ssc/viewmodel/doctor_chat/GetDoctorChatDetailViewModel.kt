/*
 * Loads doctor-chat detail for id with a GET request on the view model's own executor and parses
 * the body into InsuranceDetailModel. The listener checks in the same order as the sibling view
 * models: network, maintenance, OAuth, then content. Each failing check resumes a waiting
 * coroutine with null. On status 1102, a coroutine started by suspendExecution receives the model.
 * Without one, the trigger emits NEXT_STEP_USER when applicants is non-null, and NEXT_STEP_GUEST
 * when it is null.
 */
package com.obnomex.ssc.viewmodel.doctor_chat

import android.app.Application
import androidx.lifecycle.LiveData
import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.Helper.GenericHttpAsyncTask
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.insurance.detail.InsuranceDetailModel
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.libs.objects.ApiResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetDoctorChatDetailViewModel(application: Application) : BaseViewModel(application) {

    init {
        this.application = application
    }

    private val _trigger = SingleLiveEvent<Int>()
    val trigger: LiveData<Int> get() = _trigger

    /**
     * On status 1102 this holds the parsed model, including when applicants is missing. On any
     * other status it keeps the model that failed the check.
     */
    var insuranceDetailModel: InsuranceDetailModel? = null
        private set

    /**
     * Must be set before loadData; it is sent as the "id" GET parameter.
     */
    lateinit var id: String
    private val executorService = Helper.createTPEWithQueue()

    companion object {
        @JvmField
        var NEXT_STEP_GUEST: Int? = 1
        // Emitted when applicants is present. NEXT_STEP_GUEST (1) is emitted when applicants is
        // null.
        var NEXT_STEP_USER: Int? = 2
    }




    fun loadData() {

            val genericHttpAsyncTask = GenericHttpAsyncTask(object : GenericHttpAsyncTask.TaskListener {

                override fun onPreExecute() {
                    isLoading.postValue(true)
                }

                override fun onPostExecute(response: ApiResponse?) {
                    isLoading.postValue(false)

                    if (!Helper.isNetworkAvailable(application)) {
                        isNetworkAvailable.postValue(false)
                        // Resumes only if suspendExecution is waiting. A plain loadData call just
                        // posts the network flag.
                        continuation?.resume(null)


                    } else if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            val json = response!!.json
                            isMaintenance.postValue(json.getString("message"))

                        } catch (e: Exception) {
                            // exception, just show N/A
                            isMaintenance.postValue("N/A")

                        }
                        continuation?.resume(null)
                    } else if (!Helper.isValidOauthNew(this@GetDoctorChatDetailViewModel, response)) {
                        isOauthExpired.postValue(true)
                        continuation?.resume(null)

                    } else {
                        // If this returns null, the generic error is shown and any waiting
                        // coroutine gets null.
                        val json = checkResponse(response, application)



                        if (json != null) {
                            try {

                                val gson = GsonBuilder().create()
                                // A null or malformed body makes the status check throw. The outer
                                // catch then posts the generic error.
                                insuranceDetailModel =
                                    gson.fromJson(response!!.json.toString(), InsuranceDetailModel::class.java)

                                // Only status 1102 is handled. Any other code posts the generic
                                // error and resumes any waiting coroutine with null.
                                if (insuranceDetailModel!!.status_code == 1102)
                                {
                                    try {
                                        // missing applicants fall through to the guest step
                                        val applicants = insuranceDetailModel!!.applicants!!
                                        if(applicants!=null)
                                        {
                                            // A waiting coroutine gets the same model in the user
                                            // and guest cases, so it must check applicants itself.
                                            if (continuation != null) {
                                                continuation!!.resume(insuranceDetailModel)
                                            } else {
                                                _trigger.setValue(NEXT_STEP_USER)
                                            }

                                        }

                                    } catch (e: Exception) {
                                        if (continuation != null) {
                                            continuation!!.resume(insuranceDetailModel)
                                        } else {
                                            _trigger.setValue(NEXT_STEP_GUEST)
                                        }
                                    }

                                } else {
                                    // Any status other than 1102 ends here, with the generic
                                    // message and a null result.
                                    showUnknowResponseErrorMessage()
                                    continuation?.resume(null)
                                }



                            } catch (e: Exception) {
                                showUnknowResponseErrorMessage()
                                if (continuation != null) {
                                    continuation!!.resume(null)
                                }
                            }
                        } else {
                            showUnknowResponseErrorMessage()
                            if (continuation != null) {
                                continuation!!.resume(null)
                            }
                        }
                    }
                }
            })


        genericHttpAsyncTask.act = application
        genericHttpAsyncTask.method = "get"
            genericHttpAsyncTask.url = Api.getInstance(application).doctorChatDetail
        Helper.applyOauthToken(genericHttpAsyncTask, application)
        // id is sent as a query parameter. A never-set id throws here, before the task runs.
        genericHttpAsyncTask.setGetParams("id", id)

        genericHttpAsyncTask.cache = false
        // Each request is queued on this view model's own executorService.
        genericHttpAsyncTask.executeOnExecutor(executorService)

    }

    private var continuation: Continuation<InsuranceDetailModel?>? = null

    /**
     * The continuation is stored before loadData runs, so the listener can resume it when the
     * response arrives.
     */
    suspend fun suspendExecution() = suspendCoroutine<InsuranceDetailModel?> {  cont ->
        continuation = cont
        loadData()
    }
}
