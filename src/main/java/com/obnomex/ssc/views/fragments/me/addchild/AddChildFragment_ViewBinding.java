/*
 * Binds and releases the seven view fields of AddChildFragment: the constructor finds each id in
 * the given view and assigns it, and unbind nulls them all. A lookup fails when the id is absent
 * or, for the typed lookups, when the view is of a different type.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.R;

public class AddChildFragment_ViewBinding implements Unbinder {
  private AddChildFragment target;

  public AddChildFragment_ViewBinding(AddChildFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.LLDummyFocusView = Utils.findRequiredViewAsType(source, R.id.LLDummyFocusView, "field 'LLDummyFocusView'", LinearLayout.class);
    target.tvCompulsoryField = Utils.findRequiredViewAsType(source, R.id.tvCompulsoryField, "field 'tvCompulsoryField'", TextView.class);
    // vBorder4 is a plain View, so it is found without a type check.
    target.vBorder4 = Utils.findRequiredView(source, R.id.vBorder4, "field 'vBorder4'");
  }

  @Override
  public void unbind() {
    AddChildFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.viewPager = null;
    target.ld = null;
    target.LLDummyFocusView = null;
    target.tvCompulsoryField = null;
    target.vBorder4 = null;
  }
}
