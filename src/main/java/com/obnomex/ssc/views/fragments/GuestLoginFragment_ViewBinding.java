/*
 * Binds the views of an inflated guest login layout into a GuestLoginFragment's fields and wires
 * five of them to the fragment's click handlers, then undoes all of it on unbind. The constructor
 * looks up each view by resource ID and throws if one is absent or of the wrong type. It keeps
 * each clickable view in a private field so that unbind can later detach its listener. unbind may
 * run once; a second call throws because the target reference has been cleared.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class GuestLoginFragment_ViewBinding implements Unbinder {
    private GuestLoginFragment target;

    /**
     * These five fields keep the clickable views found in the constructor; unbind nulls the
     * fragment's own fields first, so it removes the listeners through these instead.
     */
    private View view2131296650;
    private View view2131297263;
    private View view2131297384;
    private View view2131297254;
    private View view2131298582;

    public GuestLoginFragment_ViewBinding(final GuestLoginFragment target, View source) {
        this.target = target;

        View view;
        target.tvLoginWith = Utils.findRequiredViewAsType(source, R.id.tvLoginWith, "field 'tvLoginWith'", TextView.class);
        target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btnSignUp, "field 'btnSignUp'", TextView.class);
        // findRequiredView is used instead of findRequiredViewAsType because the same view is
        // needed both as the field and as the click source; the description names both, so a
        // missing view reports which field and method needed it.
        view = Utils.findRequiredView(source, R.id.btnLogin2, "field 'btnLogin' and method 'onLoginClick'");
        // The field takes R.id.btnLogin2 here, so the layout must carry that ID, not the
        // R.id.btnLogin1 that LoginFragment_ViewBinding uses for its field of the same name.
        target.btnLogin = Utils.castView(view, R.id.btnLogin2, "field 'btnLogin'", AppCompatButton.class);
        view2131296650 = view;
        // DebouncingOnClickListener ignores repeat clicks until a reset posted to the main thread
        // runs, so a quick double tap calls onLoginClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFingerPrint, "field 'ivFingerPrint' and method 'onFingerPrintLoginClick'");
        target.ivFingerPrint = Utils.castView(view, R.id.ivFingerPrint, "field 'ivFingerPrint'", ImageView.class);
        view2131297263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFingerPrintLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSingPass, "field 'ivSingPass' and method 'onSingPassLoginClick'");
        target.ivSingPass = Utils.castView(view, R.id.ivSingPass, "field 'ivSingPass'", ImageView.class);
        view2131297384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSingPassLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFacebook, "field 'ivFacebook' and method 'onFacebookLoginClick'");
        target.ivFacebook = Utils.castView(view, R.id.ivFacebook, "field 'ivFacebook'", ImageView.class);
        view2131297254 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFacebookLoginClick();
            }
        });
        // The text inputs are bound by type only; they take no listener and so get no entry in the
        // view fields.
        target.tiUserName = Utils.findRequiredViewAsType(source, R.id.txtInputUserName, "field 'tiUserName'", TextInputLayout.class);
        target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'edtUserName'", ClearableEditText.class);
        target.tiPassword = Utils.findRequiredViewAsType(source, R.id.txtInputPassword, "field 'tiPassword'", TextInputLayout.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", ClearableEditText.class);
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
        // Reading target into a local and clearing this.target before any field is touched makes a
        // repeated call throw at once instead of nulling fields a second time.
        GuestLoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoginWith = null;
        target.btnSignUp = null;
        target.btnLogin = null;
        target.ivFingerPrint = null;
        target.ivSingPass = null;
        target.ivFacebook = null;
        target.tiUserName = null;
        target.edtUserName = null;
        target.tiPassword = null;
        target.edtPassword = null;
        target.tvForgotPassword = null;
        target.ld = null;

        // Listeners are removed last, through the kept views, so the views stop holding anonymous
        // listeners that reference the fragment.
        view2131296650.setOnClickListener(null);
        view2131296650 = null;
        view2131297263.setOnClickListener(null);
        view2131297263 = null;
        view2131297384.setOnClickListener(null);
        view2131297384 = null;
        view2131297254.setOnClickListener(null);
        view2131297254 = null;
        view2131298582.setOnClickListener(null);
        view2131298582 = null;
    }
}
