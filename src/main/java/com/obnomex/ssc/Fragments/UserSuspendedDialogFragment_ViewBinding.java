/*
 * Finds the fourteen views of fragment_user_suspended_dialog by id and writes them into
 * UserSuspendedDialogFragment's package-visible fields. ButterKnife.bind in the fragment's
 * onCreateView creates this binding, so tvSub2, btnBack and btnChange are set before onViewCreated
 * uses them. unbind sets every field back to null and can succeed only once.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class UserSuspendedDialogFragment_ViewBinding implements Unbinder {
  private UserSuspendedDialogFragment target;

  @UiThread
  public UserSuspendedDialogFragment_ViewBinding(UserSuspendedDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the layout or the view is not
    // of the given class, so the layout and these fields must change together.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", MyFontText.class);
    target.tvSub2 = Utils.findRequiredViewAsType(source, R.id.tvSub2, "field 'tvSub2'", MyFontText.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", MyFontButton.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btnChange, "field 'btnChange'", MyFontButton.class);
    target.ivImageTop = Utils.findRequiredViewAsType(source, R.id.ivImageTop, "field 'ivImageTop'", ImageView.class);
    // findRequiredView with no type keeps these as plain View, so any view class in the layout
    // fits.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.LLayout = Utils.findRequiredViewAsType(source, R.id.LLayout, "field 'LLayout'", LinearLayout.class);
    target.ivImageTopSmall = Utils.findRequiredViewAsType(source, R.id.ivImageTopSmall, "field 'ivImageTopSmall'", ImageView.class);
    target.viewLeft = Utils.findRequiredView(source, R.id.viewLeft, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.viewRight, "field 'viewRight'");
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.ivLeftText = Utils.findRequiredViewAsType(source, R.id.ivLeftText, "field 'ivLeftText'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSuspendedDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind throw IllegalStateException instead of
    // silently succeeding.
    this.target = null;

    // After this the fragment's view fields are null, so any later access to them fails with
    // NullPointerException.
    target.tvTitle = null;
    target.tvSub = null;
    target.tvSub2 = null;
    target.btnBack = null;
    target.btnChange = null;
    target.ivImageTop = null;
    target.view = null;
    target.LLayout = null;
    target.ivImageTopSmall = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.cv = null;
    target.rlRoot = null;
    target.ivLeftText = null;
  }
}
