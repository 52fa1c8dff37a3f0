/*
 * Fills and clears the fourteen view fields of a RateDialogFragment: six rating images, the LLrate
 * layout, the comment field, the close, submit and do-not-ask texts, the loading view, and the
 * form and success panels. ButterKnife.bind builds it, and the binding keeps the fragment until
 * unbind.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class RateDialogFragment_ViewBinding implements Unbinder {
    private RateDialogFragment target;

    @UiThread
    public RateDialogFragment_ViewBinding(RateDialogFragment target, View source) {
        this.target = target;

        // All six image IDs must exist, since the fragment copies these fields into its imageViews
        // array in order; a missing one throws IllegalStateException here.
        target.ivImag1 = Utils.findRequiredViewAsType(source, R.id.iv_imag1, "field 'ivImag1'", ImageView.class);
        target.ivImag2 = Utils.findRequiredViewAsType(source, R.id.iv_imag2, "field 'ivImag2'", ImageView.class);
        target.ivImag3 = Utils.findRequiredViewAsType(source, R.id.iv_imag3, "field 'ivImag3'", ImageView.class);
        target.ivImag4 = Utils.findRequiredViewAsType(source, R.id.iv_imag4, "field 'ivImag4'", ImageView.class);
        target.ivImag5 = Utils.findRequiredViewAsType(source, R.id.iv_imag5, "field 'ivImag5'", ImageView.class);
        target.ivImag6 = Utils.findRequiredViewAsType(source, R.id.iv_imag6, "field 'ivImag6'", ImageView.class);
        target.LLrate = Utils.findRequiredViewAsType(source, R.id.LLrate, "field 'LLrate'", LinearLayout.class);
        target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", com.obnomex.ssc.MyView.MyEdittext.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", com.obnomex.ssc.MyView.MyFontText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", com.obnomex.ssc.MyView.MyFontText.class);
        target.tvDontAsk = Utils.findRequiredViewAsType(source, R.id.tv_dont_ask, "field 'tvDontAsk'", com.obnomex.ssc.MyView.MyFontText.class);
        target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
        // ID case differs from the field name here and on the next line (LLview and LLsuccess bind
        // to LLView and LLSuccess), so a rename must keep each pair in step.
        target.LLView = Utils.findRequiredViewAsType(source, R.id.LLview, "field 'LLView'", LinearLayout.class);
        target.LLSuccess = Utils.findRequiredViewAsType(source, R.id.LLsuccess, "field 'LLSuccess'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RateDialogFragment target = this.target;
        // Fails on a repeated unbind, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fourteen fields set above are cleared, so the fragment holds no views after unbind;
        // a field added to the constructor needs a line here too.
        target.ivImag1 = null;
        target.ivImag2 = null;
        target.ivImag3 = null;
        target.ivImag4 = null;
        target.ivImag5 = null;
        target.ivImag6 = null;
        target.LLrate = null;
        target.edComment = null;
        target.btnClose = null;
        target.btnSubmit = null;
        target.tvDontAsk = null;
        target.ld = null;
        target.LLView = null;
        target.LLSuccess = null;
    }
}
