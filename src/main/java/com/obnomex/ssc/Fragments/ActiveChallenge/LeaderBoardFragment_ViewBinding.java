/*
 * Connects two views of a LeaderBoardFragment to its fields. The constructor looks each one up by
 * id in the given root view and fails if it is missing or of the wrong type; unbind clears both
 * fields.
 */
package com.obnomex.ssc.Fragments.ActiveChallenge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.R;

public class LeaderBoardFragment_ViewBinding implements Unbinder {
  private LeaderBoardFragment target;

  public LeaderBoardFragment_ViewBinding(LeaderBoardFragment target, View source) {
    this.target = target;

    target.LLContainerTracker = Utils.findRequiredViewAsType(source, R.id.llPositionTracker, "field 'LLContainerTracker'", LinearLayout.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tvChange, "field 'tvChange'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaderBoardFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LLContainerTracker = null;
    target.tvChange = null;
  }
}
