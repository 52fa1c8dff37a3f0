/*
 * Binds FragmentProfileEdit's profile form views and two error strings from an inflated layout
 * into that fragment's fields, and clears the view fields on unbind. The constructor does every
 * lookup at once, finding each view by id and checking it against its declared type. unbind may
 * run once, after which this binding holds no target.
 */
package com.obnomex.ssc.Fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.R;

import org.apmem.tools.layouts.FlowLayout;
import org.jraf.android.backport.switchwidget.Switch;

public class FragmentProfileEdit_ViewBinding implements Unbinder {
  private FragmentProfileEdit target;

  public FragmentProfileEdit_ViewBinding(FragmentProfileEdit target, View source) {
    // The target is kept only so unbind can clear it; unbind nulls it to mark the binding as used.
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the constructor
    // throw, naming the quoted field. Layout edits must keep every id and class below.
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.tvDrawer = Utils.findRequiredViewAsType(source, R.id.tv_drawer, "field 'tvDrawer'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", EditText.class);
    target.edtHomeNo = Utils.findRequiredViewAsType(source, R.id.edtHomeNo, "field 'edtHomeNo'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.btnInterestSearch = Utils.findRequiredViewAsType(source, R.id.btnInterestSearch, "field 'btnInterestSearch'", Button.class);
    // fl is checked as a FlowLayout, so the layout must use that class for this id.
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlowLayout.class);
    target.btnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'btnChangePassword'", Button.class);
    target.rlSignUpImage = Utils.findRequiredViewAsType(source, R.id.rlSignUpImage, "field 'rlSignUpImage'", RelativeLayout.class);
    // The gender, race and employment spinners must be CustomSpinnerDetectShowHide while spContact
    // is a plain Spinner; swapping one kind for the other in the layout fails the type check.
    target.spGender = Utils.findRequiredViewAsType(source, R.id.spGender, "field 'spGender'", CustomSpinnerDetectShowHide.class);
    target.edtDob = Utils.findRequiredViewAsType(source, R.id.edtDob, "field 'edtDob'", EditText.class);
    target.etOtherInterest = Utils.findRequiredViewAsType(source, R.id.etOtherInterest, "field 'etOtherInterest'", EditText.class);
    target.spRace = Utils.findRequiredViewAsType(source, R.id.spRace, "field 'spRace'", CustomSpinnerDetectShowHide.class);
    target.spContact = Utils.findRequiredViewAsType(source, R.id.spContact, "field 'spContact'", Spinner.class);
    target.spEmp = Utils.findRequiredViewAsType(source, R.id.spEmp, "field 'spEmp'", CustomSpinnerDetectShowHide.class);
    target.edtPostal = Utils.findRequiredViewAsType(source, R.id.edtPostal, "field 'edtPostal'", EditText.class);
    target.edtFloor = Utils.findRequiredViewAsType(source, R.id.edtFloor, "field 'edtFloor'", EditText.class);
    target.edtNo = Utils.findRequiredViewAsType(source, R.id.edtNo, "field 'edtNo'", EditText.class);
    target.edtHouse = Utils.findRequiredViewAsType(source, R.id.edtHouse, "field 'edtHouse'", EditText.class);
    target.edtStreet = Utils.findRequiredViewAsType(source, R.id.edtStreet, "field 'edtStreet'", EditText.class);
    target.edtBuilding = Utils.findRequiredViewAsType(source, R.id.edtBuilding, "field 'edtBuilding'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", ImageButton.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    // The four contact switches must be the backport switch widget class imported above, not the
    // platform Switch.
    target.swEmail = Utils.findRequiredViewAsType(source, R.id.swEmail, "field 'swEmail'", Switch.class);
    target.swCall = Utils.findRequiredViewAsType(source, R.id.swCall, "field 'swCall'", Switch.class);
    target.swSms = Utils.findRequiredViewAsType(source, R.id.swSms, "field 'swSms'", Switch.class);
    target.swPostage = Utils.findRequiredViewAsType(source, R.id.swPostage, "field 'swPostage'", Switch.class);
    // rlSingpass and rlFacebook must be RelativeLayout containers, and btnInfoFacebook an
    // ImageButton.
    target.rlSingpass = Utils.findRequiredViewAsType(source, R.id.rlSingpass, "field 'rlSingpass'", RelativeLayout.class);
    target.rlFacebook = Utils.findRequiredViewAsType(source, R.id.rlFacebook, "field 'rlFacebook'", RelativeLayout.class);
    target.btnInfoFacebook = Utils.findRequiredViewAsType(source, R.id.btnInfoFacebook, "field 'btnInfoFacebook'", ImageButton.class);
    target.llParentConsent = Utils.findRequiredViewAsType(source, R.id.llParentConsent, "field 'llParentConsent'", LinearLayout.class);
    target.etParentName = Utils.findRequiredViewAsType(source, R.id.etParentName, "field 'etParentName'", EditText.class);
    target.etParentMobile = Utils.findRequiredViewAsType(source, R.id.etParentMobile, "field 'etParentMobile'", EditText.class);
    target.etParentIdentity = Utils.findRequiredViewAsType(source, R.id.etParentIdentity, "field 'etParentIdentity'", EditText.class);
    target.etParentEmail = Utils.findRequiredViewAsType(source, R.id.etParentEmail, "field 'etParentEmail'", EditText.class);
    // fbLoginButton must be the Facebook SDK LoginButton class.
    target.fbLoginButton = Utils.findRequiredViewAsType(source, R.id.fbLoginButton, "field 'fbLoginButton'", LoginButton.class);
    // RLMyInfo is checked as an ImageView; the check goes by class, not by field name.
    target.RLMyInfo = Utils.findRequiredViewAsType(source, R.id.RLMyInfo, "field 'RLMyInfo'", ImageView.class);
    target.LLAddress = Utils.findRequiredViewAsType(source, R.id.LLAddress, "field 'LLAddress'", LinearLayout.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
    // These are the last lookups; if any earlier id is missing, the constructor stops at that
    // point and leaves these fields unset.
    target.LLBasicInfo = Utils.findRequiredViewAsType(source, R.id.LLBasicInfo, "field 'LLBasicInfo'", LinearLayout.class);

    // Resources come from the bound view's context, so the strings follow that context's locale
    // and configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These two strings are read once here; unbind leaves them set, so they stay usable after the
    // views are cleared.
    target.networkError = res.getString(R.string.ssc_networkerror);
    target.fbError = res.getString(R.string.ssc_fbError);
  }

  @Override
  public void unbind() {
    FragmentProfileEdit target = this.target;
    // Calling unbind twice throws, because the first call nulls target before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field set in the constructor is nulled here so the fragment stops referencing the
    // old view hierarchy; a new bound field must be added to both lists.
    target.imgProfile = null;
    target.tvDrawer = null;
    target.edtName = null;
    target.edtMobile = null;
    target.edtHomeNo = null;
    target.edtEmail = null;
    target.btnInterestSearch = null;
    target.fl = null;
    target.btnChangePassword = null;
    target.rlSignUpImage = null;
    target.spGender = null;
    target.edtDob = null;
    target.etOtherInterest = null;
    target.spRace = null;
    target.spContact = null;
    target.spEmp = null;
    target.edtPostal = null;
    target.edtFloor = null;
    target.edtNo = null;
    target.edtHouse = null;
    target.edtStreet = null;
    target.edtBuilding = null;
    target.btnSearch = null;
    target.ld = null;
    target.swEmail = null;
    target.swCall = null;
    target.swSms = null;
    target.swPostage = null;
    target.rlSingpass = null;
    target.rlFacebook = null;
    target.btnInfoFacebook = null;
    target.llParentConsent = null;
    target.etParentName = null;
    target.etParentMobile = null;
    target.etParentIdentity = null;
    target.etParentEmail = null;
    target.fbLoginButton = null;
    target.RLMyInfo = null;
    target.LLAddress = null;
    target.edtAddress = null;
    target.LLBasicInfo = null;
  }
}
