/*
 * Holds a one-shot trigger and a nullable SingpassChangePasswordLogin behind getters, with a
 * shared NEXT_STEP code of 1; this class issues no request itself.
 */
package com.obnomex.ssc.viewmodel.password_policy

import android.app.Application
import com.obnomex.ssc.Helpers.SingleLiveEvent
import com.obnomex.ssc.model.password_policy.singpass_password_login.SingpassChangePasswordLogin
import com.obnomex.ssc.viewmodel.BaseViewModel

class PostPPSingpassChangePasswordLoginAuthViewModel (application: Application): BaseViewModel(application) {

    companion object {
        @JvmField
        var NEXT_STEP: Int? = 1
    }

    init {
        this.application = application
    }

    private val trigger = SingleLiveEvent<Int>()

    fun getTrigger(): SingleLiveEvent<Int> {
        return trigger
    }

    private var singpasssChangePasswordLogin:  SingpassChangePasswordLogin? = null

    fun getSingpasssChangePasswordLogin(): SingpassChangePasswordLogin? {
        return singpasssChangePasswordLogin
    }


}
