/*
 * Posts a doctor-chat add-to-cart request and delivers the parsed AddInsuranceCheckout. If a
 * coroutine is waiting, the result goes to it; otherwise the view model fires a trigger event.
 * suspendExecution stores the coroutine continuation and calls loadData. The listener then resumes
 * it through resumeContinuation: with the checkout on status 2092, and with null on each other
 * branch. Callers must set id, amount and persons first, because these lateinit properties are
 * read while the request is built. Requests run on the view model's own executor from
 * Helper.createTPEWithQueue.
 */
package com.obnomex.ssc.viewmodel.doctor_chat

import android.app.Application
import androidx.lifecycle.LiveData
import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.Helper.GenericHttpAsyncTask
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.InsurancePersonModel
import com.obnomex.ssc.model.insurance.purchase.AddInsuranceCheckout
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.libs.objects.ApiResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONArray
import org.json.JSONObject

class AddDoctorChatCheckoutViewModel(application: Application) : BaseViewModel(application) {

    init {
        this.application = application
    }

    private val _trigger = SingleLiveEvent<Int>()
    val trigger: LiveData<Int> get() = _trigger

    lateinit var id: String
    lateinit var amount:String
    /**
     * If persons was never set, reading it throws inside the try in loadData. The catch swallows
     * that, and "users" is sent as "[]".
     */
    lateinit var persons: ArrayList<InsurancePersonModel>

    /**
     * Holds the checkout only after a 2092 response. Every failure inside the parsing branch
     * resets it to null.
     */
    var addInsuranceCheckout: AddInsuranceCheckout? = null
        private set
    private val executorService = Helper.createTPEWithQueue()

    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }

    fun loadData() {
        val genericHttpAsyncTask =
            GenericHttpAsyncTask(object : GenericHttpAsyncTask.TaskListener {
                override fun onPreExecute() {
                    isLoading.postValue(true)
                }

                override fun onPostExecute(response: ApiResponse) {
                    isLoading.postValue(false)
                    if (!Helper.isNetworkAvailable(application)) {
                        isNetworkAvailable.postValue(false)
                        resumeContinuation(null)
                    } else if (!Helper.isServerOnMaintenance(response)) {
                        try {
                            val json = response.json
                            isMaintenance.postValue(json.getString("message"))
                        } catch (e: Exception) {
                            // exception, just show N/A
                            isMaintenance.postValue("N/A")
                        }
                        resumeContinuation(null)
                    } else if (!Helper.isValidOauthNew(this@AddDoctorChatCheckoutViewModel, response)) {
                        isOauthExpired.postValue(true)
                        resumeContinuation(null)
                    } else {
                        val json = checkResponse(response, application)
                        // This is read before parsing so the message is ready for the non-2092
                        // branch below.
                        val errorMessage = Helper.getErrorMessage(application, response)
                        if (json != null) {
                            try {
                                val gson = GsonBuilder().create()
                                // Parses response.json directly. The json from checkResponse is
                                // used only to decide whether this branch runs.
                                addInsuranceCheckout = gson.fromJson(
                                    response.json.toString(),
                                    AddInsuranceCheckout::class.java
                                )
                                if (addInsuranceCheckout!!.status_code == 2092) {
                                    // When a coroutine is waiting, the result goes only to it. The
                                    // trigger fires only for a plain loadData call.
                                    if (continuation != null) {
                                        resumeContinuation(addInsuranceCheckout)
                                    } else {
                                        _trigger.setValue(NEXT_STEP)
                                    }
                                } else {
                                    // The message comes from Helper.getErrorMessage on the raw
                                    // response, not from the parsed model.
                                    this@AddDoctorChatCheckoutViewModel.errorMessage.postValue(createErrorMessageObject(
                                        false,
                                        "",
                                        errorMessage
                                    ))
                                    addInsuranceCheckout = null
                                    resumeContinuation(null)
                                }
                            } catch (e: Exception) {
                                showUnknowResponseErrorMessage()
                                addInsuranceCheckout = null
                                resumeContinuation(null)
                            }
                        } else {
                            // This branch posts nothing itself. A suspended caller just receives
                            // null.
                            addInsuranceCheckout = null
                            resumeContinuation(null)
                        }
                    }
                }
            })


        genericHttpAsyncTask.act = application
        genericHttpAsyncTask.method = "post"
        genericHttpAsyncTask.url = Api.getInstance(application).postDoctorChatAddToCart()
        Helper.applyOauthToken(genericHttpAsyncTask, application)

        genericHttpAsyncTask.setPostParams("id", id)
        genericHttpAsyncTask.setPostParams("amount", amount)

        // This array is sent as JSON text in the "users" post parameter.
        val array = JSONArray()

        try {
            if (persons!=null) {
                for (person in persons!!) {

                    val usersObject = JSONObject()
                    // Each entry is quantity 1 with the applicant's id. With three persons, the
                    // break means the array holds a single entry, built from the first person's
                    // applicant id.
                    usersObject.put("quantity", 1)
                    usersObject.put("profile_id", person.applicant.id)
                    array.put(usersObject)


                    // only the first person is sent
                    break
                }
            }
        } catch (e: Exception) {
            // persons not set or incomplete; send what was collected
        }

        // If persons is empty, or building the array failed before any put, this sends "[]".
        genericHttpAsyncTask.setPostParams("users", array.toString())


        genericHttpAsyncTask.cache = false
        // The request runs on this view model's executor, not through execute().
        genericHttpAsyncTask.executeOnExecutor(executorService)
    }

    /**
     * Only suspendExecution sets this. resumeContinuation clears it before resuming.
     */
    private var continuation: Continuation<AddInsuranceCheckout?>? = null

    /** Resumes the waiting coroutine once; a later call finds none to resume. */
    private fun resumeContinuation(value: AddInsuranceCheckout?) {
        val cont = continuation
        continuation = null
        cont?.resume(value)
    }

    /**
     * suspendCoroutine suspends the caller until resumeContinuation runs. The continuation is
     * stored before loadData starts, so it is in place before any response can arrive.
     */
    suspend fun suspendExecution() = suspendCoroutine<AddInsuranceCheckout?> {  cont ->
        continuation = cont
        loadData()
    }
}
