/*
 * Generated ButterKnife binding that finds the WebView with id wv in the inflated layout and
 * assigns it to the fragment's wv field, throwing if it is missing. unbind nulls the field, and a
 * second unbind throws.
 */
package com.obnomex.ssc.Fragments.myHealth;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class OuathWebViewFragment_ViewBinding implements Unbinder {
    private OuathWebViewFragment target;

    @UiThread
    public OuathWebViewFragment_ViewBinding(OuathWebViewFragment target, View source) {
        this.target = target;

        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    }

    @Override
    public void unbind() {
        OuathWebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv = null;
    }
}
