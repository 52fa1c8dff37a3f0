/*
 * Fills the ten view fields of an AddMemberAdapter.LableViewHolder from a source view and nulls
 * them on unbind. Unlike the add-row binding, it also binds iv1, tv1 and ll1, which the adapter
 * recolours in dark mode, so all ten ids must exist in the inflated layout. The lookups happen
 * once, in the constructor. unbind() clears the fields and may run only once.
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

public class AddMemberAdapter$LableViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). The second-call check relies on this null value.
     */
    private AddMemberAdapter.LableViewHolder target;

    @UiThread
    public AddMemberAdapter$LableViewHolder_ViewBinding(AddMemberAdapter.LableViewHolder target, View source) {
        this.target = target;

        // Lookups run in field order, and the first missing or mistyped view throws, so the fields
        // after it stay unset.
        target.edMobile = Utils.findRequiredViewAsType(source, R.id.edMobile, "field 'edMobile'", MyEdittext.class);
        target.til = Utils.findRequiredViewAsType(source, R.id.til, "field 'til'", TextInputLayout.class);
        target.LLaddMemberLable = Utils.findRequiredViewAsType(source, R.id.LLaddMemberLable, "field 'LLaddMemberLable'", LinearLayout.class);
        target.ivMember = Utils.findRequiredViewAsType(source, R.id.ivMember, "field 'ivMember'", ImageView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", MyFontText.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", MyFontText.class);
        target.RLMember = Utils.findRequiredViewAsType(source, R.id.RLMember, "field 'RLMember'", RelativeLayout.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddMemberAdapter.LableViewHolder target = this.target;
        // A second unbind() lands here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edMobile = null;
        target.til = null;
        target.LLaddMemberLable = null;
        target.ivMember = null;
        target.iv1 = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tv1 = null;
        target.RLMember = null;
        target.ll1 = null;
    }
}
