/*
 * Binds the close icon and the two text views of VerificationSuccessFragment's layout to its
 * fields by id, throwing if any is missing or of another class. unbind nulls the three fields and
 * forgets the target, so a second call throws IllegalStateException. The fields stay null until a
 * new binding is made.
 */
package com.obnomex.ssc.views.fragments.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class VerificationSuccessFragment_ViewBinding implements Unbinder {
  private VerificationSuccessFragment target;

  public VerificationSuccessFragment_ViewBinding(VerificationSuccessFragment target,
      View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.mtCredited = Utils.findRequiredViewAsType(source, R.id.mt_credited, "field 'mtCredited'", MyFontText.class);
    target.mtExpireOn = Utils.findRequiredViewAsType(source, R.id.mt_expire_on, "field 'mtExpireOn'", MyFontText.class);
  }

  @Override
  public void unbind() {
    VerificationSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.mtCredited = null;
    target.mtExpireOn = null;
  }
}
