/*
 * Attaches a debounced click listener to ivClose that calls the fragment's onCloseClick and
 * assigns no fields; unbind removes that listener and throws on a second call.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class InfoQrCodeFragment_ViewBinding implements Unbinder {
    private InfoQrCodeFragment target;

    private View view2131297229;

    public InfoQrCodeFragment_ViewBinding(final InfoQrCodeFragment target, View source) {
        this.target = target;

        View view;
        // The close view is kept only in view2131297229, so that unbind can detach the listener
        // that holds the fragment.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClick'");
        view2131297229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131297229.setOnClickListener(null);
        view2131297229 = null;
    }
}
