/*
 * Runs a wellness screen. It inflates its layout, wires two view models whose LiveData fills a
 * quote card and a loading indicator, and starts a Google Fit sync whenever the view is created
 * and whenever the app returns to the foreground. A process-lifecycle observer is added in
 * onViewCreated and removed in onDestroyView, so the foreground re-sync only reaches this fragment
 * while a view exists. Three nested API tasks support the flow: one stores the result of a mood
 * selection in preferences, one scans the tracker list for the first default tracker, and one
 * posts a device sync for it and reports back through a ThirdTrackerSyncListener.
 */
package com.obnomex.ssc.views.feel_good

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProviders
import com.google.gson.GsonBuilder
import com.obnomex.libs.helpers.ApiTask
import com.obnomex.libs.helpers.ImageHelper
import com.obnomex.libs.views.LoadingCompound
import com.obnomex.ssc.Fragments.myHealth.ManagerTrackerFragment
import com.obnomex.ssc.Helpers.ActiveBaseHTTPAsyncTask
import com.obnomex.ssc.Helpers.Api
import com.obnomex.ssc.Helpers.GenericFragmentSSC
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.Helpers.Preference
import com.obnomex.ssc.Helpers.Statics
import com.obnomex.ssc.Helpers.UserInfoManager
import com.obnomex.ssc.Interface.SyncFlowListener
import com.obnomex.ssc.Interface.ThirdTrackerSyncListener
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.Objects.Mood.Mood
import com.obnomex.ssc.Objects.My_Health.TrackerList
import com.obnomex.ssc.R
import com.obnomex.ssc.viewmodel.feel_good.GetMentalWellnessViewModel
import com.obnomex.ssc.viewmodel.feel_good.GetOverviewFeelGoodlViewModel
import com.obnomex.libs.objects.ApiResponse

class FeelGoodFragment : GenericFragmentSSC() {
    private val FRAGMENT_LAYOUT: Int = R.layout.fragment_feel_good_v2

    lateinit var getOverviewFeelGoodlViewModel: GetOverviewFeelGoodlViewModel
    lateinit var getMentalWellnessViewModel: GetMentalWellnessViewModel
    /**
     * Root view from onCreateView. onViewCreated passes this field to the toolbar setup rather
     * than its view argument; both refer to the same inflated object.
     */
    lateinit var v: View
    /**
     * Assigned in onViewCreated and read in onDestroyView, so it holds the observer for the
     * current view only.
     */
    private lateinit var appLifecycleListener: AppLifecycleListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        v = inflater.inflate(FRAGMENT_LAYOUT, container, false)
        return v
    }

    override fun onDestroyView() {
        // Removed before super so a later foreground event cannot call
        // syncItAndLoadThisScreenData. That method uses requireView, which throws once the view is
        // gone; its catch would only log the exception.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets shared static flags. googleFitAccountChooserIsBeingDisplayed must be false before
        // the first sync, or syncItAndLoadThisScreenData returns early.
        Statics.onlyGettingStep = false
        setBackButtonToolbarStyleOne(v)
        // Both view models are created and observed here, before the sync at the end of this
        // method and before any foreground callback can run.
        setGetMentalWellnessAPIObserver()
        setOverviewFeelGoodAPIObserver()
        Statics.googleFitAccountChooserIsBeingDisplayed = false
        // A new observer is added to the process lifecycle on every view creation and is
        // removed in onDestroyView. It calls back into this fragment on every app foreground.
        appLifecycleListener = AppLifecycleListener()
        appLifecycleListener.setSyncFlowListener(object : SyncFlowListener {
            override fun onSyncComplete(step: Int) {
                syncItAndLoadThisScreenData()
            }

        })
        // LifecycleRegistry brings a new observer up to the current state. If the app is already
        // started, ON_START is delivered at once, so onMoveToForeground triggers a sync here as
        // well as the direct call below.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleListener)
        requireView().findViewById<LinearLayout>(R.id.llSetting)
            .setOnClickListener {
                // Opens the tracker manager in its feel-good settings mode, with the skip option
                // hidden.
                val fragment = ManagerTrackerFragment()
                fragment.setShowSkipForNow(false)
                fragment.isForFeelGood_Setting = true
                home().setFragment(fragment)
            }
        syncItAndLoadThisScreenData()
    }

    //region ==================== LIFECYCLE LISTENER ====================
    // Re-syncs the screen whenever the app returns to the foreground.
    class AppLifecycleListener : LifecycleObserver {
        /**
         * Null until the fragment sets it, so foreground events before that do nothing.
         */
        private var syncFlowListener: SyncFlowListener? = null

        fun setSyncFlowListener(syncFlowListener: SyncFlowListener?) {
            this.syncFlowListener = syncFlowListener
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onMoveToForeground() {
            // The step value 1 is passed on, but the fragment's listener ignores it and simply
            // re-syncs.
            syncFlowListener?.onSyncComplete(1)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onMoveToBackground() {
        }
    }
    //endregion

    //region ==================== API ====================
    fun setGetMentalWellnessAPIObserver() {
        // ViewModelProviders.of(this) scopes the view model to the fragment, so the same instance
        // is returned when the view is recreated. The network, maintenance and OAuth observers are
        // tied to the fragment's lifecycle, not to viewLifecycleOwner.
        getMentalWellnessViewModel = ViewModelProviders.of(this)
            .get(GetMentalWellnessViewModel::class.java)
        getMentalWellnessViewModel.isLoading.observe(viewLifecycleOwner, Observer { it!! })
        getMentalWellnessViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            Helper.showAlert(getActivity(), it!!.getMessage())
        })
        getMentalWellnessViewModel.isNetworkAvailable.observe(this, obsNoInternet)
        getMentalWellnessViewModel.isMaintenance.observe(this, obsIsMaintenanceMode)
        getMentalWellnessViewModel.isOauthExpired.observe(this, obsOAuthExpired)
        getMentalWellnessViewModel.trigger.observe(viewLifecycleOwner, Observer {
            when (it) {
                // A null mentalWellness or results throws on the !! accesses. The catch logs the
                // exception and leaves the card as it was.
                GetMentalWellnessViewModel.NEXT_STEP -> {
                    try {
                        val quote =
                            getMentalWellnessViewModel.mentalWellness!!.results!!.quote
                        requireView().findViewById<MyFontText>(R.id.tvQuoteDesc).setText(quote)
                        ImageHelper.loadImage(
                            context!!,
                            getMentalWellnessViewModel.mentalWellness!!.results!!.imageUrl,
                            R.drawable.mental_wellness_coming_soon,
                            requireView().findViewById<AppCompatImageView>(R.id.ivQuote)
                        )
                        // Gives accessibility services a description built from the fixed label
                        // followed directly by the quote text.
                        requireView().findViewById<CardView>(R.id.cvMentalWellness)
                            .contentDescription = "Mental Wellness" + quote
                    } catch (e: Exception) {
                        Helper.logException(null, e)
                    }
                }
            }
        })
    }

    fun setOverviewFeelGoodAPIObserver() {
        getOverviewFeelGoodlViewModel = ViewModelProviders.of(this)
            .get(GetOverviewFeelGoodlViewModel::class.java)
        // Uses view?. so that no call reaches the LoadingCompound when the view is absent.
        getOverviewFeelGoodlViewModel.isLoading.observe(viewLifecycleOwner, Observer {
            if (it!!) {
                view?.findViewById<LoadingCompound>(R.id.ld)?.showLoading()
            } else {
                view?.findViewById<LoadingCompound>(R.id.ld)?.hide()
            }
        })
        getOverviewFeelGoodlViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            Helper.showAlert(getActivity(), it!!.getMessage())
        })
        getOverviewFeelGoodlViewModel.isNetworkAvailable.observe(this, obsNoInternet)
        getOverviewFeelGoodlViewModel.isMaintenance.observe(this, obsIsMaintenanceMode)
        getOverviewFeelGoodlViewModel.isOauthExpired.observe(this, obsOAuthExpired)
        // Trigger values are handled by a separate observer class that holds both the view model
        // and this fragment.
        getOverviewFeelGoodlViewModel.trigger.observe(viewLifecycleOwner, OverviewFeelGoodObserver<Int>(getOverviewFeelGoodlViewModel, this))
    }
    //endregion

    fun syncItAndLoadThisScreenData() {
        try {
            // No sync starts while this shared flag is set. onViewCreated clears it before its own
            // first call.
            if (Statics.googleFitAccountChooserIsBeingDisplayed) {
                return
            }
            // Shows loading before the sync starts. If there is no view, requireView throws and
            // the catch below logs it.
            requireView().findViewById<LoadingCompound>(R.id.ld).showLoading()
            home().connectAndRecordToGFit(false)
            // The callback receives this fragment. When the sync finishes it loads the overview.
            home().syncGoogleFitHealthData(GoogleFitSyncCallback(this))
        } catch (e: Exception) {
            Helper.logException(null, e)
        }
    }

    /**
     * Handles the response to a mood selection. Only status code 17002 stores the image URL, the
     * answer header and body, today's-mood flag and the selection in Preference. The listener is
     * notified on every path except an invalid OAuth response.
     */
    class SelectUserMoodTask : ApiTask() {
        private lateinit var myMood: Mood
        /**
         * Saved as today's mood type on success, so the caller must set it before the task runs.
         */
        var selection: String? = null
        private var listener: Helper.GenericAsyncTask.TaskListener? = null

        fun setListener(listener: Helper.GenericAsyncTask.TaskListener?) {
            this.listener = listener
        }

        override fun onPreExecute() {
            if (listener != null) {
                listener!!.onPreExecute()
            }
        }

        override fun onPostExecute(response: ApiResponse) {
            // An invalid OAuth response returns here without notifying the listener.
            if (!Helper.isValidOauth(
                    this,
                    response,
                    act!!
                )
            ) {
                return
            }
            // Computed before parsing, but used only by the alert in the catch block.
            val error = Helper.getErrorMessage(
                act!!, response
            )
            try {
                val builder = GsonBuilder()
                val gson = builder.create()
                myMood = gson.fromJson(
                    response.getJson().toString(), Mood::class.java
                )
                if (myMood.getStatusCode() != null && myMood.getStatusCode() == 17002) {
                    // The image URL is the folder prefix from getFolder().getO() joined directly
                    // to the image path.
                    val url: String = myMood.getFolder().getO() +
                            myMood.getResults().getMoodTrackerImage().getUrl()
                    Preference.getInstance(act!!).saveMotivationImage(url)
                    var header: String = myMood.getResults().getMoodTrackerAnswer().getAnswerHeader()
                    Preference.getInstance(act!!).saveMotivationQuote(header)
                    var body: String = myMood.getResults().getMoodTrackerAnswer().getAnswerBody()
                    Preference.getInstance(act!!).saveMotivationQuoteDesc(body)
                    Preference.getInstance(act!!).setTodayMood(true)
                    Preference.getInstance(act!!).setTodayMoodType(selection)
                    // Both branches end the same way: the listener is notified if one is set.
                    if (listener == null) {
                        return
                    }
                    listener!!.onPostExecute()
                } else {
                    if (listener == null) {
                        return
                    }
                    listener!!.onPostExecute()
                }
            } catch (e: Exception) {
                // Any parse or field failure still notifies the listener, then shows the
                // precomputed error message.
                if (listener != null) {
                    listener!!.onPostExecute()
                }
                Helper.showAlert(act!!, "", error)
            }
        }
    }

    /**
     * Posts the device sync for a third-party tracker. Whatever the response holds, it reports
     * code 1 to its listener, so the listener must be set before execute.
     */
    class GetDeviceSyncTask : ApiTask() {
        private var thirdTrackerSyncListener: ThirdTrackerSyncListener? = null

        fun setThirdTrackerSyncListener(thirdTrackerSyncListener: ThirdTrackerSyncListener?) {
            this.thirdTrackerSyncListener = thirdTrackerSyncListener
        }

        // The loading indicator is not used by this task.
        fun setLd(ld: LoadingCompound?) {
        }

        override fun onPreExecute() {
        }

        override fun onPostExecute(response: ApiResponse) {
            thirdTrackerSyncListener!!.onSyncComplete(1)
        }
    }

    /**
     * Fetches the tracker list and acts on the first tracker marked default. Built-in platforms, a
     * status other than 1018, an empty result and a parse failure all report code 2. Any other
     * default tracker starts a GetDeviceSyncTask, which later reports code 1.
     */
    class GetTrackerList : ActiveBaseHTTPAsyncTask {
        /**
         * The Api, loading view and listener are stored so they can be handed on to the
         * GetDeviceSyncTask this task may start.
         */
        private var api: Api? = null
        private var ld: LoadingCompound? = null
        private var thirdTrackerSyncListener: ThirdTrackerSyncListener? = null

        public constructor() : super()

        fun setApi(api: Api?) {
            this.api = api
        }

        fun setLd(ld: LoadingCompound?) {
            this.ld = ld
        }

        fun setThirdTrackerSyncListener(thirdTrackerSyncListener: ThirdTrackerSyncListener?) {
            this.thirdTrackerSyncListener = thirdTrackerSyncListener
        }

        override fun onPreExecute() {

        }

        override fun onPostExecute(response: ApiResponse) {
            // An invalid OAuth response ends the task without calling the listener.
            if (!Helper.isValidOauth(this, response, act!!)) {
                return
            }
            Helper.getErrorMessage(
                act!!, response
            )
            try {
                val builder = GsonBuilder()
                val gson = builder.create()
                val obj =
                    gson.fromJson(response.getJson().toString(), TrackerList::class.java)
                // Only status code 1018 is treated as a valid tracker list. Any other code ends
                // the task, reporting completion with code 2.
                if (obj.status_code == 1018) {
                    var trackerList = obj.getResults()
                    // Trackers are checked in list order. For example, with a first tracker whose
                    // is_default is "0" and a second with code "x" and is_default "1", the second
                    // one triggers the device sync.
                    for (trackerBean in trackerList) {
                        // Only the first default tracker is synced
                        if (!TextUtils.isEmpty(trackerBean.is_default) && trackerBean.is_default.equals(
                                "1",
                                true
                            )
                        ) {
                            // Built-in health platforms skip the device sync call
                            if (trackerBean.code.equals("apple_health", true) ||
                                trackerBean.code.equals("google_fit", true)
                            ) {
                                // Code 2 tells the listener that no device sync request was sent.
                                thirdTrackerSyncListener!!.onSyncComplete(2)
                                return
                            }
                            // Sends a POST to api.deviceSync with the account id, the tracker code
                            // and its last sync date, with caching off. The return after execute
                            // keeps the code-2 report below from also firing.
                            val task: GetDeviceSyncTask = GetDeviceSyncTask()
                            task.act = act
                            task.setLd(ld)
                            task.url = api!!.deviceSync
                            task.setThirdTrackerSyncListener(thirdTrackerSyncListener)
                            task.method = "post"
                            Helper.applyOauthToken(task, act)
                            val m: UserInfoManager = UserInfoManager.getInstance(act)
                            task.setPostParams("profile_id", m.getAccountId())
                            task.setPostParams("device_type", trackerBean.code)
                            task.setPostParams("last_sync_date", trackerBean.getLast_sync())
                            task.cache = false
                            task.execute()
                            return
                        }
                    }
                }
                // Reached when the status is not 1018 or when no tracker is marked default.
                thirdTrackerSyncListener!!.onSyncComplete(2)

            } catch (e: java.lang.Exception) {
                // A parse failure also reports code 2, so the listener hears back once the OAuth
                // check has passed.
                thirdTrackerSyncListener!!.onSyncComplete(2)
                Helper.logException(null, e)
            }
        }
    }

}
