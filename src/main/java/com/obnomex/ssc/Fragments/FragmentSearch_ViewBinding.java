/*
 * Looks up the detailed search form's views in an inflated layout and assigns them to a
 * FragmentSearch's fields. These are spinners, date and time entries with their clear buttons and
 * row containers, a keyword box, a checkbox, labels and a loading view. The constructor must run
 * on the inflated view. unbind() then releases every one of those references and rejects any later
 * call. Each field is set by exactly one lookup, and each is nulled by exactly one line in
 * unbind().
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.R;

public class FragmentSearch_ViewBinding implements Unbinder {
  private FragmentSearch target;

  public FragmentSearch_ViewBinding(FragmentSearch target, View source) {
    this.target = target;

    // The three spinners must be CustomSpinnerDetectShowHide instances in the layout, not plain
    // Spinners, or the type check in the lookup throws.
    target.spActivity = Utils.findRequiredViewAsType(source, R.id.spSearchActivity, "field 'spActivity'", CustomSpinnerDetectShowHide.class);
    target.etSearchVenue = Utils.findRequiredViewAsType(source, R.id.etSearchVenue, "field 'etSearchVenue'", EditText.class);
    // etSearchClass is bound as a TextView, so any TextView subclass in the layout satisfies the
    // check.
    target.etSearchClass = Utils.findRequiredViewAsType(source, R.id.etSearchClass, "field 'etSearchClass'", TextView.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.spSearchType, "field 'spType'", CustomSpinnerDetectShowHide.class);
    target.spDay = Utils.findRequiredViewAsType(source, R.id.spSearchDay, "field 'spDay'", CustomSpinnerDetectShowHide.class);
    target.edtDate = Utils.findRequiredViewAsType(source, R.id.edtSearchDate, "field 'edtDate'", EditText.class);
    target.edtDateEnd = Utils.findRequiredViewAsType(source, R.id.edtSearchDateEnd, "field 'edtDateEnd'", EditText.class);
    target.edtTimeStart = Utils.findRequiredViewAsType(source, R.id.edtSearchTimeStart, "field 'edtTimeStart'", EditText.class);
    target.edtTimeEnd = Utils.findRequiredViewAsType(source, R.id.edtSearchTimeEnd, "field 'edtTimeEnd'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    // The date and time rows are bound as RelativeLayout containers, separate from the EditTexts
    // bound above.
    target.llDate = Utils.findRequiredViewAsType(source, R.id.llDate, "field 'llDate'", RelativeLayout.class);
    target.llDateEnd = Utils.findRequiredViewAsType(source, R.id.llDateEnd, "field 'llDateEnd'", RelativeLayout.class);
    // Field and id names differ here (rlTime from llSearchTime) and below (ld from ldSearch,
    // edtKeyword from edtSearch, tvQuick from tvQuickInfo). The quoted field name only feeds the
    // error message, so renaming an id means changing the R.id in the call.
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.llSearchTime, "field 'rlTime'", RelativeLayout.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ldSearch, "field 'ld'", LoadingCompound.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cbSearch, "field 'cb'", CheckBox.class);
    target.edtKeyword = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtKeyword'", EditText.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvSearchDateStart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvSearchDateEnd, "field 'tvEnd'", TextView.class);
    target.btnClearDate = Utils.findRequiredViewAsType(source, R.id.btnClearDate, "field 'btnClearDate'", ImageButton.class);
    target.btnClearDateEnd = Utils.findRequiredViewAsType(source, R.id.btnClearDateEnd, "field 'btnClearDateEnd'", ImageButton.class);
    target.btnClearTimeStart = Utils.findRequiredViewAsType(source, R.id.btnClearTimeStart, "field 'btnClearTimeStart'", ImageButton.class);
    target.btnClearTimeEnd = Utils.findRequiredViewAsType(source, R.id.btnClearTimeEnd, "field 'btnClearTimeEnd'", ImageButton.class);
    target.tvQuick = Utils.findRequiredViewAsType(source, R.id.tvQuickInfo, "field 'tvQuick'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentSearch target = this.target;
    // target is read into a local and cleared before the fields are touched, so a repeated
    // unbind() throws here rather than nulling fields on a fragment already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment drops its references to the
    // view hierarchy. Reading one afterwards gives null.
    target.spActivity = null;
    target.etSearchVenue = null;
    target.etSearchClass = null;
    target.spType = null;
    target.spDay = null;
    target.edtDate = null;
    target.edtDateEnd = null;
    target.edtTimeStart = null;
    target.edtTimeEnd = null;
    target.btnSearch = null;
    target.llDate = null;
    target.llDateEnd = null;
    target.rlTime = null;
    target.ld = null;
    target.cb = null;
    target.edtKeyword = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.btnClearDate = null;
    target.btnClearDateEnd = null;
    target.btnClearTimeStart = null;
    target.btnClearTimeEnd = null;
    target.tvQuick = null;
  }
}
