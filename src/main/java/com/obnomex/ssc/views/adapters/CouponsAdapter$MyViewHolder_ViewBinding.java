/*
 * Binds the views of a coupon row to CouponsAdapter.MyViewHolder in ButterKnife's Unbinder form:
 * the constructor looks up each of the five views by id in the row and stores it on the holder,
 * and unbind sets those holder fields back to null.
 */
package com.obnomex.ssc.views.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CouponsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private CouponsAdapter.MyViewHolder target;

    public CouponsAdapter$MyViewHolder_ViewBinding(CouponsAdapter.MyViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row or the view has a
        // different type, naming the quoted field in the message.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyFontText.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", MyFontText.class);
        target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    }

    @Override
    public void unbind() {
        CouponsAdapter.MyViewHolder target = this.target;
        // Unbinding is one-shot: the target is cleared on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.ivBg = null;
        target.tvTitle = null;
        target.tvDes = null;
        target.cv = null;
    }
}
