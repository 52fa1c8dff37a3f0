/*
 * Binds ProgrammeSearchFragment to its inflated layout by resolving each required view id into the
 * matching fragment field, and undoes that in unbind. Every lookup must succeed when the binding
 * is constructed, or construction throws. unbind works once, and a second call finds target null
 * and throws.
 */
package com.obnomex.ssc.views.fragments.programmes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ProgrammeSearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; serves as the bound-or-cleared flag.
   */
  private ProgrammeSearchFragment target;

  public ProgrammeSearchFragment_ViewBinding(ProgrammeSearchFragment target, View source) {
    this.target = target;

    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    // Snake-case ids map to camel-case fields here: edt_search, iv_clear and tv_cancel fill
    // edtSearch, ivClear and tvCancel.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", MyEdittext.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", MyFontText.class);
    target.mtActivity = Utils.findRequiredViewAsType(source, R.id.mtActivity, "field 'mtActivity'", MyFontText.class);
    target.mtVenue = Utils.findRequiredViewAsType(source, R.id.mtVenue, "field 'mtVenue'", MyFontText.class);
    target.llRecentSearch = Utils.findRequiredViewAsType(source, R.id.llRecentSearch, "field 'llRecentSearch'", LinearLayout.class);
    target.rvRecentSearch = Utils.findRequiredViewAsType(source, R.id.rvRecentSearch, "field 'rvRecentSearch'", RecyclerView.class);
    target.rvSearchLanding = Utils.findRequiredViewAsType(source, R.id.rvSearchLanding, "field 'rvSearchLanding'", RecyclerView.class);
    // Like every lookup above, this throws with the field name if the id is absent or the view has
    // another class.
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    ProgrammeSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so a repeated call hits the check above; the local
    // variable still reaches the fragment.
    this.target = null;

    target.ivSearch = null;
    target.edtSearch = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.mtActivity = null;
    target.mtVenue = null;
    target.llRecentSearch = null;
    target.rvRecentSearch = null;
    target.rvSearchLanding = null;
    target.ld = null;
  }
}
