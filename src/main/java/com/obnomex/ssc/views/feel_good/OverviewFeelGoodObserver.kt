/*
 * Observes the overview view model and, when it signals NEXT_STEP, copies today's health figures
 * from the fragment's view model into the fragment's layout. It fills steps, calories, sleep,
 * heart rate, blood pressure, the last sync date, three step progress rings, the goal-editing
 * click target and the mood selector. Each metric has its own try/catch. A null, "0" or unparsable
 * value therefore falls back to "- -" placeholders and fallback accessibility text without
 * stopping the other metrics. Every view lookup goes through requireView(), which throws when the
 * fragment has no view, so events should arrive only while the fragment's view exists.
 */
package com.obnomex.ssc.views.feel_good

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.github.lzyzsd.circleprogress.DonutProgress
import com.obnomex.libs.helpers.HelperUtils
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.MyView.MyFontText
import com.obnomex.ssc.R
import com.obnomex.ssc.viewmodel.feel_good.GetOverviewFeelGoodlViewModel
import com.obnomex.ssc.views.fragments.FeelGoodSetGoalFragment
import java.util.concurrent.TimeUnit

/**
 * Reads all data through fragment.getOverviewFeelGoodlViewModel and writes all views through
 * fragment.requireView(), looking each view up again on every use.
 */
class OverviewFeelGoodObserver<T>(model: GetOverviewFeelGoodlViewModel,
                               private val fragment: FeelGoodFragment
) : Observer<Int> {
    /**
     * Only NEXT_STEP triggers work. Any other value, including null, is ignored because a null
     * Int? never equals the constant.
     */
    override fun onChanged(integer: Int?) {
        if (integer == GetOverviewFeelGoodlViewModel.NEXT_STEP){
                // Outer guard for failures the per-metric blocks do not catch, such as a null
                // results or lastSyncDate at the sync-date line. They are passed to
                // Helper.logException and the remaining sections still run.
                try {
                    try {
                        if (fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.stepCount.equals("0")){
                            throw Exception()
                        }

                        fragment.requireView().findViewById<MyFontText>(R.id.tvStep1).text = HelperUtils.formatCommaValue(
                            fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.stepCount!!.toDouble()
                        )

                    }catch (e : Exception){
                        // cvSteps gets its description only here and at the calorie success line.
                        // With stepCount "0" and calorieCount "250", this block writes the zero
                        // text, then the calorie block overwrites it with "0 steps 250 KCAL
                        // BURNED".
                        fragment.requireView().findViewById<MyFontText>(R.id.tvStep1).text = "- -"
                        fragment.requireView().findViewById<CardView>(R.id.cvSteps).contentDescription = "zero steps zero KCAL BURNED"
                    }

                    try {
                        if (fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.calorieCount.equals("0")){
                            throw Exception()
                        }

                        // The calorie value is appended as the raw string, unlike steps, which go
                        // through formatCommaValue.
                        fragment.requireView().findViewById<MyFontText>(R.id.tvCalorieBurned).text = fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.calorieCount + " KCAL BURNED"
                        fragment.requireView().findViewById<CardView>(R.id.cvSteps).contentDescription = fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.stepCount + " steps " + fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.calorieCount + " KCAL BURNED"

                    }catch (e : Exception){
                        fragment.requireView().findViewById<MyFontText>(R.id.tvCalorieBurned).text = "- - KCAL BURNED"
                    }

                    try {
                        // sleepCount is treated as minutes and converted to milliseconds. For "95"
                        // that gives 5,700,000 ms, so hours = 1 and minutes = 95 % 60 = 35.
                        // toLong() truncates fractions, so "0.5" becomes 30,000 ms, which is 0 h
                        // and 0 min.
                        val mills = fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.sleepCount!!.toDouble()*60*1000
                        val hours = TimeUnit.MILLISECONDS.toHours(mills.toLong());
                        val minutes = TimeUnit.MILLISECONDS.toMinutes(mills.toLong()) % TimeUnit.HOURS.toMinutes(1)

                        // A total under one minute counts as no sleep data and is sent to the
                        // placeholder branch.
                        if(hours == 0L && minutes == 0L){
                            throw Exception()
                        }

                        fragment.requireView().findViewById<MyFontText>(R.id.tvSleepHours).text = hours.toString()
                        fragment.requireView().findViewById<MyFontText>(R.id.tvSleepMins).text = (minutes).toString()

                        fragment.requireView().findViewById<CardView>(R.id.cvSleep).contentDescription = "sleep " +  hours.toString() + " hours " + (minutes).toString() + " minutes"

                    }catch (e2 : Exception){
                        fragment.requireView().findViewById<MyFontText>(R.id.tvSleepHours).text = "- -"
                        fragment.requireView().findViewById<MyFontText>(R.id.tvSleepMins).text = "- -"

                        fragment.requireView().findViewById<CardView>(R.id.cvSleep).contentDescription = "no sleep data"
                    }


                    try {
                        // The heart rate is shown and announced as the raw string, with " BPM"
                        // added only in the description.
                        if(fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.heartrateCount.equals("0")){
                            throw Exception()
                        }

                        fragment.requireView().findViewById<MyFontText>(R.id.tvHeartBeatCount).text = fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.heartrateCount
                        fragment.requireView().findViewById<CardView>(R.id.cvHearRate).contentDescription = "heart rate " + fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.heartrateCount + " BPM"
                    }catch (e : Exception){
                        fragment.requireView().findViewById<MyFontText>(R.id.tvHeartBeatCount).text = "- -"
                        fragment.requireView().findViewById<CardView>(R.id.cvHearRate).contentDescription  = "no heart rate data"
                    }

                    try {
                        // The value is split on "/", so "120/80" gives ["120", "80"]. A value
                        // without a slash yields one element, and reading index 1 throws, which
                        // leads to the placeholder.
                        val pirulariak = fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.bloodPressureCount!!.split("/")
                        // Both the systolic and diastolic parts must be non-"0"; either part being
                        // "0" shows "- - / - -".
                        if(pirulariak!![0]=="0"){
                            throw Exception()
                        }

                        if(pirulariak!![1]=="0"){
                            throw Exception()
                        }
                        fragment.requireView().findViewById<MyFontText>(R.id.tvBloodPressureCount).text = pirulariak!![0] + " / " + pirulariak!![1]

                        fragment.requireView().findViewById<CardView>(R.id.cvBloodPressure).contentDescription = "blood pressure " + pirulariak!![0] + " slash " + pirulariak!![1] +" MMHG"
                    }catch (e : Exception){
                        fragment.requireView().findViewById<MyFontText>(R.id.tvBloodPressureCount).text = "- - / - -"
                        fragment.requireView().findViewById<CardView>(R.id.cvBloodPressure).contentDescription = "no blood pressure data"
                    }

                    // The sync date sits only inside the outer try. If it fails, the exception is
                    // logged and the previous text stays.
                    fragment.requireView().findViewById<MyFontText>(R.id.tvLastSyncDate).setText(fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.lastSyncDate)

                }catch (e : Exception){
                    // EXCEPTION LOGGER
                    Helper.logException(null, e)

                }



            // Daily ring: its maximum is set from stepGoal before the zero check, so a goal of "0"
            // still reaches setMax and then drops into the catch.
            try {
                fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel1).setMax(fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.stepGoal!!.toInt())

                if (fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.stepGoal!!.toInt() == 0){
                    throw Exception()
                }

                // Progress animates to today's stepCount over 1000 ms. With stepCount "4500" and
                // stepGoal "10000", the ring fills to 45%.
                fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel1).setProgressWithAnimation(fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.stepCount!!.toFloat(), 1000)
                fragment.requireView().findViewById<MyFontText>(R.id.tvStepValue1).text = HelperUtils.formatCommaValue(
                    fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.stepGoal!!.toDouble()
                )



                // The goal is kept as the raw string, so the description joins a formatted count
                // with an unformatted goal, e.g. formatted 4500 + " slash 10000 daily steps".
                var stepGoalString = fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.stepGoal

                // Both text views are removed from accessibility so that screen readers announce
                // the ring's combined description instead.
                fragment.requireView().findViewById<MyFontText>(R.id.tvStepValue1).importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                fragment.requireView().findViewById<MyFontText>(R.id.tvDaily).importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO


                // Here a zero count is detected by string comparison, while the weekly block below
                // compares toInt() with 0.
                if (fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.stepCount.equals("0")){
                    fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel1).contentDescription = "0 slash " + stepGoalString+ " daily steps"

                }else{
                    fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel1).contentDescription = HelperUtils.formatCommaValue(fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.stepCount!!.toDouble()) + " slash " + stepGoalString+ " daily steps"

                }

            }catch (e :Exception){
                // Any failure resets the ring to 0 with the same 1000 ms animation and writes a
                // zero description.
                fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel1).setProgressWithAnimation(0f, 1000)
                fragment.requireView().findViewById<MyFontText>(R.id.tvStepValue1).text = "- -"
                fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel1).contentDescription = "0 slash 0 daily steps"

            }


            // Weekly ring: it works like the daily ring but uses weeklyStepGoal and
            // weeklyStepCount, and puts its description on the cl2 container rather than on the
            // ring.
            try {
                fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel2).setMax(fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.weeklyStepGoal!!.toInt())

                if (fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.weeklyStepGoal!!.toInt() == 0){
                    throw Exception()
                }

                fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel2).setProgressWithAnimation(fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.weeklyStepCount!!.toFloat(), 1000)



                fragment.requireView().findViewById<MyFontText>(R.id.tvStepValue2).text = HelperUtils.formatCommaValue(
                    fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.weeklyStepGoal!!.toDouble()
                )

                // Here the goal is an Int, so a goal like "7000.0" makes toInt() throw and leads
                // to the weekly placeholder.
                var stepGoalString = fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.weeklyStepGoal!!.toInt()


                if (fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.weeklyStepCount!!.toInt() == 0){
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl2).contentDescription = "0 slash " +  stepGoalString + " weekly steps"

                }else{
                    // The weekly count is announced as the raw string, without comma formatting.
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.cl2).contentDescription = fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.weeklyStepCount + " slash " + stepGoalString + " weekly steps"
                }




            }catch (e :Exception){
                fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel2).setProgressWithAnimation(0f, 1000)
                fragment.requireView().findViewById<MyFontText>(R.id.tvStepValue2).text = "- -"

                fragment.requireView().findViewById<ConstraintLayout>(R.id.cl2).contentDescription = "0 slash 0 weekly steps"
            }



            // Record ring: its maximum is highestStep and its progress is today's stepCount. With
            // 6000 steps against a record of 8000, it shows 75%.
            try {
                fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel3).setMax(fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.highestStep!!.toInt())

                if (fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.highestStep!!.toInt() == 0){
                    throw Exception()
                }

                fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel3).setProgressWithAnimation(fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.stepCount!!.toFloat(), 1000)



                fragment.requireView().findViewById<MyFontText>(R.id.tvStepValue3).text = HelperUtils.formatCommaValue(
                    fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.highestStep!!.toDouble()
                )


                var stepGoalString = fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.highestStep
                fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel3).contentDescription ="beat your daily record " + stepGoalString+ " step"
            }catch (e :Exception){
                // The fallback description still reads as a record of 0 steps, whatever value
                // failed.
                fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel3).setProgressWithAnimation(0f, 1000)
                fragment.requireView().findViewById<MyFontText>(R.id.tvStepValue3).text = "- -"
                fragment.requireView().findViewById<DonutProgress>(R.id.dpStepLevel3).contentDescription = "beat your daily record 0 step"
            }


            // The listener is set again on every NEXT_STEP, replacing the earlier one. The !!
            // chain runs at click time, so it needs the view model data to still be present when
            // tapped.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.cl1).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val f = FeelGoodSetGoalFragment()
                    f.overviewFeelGood = fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!
                    // Passes the current overview data and the origin flag to the goal screen
                    // before home() swaps it in.
                    f.isUserFromFeeelGoodScreen = true
                    fragment.home().setFragment(f)
                }
            })

            // "false" stands for "no mood recorded" and is kept when todaymood is null or any link
            // in the chain is null.
            var todayMood = "false"
            try {
                todayMood = fragment.getOverviewFeelGoodlViewModel!!.overviewFeelGood!!.results!!.today!!.todaymood!!
            }catch (e : Exception){
                // no mood available: keep "false"
            }



            // Guests and users with no mood get three tappable mood icons, each from a fresh
            // OverviewMoodObserver. Visibility is not changed on this path.
            if(todayMood == "false" || fragment.home().isGuest()){
                fragment.requireView().findViewById<ImageView>(R.id.ivMoodSad).setOnClickListener(OverviewMoodObserver(fragment).sadMoodClickListener)
                fragment.requireView().findViewById<ImageView>(R.id.ivMoodOK).setOnClickListener(OverviewMoodObserver(fragment).okMoodClickListener)
                fragment.requireView().findViewById<ImageView>(R.id.ivMoodHappy).setOnClickListener(OverviewMoodObserver(fragment).happyMoodClickListener)
            }else{
                try {
                    // Each known code shows exactly one mood row and hides the question text and
                    // its layout. "VH" shows llMoodHappy, "H" shows llMoodOK and "N" shows
                    // llMoodSad. Any other code changes nothing and attaches no listeners.
                    if(todayMood == "VH"){
                        fragment.requireView().findViewById<LinearLayout>(R.id.llMoodSad).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.llMoodOK).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.llMoodHappy).visibility = View.VISIBLE
                        fragment.requireView().findViewById<MyFontText>(R.id.tvQuestion).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.llMoodQuestion).visibility = View.GONE

                    }else if(todayMood == "H"){
                        fragment.requireView().findViewById<LinearLayout>(R.id.llMoodSad).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.llMoodOK).visibility = View.VISIBLE
                        fragment.requireView().findViewById<LinearLayout>(R.id.llMoodHappy).visibility = View.GONE
                        fragment.requireView().findViewById<MyFontText>(R.id.tvQuestion).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.llMoodQuestion).visibility = View.GONE

                    }else if(todayMood== "N"){
                        fragment.requireView().findViewById<LinearLayout>(R.id.llMoodSad).visibility = View.VISIBLE
                        fragment.requireView().findViewById<LinearLayout>(R.id.llMoodOK).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.llMoodHappy).visibility = View.GONE
                        fragment.requireView().findViewById<MyFontText>(R.id.tvQuestion).visibility = View.GONE
                        fragment.requireView().findViewById<LinearLayout>(R.id.llMoodQuestion).visibility = View.GONE

                    }
                }catch (e : Exception){
                    // If a view lookup fails, the fallback shows the llMoodSad row and hides the
                    // rest, the same as the "N" case.
                    fragment.requireView().findViewById<LinearLayout>(R.id.llMoodSad).visibility   = View.VISIBLE
                    fragment.requireView().findViewById<LinearLayout>(R.id.llMoodOK).visibility    = View.GONE
                    fragment.requireView().findViewById<LinearLayout>(R.id.llMoodHappy).visibility = View.GONE
                    fragment.requireView().findViewById<MyFontText>(R.id.tvQuestion).visibility    = View.GONE
                    fragment.requireView().findViewById<LinearLayout>(R.id.llMoodQuestion).visibility = View.GONE
                }
            }
        }
    }
}
