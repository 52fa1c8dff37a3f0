/*
 * Connects each view field of an EventsDetailsFragment to its view in an inflated layout, then
 * releases those fields when the view goes away. The constructor looks up every id in the source
 * view through ButterKnife's Utils and stores the result on the target. The unbind method first
 * drops its own reference to the target, then nulls the same fields, so each binding object can be
 * released only once.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

/**
 * Holds the fragment only between construction and unbind; a null value marks a binding that has
 * already been released.
 */
public class EventsDetailsFragment_ViewBinding implements Unbinder {
  private EventsDetailsFragment target;

  /**
   * The source should be the root of the fragment's layout. Every lookup is required, so a layout
   * missing any of these ids, or holding one with a different view class, stops binding with an
   * exception at that field.
   */
  public EventsDetailsFragment_ViewBinding(EventsDetailsFragment target, View source) {
    this.target = target;

    // The quoted description is used only in the error message when the lookup fails, so it names
    // the field that could not be bound.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivFrondBg = Utils.findRequiredViewAsType(source, R.id.ivFrondBg, "field 'ivFrondBg'", ImageView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", MyFontText.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", MyFontText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", RelativeLayout.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", MyFontText.class);
    target.tvMembers = Utils.findRequiredViewAsType(source, R.id.tvMembers, "field 'tvMembers'", MyFontText.class);
    target.tvRegPeriod = Utils.findRequiredViewAsType(source, R.id.tvRegPeriod, "field 'tvRegPeriod'", MyFontText.class);
    target.tvPayPeriod = Utils.findRequiredViewAsType(source, R.id.tvPayPeriod, "field 'tvPayPeriod'", MyFontText.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tvRules, "field 'tvRules'", MyFontText.class);
    target.LLRul = Utils.findRequiredViewAsType(source, R.id.LLRul, "field 'LLRul'", LinearLayout.class);
    target.tvShirt = Utils.findRequiredViewAsType(source, R.id.tvShirt, "field 'tvShirt'", MyFontText.class);
    target.LLShirt = Utils.findRequiredViewAsType(source, R.id.LLShirt, "field 'LLShirt'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.btnReg = Utils.findRequiredViewAsType(source, R.id.btnReg, "field 'btnReg'", MyFontButton.class);
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.LLFee = Utils.findRequiredViewAsType(source, R.id.LLFee, "field 'LLFee'", LinearLayout.class);
    target.LLMembers = Utils.findRequiredViewAsType(source, R.id.LLMembers, "field 'LLMembers'", LinearLayout.class);
    // Fields declared as plain View use the untyped lookup, so no class check or cast is made for
    // them.
    target.ViewMembers = Utils.findRequiredView(source, R.id.ViewMembers, "field 'ViewMembers'");
    target.LLRegPeriod = Utils.findRequiredViewAsType(source, R.id.LLRegPeriod, "field 'LLRegPeriod'", LinearLayout.class);
    target.LLPayPeriod = Utils.findRequiredViewAsType(source, R.id.LLPayPeriod, "field 'LLPayPeriod'", LinearLayout.class);
    target.viewPay = Utils.findRequiredView(source, R.id.viewPay, "field 'viewPay'");
    target.viewFee = Utils.findRequiredView(source, R.id.viewFee, "field 'viewFee'");
    target.viewReg = Utils.findRequiredView(source, R.id.viewReg, "field 'viewReg'");
    target.viewRul = Utils.findRequiredView(source, R.id.viewRul, "field 'viewRul'");
    target.LLDisable = Utils.findRequiredViewAsType(source, R.id.LLDisable, "field 'LLDisable'", LinearLayout.class);
    target.viewDisable = Utils.findRequiredView(source, R.id.viewDisable, "field 'viewDisable'");
  }

  @Override
  public void unbind() {
    EventsDetailsFragment target = this.target;
    // A second call fails loudly here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a call that fails partway still counts as
    // released.
    this.target = null;

    // Nulling each field lets the old view tree be collected while the fragment instance lives on.
    // Until the next bind, the fragment reads null from all of these fields.
    target.ivBg = null;
    target.ivFrondBg = null;
    target.tvPeriod = null;
    target.tvDes = null;
    target.tvTitle = null;
    target.containt = null;
    target.tvFee = null;
    target.tvMembers = null;
    target.tvRegPeriod = null;
    target.tvPayPeriod = null;
    target.tvRules = null;
    target.LLRul = null;
    target.tvShirt = null;
    target.LLShirt = null;
    target.scroll = null;
    target.btnReg = null;
    target.tbBack = null;
    target.ld = null;
    target.LLFee = null;
    target.LLMembers = null;
    target.ViewMembers = null;
    target.LLRegPeriod = null;
    target.LLPayPeriod = null;
    target.viewPay = null;
    target.viewFee = null;
    target.viewReg = null;
    target.viewRul = null;
    target.LLDisable = null;
    target.viewDisable = null;
  }
}
