/*
 * Attaches the views of the competitions list layout to the matching fields of a
 * CompetitionsFragment, and releases them again. The constructor looks up each view by id under
 * the root and casts it to the field's type. unbind nulls the same fields and the target, and
 * throws if it is called a second time.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CompetitionsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a repeated unbind is detected.
   */
  private CompetitionsFragment target;

  @UiThread
  public CompetitionsFragment_ViewBinding(CompetitionsFragment target, View source) {
    this.target = target;

    // If any id is missing from the layout, or its view has another class, the lookup throws with
    // the quoted field name and the bind stops there.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", MyEdittext.class);
    target.LLSearch = Utils.findRequiredViewAsType(source, R.id.LLSearch, "field 'LLSearch'", LinearLayout.class);
    target.ecv = Utils.findRequiredViewAsType(source, R.id.ecv, "field 'ecv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", MyFontText.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
    target.ecvSearch = Utils.findRequiredViewAsType(source, R.id.ecvSearch, "field 'ecvSearch'", RecyclerView.class);
    target.LLEmpty = Utils.findRequiredViewAsType(source, R.id.LLEmpty, "field 'LLEmpty'", LinearLayout.class);
    target.LLFocus = Utils.findRequiredViewAsType(source, R.id.LLFocus, "field 'LLFocus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionsFragment target = this.target;
    // Reaching this line means unbind already ran once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.LLSearch = null;
    target.ecv = null;
    target.srl = null;
    target.tvCancel = null;
    target.ivRemove = null;
    target.ecvSearch = null;
    target.LLEmpty = null;
    target.LLFocus = null;
  }
}
