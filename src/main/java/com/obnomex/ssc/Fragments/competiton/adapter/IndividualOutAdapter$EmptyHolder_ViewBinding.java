/*
 * Binds the three view fields of the empty-state holder to its inflated layout, and clears them
 * again. The constructor looks up each id and casts the view, failing if one is missing or has the
 * wrong type. unbind nulls the fields and the target, so a second call throws.
 */
package com.obnomex.ssc.Fragments.competiton.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class IndividualOutAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private IndividualOutAdapter.EmptyHolder target;

  public IndividualOutAdapter$EmptyHolder_ViewBinding(IndividualOutAdapter.EmptyHolder target,
      View source) {
    this.target = target;

    target.tvEmptyDes = Utils.findRequiredViewAsType(source, R.id.tvEmptyDes, "field 'tvEmptyDes'", MyFontText.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btnGo, "field 'btnGo'", MyFontButton.class);
    target.LLEmpty = Utils.findRequiredViewAsType(source, R.id.LLEmpty, "field 'LLEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IndividualOutAdapter.EmptyHolder target = this.target;
    // A binding can be cleared only once; the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyDes = null;
    target.btnGo = null;
    target.LLEmpty = null;
  }
}
