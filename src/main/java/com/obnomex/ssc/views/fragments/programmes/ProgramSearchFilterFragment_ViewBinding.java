/*
 * Binds ProgramSearchFilterFragment to its inflated layout. The constructor looks up each view by
 * resource id in source and writes it into the matching fragment field, and unbind clears those
 * same fields. The constructor must run after the layout exists, since every lookup is required.
 * unbind may run only once per binding, and a second call throws.
 */
package com.obnomex.ssc.views.fragments.programmes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ProgramSearchFilterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ProgramSearchFilterFragment target;

  public ProgramSearchFilterFragment_ViewBinding(ProgramSearchFilterFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, if source has no view with the
    // id or the view is not of the given class, so a layout change surfaces here at bind time
    // instead of as a later null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    // Resource ids do not always match field names: edt_search fills edtSearch and iv_filter fills
    // ivFilter, so renaming either side means changing the other too.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", MyEdittext.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.LLFilter = Utils.findRequiredViewAsType(source, R.id.LLFilter, "field 'LLFilter'", LinearLayout.class);
    target.mtSelectTypeHint = Utils.findRequiredViewAsType(source, R.id.mtSelectTypeHint, "field 'mtSelectTypeHint'", MyFontText.class);
    target.edSelectType = Utils.findRequiredViewAsType(source, R.id.edSelectType, "field 'edSelectType'", MyFontText.class);
    target.mtStartDateHint = Utils.findRequiredViewAsType(source, R.id.mtStartDateHint, "field 'mtStartDateHint'", MyFontText.class);
    target.edStartDate = Utils.findRequiredViewAsType(source, R.id.edStartDate, "field 'edStartDate'", MyFontText.class);
    target.mtEndDateHint = Utils.findRequiredViewAsType(source, R.id.mtEndDateHint, "field 'mtEndDateHint'", MyFontText.class);
    target.edEndDate = Utils.findRequiredViewAsType(source, R.id.edEndDate, "field 'edEndDate'", MyFontText.class);
    target.mbReset = Utils.findRequiredViewAsType(source, R.id.mbReset, "field 'mbReset'", MyFontButton.class);
    target.mbApply = Utils.findRequiredViewAsType(source, R.id.mbApply, "field 'mbApply'", MyFontButton.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    ProgramSearchFilterFragment target = this.target;
    // Fails fast on a second unbind instead of nulling fields of a fragment this binding no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call; the local copy keeps
    // the fragment reachable for the rest of this method.
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so fragment code that reads
    // them after unbind gets null.
    target.ivBack = null;
    target.ivSearch = null;
    target.edtSearch = null;
    target.ivFilter = null;
    target.recyclerView = null;
    target.drawerLayout = null;
    target.LLFilter = null;
    target.mtSelectTypeHint = null;
    target.edSelectType = null;
    target.mtStartDateHint = null;
    target.edStartDate = null;
    target.mtEndDateHint = null;
    target.edEndDate = null;
    target.mbReset = null;
    target.mbApply = null;
    target.ld = null;
  }
}
