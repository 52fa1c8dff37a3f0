/*
 * Fills ExchangeCreditsFragment's four view fields from the given root view and clears them on
 * unbind. Each id is looked up as a required view of the stated type, so a missing or mistyped
 * view fails the bind. unbind sets target to null first, so a second call throws.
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

public class ExchangeCreditsFragment_ViewBinding implements Unbinder {
  private ExchangeCreditsFragment target;

  public ExchangeCreditsFragment_ViewBinding(ExchangeCreditsFragment target, View source) {
    this.target = target;

    target.ivMyActiveLogo = Utils.findRequiredViewAsType(source, R.id.ivMyActiveLogo, "field 'ivMyActiveLogo'", ImageView.class);
    target.tvMyPoints = Utils.findRequiredViewAsType(source, R.id.tvMyPoints, "field 'tvMyPoints'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    }

  @Override
  public void unbind() {
    ExchangeCreditsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMyActiveLogo = null;
    target.tvMyPoints = null;
    target.lv = null;
    target.ld = null;
    }
  }
