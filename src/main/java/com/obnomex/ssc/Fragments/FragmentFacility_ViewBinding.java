/*
 * Binds the twelve view fields of FragmentFacility from its inflated layout when ButterKnife.bind
 * runs for that fragment. These are layout groups, image buttons, buttons, a spinner and two edit
 * texts. Each lookup requires the id to exist with the stated type, so a layout without one of
 * these ids fails at bind time.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.R;

public class FragmentFacility_ViewBinding implements Unbinder {
  private FragmentFacility target;

  /**
   * The target keeps these references until unbind; the string argument names the field in the
   * error raised by a failed lookup.
   */
  public FragmentFacility_ViewBinding(FragmentFacility target, View source) {
    this.target = target;

    // The lookup order does not matter; each field is looked up independently in the same source
    // view.
    target.rlOnetouch = Utils.findRequiredViewAsType(source, R.id.rlOnetouch, "field 'rlOnetouch'", RelativeLayout.class);
    target.rlBook = Utils.findRequiredViewAsType(source, R.id.rlBook, "field 'rlBook'", RelativeLayout.class);
    target.btnInfoOtb = Utils.findRequiredViewAsType(source, R.id.btnInfoOtb, "field 'btnInfoOtb'", ImageButton.class);
    target.btnInfoFac = Utils.findRequiredViewAsType(source, R.id.btnInfoFac, "field 'btnInfoFac'", ImageButton.class);
    target.btnQuick = Utils.findRequiredViewAsType(source, R.id.btnQuick, "field 'btnQuick'", Button.class);
    target.LLSearch = Utils.findRequiredViewAsType(source, R.id.LLSearch, "field 'LLSearch'", LinearLayout.class);
    target.llSearch1 = Utils.findRequiredViewAsType(source, R.id.llSearch1, "field 'llSearch1'", LinearLayout.class);
    // The spinner field is typed as CustomSpinnerDetectShowHide, so the view with id spActivity
    // must be that class or a subclass.
    target.spActivity = Utils.findRequiredViewAsType(source, R.id.spActivity, "field 'spActivity'", CustomSpinnerDetectShowHide.class);
    target.etSearchVenue = Utils.findRequiredViewAsType(source, R.id.etSearchVenue, "field 'etSearchVenue'", EditText.class);
    target.edtDate = Utils.findRequiredViewAsType(source, R.id.edtDate, "field 'edtDate'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    target.btnClearDate = Utils.findRequiredViewAsType(source, R.id.btnClearDate, "field 'btnClearDate'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FragmentFacility target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind throw instead of repeating.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no views after
    // unbinding.
    target.rlOnetouch = null;
    target.rlBook = null;
    target.btnInfoOtb = null;
    target.btnInfoFac = null;
    target.btnQuick = null;
    target.LLSearch = null;
    target.llSearch1 = null;
    target.spActivity = null;
    target.etSearchVenue = null;
    target.edtDate = null;
    target.btnSearch = null;
    target.btnClearDate = null;
  }
}
