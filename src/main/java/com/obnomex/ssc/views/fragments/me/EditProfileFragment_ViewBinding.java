/*
 * Connects every view field of EditProfileFragment to its view in the given root layout, and
 * releases those fields again. ButterKnife.bind runs the constructor, which does one lookup per
 * field, checks the class of each view and stores the result straight into the fragment. The
 * object that bind returns is the Unbinder that a fragment keeps and calls when its view is
 * destroyed. unbind sets the same fields to null, in the same order. Adding or renaming a view
 * field means changing both methods here and the matching layout id.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.helpers.ClearableAutoCompleteTextViewAsDropDown;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class EditProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set at construction and held until unbind. It is null afterwards, which is how unbind
     * detects a repeated call.
     */
    private EditProfileFragment target;

    /**
     * Lookups run in field order and stop at the first failure. For example, if the layout had no
     * mbSave view, the exception comes from that line: every field above it is already assigned,
     * and the fields below it stay unset.
     */
    public EditProfileFragment_ViewBinding(EditProfileFragment target, View source) {
        this.target = target;

        // Each call passes a description such as field 'toolbar', which goes into the exception
        // message, so a layout mismatch reports which field could not be bound.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // This block binds two images, a header text and two LinearLayouts. viewMyInfoTopGreyLine
        // and viewMyInfoBottomGreyLine use findRequiredView, which checks only that the view is
        // present, so any View subclass is accepted for those two.
        target.ivRetrieveMyInfo = Utils.findRequiredViewAsType(source, R.id.ivRetrieveMyInfo, "field 'ivRetrieveMyInfo'", ImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.viewMyInfoTopGreyLine = Utils.findRequiredView(source, R.id.viewMyInfoTopGreyLine, "field 'viewMyInfoTopGreyLine'");
        target.mtYourInformation = Utils.findRequiredViewAsType(source, R.id.mtYourInformation, "field 'mtYourInformation'", MyFontText.class);
        target.llMyInfo = Utils.findRequiredViewAsType(source, R.id.llMyInfo, "field 'llMyInfo'", LinearLayout.class);
        // The id and the field both use the spelling llContainerUnutFloor, so renaming only one
        // side breaks either the lookup or the assignment.
        target.llContainerUnutFloor = Utils.findRequiredViewAsType(source, R.id.llContainerUnutFloor, "field 'llContainerUnutFloor'", LinearLayout.class);
        target.viewMyInfoBottomGreyLine = Utils.findRequiredView(source, R.id.viewMyInfoBottomGreyLine, "field 'viewMyInfoBottomGreyLine'");
        // The edtMyInfo fields are requested as MyFontText. The views behind these ids must
        // therefore be MyFontText instances, whatever the edt prefix suggests, and the fragment
        // fields must accept that type.
        target.edtMyInfoFullName = Utils.findRequiredViewAsType(source, R.id.edtMyInfoFullName, "field 'edtMyInfoFullName'", MyFontText.class);
        target.edtMyInfoNric = Utils.findRequiredViewAsType(source, R.id.edtMyInfoNric, "field 'edtMyInfoNric'", MyFontText.class);
        target.edtMyInfoDob = Utils.findRequiredViewAsType(source, R.id.edtMyInfoDob, "field 'edtMyInfoDob'", MyFontText.class);
        target.edtMyInfoCitizenship = Utils.findRequiredViewAsType(source, R.id.edtMyInfoCitizenship, "field 'edtMyInfoCitizenship'", MyFontText.class);
        target.edtMyInfoGender = Utils.findRequiredViewAsType(source, R.id.edtMyInfoGender, "field 'edtMyInfoGender'", MyFontText.class);
        target.edtMyInfoAddress = Utils.findRequiredViewAsType(source, R.id.edtMyInfoAddress, "field 'edtMyInfoAddress'", MyFontText.class);
        target.edtMyInfoRace = Utils.findRequiredViewAsType(source, R.id.edtMyInfoRace, "field 'edtMyInfoRace'", MyFontText.class);
        target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.tvAvatar, "field 'tvAvatar'", MyFontText.class);
        // From here on, each CustomTextInputLayout field is bound directly before the input that
        // shares its suffix. The input types vary. ClearableEditText is used for full name, home
        // contact number, other sport interest and the address and parent fields. MyEdittext is
        // used for email, mobile number and date of birth. ClearableAutoCompleteTextViewAsDropDown
        // is used for gender, citizenship, race and employer status.
        target.tiFullName = Utils.findRequiredViewAsType(source, R.id.tiFullName, "field 'tiFullName'", CustomTextInputLayout.class);
        target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", ClearableEditText.class);
        target.tiEmail = Utils.findRequiredViewAsType(source, R.id.tiEmail, "field 'tiEmail'", CustomTextInputLayout.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", MyEdittext.class);
        // mtPendingVerification sits between the email pair and the mobile pair, and is a plain
        // MyFontText with no paired layout.
        target.mtPendingVerification = Utils.findRequiredViewAsType(source, R.id.mtPendingVerification, "field 'mtPendingVerification'", MyFontText.class);
        target.tiMobileNo = Utils.findRequiredViewAsType(source, R.id.tiMobileNo, "field 'tiMobileNo'", CustomTextInputLayout.class);
        target.edtMobileNo = Utils.findRequiredViewAsType(source, R.id.edtMobileNo, "field 'edtMobileNo'", MyEdittext.class);
        target.tiHomeContactNo = Utils.findRequiredViewAsType(source, R.id.tiHomeContactNo, "field 'tiHomeContactNo'", CustomTextInputLayout.class);
        target.edtHomeContactNo = Utils.findRequiredViewAsType(source, R.id.edtHomeContactNo, "field 'edtHomeContactNo'", ClearableEditText.class);
        target.tiGender = Utils.findRequiredViewAsType(source, R.id.tiGender, "field 'tiGender'", CustomTextInputLayout.class);
        target.edtGender = Utils.findRequiredViewAsType(source, R.id.edtGender, "field 'edtGender'", ClearableAutoCompleteTextViewAsDropDown.class);
        target.tiDob = Utils.findRequiredViewAsType(source, R.id.tiDob, "field 'tiDob'", CustomTextInputLayout.class);
        target.edtDob = Utils.findRequiredViewAsType(source, R.id.edtDob, "field 'edtDob'", MyEdittext.class);
        target.tiCitizenship = Utils.findRequiredViewAsType(source, R.id.tiCitizenship, "field 'tiCitizenship'", CustomTextInputLayout.class);
        target.actCitizenship = Utils.findRequiredViewAsType(source, R.id.actCitizenship, "field 'actCitizenship'", ClearableAutoCompleteTextViewAsDropDown.class);
        target.tiRace = Utils.findRequiredViewAsType(source, R.id.tiRace, "field 'tiRace'", CustomTextInputLayout.class);
        target.actRace = Utils.findRequiredViewAsType(source, R.id.actRace, "field 'actRace'", ClearableAutoCompleteTextViewAsDropDown.class);
        target.tiEmployerStatus = Utils.findRequiredViewAsType(source, R.id.tiEmployerStatus, "field 'tiEmployerStatus'", CustomTextInputLayout.class);
        target.actEmployerStatus = Utils.findRequiredViewAsType(source, R.id.actEmployerStatus, "field 'actEmployerStatus'", ClearableAutoCompleteTextViewAsDropDown.class);
        // Only the ExpandedRecyclerView reference is bound here. No adapter or data is attached in
        // this class.
        target.rvSportsInterest = Utils.findRequiredViewAsType(source, R.id.rvSportsInterest, "field 'rvSportsInterest'", ExpandedRecyclerView.class);
        target.tiOtherSportInterest = Utils.findRequiredViewAsType(source, R.id.tiOtherSportInterest, "field 'tiOtherSportInterest'", CustomTextInputLayout.class);
        target.edtOtherSportInterest = Utils.findRequiredViewAsType(source, R.id.edtOtherSportInterest, "field 'edtOtherSportInterest'", ClearableEditText.class);
        // The address block binds the postal code pair, then street and house block as MyFontText,
        // then the unit floor pair and the unit number pair.
        target.tiPostalCode = Utils.findRequiredViewAsType(source, R.id.tiPostalCode, "field 'tiPostalCode'", CustomTextInputLayout.class);
        target.edtPostalCode = Utils.findRequiredViewAsType(source, R.id.edtPostalCode, "field 'edtPostalCode'", ClearableEditText.class);
        target.mtStreet = Utils.findRequiredViewAsType(source, R.id.mtStreet, "field 'mtStreet'", MyFontText.class);
        target.mtHouseBlock = Utils.findRequiredViewAsType(source, R.id.mtHouseBlock, "field 'mtHouseBlock'", MyFontText.class);
        target.tiUnitFloor = Utils.findRequiredViewAsType(source, R.id.tiUnitFloor, "field 'tiUnitFloor'", CustomTextInputLayout.class);
        target.edtUnitFloor = Utils.findRequiredViewAsType(source, R.id.edtUnitFloor, "field 'edtUnitFloor'", ClearableEditText.class);
        target.tiUnitNo = Utils.findRequiredViewAsType(source, R.id.tiUnitNo, "field 'tiUnitNo'", CustomTextInputLayout.class);
        target.edtUnitNo = Utils.findRequiredViewAsType(source, R.id.edtUnitNo, "field 'edtUnitNo'", ClearableEditText.class);
        // The llParentConsent container comes first, followed by four layout-and-input pairs for
        // full name, NRIC, mobile number and email. All four inputs are ClearableEditText.
        target.llParentConsent = Utils.findRequiredViewAsType(source, R.id.llParentConsent, "field 'llParentConsent'", LinearLayout.class);
        target.tiParentFullName = Utils.findRequiredViewAsType(source, R.id.tiParentFullName, "field 'tiParentFullName'", CustomTextInputLayout.class);
        target.edtParentFullName = Utils.findRequiredViewAsType(source, R.id.edtParentFullName, "field 'edtParentFullName'", ClearableEditText.class);
        target.tiParentNRIC = Utils.findRequiredViewAsType(source, R.id.tiParentNRIC, "field 'tiParentNRIC'", CustomTextInputLayout.class);
        target.edtParentNRIC = Utils.findRequiredViewAsType(source, R.id.edtParentNRIC, "field 'edtParentNRIC'", ClearableEditText.class);
        target.tiParentMobileNo = Utils.findRequiredViewAsType(source, R.id.tiParentMobileNo, "field 'tiParentMobileNo'", CustomTextInputLayout.class);
        target.edtParentMobileNo = Utils.findRequiredViewAsType(source, R.id.edtParentMobileNo, "field 'edtParentMobileNo'", ClearableEditText.class);
        target.tiParentEmail = Utils.findRequiredViewAsType(source, R.id.tiParentEmail, "field 'tiParentEmail'", CustomTextInputLayout.class);
        target.edtParentEmail = Utils.findRequiredViewAsType(source, R.id.edtParentEmail, "field 'edtParentEmail'", ClearableEditText.class);
        // Binds the three MyFontButton fields, the llLinkToFacebook layout and the ivSMS and
        // ivPhoneCall images. No click listeners are attached in this class.
        target.mbChangePassword = Utils.findRequiredViewAsType(source, R.id.mbChangePassword, "field 'mbChangePassword'", MyFontButton.class);
        target.llLinkToFacebook = Utils.findRequiredViewAsType(source, R.id.llLinkToFacebook, "field 'llLinkToFacebook'", LinearLayout.class);
        target.mbVerify = Utils.findRequiredViewAsType(source, R.id.mbVerify, "field 'mbVerify'", MyFontButton.class);
        target.ivSMS = Utils.findRequiredViewAsType(source, R.id.ivSMS, "field 'ivSMS'", ImageView.class);
        target.ivPhoneCall = Utils.findRequiredViewAsType(source, R.id.ivPhoneCall, "field 'ivPhoneCall'", ImageView.class);
        target.mbSave = Utils.findRequiredViewAsType(source, R.id.mbSave, "field 'mbSave'", MyFontButton.class);
        // The supplementary block repeats the parent block with the same types and the same order:
        // a LinearLayout container, then four CustomTextInputLayout and ClearableEditText pairs.
        target.llSupplementaryParentConsent = Utils.findRequiredViewAsType(source, R.id.llSupplementaryParentConsent, "field 'llSupplementaryParentConsent'", LinearLayout.class);
        target.tiSupplementaryParentFullName = Utils.findRequiredViewAsType(source, R.id.tiSupplementaryParentFullName, "field 'tiSupplementaryParentFullName'", CustomTextInputLayout.class);
        target.edtSupplementaryParentFullName = Utils.findRequiredViewAsType(source, R.id.edtSupplementaryParentFullName, "field 'edtSupplementaryParentFullName'", ClearableEditText.class);
        target.tiSupplementaryParentNRIC = Utils.findRequiredViewAsType(source, R.id.tiSupplementaryParentNRIC, "field 'tiSupplementaryParentNRIC'", CustomTextInputLayout.class);
        target.edtSupplementaryParentNRIC = Utils.findRequiredViewAsType(source, R.id.edtSupplementaryParentNRIC, "field 'edtSupplementaryParentNRIC'", ClearableEditText.class);
        target.tiSupplementaryParentMobileNo = Utils.findRequiredViewAsType(source, R.id.tiSupplementaryParentMobileNo, "field 'tiSupplementaryParentMobileNo'", CustomTextInputLayout.class);
        target.edtSupplementaryParentMobileNo = Utils.findRequiredViewAsType(source, R.id.edtSupplementaryParentMobileNo, "field 'edtSupplementaryParentMobileNo'", ClearableEditText.class);
        target.tiSupplementaryParentEmail = Utils.findRequiredViewAsType(source, R.id.tiSupplementaryParentEmail, "field 'tiSupplementaryParentEmail'", CustomTextInputLayout.class);
        target.edtSupplementaryParentEmail = Utils.findRequiredViewAsType(source, R.id.edtSupplementaryParentEmail, "field 'edtSupplementaryParentEmail'", ClearableEditText.class);
        // The final views are a LinearLayout named LLDummyFocusView, two RelativeLayout rows for
        // mobile number and email, the loading view and the two arrow images.
        target.LLDummyFocusView = Utils.findRequiredViewAsType(source, R.id.LLDummyFocusView, "field 'LLDummyFocusView'", LinearLayout.class);
        target.rlMobileNo = Utils.findRequiredViewAsType(source, R.id.rlMobileNo, "field 'rlMobileNo'", RelativeLayout.class);
        target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rlEmail, "field 'rlEmail'", RelativeLayout.class);
        // loadingView is the only field whose name differs from its id. It reads R.id.ld and
        // reports failures as field 'ld', so an error message naming ld refers to loadingView.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
        target.ivArrowEmail = Utils.findRequiredViewAsType(source, R.id.ivArrowEmail, "field 'ivArrowEmail'", ImageView.class);
        target.ivArrowMobileNo = Utils.findRequiredViewAsType(source, R.id.ivArrowMobileNo, "field 'ivArrowMobileNo'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is set to null
        // below.
        EditProfileFragment target = this.target;
        // Makes unbind single-use: a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is set to null here, in the same order. A field
        // added to the constructor without a matching line here would keep its view referenced
        // after the fragment's view is destroyed.
        target.toolbar = null;
        target.ivRetrieveMyInfo = null;
        target.ivAvatar = null;
        target.viewMyInfoTopGreyLine = null;
        target.mtYourInformation = null;
        target.llMyInfo = null;
        target.llContainerUnutFloor = null;
        target.viewMyInfoBottomGreyLine = null;
        // The seven MyFontText edtMyInfo fields are cleared together, matching their block in the
        // constructor.
        target.edtMyInfoFullName = null;
        target.edtMyInfoNric = null;
        target.edtMyInfoDob = null;
        target.edtMyInfoCitizenship = null;
        target.edtMyInfoGender = null;
        target.edtMyInfoAddress = null;
        target.edtMyInfoRace = null;
        target.tvAvatar = null;
        // From tiFullName onward, each layout is cleared directly before its paired input, as in
        // the constructor.
        target.tiFullName = null;
        target.edtFullName = null;
        target.tiEmail = null;
        target.edtEmail = null;
        target.mtPendingVerification = null;
        target.tiMobileNo = null;
        target.edtMobileNo = null;
        target.tiHomeContactNo = null;
        target.edtHomeContactNo = null;
        target.tiGender = null;
        target.edtGender = null;
        target.tiDob = null;
        target.edtDob = null;
        target.tiCitizenship = null;
        target.actCitizenship = null;
        target.tiRace = null;
        target.actRace = null;
        target.tiEmployerStatus = null;
        target.actEmployerStatus = null;
        target.rvSportsInterest = null;
        target.tiOtherSportInterest = null;
        target.edtOtherSportInterest = null;
        target.tiPostalCode = null;
        target.edtPostalCode = null;
        target.mtStreet = null;
        target.mtHouseBlock = null;
        target.tiUnitFloor = null;
        target.edtUnitFloor = null;
        target.tiUnitNo = null;
        target.edtUnitNo = null;
        // The parent and supplementary parent blocks are cleared as two separate runs of container
        // plus four pairs, so a change to one block does not touch the other.
        target.llParentConsent = null;
        target.tiParentFullName = null;
        target.edtParentFullName = null;
        target.tiParentNRIC = null;
        target.edtParentNRIC = null;
        target.tiParentMobileNo = null;
        target.edtParentMobileNo = null;
        target.tiParentEmail = null;
        target.edtParentEmail = null;
        target.mbChangePassword = null;
        target.llLinkToFacebook = null;
        target.mbVerify = null;
        target.ivSMS = null;
        target.ivPhoneCall = null;
        target.mbSave = null;
        target.llSupplementaryParentConsent = null;
        target.tiSupplementaryParentFullName = null;
        target.edtSupplementaryParentFullName = null;
        target.tiSupplementaryParentNRIC = null;
        target.edtSupplementaryParentNRIC = null;
        target.tiSupplementaryParentMobileNo = null;
        target.edtSupplementaryParentMobileNo = null;
        target.tiSupplementaryParentEmail = null;
        target.edtSupplementaryParentEmail = null;
        target.LLDummyFocusView = null;
        target.rlMobileNo = null;
        target.rlEmail = null;
        // loadingView is cleared by its field name; the id ld appears only in the constructor's
        // lookup.
        target.loadingView = null;
        target.ivArrowEmail = null;
        target.ivArrowMobileNo = null;
    }
}
