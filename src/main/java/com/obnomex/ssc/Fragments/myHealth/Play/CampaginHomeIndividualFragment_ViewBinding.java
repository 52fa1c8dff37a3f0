/*
 * Looks up each view that CampaginHomeIndividualFragment uses from an inflated layout and stores
 * it in a field of that fragment, and later clears those same fields. The constructor does all the
 * lookups at once against the root view it is given. unbind nulls the fields and drops the link to
 * the fragment. The two calls must come in that order, one after the other: one instance serves
 * one inflated view, and a second unbind finds target already null and throws. Between the two
 * calls the fragment's view fields are state written here and read by the fragment's own code.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.HRecyclerViewInScrollerview;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

/**
 * Holds the fragment from construction until unbind, so a caller can release all these view
 * references through the Unbinder interface alone, without knowing the field list.
 */
public class CampaginHomeIndividualFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null in unbind; a null value is how unbind tells that it
   * has already run.
   */
  private CampaginHomeIndividualFragment target;

  /**
   * Each lookup searches source by resource id and casts the found view to the named class. A
   * missing id or a view of another class makes findRequiredViewAsType throw
   * IllegalStateException, so a layout change that drops or retypes any of these views fails here,
   * at bind time, rather than later as a NullPointerException in the fragment. source must be the
   * root of a layout that holds every id used below.
   */
  public CampaginHomeIndividualFragment_ViewBinding(CampaginHomeIndividualFragment target,
      View source) {
    this.target = target;

    // The quoted text only feeds the error message. It names the binding so a failed lookup says
    // which field broke.
    target.ivLelTheme = Utils.findRequiredViewAsType(source, R.id.ivLelTheme, "field 'ivLelTheme'", ImageView.class);
    target.ivRewards = Utils.findRequiredViewAsType(source, R.id.ivRewards, "field 'ivRewards'", ImageView.class);
    // Text views are bound as MyFontText, not plain TextView, so the layout must declare that
    // class, or a subclass of it, at these ids for the cast to succeed.
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", MyFontText.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.ivPoint, "field 'ivPoint'", ImageView.class);
    target.LLPoint = Utils.findRequiredViewAsType(source, R.id.LLPoint, "field 'LLPoint'", LinearLayout.class);
    target.tvAvtivityPointLable = Utils.findRequiredViewAsType(source, R.id.tvAvtivityPointLable, "field 'tvAvtivityPointLable'", MyFontText.class);
    target.tvTeamValue = Utils.findRequiredViewAsType(source, R.id.tvTeamValue, "field 'tvTeamValue'", MyFontText.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tvSyncTime, "field 'tvSyncTime'", MyFontText.class);
    target.RLayout = Utils.findRequiredViewAsType(source, R.id.RLayout, "field 'RLayout'", RelativeLayout.class);
    target.ivMonkey = Utils.findRequiredViewAsType(source, R.id.ivMonkey, "field 'ivMonkey'", ImageView.class);
    target.ivBird = Utils.findRequiredViewAsType(source, R.id.ivBird, "field 'ivBird'", ImageView.class);
    // pgLevel, pgMySteps, pgActivity and pgStepChallenge are cast to the library's DonutProgress,
    // so the layout must use that view type for all four ids.
    target.pgLevel = Utils.findRequiredViewAsType(source, R.id.pgLevel, "field 'pgLevel'", DonutProgress.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", MyFontText.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvLableLevel = Utils.findRequiredViewAsType(source, R.id.tvLableLevel, "field 'tvLableLevel'", MyFontText.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", MyFontText.class);
    target.RLLevelCircle = Utils.findRequiredViewAsType(source, R.id.RLLevelCircle, "field 'RLLevelCircle'", RelativeLayout.class);
    target.RLLevelContaint = Utils.findRequiredViewAsType(source, R.id.RLLevelContaint, "field 'RLLevelContaint'", RelativeLayout.class);
    target.tvLabeStep = Utils.findRequiredViewAsType(source, R.id.tvLabeStep, "field 'tvLabeStep'", MyFontText.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", MyFontText.class);
    target.tvStepGoal = Utils.findRequiredViewAsType(source, R.id.tvStepGoal, "field 'tvStepGoal'", MyFontText.class);
    target.pgMySteps = Utils.findRequiredViewAsType(source, R.id.pgMySteps, "field 'pgMySteps'", DonutProgress.class);
    target.ivSStatus = Utils.findRequiredViewAsType(source, R.id.ivSStatus, "field 'ivSStatus'", ImageView.class);
    target.ivSGif = Utils.findRequiredViewAsType(source, R.id.ivSGif, "field 'ivSGif'", ImageView.class);
    target.activity_small = Utils.findRequiredViewAsType(source, R.id.activity_small, "field 'activity_small'", ImageView.class);
    target.steps_copy = Utils.findRequiredViewAsType(source, R.id.steps_copy, "field 'steps_copy'", ImageView.class);
    target.RLMyStep = Utils.findRequiredViewAsType(source, R.id.RLMyStep, "field 'RLMyStep'", RelativeLayout.class);
    target.tvLableActivity = Utils.findRequiredViewAsType(source, R.id.tvLableActivity, "field 'tvLableActivity'", MyFontText.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tvActivity, "field 'tvActivity'", MyFontText.class);
    target.tvActivityGoal = Utils.findRequiredViewAsType(source, R.id.tvActivityGoal, "field 'tvActivityGoal'", MyFontText.class);
    target.pgActivity = Utils.findRequiredViewAsType(source, R.id.pgActivity, "field 'pgActivity'", DonutProgress.class);
    target.ivAStatus = Utils.findRequiredViewAsType(source, R.id.ivAStatus, "field 'ivAStatus'", ImageView.class);
    target.ivAGif = Utils.findRequiredViewAsType(source, R.id.ivAGif, "field 'ivAGif'", ImageView.class);
    target.RLMyActivity = Utils.findRequiredViewAsType(source, R.id.RLMyActivity, "field 'RLMyActivity'", RelativeLayout.class);
    target.LLStepsActivity = Utils.findRequiredViewAsType(source, R.id.LLStepsActivity, "field 'LLStepsActivity'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", MyFontText.class);
    target.tvEndDec = Utils.findRequiredViewAsType(source, R.id.tvEndDec, "field 'tvEndDec'", MyFontText.class);
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'btnView'", MyFontButton.class);
    target.LLStage = Utils.findRequiredViewAsType(source, R.id.LLStage, "field 'LLStage'", LinearLayout.class);
    target.tvLableTopActivity = Utils.findRequiredViewAsType(source, R.id.tvLableTopActivity, "field 'tvLableTopActivity'", MyFontText.class);
    target.tvLableTopActivityDes = Utils.findRequiredViewAsType(source, R.id.tvLableTopActivityDes, "field 'tvLableTopActivityDes'", MyFontText.class);
    // hrcvActivityLogo must be the app's HRecyclerViewInScrollerview. ervActivity further down is
    // accepted as any RecyclerView, so only this one ties the layout to the custom class.
    target.hrcvActivityLogo = Utils.findRequiredViewAsType(source, R.id.hrcvActivityLogo, "field 'hrcvActivityLogo'", HRecyclerViewInScrollerview.class);
    target.LLActivity = Utils.findRequiredViewAsType(source, R.id.LLActivity, "field 'LLActivity'", LinearLayout.class);
    target.ervActivity = Utils.findRequiredViewAsType(source, R.id.ervActivity, "field 'ervActivity'", RecyclerView.class);
    target.pgStepChallenge = Utils.findRequiredViewAsType(source, R.id.pgStepChallenge, "field 'pgStepChallenge'", DonutProgress.class);
    target.tvStepChallengeSteps = Utils.findRequiredViewAsType(source, R.id.tvStepChallengeSteps, "field 'tvStepChallengeSteps'", MyFontText.class);
    target.tvStepChallengeLevel = Utils.findRequiredViewAsType(source, R.id.tvStepChallengeLevel, "field 'tvStepChallengeLevel'", MyFontText.class);
    target.LLStepsChallenge = Utils.findRequiredViewAsType(source, R.id.LLStepsChallenge, "field 'LLStepsChallenge'", LinearLayout.class);
    target.etStepchallenge = Utils.findRequiredViewAsType(source, R.id.etStepchallenge, "field 'etStepchallenge'", EditText.class);
    target.tvCollected = Utils.findRequiredViewAsType(source, R.id.tvCollected, "field 'tvCollected'", MyFontText.class);
    target.tvStepChallengeStepsDone = Utils.findRequiredViewAsType(source, R.id.tvStepChallengeStepsDone, "field 'tvStepChallengeStepsDone'", MyFontText.class);
    target.keep_it_up = Utils.findRequiredViewAsType(source, R.id.keep_it_up, "field 'keep_it_up'", MyFontText.class);
    target.tvcomplete_your_step_goal_to_level_up = Utils.findRequiredViewAsType(source, R.id.tvcomplete_your_step_goal_to_level_up, "field 'tvcomplete_your_step_goal_to_level_up'", MyFontText.class);
    target.tvsteps = Utils.findRequiredViewAsType(source, R.id.tvsteps, "field 'tvsteps'", MyFontText.class);
    target.LLStepsChallengeDone = Utils.findRequiredViewAsType(source, R.id.LLStepsChallengeDone, "field 'LLStepsChallengeDone'", LinearLayout.class);
    target.LLBottom = Utils.findRequiredViewAsType(source, R.id.LLBottom, "field 'LLBottom'", LinearLayout.class);
    // The field is loadingView, but both the id and the error text use 'ld'. A missing view is
    // therefore reported as 'ld', and the layout must keep R.id.ld whatever the field is called.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    target.RLBaseLayout = Utils.findRequiredViewAsType(source, R.id.RLBaseLayout, "field 'RLBaseLayout'", RelativeLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.cv1 = Utils.findRequiredViewAsType(source, R.id.cv1, "field 'cv1'", CardView.class);
    target.cv2 = Utils.findRequiredViewAsType(source, R.id.cv2, "field 'cv2'", CardView.class);
    // The same split as above: llDarkBackground is read from R.id.ll1, and a failed lookup names
    // 'll1' rather than the field.
    target.llDarkBackground = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
  }

  /**
   * Releases the bindings so the fragment stops keeping these views reachable through its fields.
   * After this call, each field cleared below reads as null in the fragment.
   */
  @Override
  public void unbind() {
    // Copied to a local first, because this.target is reset on the next lines while the fields
    // still have to be cleared through it.
    CampaginHomeIndividualFragment target = this.target;
    // The first call leaves this.target null, so a second call lands here and throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here means this object no longer holds the fragment. The local copy
    // keeps the fragment reachable only for the clears that follow.
    this.target = null;

    // The cleared fields match the constructor's list one for one. A view added to or removed from
    // the constructor must be added to or removed from this list as well, or its reference
    // outlives the unbind.
    target.ivLelTheme = null;
    target.ivRewards = null;
    target.tvPoint = null;
    target.ivPoint = null;
    target.LLPoint = null;
    target.tvAvtivityPointLable = null;
    target.tvTeamValue = null;
    target.tvSyncTime = null;
    target.RLayout = null;
    target.ivMonkey = null;
    target.ivBird = null;
    target.pgLevel = null;
    target.tvDays = null;
    target.countdownView = null;
    target.ivLevel = null;
    target.tvLableLevel = null;
    target.tvLevel = null;
    target.RLLevelCircle = null;
    target.RLLevelContaint = null;
    target.tvLabeStep = null;
    target.tvStep = null;
    target.tvStepGoal = null;
    target.pgMySteps = null;
    target.ivSStatus = null;
    target.ivSGif = null;
    target.activity_small = null;
    target.steps_copy = null;
    target.RLMyStep = null;
    target.tvLableActivity = null;
    target.tvActivity = null;
    target.tvActivityGoal = null;
    target.pgActivity = null;
    target.ivAStatus = null;
    target.ivAGif = null;
    target.RLMyActivity = null;
    target.LLStepsActivity = null;
    target.tvDes = null;
    target.tvEndDec = null;
    target.btnView = null;
    target.LLStage = null;
    target.tvLableTopActivity = null;
    target.tvLableTopActivityDes = null;
    target.hrcvActivityLogo = null;
    target.LLActivity = null;
    target.ervActivity = null;
    target.pgStepChallenge = null;
    target.tvStepChallengeSteps = null;
    target.tvStepChallengeLevel = null;
    target.LLStepsChallenge = null;
    target.etStepchallenge = null;
    target.tvCollected = null;
    target.tvStepChallengeStepsDone = null;
    target.keep_it_up = null;
    target.tvcomplete_your_step_goal_to_level_up = null;
    target.tvsteps = null;
    target.LLStepsChallengeDone = null;
    target.LLBottom = null;
    target.loadingView = null;
    target.ivGif = null;
    target.RLBaseLayout = null;
    target.scrollview = null;
    target.cv1 = null;
    target.cv2 = null;
    target.llDarkBackground = null;
  }
}
