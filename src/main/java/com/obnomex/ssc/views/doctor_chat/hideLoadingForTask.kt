/*
 * Hides the fragment's ld loading view and throws if the fragment has no view.
 */
package com.obnomex.ssc.views.doctor_chat

import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.R

suspend fun hideLoadingForTask(fragment: DoctorChatDetailFragment) {
    fragment.view!!.findViewById<LoadingCompound>(R.id.ld).hide()


}
