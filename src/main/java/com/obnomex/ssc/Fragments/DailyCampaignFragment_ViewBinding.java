/*
 * Binds the views of a DailyCampaignFragment layout to the fragment's fields and later releases
 * them, implementing ButterKnife's Unbinder. The constructor looks up every view by ID in the
 * given root and assigns it. unbind() nulls the same fields and can run only once. Each field set
 * in the constructor has a matching null assignment in unbind(), so adding or removing a binding
 * means editing both places.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;
import com.natasa.progressviews.CircleProgressBar;
import com.natasa.progressviews.LineProgressBar;

import kr.pe.burt.android.lib.faimageview.FAImageView;

public class DailyCampaignFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); null means the bindings were already cleared, which the
   * guard in unbind() checks.
   */
  private DailyCampaignFragment target;

  /**
   * Every lookup is required: if an ID is absent from source, ButterKnife throws an
   * IllegalStateException whose message includes the quoted field description. The AsType variant
   * also fails when the view cannot be cast to the given class, so source must be the inflated
   * layout that contains every ID below.
   */
  public DailyCampaignFragment_ViewBinding(DailyCampaignFragment target, View source) {
    this.target = target;

    target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circleProgressBar, "field 'circleProgressBar'", CircleProgressBar.class);
    target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tv_last_update_time, "field 'tvLastUpdate'", TextView.class);
    target.tvCampaignInfo = Utils.findRequiredViewAsType(source, R.id.tv_campaign_info, "field 'tvCampaignInfo'", TextView.class);
    target.tvSteps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tvSteps'", TextView.class);
    target.tvMaxSteps = Utils.findRequiredViewAsType(source, R.id.tv_max_steps, "field 'tvMaxSteps'", TextView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.ivStickMan = Utils.findRequiredViewAsType(source, R.id.iv_stick_man, "field 'ivStickMan'", FAImageView.class);
    target.tvTotalSteps = Utils.findRequiredViewAsType(source, R.id.tv_total_steps, "field 'tvTotalSteps'", TextView.class);
    target.line_progressbar = Utils.findRequiredViewAsType(source, R.id.line_progressbar, "field 'line_progressbar'", LineProgressBar.class);
    // The rank rows from first through last are bound as plain View with no cast, so their layout
    // elements may be any view type; their labels are bound separately as TextViews below.
    target.first = Utils.findRequiredView(source, R.id.first, "field 'first'");
    target.second = Utils.findRequiredView(source, R.id.second, "field 'second'");
    target.third = Utils.findRequiredView(source, R.id.third, "field 'third'");
    target.fourth = Utils.findRequiredView(source, R.id.fourth, "field 'fourth'");
    target.fifth = Utils.findRequiredView(source, R.id.fifth, "field 'fifth'");
    target.otherNumber = Utils.findRequiredView(source, R.id.otherNumber, "field 'otherNumber'");
    target.last = Utils.findRequiredView(source, R.id.last, "field 'last'");
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tvFirst, "field 'tvFirst'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tvSecond, "field 'tvSecond'", TextView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tvThird, "field 'tvThird'", TextView.class);
    target.tvFourth = Utils.findRequiredViewAsType(source, R.id.tvFourth, "field 'tvFourth'", TextView.class);
    target.tvFifth = Utils.findRequiredViewAsType(source, R.id.tvFifth, "field 'tvFifth'", TextView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tvLast, "field 'tvLast'", TextView.class);
    target.tvLastStep = Utils.findRequiredViewAsType(source, R.id.tvLastStep, "field 'tvLastStep'", TextView.class);
    target.tvFirstStep = Utils.findRequiredViewAsType(source, R.id.tvFirstStep, "field 'tvFirstStep'", TextView.class);
    target.tvmyPosition = Utils.findRequiredViewAsType(source, R.id.tvmyPosition, "field 'tvmyPosition'", TextView.class);
    target.tvFourthSteps = Utils.findRequiredViewAsType(source, R.id.tvFourthSteps, "field 'tvFourthSteps'", TextView.class);
    target.tvFifthSteps = Utils.findRequiredViewAsType(source, R.id.tvFifthSteps, "field 'tvFifthSteps'", TextView.class);
    target.tvThirdSteps = Utils.findRequiredViewAsType(source, R.id.tvThirdSteps, "field 'tvThirdSteps'", TextView.class);
    target.tvSecondSteps = Utils.findRequiredViewAsType(source, R.id.tvSecondSteps, "field 'tvSecondSteps'", TextView.class);
    target.tvotherNumber = Utils.findRequiredViewAsType(source, R.id.tvotherNumber, "field 'tvotherNumber'", TextView.class);
    // The field loading is looked up under R.id.ld; the quoted text only appears in the error
    // message if that view is missing.
    target.loading = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.btnCorp = Utils.findRequiredViewAsType(source, R.id.btn_corp, "field 'btnCorp'", Button.class);
    target.tvNoSession = Utils.findRequiredViewAsType(source, R.id.tv_no_session, "field 'tvNoSession'", TextView.class);
  }

  /**
   * Calling unbind() a second time throws IllegalStateException rather than doing nothing.
   */
  @Override
  public void unbind() {
    DailyCampaignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first is what makes any later call hit the guard above.
    this.target = null;

    // Nulling each view field lets the fragment drop its references to the destroyed view
    // hierarchy; this list mirrors the constructor one for one.
    target.circleProgressBar = null;
    target.tvLastUpdate = null;
    target.tvCampaignInfo = null;
    target.tvSteps = null;
    target.tvMaxSteps = null;
    target.gv = null;
    target.ivStickMan = null;
    target.tvTotalSteps = null;
    target.line_progressbar = null;
    target.first = null;
    target.second = null;
    target.third = null;
    target.fourth = null;
    target.fifth = null;
    target.otherNumber = null;
    target.last = null;
    target.ivGift = null;
    target.tvFirst = null;
    target.tvSecond = null;
    target.tvThird = null;
    target.tvFourth = null;
    target.tvFifth = null;
    target.tvLast = null;
    target.tvLastStep = null;
    target.tvFirstStep = null;
    target.tvmyPosition = null;
    target.tvFourthSteps = null;
    target.tvFifthSteps = null;
    target.tvThirdSteps = null;
    target.tvSecondSteps = null;
    target.tvotherNumber = null;
    target.loading = null;
    target.btnCorp = null;
    target.tvNoSession = null;
  }
}
