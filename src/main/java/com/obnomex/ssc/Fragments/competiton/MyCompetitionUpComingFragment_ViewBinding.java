/*
 * Binds the list fragment's six views by id into its fields and sets them to null again on unbind.
 * ButterKnife.bind creates this class, and a missing id or a view of the wrong class throws
 * IllegalStateException at bind time.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCompetitionUpComingFragment_ViewBinding implements Unbinder {
  private MyCompetitionUpComingFragment target;

  public MyCompetitionUpComingFragment_ViewBinding(MyCompetitionUpComingFragment target,
      View source) {
    this.target = target;

    // ecv and srl are used right after binding in onViewCreated, so their ids must exist in the
    // upcoming layout.
    target.ecv = Utils.findRequiredViewAsType(source, R.id.ecv, "field 'ecv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", MyFontText.class);
    target.btnButton = Utils.findRequiredViewAsType(source, R.id.btnButton, "field 'btnButton'", MyFontButton.class);
    target.LLEmpty = Utils.findRequiredViewAsType(source, R.id.LLEmpty, "field 'LLEmpty'", LinearLayout.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    MyCompetitionUpComingFragment target = this.target;
    // Clearing target first makes a second unbind throw here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to the destroyed views.
    target.ecv = null;
    target.srl = null;
    target.tvDes = null;
    target.btnButton = null;
    target.LLEmpty = null;
    target.ld = null;
  }
}
