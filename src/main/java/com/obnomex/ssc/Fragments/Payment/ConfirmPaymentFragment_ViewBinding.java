/*
 * Connects ConfirmPaymentFragment's annotated fields to views in its inflated layout, and wires
 * the back arrow to onBackClick. ButterKnife.bind builds it from the target's class name, and
 * unbind reverses every assignment. findRequiredViewAsType throws if an id is missing or has the
 * wrong view type, so layout changes must keep each id and its type.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.ATMEditText;
import com.obnomex.ssc.R;

public class ConfirmPaymentFragment_ViewBinding implements Unbinder {
    private ConfirmPaymentFragment target;

    /**
     * Kept so that unbind can detach the click listener after the field has been cleared.
     */
    private View viewIvBack;

    public ConfirmPaymentFragment_ViewBinding(final ConfirmPaymentFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.ivMerchantLogo = Utils.findRequiredViewAsType(source, R.id.ivMerchantLogo, "field 'ivMerchantLogo'", ImageView.class);
        target.tvPayToLbl = Utils.findRequiredViewAsType(source, R.id.tvPayToLbl, "field 'tvPayToLbl'", TextView.class);
        target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tvMerchantName, "field 'tvMerchantName'", TextView.class);
        target.tvAmountToPayLbl = Utils.findRequiredViewAsType(source, R.id.tvAmountToPayLbl, "field 'tvAmountToPayLbl'", TextView.class);
        target.btnPayNow = Utils.findRequiredViewAsType(source, R.id.btnPayNow, "field 'btnPayNow'", AppCompatButton.class);
        target.edtAmount = Utils.findRequiredViewAsType(source, R.id.edtAmount, "field 'edtAmount'", ATMEditText.class);
        target.tvWalletName = Utils.findRequiredViewAsType(source, R.id.tvWalletName, "field 'tvWalletName'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
        // One lookup serves both the ivBack field and its click binding.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // A DebouncingOnClickListener ignores rapid repeated taps, so a double tap runs
        // onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmPaymentFragment target = this.target;
        // A second unbind throws instead of failing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tbTitle = null;
        target.ivMerchantLogo = null;
        target.tvPayToLbl = null;
        target.tvMerchantName = null;
        target.tvAmountToPayLbl = null;
        target.btnPayNow = null;
        target.edtAmount = null;
        target.tvWalletName = null;
        target.tvBalance = null;
        target.ld = null;
        target.tvError = null;
        target.ivBack = null;

        // Detaching the listener stops the view from holding a reference to the fragment after
        // unbind.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
