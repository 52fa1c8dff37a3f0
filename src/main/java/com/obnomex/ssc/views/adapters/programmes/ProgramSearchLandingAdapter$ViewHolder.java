/*
 * Holds the single name label of one search landing row; the binding class sets it.
 */
package com.obnomex.ssc.views.adapters.programmes;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.MyView.MyFontText;

class ProgramSearchLandingAdapter$ViewHolder extends RecyclerView.ViewHolder {
  MyFontText mtName;

  protected ProgramSearchLandingAdapter$ViewHolder() {
    super(null);
  }
}
