/*
 * Connects FragmentSignupPersonal to its inflated layout: the constructor finds twenty-six views
 * by id in the source view and assigns them to the matching fields of the target, and unbind sets
 * the same fields back to null. Like the confirmation binding, it writes the fields directly, so
 * they must stay non-private and in this package. Binding has to happen before the personal
 * fragment touches any of these fields, and after unbind every one of them is null.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.R;

public class FragmentSignupPersonal_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards.
   */
  private FragmentSignupPersonal target;

  public FragmentSignupPersonal_ViewBinding(FragmentSignupPersonal target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another class, so
    // any change to a view id or view type in the layout must be made here too.
    target.edtNRIC = Utils.findRequiredViewAsType(source, R.id.edt_nric, "field 'edtNRIC'", EditText.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtDOB = Utils.findRequiredViewAsType(source, R.id.edt_dob, "field 'edtDOB'", EditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.edtPasswordRetype = Utils.findRequiredViewAsType(source, R.id.edt_password_retype, "field 'edtPasswordRetype'", EditText.class);
    target.edtPostal = Utils.findRequiredViewAsType(source, R.id.edt_postal, "field 'edtPostal'", EditText.class);
    target.edtHouse = Utils.findRequiredViewAsType(source, R.id.edt_house, "field 'edtHouse'", EditText.class);
    target.edtNo = Utils.findRequiredViewAsType(source, R.id.edt_no, "field 'edtNo'", EditText.class);
    target.edtFloor = Utils.findRequiredViewAsType(source, R.id.edt_floor, "field 'edtFloor'", EditText.class);
    target.edtStreet = Utils.findRequiredViewAsType(source, R.id.edt_street, "field 'edtStreet'", EditText.class);
    target.edtBuilding = Utils.findRequiredViewAsType(source, R.id.edt_building, "field 'edtBuilding'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    // All five spinners must be CustomSpinnerDetectShowHide views in the layout, not plain
    // spinners.
    target.spCitizenship = Utils.findRequiredViewAsType(source, R.id.sp_citizenship, "field 'spCitizenship'", CustomSpinnerDetectShowHide.class);
    target.spIdType = Utils.findRequiredViewAsType(source, R.id.sp_id_type, "field 'spIdType'", CustomSpinnerDetectShowHide.class);
    target.spRace = Utils.findRequiredViewAsType(source, R.id.sp_race, "field 'spRace'", CustomSpinnerDetectShowHide.class);
    target.spGender = Utils.findRequiredViewAsType(source, R.id.sp_gender, "field 'spGender'", CustomSpinnerDetectShowHide.class);
    target.spEmployment = Utils.findRequiredViewAsType(source, R.id.sp_employment, "field 'spEmployment'", CustomSpinnerDetectShowHide.class);
    target.rlSignUpImage = Utils.findRequiredViewAsType(source, R.id.rl_register_img, "field 'rlSignUpImage'", RelativeLayout.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'ld'", LoadingCompound.class);
    // RLMyInfo is bound as an ImageView, so the view with id rl_my_info must be an ImageView or a
    // subclass of it.
    target.RLMyInfo = Utils.findRequiredViewAsType(source, R.id.rl_my_info, "field 'RLMyInfo'", ImageView.class);
    target.LLAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'LLAddress'", LinearLayout.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentSignupPersonal target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the view tree.
    target.edtNRIC = null;
    target.edtName = null;
    target.edtDOB = null;
    target.edtMobile = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.edtPasswordRetype = null;
    target.edtPostal = null;
    target.edtHouse = null;
    target.edtNo = null;
    target.edtFloor = null;
    target.edtStreet = null;
    target.edtBuilding = null;
    target.btnSearch = null;
    target.spCitizenship = null;
    target.spIdType = null;
    target.spRace = null;
    target.spGender = null;
    target.spEmployment = null;
    target.rlSignUpImage = null;
    target.imgProfile = null;
    target.tvPassword = null;
    target.ld = null;
    target.RLMyInfo = null;
    target.LLAddress = null;
    target.edtAddress = null;
  }
}
