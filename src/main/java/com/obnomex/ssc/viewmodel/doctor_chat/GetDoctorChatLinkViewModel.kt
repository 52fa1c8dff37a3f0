/*
 * Requests one of four doctor-chat endpoints chosen by type, and when the request finishes it
 * clears the loading flag and emits that same type constant through trigger; the response body is
 * never read. Callers must set type, and id if needed, before calling loadData, because both are
 * read only while the request is being built.
 */
package com.obnomex.ssc.viewmodel.doctor_chat

import android.app.Application
import androidx.lifecycle.LiveData
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.Helper.GenericHttpAsyncTask
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.viewmodel.BaseViewModel
import com.obnomex.libs.objects.ApiResponse

class GetDoctorChatLinkViewModel(application: Application) : BaseViewModel(application){
    lateinit var id: String
    /**
     * Defaults to FAQ. If it matches none of the companion constants, loadData sets no URL and
     * posts no trigger.
     */
    var type: Int =  FAQ!!

    companion object {
        @JvmField var FAQ      : Int? = 1
        @JvmField var POLICY   : Int? = 2
        @JvmField var TNC       : Int? = 3
        @JvmField var SHARE   : Int? = 4
    }

    // Create init block to init app since extending BaseViewModel
    init {
        this.application = application
    }

    private val triggerEvent = SingleLiveEvent<Int?>()
    val trigger: LiveData<Int?> get() = triggerEvent

    fun loadData() {
        var task : GenericHttpAsyncTask =  GenericHttpAsyncTask(object : GenericHttpAsyncTask.TaskListener {
            override fun onPostExecute(response: ApiResponse) {
                isLoading.postValue(false)
                when{

                    // Echoes the type the request was built for, so observers learn which link
                    // finished. For example, type 2 posts POLICY.
                    type == FAQ!! -> triggerEvent.postValue(FAQ)
                    type == POLICY!! -> triggerEvent.postValue(POLICY)
                    type == TNC!! -> triggerEvent.postValue(TNC)
                    type == SHARE!! -> triggerEvent.postValue(SHARE)
                }
            }

            override fun onPreExecute() {
                isLoading.postValue(true)

            }

        })
        task!!.setAct(application)
        task!!.setMethod("get")

        when{
            type == FAQ!! -> task!!.setUrl(Api.getInstance(application).doctorChatFAQ)
            type == POLICY!! -> task!!.setUrl(Api.getInstance(application).doctorChatPolicy)
            type == TNC!! -> task!!.setUrl(Api.getInstance(application).doctorChatTNC)
            type == SHARE!! -> task!!.setUrl(Api.getInstance(application).doctorChatShare)
        }

        // The id query parameter is added only after id has been assigned; otherwise the request
        // goes out without it.
        if(this::id.isInitialized){
            task!!.setGetParams("id",id)
        }
        task!!.setCache(false)
        task!!.execute()
    }
}
