/*
 * Looks up the views CampaginHomeTeamFragment needs from its inflated layout, puts each into a
 * field of that fragment, and clears them again in unbind. The constructor fills the fields from
 * the given root view, and unbind nulls them and forgets the fragment. unbind may run only once
 * per instance, because the first call sets target to null and any later call throws. The
 * fragment's view fields are filled and emptied only through these two calls in this file.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

/**
 * Pairs one fragment with one inflated view. Callers keep it as an Unbinder and call unbind to
 * drop the view references held in the fragment's fields.
 */
public class CampaginHomeTeamFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind relies on that null check to refuse a
   * second release.
   */
  private CampaginHomeTeamFragment target;

  /**
   * findRequiredViewAsType finds each id under source and casts it to the given class. It throws
   * IllegalStateException when the id is absent or the view has another type, so source must be
   * the root of the team layout with all of these ids present and correctly typed.
   */
  public CampaginHomeTeamFragment_ViewBinding(CampaginHomeTeamFragment target, View source) {
    this.target = target;

    // Many ids here (ivLelTheme, pgLevel, countdownView, the step and activity views) also appear
    // in the individual fragment's binding. Each binding resolves them only inside its own source
    // view, so the two layouts can reuse the names independently.
    target.ivLelTheme = Utils.findRequiredViewAsType(source, R.id.ivLelTheme, "field 'ivLelTheme'", ImageView.class);
    target.tvMe = Utils.findRequiredViewAsType(source, R.id.tvMe, "field 'tvMe'", MyFontText.class);
    target.tvTeamValue = Utils.findRequiredViewAsType(source, R.id.tvTeamValue, "field 'tvTeamValue'", MyFontText.class);
    target.LLLine = Utils.findRequiredViewAsType(source, R.id.LLLine, "field 'LLLine'", LinearLayout.class);
    target.ivRewards = Utils.findRequiredViewAsType(source, R.id.ivRewards, "field 'ivRewards'", ImageView.class);
    target.RLMe = Utils.findRequiredViewAsType(source, R.id.RLMe, "field 'RLMe'", RelativeLayout.class);
    target.tvBallotSuccessful = Utils.findRequiredViewAsType(source, R.id.tvBallotSuccessful, "field 'tvBallotSuccessful'", MyFontText.class);
    target.tvSyncTime = Utils.findRequiredViewAsType(source, R.id.tvSyncTime, "field 'tvSyncTime'", MyFontText.class);
    target.ivMonkey = Utils.findRequiredViewAsType(source, R.id.ivMonkey, "field 'ivMonkey'", ImageView.class);
    target.ivBird = Utils.findRequiredViewAsType(source, R.id.ivBird, "field 'ivBird'", ImageView.class);
    target.pgLevel = Utils.findRequiredViewAsType(source, R.id.pgLevel, "field 'pgLevel'", DonutProgress.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", MyFontText.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvLableLevel = Utils.findRequiredViewAsType(source, R.id.tvLableLevel, "field 'tvLableLevel'", MyFontText.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", MyFontText.class);
    target.RLLevelCircle = Utils.findRequiredViewAsType(source, R.id.RLLevelCircle, "field 'RLLevelCircle'", RelativeLayout.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
    target.RLLevelContaint = Utils.findRequiredViewAsType(source, R.id.RLLevelContaint, "field 'RLLevelContaint'", RelativeLayout.class);
    target.tvLabeStep = Utils.findRequiredViewAsType(source, R.id.tvLabeStep, "field 'tvLabeStep'", MyFontText.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tvStep, "field 'tvStep'", MyFontText.class);
    target.tvStepGoal = Utils.findRequiredViewAsType(source, R.id.tvStepGoal, "field 'tvStepGoal'", MyFontText.class);
    target.pgMySteps = Utils.findRequiredViewAsType(source, R.id.pgMySteps, "field 'pgMySteps'", DonutProgress.class);
    target.ivSStatus = Utils.findRequiredViewAsType(source, R.id.ivSStatus, "field 'ivSStatus'", ImageView.class);
    target.ivSGif = Utils.findRequiredViewAsType(source, R.id.ivSGif, "field 'ivSGif'", ImageView.class);
    target.RLMyStep = Utils.findRequiredViewAsType(source, R.id.RLMyStep, "field 'RLMyStep'", RelativeLayout.class);
    target.tvLableActivity = Utils.findRequiredViewAsType(source, R.id.tvLableActivity, "field 'tvLableActivity'", MyFontText.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tvActivity, "field 'tvActivity'", MyFontText.class);
    target.tvActivityGoal = Utils.findRequiredViewAsType(source, R.id.tvActivityGoal, "field 'tvActivityGoal'", MyFontText.class);
    target.pgActivity = Utils.findRequiredViewAsType(source, R.id.pgActivity, "field 'pgActivity'", DonutProgress.class);
    target.ivAStatus = Utils.findRequiredViewAsType(source, R.id.ivAStatus, "field 'ivAStatus'", ImageView.class);
    target.activity_small = Utils.findRequiredViewAsType(source, R.id.activity_small, "field 'activity_small'", ImageView.class);
    target.steps_copy = Utils.findRequiredViewAsType(source, R.id.steps_copy, "field 'steps_copy'", ImageView.class);
    target.ivAGif = Utils.findRequiredViewAsType(source, R.id.ivAGif, "field 'ivAGif'", ImageView.class);
    target.RLMyActivity = Utils.findRequiredViewAsType(source, R.id.RLMyActivity, "field 'RLMyActivity'", RelativeLayout.class);
    target.LLStepsActivity = Utils.findRequiredViewAsType(source, R.id.LLStepsActivity, "field 'LLStepsActivity'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", MyFontText.class);
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tvMemberNum, "field 'tvMemberNum'", MyFontText.class);
    target.tvleader_board = Utils.findRequiredViewAsType(source, R.id.tvleader_board, "field 'tvleader_board'", MyFontText.class);
    // erv is cast to the app's ExpandedRecyclerView, so a plain RecyclerView at this id would fail
    // the cast at bind time.
    target.erv = Utils.findRequiredViewAsType(source, R.id.erv, "field 'erv'", ExpandedRecyclerView.class);
    // Here the field name matches the id 'ld'. The individual binding stores the same id in a
    // field named loadingView.
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.ivAddTeam = Utils.findRequiredViewAsType(source, R.id.ivAddTeam, "field 'ivAddTeam'", ImageView.class);
    target.llTeamName = Utils.findRequiredViewAsType(source, R.id.llTeamName, "field 'llTeamName'", LinearLayout.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tvTeamName, "field 'tvTeamName'", MyFontText.class);
    target.ivEditTeam = Utils.findRequiredViewAsType(source, R.id.ivEditTeam, "field 'ivEditTeam'", ImageView.class);
  }

  /**
   * Clears every field the constructor set, so the fragment no longer holds views of this layout
   * after the call.
   */
  @Override
  public void unbind() {
    CampaginHomeTeamFragment target = this.target;
    // Only the first call finds a fragment. The reset on the next line makes any repeated call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must stay in step with the constructor: a new binding that is not nulled here
    // keeps its view referenced after unbind.
    target.ivLelTheme = null;
    target.tvMe = null;
    target.tvTeamValue = null;
    target.LLLine = null;
    target.ivRewards = null;
    target.RLMe = null;
    target.tvBallotSuccessful = null;
    target.tvSyncTime = null;
    target.ivMonkey = null;
    target.ivBird = null;
    target.pgLevel = null;
    target.tvDays = null;
    target.countdownView = null;
    target.ivLevel = null;
    target.tvLableLevel = null;
    target.tvLevel = null;
    target.RLLevelCircle = null;
    target.ivGift = null;
    target.RLLevelContaint = null;
    target.tvLabeStep = null;
    target.tvStep = null;
    target.tvStepGoal = null;
    target.pgMySteps = null;
    target.ivSStatus = null;
    target.ivSGif = null;
    target.RLMyStep = null;
    target.tvLableActivity = null;
    target.tvActivity = null;
    target.tvActivityGoal = null;
    target.pgActivity = null;
    target.ivAStatus = null;
    target.activity_small = null;
    target.steps_copy = null;
    target.ivAGif = null;
    target.RLMyActivity = null;
    target.LLStepsActivity = null;
    target.tvDes = null;
    target.tvMemberNum = null;
    target.tvleader_board = null;
    target.erv = null;
    target.ld = null;
    target.ivAddTeam = null;
    target.llTeamName = null;
    target.tvTeamName = null;
    target.ivEditTeam = null;
  }
}
