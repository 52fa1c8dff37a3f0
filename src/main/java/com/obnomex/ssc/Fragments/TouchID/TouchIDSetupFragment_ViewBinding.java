/*
 * Connects TouchIDSetupFragment to its layout for ButterKnife. The constructor finds each bound
 * view by id in the inflated root and writes it into the fragment's package-private fields. unbind
 * reverses this by nulling those fields, and it may run only once.
 */
package com.obnomex.ssc.Fragments.TouchID;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class TouchIDSetupFragment_ViewBinding implements Unbinder {
  private TouchIDSetupFragment target;

  @UiThread
  public TouchIDSetupFragment_ViewBinding(TouchIDSetupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.llPassword, "field 'llPassword'", LinearLayout.class);
    target.llPin = Utils.findRequiredViewAsType(source, R.id.llPin, "field 'llPin'", LinearLayout.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.edtPin = Utils.findRequiredViewAsType(source, R.id.edtPin, "field 'edtPin'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchIDSetupFragment target = this.target;
    // Clearing target right after this check makes a second unbind fail at once instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPassword = null;
    target.llPin = null;
    target.edtPassword = null;
    target.edtPin = null;
    target.toolbar = null;
  }
}
