/*
 * Binds FragmentNewsSearchResult's two view fields by id and clears them on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentNewsSearchResult_ViewBinding implements Unbinder {
  private FragmentNewsSearchResult target;

  public FragmentNewsSearchResult_ViewBinding(FragmentNewsSearchResult target, View source) {
    this.target = target;

    // The layout ids differ from the field names: lvSearchResult fills lv and ldSearchResult fills
    // ld. A missing view or a wrong type throws here.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lvSearchResult, "field 'lv'", ListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ldSearchResult, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    FragmentNewsSearchResult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.ld = null;
  }
}
