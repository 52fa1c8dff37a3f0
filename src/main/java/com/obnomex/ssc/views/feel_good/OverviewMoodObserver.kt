/*
 * Connects the mood buttons and the sync callback of the feel-good overview screen to network
 * tasks and view updates. Each mood click builds a task that posts today's date and a selection
 * code. That task's listener shows the loader before the request and, afterwards, reduces the mood
 * question to the chosen mood alone. The sync listener reacts to its status code in one of three
 * ways: it refreshes the tracker list and then reloads both view models, it shows an alert, or it
 * reloads directly. Every view lookup goes through the fragment's root view, so these callbacks
 * must run while that view exists.
 */
package com.obnomex.ssc.views.feel_good

import android.view.View
import android.widget.LinearLayout
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.UserInfoManager
import com.obnomex.ssc.Interface.SyncFlowListener
import com.obnomex.ssc.Interface.ThirdTrackerSyncListener
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class OverviewMoodObserver(private val fragment: FeelGoodFragment) {

    /**
     * The three listeners differ only in the code they send: "N", "H" or "VH", which onPostExecute
     * maps back to the sad, OK and happy rows.
     */
    val sadMoodClickListener = View.OnClickListener { selectMood("N") }

    val okMoodClickListener = View.OnClickListener { selectMood("H") }

    val happyMoodClickListener = View.OnClickListener { selectMood("VH") }

    /**
     * Status 4 only alerts and reloads nothing; any status other than 3 or 4 reloads both view
     * models at once.
     */
    val syncFlowListener = object : SyncFlowListener {
        override fun onSyncComplete(status: Int) {
            if (status == 3) {
                // Tracker list is refreshed first, the screen data is reloaded once that finishes
                val list = FeelGoodFragment.GetTrackerList()
                list.setAct(fragment.activity)
                list.setLd(findView<LoadingCompound>(R.id.ld))
                list.setApi(fragment.api)
                val api = fragment.api
                list.setUrl(api.trackerList)
                list.setMethod("post")
                Helper.applyOauthToken(list, fragment.activity)
                val instance = UserInfoManager.getInstance(fragment.activity)
                list.setPostParams("profile_id", instance.accountId)
                list.setPostParams("device_type", "Android")
                list.setCache(false)
                list.setThirdTrackerSyncListener(object : ThirdTrackerSyncListener {
                    override fun onSyncComplete(status: Int) {
                        // The !! calls throw if the fragment has not created these view models
                        // yet.
                        fragment.getOverviewFeelGoodlViewModel!!.loadData()
                        fragment.getMentalWellnessViewModel!!.loadData()
                    }
                })
                list.execute()
            } else if (status == 4) {
                Helper.showAlert(fragment.activity, "UNABLE TO SYNC, YOU ARE NOT ON YOUR DEVICE")
            } else {
                fragment.getOverviewFeelGoodlViewModel!!.loadData()
                fragment.getMentalWellnessViewModel!!.loadData()
            }
        }
    }

    /**
     * Each click builds and starts a new task, so repeated clicks send separate requests.
     */
    private fun selectMood(selection: String) {
        val task = FeelGoodFragment.SelectUserMoodTask()
        task.setAct(fragment.activity)
        task.setUrl(fragment.api.postSelectUserMood(), fragment.home())
        task.setMethod("post")
        task.setCache(false)
        Helper.applyOauthToken(task, fragment.context!!)
        // The date is taken at click time in the device's default time zone and sent as
        // year-month-day.
        val time = DateTime()
        task.setPostParams("date", DateTimeFormat.forPattern("yyyy-MM-dd").print(time))
        task.setPostParams("selection", selection)
        // This is kept on the task as well as in the post params, because the listener only holds
        // the task and reads the sent mood from it.
        task.selection = selection
        task.setListener(moodTaskListener(task))
        task.execute()
    }

    private fun moodTaskListener(moodTask: FeelGoodFragment.SelectUserMoodTask) =
        object : Helper.GenericAsyncTask.TaskListener {
            override fun doInBackground() {}

            override fun onPostExecute() {
                // Exceptions here are only logged. For example, requireView throws if the
                // fragment's view is already gone when the request finishes.
                try {
                    findView<LoadingCompound>(R.id.ld).hide()
                    // Only the chosen mood stays visible; the question is hidden once answered
                    if (moodTask.selection.equals("N")) {
                        findView<LinearLayout>(R.id.llMoodSad).visibility = View.VISIBLE
                        findView<LinearLayout>(R.id.llMoodOK).visibility = View.GONE
                        findView<LinearLayout>(R.id.llMoodHappy).visibility = View.GONE
                        findView<MyFontText>(R.id.tvQuestion).visibility = View.GONE
                    } else if (moodTask.selection.equals("H")) {
                        findView<LinearLayout>(R.id.llMoodSad).visibility = View.GONE
                        findView<LinearLayout>(R.id.llMoodOK).visibility = View.VISIBLE
                        findView<LinearLayout>(R.id.llMoodHappy).visibility = View.GONE
                        findView<MyFontText>(R.id.tvQuestion).visibility = View.GONE
                    } else if (moodTask.selection.equals("VH")) {
                        findView<LinearLayout>(R.id.llMoodSad).visibility = View.GONE
                        findView<LinearLayout>(R.id.llMoodOK).visibility = View.GONE
                        findView<LinearLayout>(R.id.llMoodHappy).visibility = View.VISIBLE
                        findView<MyFontText>(R.id.tvQuestion).visibility = View.GONE
                    } else {
                        // An unknown selection returns after the loader is hidden and leaves every
                        // mood row and the question unchanged.
                        return
                    }
                    findView<LinearLayout>(R.id.llMoodQuestion).visibility = View.GONE
                } catch (e: Exception) {
                    Helper.logException(null, e)
                }
            }

            override fun onPreExecute() {
                findView<LoadingCompound>(R.id.ld).showLoading()
            }
        }

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails with a
     * ClassCastException at the call site.
     */
    private fun <T : View> findView(id: Int): T = fragment.requireView().findViewById(id)
}
