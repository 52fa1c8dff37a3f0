/*
 * Finds SignupFragment's views by id in the inflated layout, assigns them to its fields and
 * attaches click handlers, and unbind later undoes all of it. The constructor resolves each
 * required view and fails with the quoted field description if a view is missing or has the wrong
 * type. It also keeps the three clickable views so unbind can detach their listeners. unbind may
 * run only once: it clears the fragment's view fields and the listeners, so the fragment no longer
 * holds the views.
 */
package com.obnomex.ssc.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class SignupFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected.
   */
  private SignupFragment target;

  /**
   * Kept apart from target.btnNext because unbind nulls the fragment's fields before it removes
   * the listeners.
   */
  private View viewBtnNext;

  private View viewLLMyInfo;

  private View viewLLMyInfo2;

  public SignupFragment_ViewBinding(final SignupFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    viewBtnNext = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", ClearableEditText.class);
    target.tiFullName = Utils.findRequiredViewAsType(source, R.id.tiFullName, "field 'tiFullName'", TextInputLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.tvMyInfo = Utils.findRequiredViewAsType(source, R.id.tvMyInfo, "field 'tvMyInfo'", TextView.class);
    target.tvRetrieve = Utils.findRequiredViewAsType(source, R.id.tvRetrieve, "field 'tvRetrieve'", TextView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tvContentTitle, "field 'tvContentTitle'", TextView.class);
    target.ivMyInfo2 = Utils.findRequiredViewAsType(source, R.id.ivMyInfo2, "field 'ivMyInfo2'", ImageView.class);
    // LLMyInfo is both a field and the click source for onRetrieveMyInfoClick. LLMyInfo2 below is
    // an ImageView wired to onRetrieveMyInfoClick2.
    view = Utils.findRequiredView(source, R.id.LLMyInfo, "field 'LLMyInfo' and method 'onRetrieveMyInfoClick'");
    target.LLMyInfo = Utils.castView(view, R.id.LLMyInfo, "field 'LLMyInfo'", LinearLayout.class);
    viewLLMyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetrieveMyInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.LLMyInfo2, "field 'LLMyInfo2' and method 'onRetrieveMyInfoClick2'");
    target.LLMyInfo2 = Utils.castView(view, R.id.LLMyInfo2, "field 'LLMyInfo2'", ImageView.class);
    viewLLMyInfo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetrieveMyInfoClick2();
      }
    });
    target.ivImgRetrieved = Utils.findRequiredViewAsType(source, R.id.ivImgRetrieved, "field 'ivImgRetrieved'", ImageView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.tvCompulsoryField = Utils.findRequiredViewAsType(source, R.id.tvCompulsoryField, "field 'tvCompulsoryField'", TextView.class);
    // Needs no cast, so it is stored as a plain View.
    target.vBorder4 = Utils.findRequiredView(source, R.id.vBorder4, "field 'vBorder4'");
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SignupFragment target = this.target;
    // Clearing target first makes any later call fail here, instead of touching a fragment that no
    // longer owns these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnNext = null;
    target.edtFullName = null;
    target.tiFullName = null;
    target.tvTitle = null;
    target.ll1 = null;
    target.tvMyInfo = null;
    target.tvRetrieve = null;
    target.tvContentTitle = null;
    target.ivMyInfo2 = null;
    target.LLMyInfo = null;
    target.LLMyInfo2 = null;
    target.ivImgRetrieved = null;
    target.ld = null;
    target.tvCompulsoryField = null;
    target.vBorder4 = null;
    target.sv = null;

    // Removing the listeners stops the detached views from calling back into the fragment.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewLLMyInfo.setOnClickListener(null);
    viewLLMyInfo = null;
    viewLLMyInfo2.setOnClickListener(null);
    viewLLMyInfo2 = null;
  }
}
