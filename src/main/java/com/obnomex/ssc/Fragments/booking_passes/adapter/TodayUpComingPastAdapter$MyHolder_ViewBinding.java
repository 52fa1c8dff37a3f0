/*
 * Connects a TodayUpComingPastAdapter.MyHolder to the views of one inflated row, and later
 * releases them. The constructor looks up fifteen views in the source view by resource ID and
 * stores each one in the matching holder field. unbind clears the same fields. The constructor
 * must run first, and unbind can succeed only once per instance.
 */
package com.obnomex.ssc.Fragments.booking_passes.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class TodayUpComingPastAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private TodayUpComingPastAdapter.MyHolder target;

  public TodayUpComingPastAdapter$MyHolder_ViewBinding(TodayUpComingPastAdapter.MyHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is absent from the source view or the view is not of
    // the stated class. The quoted text names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", MyFontText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
    target.tvSubTime = Utils.findRequiredViewAsType(source, R.id.tvSubTime, "field 'tvSubTime'", MyFontText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", MyFontText.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.containt = Utils.findRequiredViewAsType(source, R.id.containt, "field 'containt'", RelativeLayout.class);
    target.RLayoutBg1 = Utils.findRequiredViewAsType(source, R.id.RLayoutBg1, "field 'RLayoutBg1'", RelativeLayout.class);
    target.RLayoutBg2 = Utils.findRequiredViewAsType(source, R.id.RLayoutBg2, "field 'RLayoutBg2'", RelativeLayout.class);
    // viewLine is stored as a plain View, so only its presence is checked and no type cast is
    // made.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.LLsession = Utils.findRequiredViewAsType(source, R.id.LLsession, "field 'LLsession'", LinearLayout.class);
    target.ecvSession = Utils.findRequiredViewAsType(source, R.id.ecvSession, "field 'ecvSession'", ExpandedRecyclerView.class);
    target.LLClass = Utils.findRequiredViewAsType(source, R.id.LLClass, "field 'LLClass'", LinearLayout.class);
    target.btnRelease = Utils.findRequiredViewAsType(source, R.id.btnRelease, "field 'btnRelease'", AppCompatButton.class);
    target.btnReleaseDisable = Utils.findRequiredViewAsType(source, R.id.btnReleaseDisable, "field 'btnReleaseDisable'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    TodayUpComingPastAdapter.MyHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be collected even if the holder object itself
    // is still referenced.
    target.tvTime = null;
    target.tvName = null;
    target.tvSubTime = null;
    target.tvLocation = null;
    target.ivMore = null;
    target.containt = null;
    target.RLayoutBg1 = null;
    target.RLayoutBg2 = null;
    target.viewLine = null;
    target.ivArrow = null;
    target.LLsession = null;
    target.ecvSession = null;
    target.LLClass = null;
    target.btnRelease = null;
    target.btnReleaseDisable = null;
  }
}
