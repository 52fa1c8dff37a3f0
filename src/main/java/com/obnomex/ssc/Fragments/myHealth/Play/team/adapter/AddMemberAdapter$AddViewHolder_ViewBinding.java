/*
 * Wires each view field of an AddMemberAdapter.AddViewHolder to the matching child of a source
 * view, and clears those fields again on unbind under the ButterKnife Unbinder contract. The
 * constructor looks up seven views by resource id and casts each to its field's type. After that,
 * unbind() may run once, and it leaves the holder's fields null.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class AddMemberAdapter$AddViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder this binding fills. unbind() sets it to null to mark the binding as spent.
     */
    private AddMemberAdapter.AddViewHolder target;

    @UiThread
    public AddMemberAdapter$AddViewHolder_ViewBinding(AddMemberAdapter.AddViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from source or the
        // view has another type, so the layout must hold all seven ids.
        target.edMobile = Utils.findRequiredViewAsType(source, R.id.edMobile, "field 'edMobile'", MyEdittext.class);
        target.til = Utils.findRequiredViewAsType(source, R.id.til, "field 'til'", TextInputLayout.class);
        target.LLaddMemberLable = Utils.findRequiredViewAsType(source, R.id.LLaddMemberLable, "field 'LLaddMemberLable'", LinearLayout.class);
        target.ivMember = Utils.findRequiredViewAsType(source, R.id.ivMember, "field 'ivMember'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", MyFontText.class);
        target.RLMember = Utils.findRequiredViewAsType(source, R.id.RLMember, "field 'RLMember'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AddMemberAdapter.AddViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edMobile = null;
        target.til = null;
        target.LLaddMemberLable = null;
        target.ivMember = null;
        target.tvName = null;
        target.tvMobile = null;
        target.RLMember = null;
    }
}
