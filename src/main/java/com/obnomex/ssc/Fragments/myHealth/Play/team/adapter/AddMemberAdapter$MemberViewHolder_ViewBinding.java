/*
 * Binds the ten view fields of an AddMemberAdapter.MemberViewHolder to children of a source view
 * and nulls them on unbind. The fields include ivRemove, the image the adapter uses as a remove
 * button. The constructor resolves every field by resource id and checks it against its declared
 * type, so the holder's constructor can use its fields right after binding. unbind() is one-shot:
 * it clears the stored target before nulling the fields.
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

public class AddMemberAdapter$MemberViewHolder_ViewBinding implements Unbinder {
    private AddMemberAdapter.MemberViewHolder target;

    @UiThread
    public AddMemberAdapter$MemberViewHolder_ViewBinding(AddMemberAdapter.MemberViewHolder target, View source) {
        // Kept so that unbind() can reach the same holder later.
        this.target = target;

        target.edMobile = Utils.findRequiredViewAsType(source, R.id.edMobile, "field 'edMobile'", MyEdittext.class);
        target.til = Utils.findRequiredViewAsType(source, R.id.til, "field 'til'", TextInputLayout.class);
        target.LLaddMemberLable = Utils.findRequiredViewAsType(source, R.id.LLaddMemberLable, "field 'LLaddMemberLable'", LinearLayout.class);
        target.ivMember = Utils.findRequiredViewAsType(source, R.id.ivMember, "field 'ivMember'", ImageView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", MyFontText.class);
        target.RLMember = Utils.findRequiredViewAsType(source, R.id.RLMember, "field 'RLMember'", RelativeLayout.class);
        // In non-invitation mode ivRemove gets the remove click listener, and in invitation mode
        // it is hidden. Either way it must exist in the layout.
        target.ivRemove = Utils.findRequiredViewAsType(source, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddMemberAdapter.MemberViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind() fail the null check above.
        this.target = null;

        target.edMobile = null;
        target.til = null;
        target.LLaddMemberLable = null;
        target.ivMember = null;
        target.iv1 = null;
        target.tvName = null;
        target.tvMobile = null;
        target.RLMember = null;
        target.ivRemove = null;
        target.ll1 = null;
    }
}
