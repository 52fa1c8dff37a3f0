/*
 * Connects CompetitionTeamRegFragment's view fields to a team registration layout and clears them
 * again. The constructor resolves each field by id and type from the source view. This covers the
 * toolbar, contact and team inputs, selection spinners, declaration checkboxes, member list and
 * loading view. unbind nulls exactly the fields the constructor set. The two steps pair up:
 * construct once when the fragment's view is bound, and unbind once when that view is destroyed.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.BetterSpinnerWithHint;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CompetitionTeamRegFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields are filled; unbind sets it to null to mark this binding as spent.
     */
    private CompetitionTeamRegFragment target;

    /**
     * Annotated to run on the UI thread, since every step reads or assigns views.
     */
    @UiThread
    public CompetitionTeamRegFragment_ViewBinding(CompetitionTeamRegFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing from source or
        // the view is of another type, so the layout must contain every id below.
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        // The email, phone, team name and club name inputs are all bound as MyEdittext rather than
        // a plain EditText.
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", MyEdittext.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", MyEdittext.class);
        target.edtTeamName = Utils.findRequiredViewAsType(source, R.id.edtTeamName, "field 'edtTeamName'", MyEdittext.class);
        target.edtClubName = Utils.findRequiredViewAsType(source, R.id.edtClubName, "field 'edtClubName'", MyEdittext.class);
        target.LLClubName = Utils.findRequiredViewAsType(source, R.id.LLClubName, "field 'LLClubName'", LinearLayout.class);
        // The zone, starting location, T-shirt and disability selections are BetterSpinnerWithHint
        // views, each bound next to a LinearLayout with its own id.
        target.spZone = Utils.findRequiredViewAsType(source, R.id.sp_zone, "field 'spZone'", BetterSpinnerWithHint.class);
        target.llZone = Utils.findRequiredViewAsType(source, R.id.llZone, "field 'llZone'", LinearLayout.class);
        target.spStartingLocation = Utils.findRequiredViewAsType(source, R.id.sp_starting_location, "field 'spStartingLocation'", BetterSpinnerWithHint.class);
        target.llStartLocation = Utils.findRequiredViewAsType(source, R.id.llStartLocation, "field 'llStartLocation'", LinearLayout.class);
        target.spTshirt = Utils.findRequiredViewAsType(source, R.id.sp_tshirt, "field 'spTshirt'", BetterSpinnerWithHint.class);
        target.llTshirt = Utils.findRequiredViewAsType(source, R.id.llTshirt, "field 'llTshirt'", LinearLayout.class);
        target.spDisability = Utils.findRequiredViewAsType(source, R.id.sp_disability, "field 'spDisability'", BetterSpinnerWithHint.class);
        target.llDisability = Utils.findRequiredViewAsType(source, R.id.ll_disability, "field 'llDisability'", LinearLayout.class);
        // Both declaration checkboxes are bound as plain CheckBox views, and their layout is bound
        // as llDeclaration.
        target.cboxDeclare = Utils.findRequiredViewAsType(source, R.id.cbox_declare, "field 'cboxDeclare'", CheckBox.class);
        target.cboxDeclare2 = Utils.findRequiredViewAsType(source, R.id.cbox_declare2, "field 'cboxDeclare2'", CheckBox.class);
        target.llDeclaration = Utils.findRequiredViewAsType(source, R.id.ll_declaration, "field 'llDeclaration'", LinearLayout.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
        target.tvTile2 = Utils.findRequiredViewAsType(source, R.id.tv_tile2, "field 'tvTile2'", MyFontText.class);
        // tvNumMembers is bound as a plain TextView, unlike the MyFontText labels around it.
        target.tvNumMembers = Utils.findRequiredViewAsType(source, R.id.tv_num_members, "field 'tvNumMembers'", TextView.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
        target.LLRoot = Utils.findRequiredViewAsType(source, R.id.LLRoot, "field 'LLRoot'", LinearLayout.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", MyFontButton.class);
        // ld is bound as the library's LoadingCompound view.
        target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
        // viewClubName uses findRequiredView, so it stays a plain View with no cast and no type
        // check.
        target.viewClubName = Utils.findRequiredView(source, R.id.viewClubName, "field 'viewClubName'");
        target.tvLableClubName = Utils.findRequiredViewAsType(source, R.id.tvLableClubName, "field 'tvLableClubName'", MyFontText.class);
        target.LLAddMember = Utils.findRequiredViewAsType(source, R.id.LLAddMember, "field 'LLAddMember'", LinearLayout.class);
        // The member list is bound as an ExpandedRecyclerView under rcv.
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", ExpandedRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        CompetitionTeamRegFragment target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field set by the constructor, in the same order, so the fragment keeps no
        // view references after its view is destroyed.
        target.tbBack = null;
        target.tbTitle = null;
        target.ivRight = null;
        target.edtEmail = null;
        target.edtPhone = null;
        target.edtTeamName = null;
        target.edtClubName = null;
        target.LLClubName = null;
        target.spZone = null;
        target.llZone = null;
        target.spStartingLocation = null;
        target.llStartLocation = null;
        target.spTshirt = null;
        target.llTshirt = null;
        target.spDisability = null;
        target.llDisability = null;
        target.cboxDeclare = null;
        target.cboxDeclare2 = null;
        target.llDeclaration = null;
        target.ll1 = null;
        target.tvTile2 = null;
        target.tvNumMembers = null;
        target.ll2 = null;
        target.LLRoot = null;
        target.scroll = null;
        target.btnNext = null;
        target.ld = null;
        target.viewClubName = null;
        target.tvLableClubName = null;
        target.LLAddMember = null;
        target.rcv = null;
    }
}
