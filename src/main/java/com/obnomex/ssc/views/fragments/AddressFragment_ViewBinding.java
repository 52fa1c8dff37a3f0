/*
 * Binds AddressFragment's view fields to views found by id in the inflated layout, and routes
 * btnNext clicks to onNextClick; unbind clears them again. The constructor fills every field, so a
 * missing view, or one of the wrong type, fails right there, and the description string names the
 * field in the error. The binding holds the fragment until unbind, which may run only once.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  /**
   * Kept only so that unbind can remove the button's click listener.
   */
  private View btnNextView;

  public AddressFragment_ViewBinding(final AddressFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tiPostalCode = Utils.findRequiredViewAsType(source, R.id.tiPostalCode, "field 'tiPostalCode'", TextInputLayout.class);
    target.edtPostalCode = Utils.findRequiredViewAsType(source, R.id.edtPostalCode, "field 'edtPostalCode'", ClearableEditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tiFloor = Utils.findRequiredViewAsType(source, R.id.tiFloor, "field 'tiFloor'", TextInputLayout.class);
    target.edtFloor = Utils.findRequiredViewAsType(source, R.id.edtFloor, "field 'edtFloor'", ClearableEditText.class);
    target.tiUnit = Utils.findRequiredViewAsType(source, R.id.tiUnit, "field 'tiUnit'", TextInputLayout.class);
    target.edtUnit = Utils.findRequiredViewAsType(source, R.id.edtUnit, "field 'edtUnit'", ClearableEditText.class);
    // Looked up once as a plain View, so the same instance gets both the cast field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    btnNextView = view;
    // DebouncingOnClickListener drops further clicks until a task posted after the first click has
    // run on the main thread, so a quick double tap calls onNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    target.tiStreetName = Utils.findRequiredViewAsType(source, R.id.tiStreetName, "field 'tiStreetName'", TextInputLayout.class);
    target.edtStreetName = Utils.findRequiredViewAsType(source, R.id.edtStreetName, "field 'edtStreetName'", EditText.class);
    target.tiBuildingName = Utils.findRequiredViewAsType(source, R.id.tiBuildingName, "field 'tiBuildingName'", TextInputLayout.class);
    target.edtBuildingName = Utils.findRequiredViewAsType(source, R.id.edtBuildingName, "field 'edtBuildingName'", EditText.class);
    target.tiHouseBlockNo = Utils.findRequiredViewAsType(source, R.id.tiHouseBlockNo, "field 'tiHouseBlockNo'", TextInputLayout.class);
    target.edtHouseBlockNo = Utils.findRequiredViewAsType(source, R.id.edtHouseBlockNo, "field 'edtHouseBlockNo'", EditText.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.LLDummyFocusView = Utils.findRequiredViewAsType(source, R.id.LLDummyFocusView, "field 'LLDummyFocusView'", LinearLayout.class);
    target.CRoot = Utils.findRequiredViewAsType(source, R.id.CRoot, "field 'CRoot'", RelativeLayout.class);
    target.tvCompulsoryField = Utils.findRequiredViewAsType(source, R.id.tvCompulsoryField, "field 'tvCompulsoryField'", TextView.class);
    // vBorder4 is only needed as a View, so it is not cast.
    target.vBorder4 = Utils.findRequiredView(source, R.id.vBorder4, "field 'vBorder4'");
  }

  @Override
  public void unbind() {
    AddressFragment target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the binding no longer holds the fragment.
    this.target = null;

    target.tvTitle = null;
    target.tiPostalCode = null;
    target.edtPostalCode = null;
    target.tvAddress = null;
    target.tiFloor = null;
    target.edtFloor = null;
    target.tiUnit = null;
    target.edtUnit = null;
    target.btnNext = null;
    target.tiStreetName = null;
    target.edtStreetName = null;
    target.tiBuildingName = null;
    target.edtBuildingName = null;
    target.tiHouseBlockNo = null;
    target.edtHouseBlockNo = null;
    target.ld = null;
    target.LLDummyFocusView = null;
    target.CRoot = null;
    target.tvCompulsoryField = null;
    target.vBorder4 = null;

    // Removing the listener drops the button's path back to target through the anonymous listener.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
