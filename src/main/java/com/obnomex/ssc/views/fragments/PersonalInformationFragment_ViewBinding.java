/*
 * Binds PersonalInformationFragment's fields to views of its inflated layout, among them text
 * inputs, drop-down selectors with their TextInputLayout wrappers, a photo area, a scroll view and
 * the Next button, and sends Next clicks to onNextClick. unbind reverses every assignment and
 * removes the click listener, and may run only once per binding.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableAutoCompleteTextViewAsDropDown;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class PersonalInformationFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a repeated call.
   */
  private PersonalInformationFragment target;

  private View viewBtnNext;

  public PersonalInformationFragment_ViewBinding(final PersonalInformationFragment target,
      View source) {
    this.target = target;

    // This local is used only for the Next button, which needs both a field and a click listener.
    View view;
    // Required lookups throw an exception naming the field when an id is absent or holds a view of
    // another type, so every id here must exist in the layout.
    target.LLContainerUserPhoto = Utils.findRequiredViewAsType(source, R.id.LLContainerUserPhoto, "field 'LLContainerUserPhoto'", LinearLayout.class);
    target.tvImageText = Utils.findRequiredViewAsType(source, R.id.tvImageText, "field 'tvImageText'", TextView.class);
    // Field and id names differ here: ivProfile is found under imgUserPhoto, as edtDob is under
    // edt_date_birth.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.imgUserPhoto, "field 'ivProfile'", ImageView.class);
    target.edtIdNumber = Utils.findRequiredViewAsType(source, R.id.edt_id_number, "field 'edtIdNumber'", ClearableEditText.class);
    target.actGender = Utils.findRequiredViewAsType(source, R.id.act_gender, "field 'actGender'", ClearableAutoCompleteTextViewAsDropDown.class);
    target.edtDob = Utils.findRequiredViewAsType(source, R.id.edt_date_birth, "field 'edtDob'", ClearableEditText.class);
    target.actCitizenship = Utils.findRequiredViewAsType(source, R.id.act_citizenship, "field 'actCitizenship'", ClearableAutoCompleteTextViewAsDropDown.class);
    target.actIdType = Utils.findRequiredViewAsType(source, R.id.act_id_type, "field 'actIdType'", ClearableAutoCompleteTextViewAsDropDown.class);
    target.actRace = Utils.findRequiredViewAsType(source, R.id.act_race, "field 'actRace'", ClearableAutoCompleteTextViewAsDropDown.class);
    target.actEmploymentStatus = Utils.findRequiredViewAsType(source, R.id.act_employment_status, "field 'actEmploymentStatus'", ClearableAutoCompleteTextViewAsDropDown.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.LLDummyFocusView = Utils.findRequiredViewAsType(source, R.id.LLDummyFocusView, "field 'LLDummyFocusView'", LinearLayout.class);
    target.tiCitizenship = Utils.findRequiredViewAsType(source, R.id.ti_citizenship, "field 'tiCitizenship'", TextInputLayout.class);
    target.tiIdType = Utils.findRequiredViewAsType(source, R.id.ti_id_type, "field 'tiIdType'", TextInputLayout.class);
    target.tiIdNumber = Utils.findRequiredViewAsType(source, R.id.ti_id_number, "field 'tiIdNumber'", TextInputLayout.class);
    target.tiGender = Utils.findRequiredViewAsType(source, R.id.ti_gender, "field 'tiGender'", TextInputLayout.class);
    target.tiDob = Utils.findRequiredViewAsType(source, R.id.ti_dob, "field 'tiDob'", TextInputLayout.class);
    target.tiRace = Utils.findRequiredViewAsType(source, R.id.ti_race, "field 'tiRace'", TextInputLayout.class);
    target.tiEmploymentStatus = Utils.findRequiredViewAsType(source, R.id.ti_employment_status, "field 'tiEmploymentStatus'", TextInputLayout.class);
    // The button is found once as a plain View, then cast; the same View is kept in viewBtnNext so
    // unbind can still detach its listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    viewBtnNext = view;
    // Rapid repeat taps are dropped by the debouncing listener, so one burst of taps reaches
    // onNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.tvCompulsoryField = Utils.findRequiredViewAsType(source, R.id.tv_compulsory_field, "field 'tvCompulsoryField'", TextView.class);
    // vBorder4 is looked up without a type cast, so any view class is accepted for that id.
    target.vBorder4 = Utils.findRequiredView(source, R.id.v_border_4, "field 'vBorder4'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PersonalInformationFragment target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the fragment holds no references to these views after
    // unbinding.
    target.LLContainerUserPhoto = null;
    target.tvImageText = null;
    target.ivProfile = null;
    target.edtIdNumber = null;
    target.actGender = null;
    target.edtDob = null;
    target.actCitizenship = null;
    target.actIdType = null;
    target.actRace = null;
    target.actEmploymentStatus = null;
    target.ld = null;
    target.LLDummyFocusView = null;
    target.tiCitizenship = null;
    target.tiIdType = null;
    target.tiIdNumber = null;
    target.tiGender = null;
    target.tiDob = null;
    target.tiRace = null;
    target.tiEmploymentStatus = null;
    target.btnNext = null;
    target.tvCompulsoryField = null;
    target.vBorder4 = null;
    target.scrollView = null;

    // The anonymous listener captured target, so removing it drops the button's last reference to
    // the fragment.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
