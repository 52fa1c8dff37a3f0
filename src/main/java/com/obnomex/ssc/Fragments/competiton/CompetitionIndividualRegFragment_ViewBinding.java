/*
 * Connects CompetitionIndividualRegFragment's form views, including its contact and next-of-kin
 * inputs, pickers, declaration checkboxes, scroll container and club-name group, to its inflated
 * layout, and clears them on unbind. Every id is required: a missing view or a wrong type stops
 * binding with an exception that names the field. unbind may be called only once, since it clears
 * the target before the fields.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.BetterSpinnerWithHint;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CompetitionIndividualRegFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; the null check in unbind relies on this.
     */
    private CompetitionIndividualRegFragment target;

    public CompetitionIndividualRegFragment_ViewBinding(CompetitionIndividualRegFragment target, View source) {
        this.target = target;

        // The loading view is bound first, under the field name ld.
        target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", MyEdittext.class);
        // The layout id uses an underscore (ll_email) while the field is llEmail, so renaming
        // either side needs both places changed together.
        target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
        // Each text input has a wrapping LinearLayout bound next to it, such as llPhone, which
        // lets the fragment show or hide the input with its label.
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", MyEdittext.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
        target.edtPostal = Utils.findRequiredViewAsType(source, R.id.edtPostal, "field 'edtPostal'", MyEdittext.class);
        target.edtNOK = Utils.findRequiredViewAsType(source, R.id.edtNOK, "field 'edtNOK'", MyEdittext.class);
        target.edtNOKMobile = Utils.findRequiredViewAsType(source, R.id.edtNOKMobile, "field 'edtNOKMobile'", MyEdittext.class);
        target.edtNOKrelation = Utils.findRequiredViewAsType(source, R.id.edtNOKrelation, "field 'edtNOKrelation'", MyEdittext.class);
        // The zone, T-shirt, starting-location and disability pickers are all
        // BetterSpinnerWithHint and each has its own row layout.
        target.spZone = Utils.findRequiredViewAsType(source, R.id.spZone, "field 'spZone'", BetterSpinnerWithHint.class);
        target.llZone = Utils.findRequiredViewAsType(source, R.id.llZone, "field 'llZone'", LinearLayout.class);
        target.spTshirt = Utils.findRequiredViewAsType(source, R.id.spTshirt, "field 'spTshirt'", BetterSpinnerWithHint.class);
        target.llTshirt = Utils.findRequiredViewAsType(source, R.id.llTshirt, "field 'llTshirt'", LinearLayout.class);
        target.spStartingLocation = Utils.findRequiredViewAsType(source, R.id.spStartingLocation, "field 'spStartingLocation'", BetterSpinnerWithHint.class);
        target.llStartLocation = Utils.findRequiredViewAsType(source, R.id.llStartLocation, "field 'llStartLocation'", LinearLayout.class);
        // The field and id are spelled spDiability while its row is llDisability; the quoted name
        // in the error message follows the field.
        target.spDiability = Utils.findRequiredViewAsType(source, R.id.spDiability, "field 'spDiability'", BetterSpinnerWithHint.class);
        target.llDisability = Utils.findRequiredViewAsType(source, R.id.llDisability, "field 'llDisability'", LinearLayout.class);
        // Two separate declaration checkboxes inside llDeclaration; the fragment reads each one on
        // its own.
        target.cboxDeclare = Utils.findRequiredViewAsType(source, R.id.cboxDeclare, "field 'cboxDeclare'", CheckBox.class);
        target.cboxDeclare2 = Utils.findRequiredViewAsType(source, R.id.cboxDeclare2, "field 'cboxDeclare2'", CheckBox.class);
        target.llDeclaration = Utils.findRequiredViewAsType(source, R.id.ll_declaration, "field 'llDeclaration'", LinearLayout.class);
        // The ScrollView holding the form, bound so the fragment can work with its scroll
        // position.
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", MyFontButton.class);
        // The club-name group: the input, its container (id LL_club_name), a plain View found with
        // no type check, and its label.
        target.edtClubName = Utils.findRequiredViewAsType(source, R.id.edtClubName, "field 'edtClubName'", MyEdittext.class);
        target.LLClubName = Utils.findRequiredViewAsType(source, R.id.LL_club_name, "field 'LLClubName'", LinearLayout.class);
        target.viewClubName = Utils.findRequiredView(source, R.id.view_club_name, "field 'viewClubName'");
        target.tvLableClubName = Utils.findRequiredViewAsType(source, R.id.tvLableClubName, "field 'tvLableClubName'", MyFontText.class);
    }

    @Override
    public void unbind() {
        // Throws on a second call, so callers must pair each binding with exactly one unbind.
        CompetitionIndividualRegFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field is reset in the same order it was bound, so a new field must be added to
        // both lists.
        target.ld = null;
        target.tbBack = null;
        target.tbTitle = null;
        target.ivRight = null;
        target.edtEmail = null;
        target.llEmail = null;
        target.edtPhone = null;
        target.llPhone = null;
        target.edtPostal = null;
        target.edtNOK = null;
        target.edtNOKMobile = null;
        target.edtNOKrelation = null;
        target.spZone = null;
        target.llZone = null;
        target.spTshirt = null;
        target.llTshirt = null;
        target.spStartingLocation = null;
        target.llStartLocation = null;
        target.spDiability = null;
        target.llDisability = null;
        target.cboxDeclare = null;
        target.cboxDeclare2 = null;
        target.llDeclaration = null;
        target.scroll = null;
        target.btnNext = null;
        target.edtClubName = null;
        target.LLClubName = null;
        target.viewClubName = null;
        target.tvLableClubName = null;
    }
}
