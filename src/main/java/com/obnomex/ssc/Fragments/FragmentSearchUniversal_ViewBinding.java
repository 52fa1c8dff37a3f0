/*
 * Looks up the universal search form's views in an inflated layout and stores them in a
 * FragmentSearchUniversal's package-visible fields. The constructor binds one button, one text
 * field and eight spinners. unbind() later nulls the same fields, and it may be called only once
 * per instance.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.obnomex.ssc.R;

public class FragmentSearchUniversal_ViewBinding implements Unbinder {
  private FragmentSearchUniversal target;

  public FragmentSearchUniversal_ViewBinding(FragmentSearchUniversal target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field text in its message, if the
    // id is not found under source or the view is not of the given class. A layout edit that drops
    // or retypes one of these views therefore fails at bind time.
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.spSport = Utils.findRequiredViewAsType(source, R.id.spSport, "field 'spSport'", Spinner.class);
    target.spVenue = Utils.findRequiredViewAsType(source, R.id.spVenue, "field 'spVenue'", Spinner.class);
    target.spZone = Utils.findRequiredViewAsType(source, R.id.spZone, "field 'spZone'", Spinner.class);
    target.spSrc = Utils.findRequiredViewAsType(source, R.id.spSrc, "field 'spSrc'", Spinner.class);
    target.spProg = Utils.findRequiredViewAsType(source, R.id.spProgramme, "field 'spProg'", Spinner.class);
    target.spCategory = Utils.findRequiredViewAsType(source, R.id.spCategory, "field 'spCategory'", Spinner.class);
    target.spTarget = Utils.findRequiredViewAsType(source, R.id.spTargetGroup, "field 'spTarget'", Spinner.class);
    target.spStudio = Utils.findRequiredViewAsType(source, R.id.spStudio, "field 'spStudio'", Spinner.class);
  }

  @Override
  public void unbind() {
    FragmentSearchUniversal target = this.target;
    // target is cleared before the fields, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.edtSearch = null;
    target.spSport = null;
    target.spVenue = null;
    target.spZone = null;
    target.spSrc = null;
    target.spProg = null;
    target.spCategory = null;
    target.spTarget = null;
    target.spStudio = null;
  }
}
