/*
 * Connects the competition detail fragment to its inflated layout. The constructor finds each view
 * by resource id under source, casts it to the field's type and stores it on the fragment, and
 * unbind reverses this by setting the same fields to null. ButterKnife.bind creates this class for
 * MyCompetitionDetialFragment and returns it as the Unbinder, and that Unbinder's unbind should
 * run when the fragment's view is destroyed. Both methods must name the same fields, so a field
 * added to one must also be added to the other.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.yqritc.scalableimageview.ScalableImageView;

public class MyCompetitionDetialFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is the only record that the
   * bindings were already released.
   */
  private MyCompetitionDetialFragment target;

  /**
   * source must contain every id below, such as the root of the inflated detail layout.
   * Utils.findRequiredViewAsType throws IllegalStateException when an id is absent or its view is
   * not of the given class, and the quoted "field '...'" text only names the field in that
   * message. A layout missing any of these 32 ids therefore fails at bind time rather than leaving
   * a null field for later code.
   */
  public MyCompetitionDetialFragment_ViewBinding(MyCompetitionDetialFragment target,
      View source) {
    this.target = target;

    // Lines through appbar bind the logo and gradient images, the three competition texts, the two
    // RelativeLayout containers and the toolbar, collapsing toolbar and app bar; each type must
    // match the view's class in the layout.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ScalableImageView.class);
    target.ivGradiend = Utils.findRequiredViewAsType(source, R.id.ivGradiend, "field 'ivGradiend'", ImageView.class);
    target.tvCompetitionTitle = Utils.findRequiredViewAsType(source, R.id.tvCompetitionTitle, "field 'tvCompetitionTitle'", MyFontText.class);
    target.tvCompetitionDes = Utils.findRequiredViewAsType(source, R.id.tvCompetitionDes, "field 'tvCompetitionDes'", MyFontText.class);
    target.tvCompetitionPeriod = Utils.findRequiredViewAsType(source, R.id.tvCompetitionPeriod, "field 'tvCompetitionPeriod'", MyFontText.class);
    target.RLBottom = Utils.findRequiredViewAsType(source, R.id.RLBottom, "field 'RLBottom'", RelativeLayout.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
    target.RlTop = Utils.findRequiredViewAsType(source, R.id.RlTop, "field 'RlTop'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The location, team, tvNOK, T-shirt and disability text views are each bound before the
    // LinearLayout that contains their section, and llIndividual is bound after them.
    target.tvStartingLocation = Utils.findRequiredViewAsType(source, R.id.tvStartingLocation, "field 'tvStartingLocation'", MyFontText.class);
    target.llStartLocation = Utils.findRequiredViewAsType(source, R.id.llStartLocation, "field 'llStartLocation'", LinearLayout.class);
    target.tvTeamName = Utils.findRequiredViewAsType(source, R.id.tvTeamName, "field 'tvTeamName'", MyFontText.class);
    target.tvTeamMobile = Utils.findRequiredViewAsType(source, R.id.tvTeamMobile, "field 'tvTeamMobile'", MyFontText.class);
    target.tvTeamEmail = Utils.findRequiredViewAsType(source, R.id.tvTeamEmail, "field 'tvTeamEmail'", MyFontText.class);
    target.tvTeamMembers = Utils.findRequiredViewAsType(source, R.id.tvTeamMembers, "field 'tvTeamMembers'", MyFontText.class);
    target.llTeam = Utils.findRequiredViewAsType(source, R.id.llTeam, "field 'llTeam'", LinearLayout.class);
    target.tvNOK = Utils.findRequiredViewAsType(source, R.id.tvNOK, "field 'tvNOK'", MyFontText.class);
    target.tvNOKMobile = Utils.findRequiredViewAsType(source, R.id.tvNOKMobile, "field 'tvNOKMobile'", MyFontText.class);
    target.tvNOKrelation = Utils.findRequiredViewAsType(source, R.id.tvNOKrelation, "field 'tvNOKrelation'", MyFontText.class);
    target.tvTShirtSize = Utils.findRequiredViewAsType(source, R.id.tvTShirtSize, "field 'tvTShirtSize'", MyFontText.class);
    target.llTshirt = Utils.findRequiredViewAsType(source, R.id.llTshirt, "field 'llTshirt'", LinearLayout.class);
    target.tvDisability = Utils.findRequiredViewAsType(source, R.id.tvDisability, "field 'tvDisability'", MyFontText.class);
    target.llDisability = Utils.findRequiredViewAsType(source, R.id.llDisability, "field 'llDisability'", LinearLayout.class);
    target.llIndividual = Utils.findRequiredViewAsType(source, R.id.llIndividual, "field 'llIndividual'", LinearLayout.class);
    // The field names must match their ids exactly, including mixed casing such as RLBottom, RlTop
    // and LLAddMember. Renaming a field or an id breaks this class until the matching reference
    // here is changed too.
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.llResult, "field 'llResult'", LinearLayout.class);
    target.hlv = Utils.findRequiredViewAsType(source, R.id.hlv, "field 'hlv'", ExpandedRecyclerView.class);
    target.LLAddMember = Utils.findRequiredViewAsType(source, R.id.LLAddMember, "field 'LLAddMember'", LinearLayout.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", MyFontButton.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is cleared before the views are released, so a
    // second call reaches the null check and throws IllegalStateException instead of running
    // again.
    MyCompetitionDetialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every view field to null drops the fragment's references to the destroyed view tree,
    // so the fragment can outlive its view without holding it in memory; fragment code that runs
    // after this sees null views.
    target.ivLogo = null;
    target.ivGradiend = null;
    target.tvCompetitionTitle = null;
    target.tvCompetitionDes = null;
    target.tvCompetitionPeriod = null;
    target.RLBottom = null;
    target.tbBack = null;
    target.tbTitle = null;
    target.RlTop = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appbar = null;
    target.tvStartingLocation = null;
    target.llStartLocation = null;
    target.tvTeamName = null;
    target.tvTeamMobile = null;
    target.tvTeamEmail = null;
    target.tvTeamMembers = null;
    target.llTeam = null;
    target.tvNOK = null;
    target.tvNOKMobile = null;
    target.tvNOKrelation = null;
    target.tvTShirtSize = null;
    target.llTshirt = null;
    target.tvDisability = null;
    target.llDisability = null;
    target.llIndividual = null;
    target.ld = null;
    target.llResult = null;
    target.hlv = null;
    target.LLAddMember = null;
    target.btnPay = null;
  }
}
