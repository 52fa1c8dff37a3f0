/*
 * Fills ExchangeProductFragment's four view fields from the given root view and clears them on
 * unbind. Each lookup is required and typed, and a second unbind throws because target is already
 * null.
 */
package com.obnomex.ssc.Fragments.MyRewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class ExchangeProductFragment_ViewBinding implements Unbinder {
  private ExchangeProductFragment target;

  public ExchangeProductFragment_ViewBinding(ExchangeProductFragment target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // The text view is looked up under the id tvmyPoints, whose casing differs from the field
    // name.
    target.tvMyPoints = Utils.findRequiredViewAsType(source, R.id.tvmyPoints, "field 'tvMyPoints'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    }

  @Override
  public void unbind() {
    ExchangeProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.tvMyPoints = null;
    target.ivLevel = null;
    target.ld = null;
    }
  }
