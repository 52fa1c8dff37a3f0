/*
 * Connects BirthdayPassFragment's view fields to the views in its inflated layout and releases
 * them again. The constructor, reached through ButterKnife.bind, looks up each id as a required
 * view of the given type. unbind sets the same fields back to null.
 */
package com.obnomex.ssc.Fragments.MyRewards;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class BirthdayPassFragment_ViewBinding implements Unbinder {
  private BirthdayPassFragment target;

  public BirthdayPassFragment_ViewBinding(BirthdayPassFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails the bind, and the
    // error names the quoted field.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.tvClaimableGym = Utils.findRequiredViewAsType(source, R.id.tvClaimableGym, "field 'tvClaimableGym'", TextView.class);
    target.tvClaimablePass = Utils.findRequiredViewAsType(source, R.id.tvClaimablePass, "field 'tvClaimablePass'", TextView.class);
    target.llClaim = Utils.findRequiredViewAsType(source, R.id.llClaim, "field 'llClaim'", LinearLayout.class);
    target.btnClaim = Utils.findRequiredViewAsType(source, R.id.btnClaim, "field 'btnClaim'", Button.class);
    }

  @Override
  public void unbind() {
    BirthdayPassFragment target = this.target;
    // Unbinding may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.ld = null;
    target.llInfo = null;
    target.tvClaimableGym = null;
    target.tvClaimablePass = null;
    target.llClaim = null;
    target.btnClaim = null;
    }
  }
