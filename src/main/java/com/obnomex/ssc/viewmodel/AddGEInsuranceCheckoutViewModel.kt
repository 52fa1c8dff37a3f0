/*
 * Posts the selected insured persons to the add-to-cart endpoint and turns the reply into LiveData
 * signals. Callers set id, amount and persons, then call loadData. The task's callback clears the
 * loading flag, then checks network, maintenance and OAuth in turn, posting to the matching
 * LiveData and stopping at the first that applies. A parsed reply with status 2092 fires trigger
 * with NEXT_STEP; every other outcome shows the unknown-response message.
 */
package com.obnomex.ssc.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import com.google.gson.GsonBuilder
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.InsurancePersonModel
import com.obnomex.ssc.model.insurance.purchase.AddInsuranceCheckout

import com.obnomex.libs.objects.ApiResponse

import org.json.JSONArray
import org.json.JSONObject

class AddGEInsuranceCheckoutViewModel(application: Application) : BaseViewModel(application) {
    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }

    init {
        // Member functions cannot see constructor parameters, so every application reference in
        // loadData reads this inherited property.
        this.application = application
    }

    /**
     * id, amount and persons must all be set before loadData, or it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var id: String
    lateinit var amount: String
    lateinit var persons: ArrayList<InsurancePersonModel>

    private val trigger = SingleLiveEvent<Int>()

    fun getTrigger(): LiveData<Int> = trigger

    /**
     * Stays null until a reply parses, and is set even when the status is not 2092.
     */
    var addInsuranceCheckout: AddInsuranceCheckout? = null
        private set

    fun loadData() {
        val task = Helper.GenericHttpAsyncTask(object : Helper.GenericHttpAsyncTask.TaskListener {
            override fun onPreExecute() {
                isLoading.postValue(true)
            }

            override fun onPostExecute(result: ApiResponse) {
                isLoading.postValue(false)

                if (!Helper.isNetworkAvailable(application)){
                    isNetworkAvailable.postValue(false)
                    return
                }
                if(!Helper.isServerOnMaintenance(result)){
                    try {
                        val msg = result.getJson().getString("message")
                        isMaintenance.postValue(msg)
                    } catch (e: Exception){
                        isMaintenance.postValue("N/A")
                    }
                    return
                }
                if (!Helper.isValidOauthNew(this@AddGEInsuranceCheckoutViewModel, result)) {
                    isOauthExpired.postValue(true)
                    return
                }

                // Only the null check on checkResponse matters here; the parse below reads
                // result.getJson() again.
                var jsonData = checkResponse(result, application)
                if (jsonData != null) {
                    try {
                        val gson = GsonBuilder().create()
                        addInsuranceCheckout =
                            gson.fromJson(
                                result.getJson().toString(),
                                AddInsuranceCheckout::class.java
                            )
                        // Status 2092 moves the flow on to the next step
                        if (addInsuranceCheckout!!.status_code == 2092) {
                            trigger.value = NEXT_STEP
                        } else {
                            showUnknowResponseErrorMessage()
                        }

                        return
                    } catch (e: Exception) {

                    }
                }
                showUnknowResponseErrorMessage()
            }
        })
        task.setAct(application)
        task.setMethod("post")
        task.setUrl(Api.getInstance(application).postMarketplaceAddToCart())
        Helper.applyOauthToken(task, application)

        task.setPostParams("id", id)
        task.setPostParams("amount", amount)

        // Example: with three persons, two selected, users is
        // [{"quantity":1,"profile_id":A},{"quantity":1,"profile_id":B}]; with none selected it is
        // "[]".
        var array = JSONArray()
        for (person in persons){
            if (person.selected){
                val obj = JSONObject()
                obj.put("quantity", 1)
                obj.put("profile_id", person.applicant.id)

                array.put(obj)
            }
        }

        task.setPostParams("users", array.toString())

        task.setCache(false)
        task.execute()
    }
}
