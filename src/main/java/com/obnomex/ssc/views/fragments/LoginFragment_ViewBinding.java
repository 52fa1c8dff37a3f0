/*
 * Binds the login layout's username and password inputs, login button, forgot password text and ld
 * into a LoginFragment. It wires the button and the text to onLoginClick and onForgotPasswordClick
 * with debounced listeners. The two clickable views are also kept in private fields so that unbind
 * can remove their listeners after nulling the fragment's fields. A second unbind throws.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * Kept only for unbind, which detaches their listeners after the fragment's fields have
     * already been set to null.
     */
    private View view2131296649;
    private View view2131298582;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        target.tiUserName = Utils.findRequiredViewAsType(source, R.id.txtInputUserName, "field 'tiUserName'", TextInputLayout.class);
        target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", ClearableEditText.class);
        target.tiPassword = Utils.findRequiredViewAsType(source, R.id.txtInputPassword, "field 'tiPassword'", TextInputLayout.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", ClearableEditText.class);
        // This binding looks up R.id.btnLogin1, so it needs a layout that has that ID;
        // GuestLoginFragment_ViewBinding uses R.id.btnLogin2 for a field with the same name.
        view = Utils.findRequiredView(source, R.id.btnLogin1, "field 'btnLogin' and method 'onLoginClick'");
        target.btnLogin = Utils.castView(view, R.id.btnLogin1, "field 'btnLogin'", AppCompatButton.class);
        view2131296649 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
        // The same view is both stored as tvForgotPassword and used as the click source, so a
        // missing ID fails with a message naming both.
        view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onForgotPasswordClick'");
        target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
        view2131298582 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgotPasswordClick();
            }
        });
        target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tiUserName = null;
        target.edtUserName = null;
        target.tiPassword = null;
        target.edtPassword = null;
        target.btnLogin = null;
        target.tvForgotPassword = null;
        target.ld = null;

        // Removing the listeners drops the views' references to the anonymous listeners that hold
        // the fragment.
        view2131296649.setOnClickListener(null);
        view2131296649 = null;
        view2131298582.setOnClickListener(null);
        view2131298582 = null;
    }
}
