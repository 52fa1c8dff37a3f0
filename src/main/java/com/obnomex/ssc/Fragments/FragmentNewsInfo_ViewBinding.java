/*
 * Binds FragmentNewsInfo's view fields: the constructor looks up each view by id and assigns it
 * straight to the fragment's field, and unbind later clears them all. The two steps must run in
 * that order, and unbind works once only.
 */
package com.obnomex.ssc.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.R;

public class FragmentNewsInfo_ViewBinding implements Unbinder {
  private FragmentNewsInfo target;

  public FragmentNewsInfo_ViewBinding(FragmentNewsInfo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The quoted field name goes into that error message.
    target.rlVerifySingpass = Utils.findRequiredViewAsType(source, R.id.rlVerifySingpass, "field 'rlVerifySingpass'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tvTags, "field 'tvTags'", TextView.class);
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.LLBorder1 = Utils.findRequiredViewAsType(source, R.id.LLBorder1, "field 'LLBorder1'", LinearLayout.class);
    target.LLBorder2 = Utils.findRequiredViewAsType(source, R.id.LLBorder2, "field 'LLBorder2'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.imgfull = Utils.findRequiredViewAsType(source, R.id.imgfull, "field 'imgfull'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    FragmentNewsInfo target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what lets a repeated unbind be detected.
    this.target = null;

    // After this, every bound field in the fragment is null, so fragment code that runs later sees
    // null views.
    target.rlVerifySingpass = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.img = null;
    target.tvDesc = null;
    target.tvTags = null;
    target.ld = null;
    target.LLBorder1 = null;
    target.LLBorder2 = null;
    target.scrollview = null;
    target.imgfull = null;
    target.toolbar = null;
    target.lv = null;
  }
}
