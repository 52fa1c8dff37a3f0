/*
 * Looks up MyRewardsFragment's seven view fields by id in a given root view and assigns them, then
 * clears them again on unbind. The constructor fills every field at once. unbind nulls the same
 * seven fields and can succeed only once per binding object.
 */
package com.obnomex.ssc.Fragments.MyRewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.ExpandedListView;
import com.obnomex.ssc.R;

public class MyRewardsFragment_ViewBinding implements Unbinder {
  private MyRewardsFragment target;

  public MyRewardsFragment_ViewBinding(MyRewardsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the given
    // class; the quoted text names the field in that error.
    target.ivMyActiveLogo = Utils.findRequiredViewAsType(source, R.id.ivMyActiveLogo, "field 'ivMyActiveLogo'", ImageView.class);
    target.tvMyPoints = Utils.findRequiredViewAsType(source, R.id.tvMyPoints, "field 'tvMyPoints'", TextView.class);
    // The field name and the layout id differ here (tvMyPointLabel versus tvLableMypoint), so
    // renaming either side must keep this pairing.
    target.tvMyPointLabel = Utils.findRequiredViewAsType(source, R.id.tvLableMypoint, "field 'tvMyPointLabel'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ExpandedListView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.LLMyActivePoint = Utils.findRequiredViewAsType(source, R.id.llMyActivePoint, "field 'LLMyActivePoint'", LinearLayout.class);
    target.LLExchange = Utils.findRequiredViewAsType(source, R.id.llExchange, "field 'LLExchange'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyRewardsFragment target = this.target;
    // Reading target into a local first lets the fields be cleared after the instance reference is
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled, any later unbind call hits the exception above instead of touching the
    // fragment again.
    this.target = null;

    target.ivMyActiveLogo = null;
    target.tvMyPoints = null;
    target.tvMyPointLabel = null;
    target.lv = null;
    target.ld = null;
    target.LLMyActivePoint = null;
    target.LLExchange = null;
  }
}
