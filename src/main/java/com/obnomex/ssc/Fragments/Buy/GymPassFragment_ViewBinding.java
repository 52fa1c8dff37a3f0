/*
 * Binds the gym pass purchase screen's views into fields of the target fragment, and later clears
 * them. The screen has four pass sections: scheme, normal, feature and senja. Each section has a
 * help icon, an ExpandedRecyclerView and a RelativeLayout container. The screen also has a loading
 * view, a bottom area with pay, later and add-to-card buttons plus an amount label, and info and
 * capacity containers. The constructor resolves every id eagerly against the source view. unbind
 * reverses it exactly once, and the fields it nulls match those set here one for one.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class GymPassFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; cleared by unbind so that a second call can be rejected.
   */
  private GymPassFragment target;

  /**
   * Each lookup throws, naming the quoted field, if source lacks the id or the view has a
   * different class. The layout must therefore supply all twenty-six ids.
   */
  public GymPassFragment_ViewBinding(GymPassFragment target, View source) {
    this.target = target;

    // The scheme section, in order: help icon, list, container. The normal, feature and senja
    // groups below follow the same order.
    target.ivSchemeHelp = Utils.findRequiredViewAsType(source, R.id.ivSchemeHelp, "field 'ivSchemeHelp'", ImageView.class);
    // Field and id names match here (rcvPeakScheme, rcvOffPeakNormal, rcvSingle), unlike the swim
    // pass binding, which maps the same ids to differently named fields.
    target.rcvPeakScheme = Utils.findRequiredViewAsType(source, R.id.rcvPeakScheme, "field 'rcvPeakScheme'", ExpandedRecyclerView.class);
    target.LLScheme = Utils.findRequiredViewAsType(source, R.id.LLScheme, "field 'LLScheme'", RelativeLayout.class);
    target.ivNormalHelp = Utils.findRequiredViewAsType(source, R.id.ivNormalHelp, "field 'ivNormalHelp'", ImageView.class);
    target.rcvOffPeakNormal = Utils.findRequiredViewAsType(source, R.id.rcvOffPeakNormal, "field 'rcvOffPeakNormal'", ExpandedRecyclerView.class);
    target.LLNormal = Utils.findRequiredViewAsType(source, R.id.LLNormal, "field 'LLNormal'", RelativeLayout.class);
    target.ivFeatureHelp = Utils.findRequiredViewAsType(source, R.id.ivFeatureHelp, "field 'ivFeatureHelp'", ImageView.class);
    target.rcvSingle = Utils.findRequiredViewAsType(source, R.id.rcvSingle, "field 'rcvSingle'", ExpandedRecyclerView.class);
    target.LLFeature = Utils.findRequiredViewAsType(source, R.id.LLFeature, "field 'LLFeature'", RelativeLayout.class);
    target.ivSenjaHelp = Utils.findRequiredViewAsType(source, R.id.ivSenjaHelp, "field 'ivSenjaHelp'", ImageView.class);
    target.rcvSenja = Utils.findRequiredViewAsType(source, R.id.rcvSenja, "field 'rcvSenja'", ExpandedRecyclerView.class);
    target.LLSenja = Utils.findRequiredViewAsType(source, R.id.LLSenja, "field 'LLSenja'", RelativeLayout.class);
    // Loading view bound under the short id ld.
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.btnLater = Utils.findRequiredViewAsType(source, R.id.btnLater, "field 'btnLater'", MyFontButton.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", MyFontButton.class);
    // The bottom purchase controls are LLayoutOfAddedCard through LLBottom, and the amount label
    // is tvAmountChoosed.
    target.LLayoutOfAddedCard = Utils.findRequiredViewAsType(source, R.id.LLayoutOfAddedCard, "field 'LLayoutOfAddedCard'", LinearLayout.class);
    target.tvAmountChoosed = Utils.findRequiredViewAsType(source, R.id.tvAmountChoosed, "field 'tvAmountChoosed'", MyFontText.class);
    target.btnAddTpCard = Utils.findRequiredViewAsType(source, R.id.btnAddTpCard, "field 'btnAddTpCard'", MyFontButton.class);
    target.LLAddToCard = Utils.findRequiredViewAsType(source, R.id.LLAddToCard, "field 'LLAddToCard'", LinearLayout.class);
    target.LLBottom = Utils.findRequiredViewAsType(source, R.id.LLBottom, "field 'LLBottom'", LinearLayout.class);
    // Section title labels, one per pass section; the id tvScehme is spelled as in the layout and
    // must stay so.
    target.tvScehme = Utils.findRequiredViewAsType(source, R.id.tvScehme, "field 'tvScehme'", MyFontText.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tvNormal, "field 'tvNormal'", MyFontText.class);
    target.tvFeature = Utils.findRequiredViewAsType(source, R.id.tvFeature, "field 'tvFeature'", MyFontText.class);
    target.tvSenja = Utils.findRequiredViewAsType(source, R.id.tvSenja, "field 'tvSenja'", MyFontText.class);
    target.LLInfo = Utils.findRequiredViewAsType(source, R.id.LLInfo, "field 'LLInfo'", LinearLayout.class);
    // The capacity container has no counterpart in the swim pass binding.
    target.LLGymCapacity = Utils.findRequiredViewAsType(source, R.id.LLGymCapacity, "field 'LLGymCapacity'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GymPassFragment target = this.target;
    // Rejects a repeated unbind with an exception rather than nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added there must also be
    // added here, or the fragment keeps a reference to a view after unbinding.
    target.ivSchemeHelp = null;
    target.rcvPeakScheme = null;
    target.LLScheme = null;
    target.ivNormalHelp = null;
    target.rcvOffPeakNormal = null;
    target.LLNormal = null;
    target.ivFeatureHelp = null;
    target.rcvSingle = null;
    target.LLFeature = null;
    target.ivSenjaHelp = null;
    target.rcvSenja = null;
    target.LLSenja = null;
    target.ld = null;
    target.btnLater = null;
    target.btnPay = null;
    target.LLayoutOfAddedCard = null;
    target.tvAmountChoosed = null;
    target.btnAddTpCard = null;
    target.LLAddToCard = null;
    target.LLBottom = null;
    target.tvScehme = null;
    target.tvNormal = null;
    target.tvFeature = null;
    target.tvSenja = null;
    target.LLInfo = null;
    target.LLGymCapacity = null;
  }
}
