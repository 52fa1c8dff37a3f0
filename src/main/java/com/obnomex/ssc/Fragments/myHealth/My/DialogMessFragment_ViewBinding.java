package com.obnomex.ssc.Fragments.myHealth.My;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.c.c_2;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

/**
 * Binds the views of DialogMessFragment by id; each entry must match a field and view type
 * declared in that fragment and present in its layout.
 */
public class DialogMessFragment_ViewBinding implements Unbinder {
  private DialogMessFragment target;

  public DialogMessFragment_ViewBinding(DialogMessFragment target, View source) {
    this.target = target;

    target.tvTitle = c_2.b(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
    target.tvSub = c_2.b(source, R.id.tvSub, "field 'tvSub'", MyFontText.class);
    target.tvSub2 = c_2.b(source, R.id.tvSub2, "field 'tvSub2'", MyFontText.class);
    target.btnBack = c_2.b(source, R.id.btnBack, "field 'btnBack'", MyFontButton.class);
    target.btnChange = c_2.b(source, R.id.btnChange, "field 'btnChange'", MyFontButton.class);
    target.ivImageTop = c_2.b(source, R.id.ivImageTop, "field 'ivImageTop'", ImageView.class);
    // view, viewLeft and viewRight are bound without a type cast; initUI hides viewLeft and
    // viewRight together with their buttons.
    target.view = c_2.a(source, R.id.view, "field 'view'");
    target.LLayout = c_2.b(source, R.id.LLayout, "field 'LLayout'", LinearLayout.class);
    target.ivImageTopSmall = c_2.b(source, R.id.ivImageTopSmall, "field 'ivImageTopSmall'", ImageView.class);
    target.viewLeft = c_2.a(source, R.id.viewLeft, "field 'viewLeft'");
    target.viewRight = c_2.a(source, R.id.viewRight, "field 'viewRight'");
    target.cv = c_2.b(source, R.id.cv, "field 'cv'", CardView.class);
    target.ivLeftText = c_2.b(source, R.id.ivLeftText, "field 'ivLeftText'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogMessFragment target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind call throws rather
    // than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSub = null;
    target.tvSub2 = null;
    target.btnBack = null;
    target.btnChange = null;
    target.ivImageTop = null;
    target.view = null;
    target.LLayout = null;
    target.ivImageTopSmall = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.cv = null;
    target.ivLeftText = null;
  }
}
