/*
 * Binds the swim pass purchase screen's views into fields of the target fragment and clears them
 * again on unbind. It uses the same view ids as the gym pass binding, but without the capacity
 * container or the section title labels, and with a single info label. Several fields take names
 * that differ from their ids, so renaming either side requires care. All lookups happen in the
 * constructor; unbind runs at most once.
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

public class SwimPassFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private SwimPassFragment target;

  /**
   * Every id must exist in source with the stated class, or ButterKnife throws, naming the quoted
   * field.
   */
  public SwimPassFragment_ViewBinding(SwimPassFragment target, View source) {
    this.target = target;

    target.ivSchemeHelp = Utils.findRequiredViewAsType(source, R.id.ivSchemeHelp, "field 'ivSchemeHelp'", ImageView.class);
    // The field rcvScheme is read from id rcvPeakScheme; the quoted text names the field, not the
    // id.
    target.rcvScheme = Utils.findRequiredViewAsType(source, R.id.rcvPeakScheme, "field 'rcvScheme'", ExpandedRecyclerView.class);
    target.LLScheme = Utils.findRequiredViewAsType(source, R.id.LLScheme, "field 'LLScheme'", RelativeLayout.class);
    target.ivNormalHelp = Utils.findRequiredViewAsType(source, R.id.ivNormalHelp, "field 'ivNormalHelp'", ImageView.class);
    // The field rcvNormal comes from id rcvOffPeakNormal.
    target.rcvNormal = Utils.findRequiredViewAsType(source, R.id.rcvOffPeakNormal, "field 'rcvNormal'", ExpandedRecyclerView.class);
    target.LLNormal = Utils.findRequiredViewAsType(source, R.id.LLNormal, "field 'LLNormal'", RelativeLayout.class);
    target.ivFeatureHelp = Utils.findRequiredViewAsType(source, R.id.ivFeatureHelp, "field 'ivFeatureHelp'", ImageView.class);
    // The field rcvFeature comes from id rcvSingle.
    target.rcvFeature = Utils.findRequiredViewAsType(source, R.id.rcvSingle, "field 'rcvFeature'", ExpandedRecyclerView.class);
    target.LLFeature = Utils.findRequiredViewAsType(source, R.id.LLFeature, "field 'LLFeature'", RelativeLayout.class);
    target.ivSenjaHelp = Utils.findRequiredViewAsType(source, R.id.ivSenjaHelp, "field 'ivSenjaHelp'", ImageView.class);
    target.rcvSenja = Utils.findRequiredViewAsType(source, R.id.rcvSenja, "field 'rcvSenja'", ExpandedRecyclerView.class);
    target.LLSenja = Utils.findRequiredViewAsType(source, R.id.LLSenja, "field 'LLSenja'", RelativeLayout.class);
    // The field is loadingCompound, but both the id and the quoted text in an error use ld.
    target.loadingCompound = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.btnLater = Utils.findRequiredViewAsType(source, R.id.btnLater, "field 'btnLater'", MyFontButton.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", MyFontButton.class);
    target.LLayoutOfAddedCard = Utils.findRequiredViewAsType(source, R.id.LLayoutOfAddedCard, "field 'LLayoutOfAddedCard'", LinearLayout.class);
    target.tvAmountChoosed = Utils.findRequiredViewAsType(source, R.id.tvAmountChoosed, "field 'tvAmountChoosed'", MyFontText.class);
    target.btnAddTpCard = Utils.findRequiredViewAsType(source, R.id.btnAddTpCard, "field 'btnAddTpCard'", MyFontButton.class);
    target.LLAddToCard = Utils.findRequiredViewAsType(source, R.id.LLAddToCard, "field 'LLAddToCard'", LinearLayout.class);
    target.LLBottom = Utils.findRequiredViewAsType(source, R.id.LLBottom, "field 'LLBottom'", LinearLayout.class);
    // A single info label replaces the per-section titles of the gym pass screen.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", MyFontText.class);
    target.LLInfo = Utils.findRequiredViewAsType(source, R.id.LLInfo, "field 'LLInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SwimPassFragment target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same twenty-two fields set in the constructor, so the fragment stops referencing
    // views after unbinding.
    target.ivSchemeHelp = null;
    target.rcvScheme = null;
    target.LLScheme = null;
    target.ivNormalHelp = null;
    target.rcvNormal = null;
    target.LLNormal = null;
    target.ivFeatureHelp = null;
    target.rcvFeature = null;
    target.LLFeature = null;
    target.ivSenjaHelp = null;
    target.rcvSenja = null;
    target.LLSenja = null;
    target.loadingCompound = null;
    target.btnLater = null;
    target.btnPay = null;
    target.LLayoutOfAddedCard = null;
    target.tvAmountChoosed = null;
    target.btnAddTpCard = null;
    target.LLAddToCard = null;
    target.LLBottom = null;
    target.tvInfo = null;
    target.LLInfo = null;
  }
}
