/*
 * ButterKnife binder that wires four views of ScanQRCodeNotLoginFragment to its click handlers and
 * removes those listeners on unbind. Each view is kept in a field so that unbind can still reach
 * it after the fragment reference is dropped.
 */
package com.obnomex.ssc.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public final class ScanQRCodeNotLoginFragment_ViewBinding implements Unbinder {
    private ScanQRCodeNotLoginFragment target;

    private View viewSignUp;

    private View viewLogin;

    private View viewBack;

    private View viewInfo;

    @UiThread
    public ScanQRCodeNotLoginFragment_ViewBinding(final ScanQRCodeNotLoginFragment target,
            View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnScanSignUp, "method 'onSignUpButtonClick'");
        viewSignUp = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignUpButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnScanLogin, "method 'onLoginButtonClick'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnScanBack, "method 'onBackButtonClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonClick();
            }
        });
        // The info handler is bound to a text view id rather than a button. findRequiredView
        // throws if any of these ids is missing.
        view = Utils.findRequiredView(source, R.id.tvScanInfo, "method 'onInfoButtonClick'");
        viewInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInfoButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The listeners captured the final target parameter, so they are removed here. Nulling the
        // target field alone would leave the fragment reachable from these views.
        viewSignUp.setOnClickListener(null);
        viewSignUp = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewInfo.setOnClickListener(null);
        viewInfo = null;
    }
}
