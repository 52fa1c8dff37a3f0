/*
 * Finds the views of a campaign-detail layout by id and stores them in a CampaginDetailFragment's
 * fields. These include a collapsing app bar with its toolbar, a segment tab bar, a non-swipeable
 * pager, a recycler list, join buttons, and a set of three-stage date and description texts. The
 * constructor performs every required lookup up front and type-checks each view. unbind() clears
 * the target once and then nulls the same fields, and no listeners are involved.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CampaginDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views. unbind sets it to null, so a repeated unbind is detected and
   * rejected.
   */
  private CampaginDetailFragment target;

  /**
   * source must already contain every id listed. A missing id or a view of another class makes the
   * constructor throw IllegalStateException, with the quoted field name in the message.
   */
  public CampaginDetailFragment_ViewBinding(CampaginDetailFragment target, View source) {
    this.target = target;

    // Each line combines the lookup and the class check. For example, rcv must be an androidx
    // RecyclerView, so a layout that used a different list view class would fail at this line.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", MyFontText.class);
    target.btnJoin2 = Utils.findRequiredViewAsType(source, R.id.btnJoin2, "field 'btnJoin2'", MyFontButton.class);
    target.tlBar = Utils.findRequiredViewAsType(source, R.id.tlBar, "field 'tlBar'", SegmentTabLayout.class);
    // vp is checked against NonSwipeableViewPager, and tlBar against SegmentTabLayout. The layout
    // must declare those exact classes or subclasses of them.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NonSwipeableViewPager.class);
    target.tvInvites = Utils.findRequiredViewAsType(source, R.id.tvInvites, "field 'tvInvites'", MyFontText.class);
    target.LLInvites = Utils.findRequiredViewAsType(source, R.id.LLInvites, "field 'LLInvites'", LinearLayout.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", MyFontText.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tvPeople, "field 'tvPeople'", MyFontText.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The check is against androidx.appcompat's Toolbar, so a layout element of
    // android.widget.Toolbar would fail the cast at binding time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field collapsingToolbarLayout is bound from id collapsing_toolbar_layout. The error text
    // uses the field name, not the id.
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.RlTop = Utils.findRequiredViewAsType(source, R.id.RlTop, "field 'RlTop'", RelativeLayout.class);
    target.tbWhiteBack = Utils.findRequiredViewAsType(source, R.id.tbWhiteBack, "field 'tbWhiteBack'", ImageView.class);
    target.tvTermsAndCondition = Utils.findRequiredViewAsType(source, R.id.tvTermsAndCondition, "field 'tvTermsAndCondition'", MyFontText.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btnJoin, "field 'btnJoin'", MyFontButton.class);
    target.mtJoinUs = Utils.findRequiredViewAsType(source, R.id.mtJoinUs, "field 'mtJoinUs'", MyFontText.class);
    target.mtStageOne = Utils.findRequiredViewAsType(source, R.id.mtStageOne, "field 'mtStageOne'", MyFontText.class);
    target.mtStartDate = Utils.findRequiredViewAsType(source, R.id.mtStartDate, "field 'mtStartDate'", MyFontText.class);
    target.mtStartDes = Utils.findRequiredViewAsType(source, R.id.mtStartDes, "field 'mtStartDes'", MyFontText.class);
    target.mtStageTwo = Utils.findRequiredViewAsType(source, R.id.mtStageTwo, "field 'mtStageTwo'", MyFontText.class);
    target.mtBallotRewardDate = Utils.findRequiredViewAsType(source, R.id.mtBallotRewardDate, "field 'mtBallotRewardDate'", MyFontText.class);
    target.mtBallotRewardDes = Utils.findRequiredViewAsType(source, R.id.mtBallotRewardDes, "field 'mtBallotRewardDes'", MyFontText.class);
    target.mtStageThree = Utils.findRequiredViewAsType(source, R.id.mtStageThree, "field 'mtStageThree'", MyFontText.class);
    target.mtResultsDate = Utils.findRequiredViewAsType(source, R.id.mtResultsDate, "field 'mtResultsDate'", MyFontText.class);
    target.mtResultsDes = Utils.findRequiredViewAsType(source, R.id.mtResultsDes, "field 'mtResultsDes'", MyFontText.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CoordinatorLayout.class);
    target.ivDate = Utils.findRequiredViewAsType(source, R.id.ivDate, "field 'ivDate'", ImageView.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, R.id.ivPeople, "field 'ivPeople'", ImageView.class);
  }

  /**
   * Clears the bindings exactly once, in order: first the guard, then each field set in the
   * constructor.
   */
  @Override
  public void unbind() {
    CampaginDetailFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null lets the destroyed view tree be released even while the fragment
    // lives on. Any later access to these fields in the fragment reads null.
    target.rcv = null;
    target.tvCategory = null;
    target.btnJoin2 = null;
    target.tlBar = null;
    target.vp = null;
    target.tvInvites = null;
    target.LLInvites = null;
    target.ld = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvPeople = null;
    target.tbBack = null;
    target.tbTitle = null;
    target.appbar = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.RlTop = null;
    target.tbWhiteBack = null;
    target.tvTermsAndCondition = null;
    target.btnJoin = null;
    target.mtJoinUs = null;
    target.mtStageOne = null;
    target.mtStartDate = null;
    target.mtStartDes = null;
    target.mtStageTwo = null;
    target.mtBallotRewardDate = null;
    target.mtBallotRewardDes = null;
    target.mtStageThree = null;
    target.mtResultsDate = null;
    target.mtResultsDes = null;
    target.cl = null;
    target.ivDate = null;
    target.ivPeople = null;
  }
}
