/*
 * Connects FragmentSignupConfirm to its inflated layout: the constructor finds seventeen views by
 * id in the source view and assigns each to the matching field of the target, and unbind sets the
 * same fields back to null. The fields are written directly from this class, so they must stay
 * non-private and in the same package. The confirmation fragment triggers this binding through
 * ButterKnife in onCreateView, before onViewCreated uses the fields.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

import org.jraf.android.backport.switchwidget.Switch;

public class FragmentSignupConfirm_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as released.
   */
  private FragmentSignupConfirm target;

  public FragmentSignupConfirm_ViewBinding(FragmentSignupConfirm target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the layout or the view has
    // another class, so layout ids and view classes must match these declarations.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_parent_name, "field 'edtName'", EditText.class);
    target.edtNRIC = Utils.findRequiredViewAsType(source, R.id.edt_parent_nric, "field 'edtNRIC'", EditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_parent_mobile, "field 'edtMobile'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_parent_email, "field 'edtEmail'", EditText.class);
    target.cbShare = Utils.findRequiredViewAsType(source, R.id.cb_share, "field 'cbShare'", CheckBox.class);
    target.cbTerms = Utils.findRequiredViewAsType(source, R.id.cb_terms, "field 'cbTerms'", CheckBox.class);
    target.cbInformParent = Utils.findRequiredViewAsType(source, R.id.cb_inform_parent, "field 'cbInformParent'", CheckBox.class);
    target.btnTerms = Utils.findRequiredViewAsType(source, R.id.btn_terms, "field 'btnTerms'", ImageButton.class);
    // The layout must use the backport Switch class for all four switches, not the platform one.
    target.swEmail = Utils.findRequiredViewAsType(source, R.id.sw_email, "field 'swEmail'", Switch.class);
    target.swCall = Utils.findRequiredViewAsType(source, R.id.sw_call, "field 'swCall'", Switch.class);
    target.swSms = Utils.findRequiredViewAsType(source, R.id.sw_sms, "field 'swSms'", Switch.class);
    target.swPostage = Utils.findRequiredViewAsType(source, R.id.sw_postage, "field 'swPostage'", Switch.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.llInformParent = Utils.findRequiredViewAsType(source, R.id.ll_inform_parent, "field 'llInformParent'", LinearLayout.class);
    target.tvOpt = Utils.findRequiredViewAsType(source, R.id.tv_opt, "field 'tvOpt'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvParentTitle = Utils.findRequiredViewAsType(source, R.id.tv_parent_title, "field 'tvParentTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentSignupConfirm target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.edtNRIC = null;
    target.edtMobile = null;
    target.edtEmail = null;
    target.cbShare = null;
    target.cbTerms = null;
    target.cbInformParent = null;
    target.btnTerms = null;
    target.swEmail = null;
    target.swCall = null;
    target.swSms = null;
    target.swPostage = null;
    target.llParent = null;
    target.llInformParent = null;
    target.tvOpt = null;
    target.tvSubtitle = null;
    target.tvParentTitle = null;
  }
}
