/*
 * Connects AddTeamMemberFragment's view fields to the views inside its inflated layout and clears
 * them again when the view is destroyed. The constructor looks up every required id under the
 * source view and casts each view to its field's type. A missing id or a wrong type raises an
 * exception whose message carries the quoted field name. unbind releases the views so the fragment
 * holds no stale references. It may be called only once per binding.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.MyView.BetterSpinnerWithHint;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class AddTeamMemberFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks a binding that has already been
     * cleared.
     */
    private AddTeamMemberFragment target;

    /**
     * Lookups run in declaration order, and the first id that fails stops the binding, leaving the
     * later fields unassigned.
     */
    public AddTeamMemberFragment_ViewBinding(AddTeamMemberFragment target, View source) {
        this.target = target;

        // Toolbar controls: back icon, title text and a right-side icon.
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        // Free-text inputs for the member's name, mobile, email and NRIC; the fragment reads its
        // form values from these fields.
        target.edtname = Utils.findRequiredViewAsType(source, R.id.edtname, "field 'edtname'", MyEdittext.class);
        target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", MyEdittext.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", MyEdittext.class);
        target.edtNRIC = Utils.findRequiredViewAsType(source, R.id.edtNRIC, "field 'edtNRIC'", MyEdittext.class);
        // Choice inputs use BetterSpinnerWithHint, so the layout must declare this exact view
        // class at these ids or the cast fails.
        target.spGender = Utils.findRequiredViewAsType(source, R.id.spGender, "field 'spGender'", BetterSpinnerWithHint.class);
        target.edtDob = Utils.findRequiredViewAsType(source, R.id.edtDob, "field 'edtDob'", MyEdittext.class);
        target.edtPostal = Utils.findRequiredViewAsType(source, R.id.edtPostal, "field 'edtPostal'", MyEdittext.class);
        target.spNationality = Utils.findRequiredViewAsType(source, R.id.spNationality, "field 'spNationality'", BetterSpinnerWithHint.class);
        target.spEmployment = Utils.findRequiredViewAsType(source, R.id.spEmployment, "field 'spEmployment'", BetterSpinnerWithHint.class);
        target.edtNOK = Utils.findRequiredViewAsType(source, R.id.edtNOK, "field 'edtNOK'", MyEdittext.class);
        target.edtNOKMobile = Utils.findRequiredViewAsType(source, R.id.edtNOKMobile, "field 'edtNOKMobile'", MyEdittext.class);
        target.edtNOKrelation = Utils.findRequiredViewAsType(source, R.id.edtNOKrelation, "field 'edtNOKrelation'", MyEdittext.class);
        // The T-shirt and disability pickers each come with a wrapping LinearLayout, so the
        // fragment can show or hide the whole row as one unit.
        target.spTshirt = Utils.findRequiredViewAsType(source, R.id.spTshirt, "field 'spTshirt'", BetterSpinnerWithHint.class);
        target.llTshirt = Utils.findRequiredViewAsType(source, R.id.llTshirt, "field 'llTshirt'", LinearLayout.class);
        target.spDisability = Utils.findRequiredViewAsType(source, R.id.spDisability, "field 'spDisability'", BetterSpinnerWithHint.class);
        target.llDisability = Utils.findRequiredViewAsType(source, R.id.llDisability, "field 'llDisability'", LinearLayout.class);
        // Layout containers: ll1 is a LinearLayout and LLRoot the RelativeLayout at the root.
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
        target.LLRoot = Utils.findRequiredViewAsType(source, R.id.LLRoot, "field 'LLRoot'", RelativeLayout.class);
        // The field is loadingView but the id and the error text both say ld, so a missing view is
        // reported as field 'ld'.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", MyFontButton.class);
        // Each CustomTextInputLayout wraps one of the inputs above, presumably to show its hint or
        // error state; tiBod pairs with edtDob.
        target.tiName = Utils.findRequiredViewAsType(source, R.id.tiName, "field 'tiName'", CustomTextInputLayout.class);
        target.tiContactMobile = Utils.findRequiredViewAsType(source, R.id.tiContactMobile, "field 'tiContactMobile'", CustomTextInputLayout.class);
        target.tiEmail = Utils.findRequiredViewAsType(source, R.id.tiEmail, "field 'tiEmail'", CustomTextInputLayout.class);
        target.tiNRIC = Utils.findRequiredViewAsType(source, R.id.tiNRIC, "field 'tiNRIC'", CustomTextInputLayout.class);
        target.tiGender = Utils.findRequiredViewAsType(source, R.id.tiGender, "field 'tiGender'", CustomTextInputLayout.class);
        target.tiBod = Utils.findRequiredViewAsType(source, R.id.tiBod, "field 'tiBod'", CustomTextInputLayout.class);
        target.tiPostCode = Utils.findRequiredViewAsType(source, R.id.tiPostCode, "field 'tiPostCode'", CustomTextInputLayout.class);
        target.tiNationality = Utils.findRequiredViewAsType(source, R.id.tiNationality, "field 'tiNationality'", CustomTextInputLayout.class);
        target.tiEmployment = Utils.findRequiredViewAsType(source, R.id.tiEmployment, "field 'tiEmployment'", CustomTextInputLayout.class);
        target.tiNextOfKinName = Utils.findRequiredViewAsType(source, R.id.tiNextOfKinName, "field 'tiNextOfKinName'", CustomTextInputLayout.class);
        target.tiNextOfKinMobile = Utils.findRequiredViewAsType(source, R.id.tiNextOfKinMobile, "field 'tiNextOfKinMobile'", CustomTextInputLayout.class);
        target.tiNextOfKinRelation = Utils.findRequiredViewAsType(source, R.id.tiNextOfKinRelation, "field 'tiNextOfKinRelation'", CustomTextInputLayout.class);
        target.tiSelectTShirt = Utils.findRequiredViewAsType(source, R.id.tiSelectTShirt, "field 'tiSelectTShirt'", CustomTextInputLayout.class);
        target.tiDisability = Utils.findRequiredViewAsType(source, R.id.tiDisability, "field 'tiDisability'", CustomTextInputLayout.class);
    }

    /**
     * Called when the fragment's view goes away; the views stay alive until this clears the
     * fields.
     */
    @Override
    public void unbind() {
        AddTeamMemberFragment target = this.target;
        // A second call finds the target already cleared and throws, which keeps double release
        // from going unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is set back to null, so a field added to the constructor must also be
        // cleared here or its view leaks.
        target.tbBack = null;
        target.tbTitle = null;
        target.ivRight = null;
        target.edtname = null;
        target.edtMobile = null;
        target.edtEmail = null;
        target.edtNRIC = null;
        target.spGender = null;
        target.edtDob = null;
        target.edtPostal = null;
        target.spNationality = null;
        target.spEmployment = null;
        target.edtNOK = null;
        target.edtNOKMobile = null;
        target.edtNOKrelation = null;
        target.spTshirt = null;
        target.llTshirt = null;
        target.spDisability = null;
        target.llDisability = null;
        target.ll1 = null;
        target.LLRoot = null;
        target.loadingView = null;
        target.btnNext = null;
        target.tiName = null;
        target.tiContactMobile = null;
        target.tiEmail = null;
        target.tiNRIC = null;
        target.tiGender = null;
        target.tiBod = null;
        target.tiPostCode = null;
        target.tiNationality = null;
        target.tiEmployment = null;
        target.tiNextOfKinName = null;
        target.tiNextOfKinMobile = null;
        target.tiNextOfKinRelation = null;
        target.tiSelectTShirt = null;
        target.tiDisability = null;
    }
}
