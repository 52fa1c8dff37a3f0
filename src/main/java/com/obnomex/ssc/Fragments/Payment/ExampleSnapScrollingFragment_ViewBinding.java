/*
 * Assigns ExampleSnapScrollingFragment's four view fields from its layout and wires ivBack to
 * onBackClick. unbind clears them again. Each lookup throws when the id is missing or has the
 * wrong type.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class ExampleSnapScrollingFragment_ViewBinding implements Unbinder {
    private ExampleSnapScrollingFragment target;

    private View viewIvBack;

    public ExampleSnapScrollingFragment_ViewBinding(final ExampleSnapScrollingFragment target, View source) {
        this.target = target;

        View view;
        target.dsv = Utils.findRequiredViewAsType(source, R.id.dsv, "field 'dsv'", DiscreteScrollView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
        // A single lookup fills the ivBack field and supplies the view for the click listener.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        ExampleSnapScrollingFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dsv = null;
        target.toolbar = null;
        target.tvValue = null;
        target.ivBack = null;

        // Removing the listener releases the view's reference to the fragment.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
