/*
 * Binds the About screen's list and version label onto FragmentSettingAbout, throwing
 * IllegalStateException if either id is missing or of another type. unbind() nulls both fields
 * once and throws if called again.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.obnomex.ssc.R;

public class FragmentSettingAbout_ViewBinding implements Unbinder {
  private FragmentSettingAbout target;

  public FragmentSettingAbout_ViewBinding(FragmentSettingAbout target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentSettingAbout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.tvVersion = null;
  }
}
