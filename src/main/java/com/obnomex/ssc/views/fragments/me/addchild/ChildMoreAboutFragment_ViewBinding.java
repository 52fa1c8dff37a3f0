/*
 * Connects the view fields of ChildMoreAboutFragment to its layout and clears them when the view
 * goes away. The constructor looks up thirteen views by resource id, checks each against its
 * expected type and assigns it to the fragment's package-visible field. Any missing view makes the
 * constructor throw. Gender, citizenship and race are clearable drop-down text views paired with
 * CustomTextInputLayout wrappers, and the ID number is a clearable edit text. The date of birth
 * uses a plain MyEdittext. unbind clears the stored target first, so a repeated call throws
 * IllegalStateException, and it then nulls all thirteen fields.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.helpers.ClearableAutoCompleteTextViewAsDropDown;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class ChildMoreAboutFragment_ViewBinding implements Unbinder {
  private ChildMoreAboutFragment target;

  public ChildMoreAboutFragment_ViewBinding(ChildMoreAboutFragment target, View source) {
    this.target = target;

    // The avatar is a plain ImageView bound like the input fields.
    target.ivChildAvatar = Utils.findRequiredViewAsType(source, R.id.ivChildAvatar, "field 'ivChildAvatar'", ImageView.class);
    target.edtIdNumber = Utils.findRequiredViewAsType(source, R.id.edtIdNumber, "field 'edtIdNumber'", ClearableEditText.class);
    target.tiIdNumber = Utils.findRequiredViewAsType(source, R.id.tiIdNumber, "field 'tiIdNumber'", CustomTextInputLayout.class);
    // Each drop-down field is bound separately from the text input layout that wraps it, so error
    // text and typeface can be set on the wrapper.
    target.actGender = Utils.findRequiredViewAsType(source, R.id.actGender, "field 'actGender'", ClearableAutoCompleteTextViewAsDropDown.class);
    target.tiGender = Utils.findRequiredViewAsType(source, R.id.tiGender, "field 'tiGender'", CustomTextInputLayout.class);
    target.edtDob = Utils.findRequiredViewAsType(source, R.id.edtDob, "field 'edtDob'", MyEdittext.class);
    target.tiDob = Utils.findRequiredViewAsType(source, R.id.tiDob, "field 'tiDob'", CustomTextInputLayout.class);
    target.actCitizenship = Utils.findRequiredViewAsType(source, R.id.actCitizenship, "field 'actCitizenship'", ClearableAutoCompleteTextViewAsDropDown.class);
    target.tiCitizenship = Utils.findRequiredViewAsType(source, R.id.tiCitizenship, "field 'tiCitizenship'", CustomTextInputLayout.class);
    target.actRace = Utils.findRequiredViewAsType(source, R.id.actRace, "field 'actRace'", ClearableAutoCompleteTextViewAsDropDown.class);
    target.tiRace = Utils.findRequiredViewAsType(source, R.id.tiRace, "field 'tiRace'", CustomTextInputLayout.class);
    target.mbNext = Utils.findRequiredViewAsType(source, R.id.mbNext, "field 'mbNext'", MyFontButton.class);
    // LLDummyFocusView is a LinearLayout bound like the other views, so a layout without this id
    // also makes binding throw.
    target.LLDummyFocusView = Utils.findRequiredViewAsType(source, R.id.LLDummyFocusView, "field 'LLDummyFocusView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChildMoreAboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields marks this binding as used up.
    this.target = null;

    target.ivChildAvatar = null;
    target.edtIdNumber = null;
    target.tiIdNumber = null;
    target.actGender = null;
    target.tiGender = null;
    target.edtDob = null;
    target.tiDob = null;
    target.actCitizenship = null;
    target.tiCitizenship = null;
    target.actRace = null;
    target.tiRace = null;
    target.mbNext = null;
    target.LLDummyFocusView = null;
  }
}
