/*
 * Looks up the views of the health screen's inflated layout by id and stores them in the fields of
 * a MyHealthFragment, using ButterKnife's Utils helpers. It also attaches debounced click
 * listeners that forward taps on three mood icons and two close icons to the fragment's handler
 * methods. The constructor does all the binding in one pass and must run after the layout exists.
 * unbind() reverses the binding exactly once: it clears every field it set, then removes the five
 * listeners through references this object kept for that purpose.
 */
package com.obnomex.ssc.Fragments.myHealth.My;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obnomex.ssc.Fragments.myHealth.mySteps.view.Refreshheader;
import com.obnomex.ssc.MyView.HRecyclerViewInScrollerview;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyHealthFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected and rejected.
   */
  private MyHealthFragment target;

  /**
   * The same view as target.ivMoodSad, kept here so unbind can still remove its listener after the
   * fragment's fields have been cleared. The four fields below serve the same role for their
   * views.
   */
  private View viewIvMoodSad;

  private View viewIvMoodOK;

  private View viewIvMoodHappy;

  private View viewIvClose2;

  private View viewIvClose;

  /**
   * source is the root of the inflated layout, and every id below is searched for under it. Each
   * "required" lookup throws IllegalStateException if the id is missing or the view has a
   * different class. The quoted text is used in that error message, so a broken layout fails here,
   * during binding, rather than later with a NullPointerException.
   */
  public MyHealthFragment_ViewBinding(final MyHealthFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call combines the lookup and the type check. For example, if
    // btnSyncTracker were not a MyFontButton, the cast check would fail and name the field
    // 'btnSyncTracker' in the exception.
    target.btnSyncTracker = Utils.findRequiredViewAsType(source, R.id.btnSyncTracker, "field 'btnSyncTracker'", MyFontButton.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.widget_refresh_header, "field 'refreshHeader'", Refreshheader.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoGoalSteps = Utils.findRequiredViewAsType(source, R.id.tvNoGoalSteps, "field 'tvNoGoalSteps'", MyFontText.class);
    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tvGoal, "field 'tvGoal'", MyFontText.class);
    target.LLSync = Utils.findRequiredViewAsType(source, R.id.LLSync, "field 'LLSync'", LinearLayout.class);
    target.LLNoGoal = Utils.findRequiredViewAsType(source, R.id.LLNoGoal, "field 'LLNoGoal'", LinearLayout.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tvSteps'", MyFontText.class);
    target.LLSteps = Utils.findRequiredViewAsType(source, R.id.LLSteps, "field 'LLSteps'", LinearLayout.class);
    target.tvSyncTimeRight1 = Utils.findRequiredViewAsType(source, R.id.tvSyncTimeRight1, "field 'tvSyncTimeRight1'", MyFontText.class);
    target.tvSyncTimeRight = Utils.findRequiredViewAsType(source, R.id.tvSyncTimeRight, "field 'tvSyncTimeRight'", MyFontText.class);
    target.tvUnableToSync = Utils.findRequiredViewAsType(source, R.id.tvUnableToSync, "field 'tvUnableToSync'", MyFontText.class);
    target.hrvl = Utils.findRequiredViewAsType(source, R.id.hrvl, "field 'hrvl'", HRecyclerViewInScrollerview.class);
    target.mtHealthCampaign = Utils.findRequiredViewAsType(source, R.id.mtHealthCampaign, "field 'mtHealthCampaign'", MyFontText.class);
    target.llStepChallenge = Utils.findRequiredViewAsType(source, R.id.llStepChallenge, "field 'llStepChallenge'", LinearLayout.class);
    target.mtShowAll = Utils.findRequiredViewAsType(source, R.id.mtShowAll, "field 'mtShowAll'", MyFontText.class);
    target.hrvStep = Utils.findRequiredViewAsType(source, R.id.hrvStep, "field 'hrvStep'", HRecyclerViewInScrollerview.class);
    target.LLMood = Utils.findRequiredViewAsType(source, R.id.LLMood, "field 'LLMood'", LinearLayout.class);
    target.LLMoodSection = Utils.findRequiredViewAsType(source, R.id.LLMoodSection, "field 'LLMoodSection'", LinearLayout.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    // The lookup and the cast are split here because the untyped view is needed twice: once as the
    // typed field, and once as the host of the click listener and the value kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivMoodSad, "field 'ivMoodSad' and method 'onMoodNormalClick'");
    target.ivMoodSad = Utils.castView(view, R.id.ivMoodSad, "field 'ivMoodSad'", ImageView.class);
    viewIvMoodSad = view;
    // The anonymous listener captures the constructor's final target parameter, not this.target.
    // Clearing this.target in unbind would not stop it from reaching the fragment; only removing
    // the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The sad icon calls onMoodNormalClick, the OK icon calls onMoodHappyClick and the happy
        // icon calls onMoodVeryHappyClick. Each icon triggers the handler named one step higher.
        target.onMoodNormalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMoodOK, "field 'ivMoodOK' and method 'onMoodHappyClick'");
    target.ivMoodOK = Utils.castView(view, R.id.ivMoodOK, "field 'ivMoodOK'", ImageView.class);
    viewIvMoodOK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoodHappyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMoodHappy, "field 'ivMoodHappy' and method 'onMoodVeryHappyClick'");
    target.ivMoodHappy = Utils.castView(view, R.id.ivMoodHappy, "field 'ivMoodHappy'", ImageView.class);
    viewIvMoodHappy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoodVeryHappyClick();
      }
    });
    target.flMotivation = Utils.findRequiredViewAsType(source, R.id.flMotivation, "field 'flMotivation'", FrameLayout.class);
    target.ivMotivation = Utils.findRequiredViewAsType(source, R.id.ivMotivation, "field 'ivMotivation'", ImageView.class);
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tvQuote, "field 'tvQuote'", TextView.class);
    target.tvQuoteDesc = Utils.findRequiredViewAsType(source, R.id.tvQuoteDesc, "field 'tvQuoteDesc'", TextView.class);
    // ivClose2 and ivClose both call onCloseClick with no argument, so the fragment cannot tell
    // which of the two icons was tapped.
    view = Utils.findRequiredView(source, R.id.ivClose2, "field 'ivClose2' and method 'onCloseClick'");
    target.ivClose2 = Utils.castView(view, R.id.ivClose2, "field 'ivClose2'", ImageView.class);
    viewIvClose2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    target.llMoodText = Utils.findRequiredViewAsType(source, R.id.llMoodText, "field 'llMoodText'", LinearLayout.class);
    target.llMoodContainer = Utils.findRequiredViewAsType(source, R.id.llMoodContainer, "field 'llMoodContainer'", LinearLayout.class);
  }

  /**
   * Runs in a fixed order. It checks and clears the target, nulls the fragment's view fields, and
   * then removes the listeners using this object's own references, because the fragment fields are
   * already null by that point.
   */
  @Override
  public void unbind() {
    MyHealthFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing, because the first call
    // already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from keeping its old view hierarchy reachable after
    // the views are destroyed. Any fragment code that reads them after unbind will see null.
    target.btnSyncTracker = null;
    target.refreshHeader = null;
    target.refreshLayout = null;
    target.tvNoGoalSteps = null;
    target.tvGoal = null;
    target.LLSync = null;
    target.LLNoGoal = null;
    target.donutProgress = null;
    target.tvSteps = null;
    target.LLSteps = null;
    target.tvSyncTimeRight1 = null;
    target.tvSyncTimeRight = null;
    target.tvUnableToSync = null;
    target.hrvl = null;
    target.mtHealthCampaign = null;
    target.llStepChallenge = null;
    target.mtShowAll = null;
    target.hrvStep = null;
    target.LLMood = null;
    target.LLMoodSection = null;
    target.tvQuestion = null;
    target.ivMoodSad = null;
    target.ivMoodOK = null;
    target.ivMoodHappy = null;
    target.flMotivation = null;
    target.ivMotivation = null;
    target.tvQuote = null;
    target.tvQuoteDesc = null;
    target.ivClose2 = null;
    target.ivClose = null;
    target.llMoodText = null;
    target.llMoodContainer = null;

    // Removing the listener breaks the view-to-fragment reference held by the captured target.
    // These fields must be non-null, so this would fail if unbind ran on an object whose
    // constructor had not completed.
    viewIvMoodSad.setOnClickListener(null);
    viewIvMoodSad = null;
    viewIvMoodOK.setOnClickListener(null);
    viewIvMoodOK = null;
    viewIvMoodHappy.setOnClickListener(null);
    viewIvMoodHappy = null;
    viewIvClose2.setOnClickListener(null);
    viewIvClose2 = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
