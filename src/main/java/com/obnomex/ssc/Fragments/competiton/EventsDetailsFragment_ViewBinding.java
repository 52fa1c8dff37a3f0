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

/**
 * Binds the views of an EventsDetailsFragment layout to its fields and releases them again in
 * unbind; one instance serves one bind/unbind cycle.
 */
public class EventsDetailsFragment_ViewBinding implements Unbinder {
  private EventsDetailsFragment target;

  /**
   * Every lookup is required: if any id is missing from the inflated source, construction fails at
   * once, naming the field in the message, instead of leaving a null field.
   */
  public EventsDetailsFragment_ViewBinding(EventsDetailsFragment target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, 2131297212, "field 'ivBg'", ImageView.class);
    target.ivFrondBg = Utils.findRequiredViewAsType(source, 2131297265, "field 'ivFrondBg'", ImageView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, 2131298775, "field 'tvPeriod'", MyFontText.class);
    target.tvDes = Utils.findRequiredViewAsType(source, 2131298525, "field 'tvDes'", MyFontText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131298951, "field 'tvTitle'", MyFontText.class);
    target.containt = Utils.findRequiredViewAsType(source, 2131296823, "field 'containt'", RelativeLayout.class);
    target.tvFee = Utils.findRequiredViewAsType(source, 2131298569, "field 'tvFee'", MyFontText.class);
    target.tvMembers = Utils.findRequiredViewAsType(source, 2131298658, "field 'tvMembers'", MyFontText.class);
    target.tvRegPeriod = Utils.findRequiredViewAsType(source, 2131298827, "field 'tvRegPeriod'", MyFontText.class);
    target.tvPayPeriod = Utils.findRequiredViewAsType(source, 2131298763, "field 'tvPayPeriod'", MyFontText.class);
    target.tvRules = Utils.findRequiredViewAsType(source, 2131298843, "field 'tvRules'", MyFontText.class);
    target.LLRul = Utils.findRequiredViewAsType(source, 2131296376, "field 'LLRul'", LinearLayout.class);
    target.tvShirt = Utils.findRequiredViewAsType(source, 2131298870, "field 'tvShirt'", MyFontText.class);
    target.LLShirt = Utils.findRequiredViewAsType(source, 2131296382, "field 'LLShirt'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, 2131298120, "field 'scroll'", ScrollView.class);
    target.btnReg = Utils.findRequiredViewAsType(source, 2131296699, "field 'btnReg'", MyFontButton.class);
    target.tbBack = Utils.findRequiredViewAsType(source, 2131298259, "field 'tbBack'", ImageView.class);
    target.ld = Utils.findRequiredViewAsType(source, 2131297446, "field 'ld'", LoadingCompound.class);
    target.LLFee = Utils.findRequiredViewAsType(source, 2131296312, "field 'LLFee'", LinearLayout.class);
    target.LLMembers = Utils.findRequiredViewAsType(source, 2131296344, "field 'LLMembers'", LinearLayout.class);
    // These dividers are looked up as plain View with no type check, so any widget type carrying
    // the id is accepted.
    target.ViewMembers = Utils.findRequiredView(source, 2131296463, "field 'ViewMembers'");
    target.LLRegPeriod = Utils.findRequiredViewAsType(source, 2131296372, "field 'LLRegPeriod'", LinearLayout.class);
    target.LLPayPeriod = Utils.findRequiredViewAsType(source, 2131296367, "field 'LLPayPeriod'", LinearLayout.class);
    target.viewPay = Utils.findRequiredView(source, 2131299059, "field 'viewPay'");
    target.viewFee = Utils.findRequiredView(source, 2131299052, "field 'viewFee'");
    target.viewReg = Utils.findRequiredView(source, 2131299060, "field 'viewReg'");
    target.viewRul = Utils.findRequiredView(source, 2131299062, "field 'viewRul'");
    target.LLDisable = Utils.findRequiredViewAsType(source, 2131296306, "field 'LLDisable'", LinearLayout.class);
    target.viewDisable = Utils.findRequiredView(source, 2131299051, "field 'viewDisable'");
  }

  @Override
  public void unbind() {
    EventsDetailsFragment target = this.target;
    // A second unbind is a programming error; clearing the target first makes every later call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the destroyed view hierarchy be collected while the fragment
    // instance lives on.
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
