package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.R;

import org.apmem.tools.layouts.FlowLayout;
import org.jraf.android.backport.switchwidget.Switch;

/** Fills FragmentSuppAdd's views from fragment_accountadd. */
public class FragmentSuppAdd_ViewBinding implements Unbinder {
  private FragmentSuppAdd target;

  @UiThread
  public FragmentSuppAdd_ViewBinding(FragmentSuppAdd target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingCompound.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtNRIC = Utils.findRequiredViewAsType(source, R.id.edt_nric, "field 'edtNRIC'", EditText.class);
    target.edtDOB = Utils.findRequiredViewAsType(source, R.id.edt_dob, "field 'edtDOB'", EditText.class);
    target.spGender = Utils.findRequiredViewAsType(source, R.id.sp_gender, "field 'spGender'", CustomSpinnerDetectShowHide.class);
    target.spRace = Utils.findRequiredViewAsType(source, R.id.sp_race, "field 'spRace'", CustomSpinnerDetectShowHide.class);
    target.spCitizenship = Utils.findRequiredViewAsType(source, R.id.sp_citizenship, "field 'spCitizenship'", CustomSpinnerDetectShowHide.class);
    target.btnInterestSearch = Utils.findRequiredViewAsType(source, R.id.btn_interestSearch, "field 'btnInterestSearch'", Button.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    target.edtHomeNo = Utils.findRequiredViewAsType(source, R.id.edt_homeNo, "field 'edtHomeNo'", EditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    target.edtPostal = Utils.findRequiredViewAsType(source, R.id.edt_postal, "field 'edtPostal'", EditText.class);
    target.edtHouse = Utils.findRequiredViewAsType(source, R.id.edt_blk, "field 'edtHouse'", EditText.class);
    target.edtStreet = Utils.findRequiredViewAsType(source, R.id.edt_street, "field 'edtStreet'", EditText.class);
    target.edtBuilding = Utils.findRequiredViewAsType(source, R.id.edt_building, "field 'edtBuilding'", EditText.class);
    target.edtNo = Utils.findRequiredViewAsType(source, R.id.edt_No, "field 'edtNo'", EditText.class);
    target.edtFloor = Utils.findRequiredViewAsType(source, R.id.edt_floor, "field 'edtFloor'", EditText.class);
    target.spContact = Utils.findRequiredViewAsType(source, R.id.sp_PrefContact, "field 'spContact'", CustomSpinnerDetectShowHide.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.edtPasswordRetype = Utils.findRequiredViewAsType(source, R.id.edt_password_retype, "field 'edtPasswordRetype'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.swEmail = Utils.findRequiredViewAsType(source, R.id.sw_email, "field 'swEmail'", Switch.class);
    target.swSms = Utils.findRequiredViewAsType(source, R.id.sw_sms, "field 'swSms'", Switch.class);
    target.swCall = Utils.findRequiredViewAsType(source, R.id.sw_call, "field 'swCall'", Switch.class);
    target.swPostage = Utils.findRequiredViewAsType(source, R.id.sw_postage, "field 'swPostage'", Switch.class);
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSuppAdd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.edtName = null;
    target.edtNRIC = null;
    target.edtDOB = null;
    target.spGender = null;
    target.spRace = null;
    target.spCitizenship = null;
    target.btnInterestSearch = null;
    target.btnSearch = null;
    target.fl = null;
    target.edtHomeNo = null;
    target.edtMobile = null;
    target.edtPostal = null;
    target.edtHouse = null;
    target.edtStreet = null;
    target.edtBuilding = null;
    target.edtNo = null;
    target.edtFloor = null;
    target.spContact = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.edtPasswordRetype = null;
    target.btnSubmit = null;
    target.swEmail = null;
    target.swSms = null;
    target.swCall = null;
    target.swPostage = null;
    target.rlImage = null;
    target.imgProfile = null;
  }
}
