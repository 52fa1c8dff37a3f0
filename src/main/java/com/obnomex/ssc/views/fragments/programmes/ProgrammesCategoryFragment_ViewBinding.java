/*
 * Binds ProgrammesCategoryFragment to its layout. The constructor resolves seven required view ids
 * into the fragment's fields, and unbind sets the same seven back to null and detaches the binding
 * from the fragment. Calling unbind twice throws.
 */
package com.obnomex.ssc.views.fragments.programmes;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ProgrammesCategoryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards.
   */
  private ProgrammesCategoryFragment target;

  public ProgrammesCategoryFragment_ViewBinding(ProgrammesCategoryFragment target,
      View source) {
    this.target = target;

    // Any id missing from source, or bound to a view of another class, makes this constructor
    // throw with the field name in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", MyEdittext.class);
    target.mtCategoryName = Utils.findRequiredViewAsType(source, R.id.mtCategoryName, "field 'mtCategoryName'", MyFontText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
  }

  @Override
  public void unbind() {
    ProgrammesCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a later unbind fails the check above rather than clearing again.
    this.target = null;

    target.ivBack = null;
    target.ivSearch = null;
    target.ivClose = null;
    target.edSearch = null;
    target.mtCategoryName = null;
    target.recyclerView = null;
    target.ld = null;
  }
}
