/*
 * Holds the session label view of one row; the matching binding class assigns it.
 */
package com.obnomex.ssc.views.adapters.programmes;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.MyView.MyFontText;

class ProgramRecentSearchAdapter$SessionViewHolder extends RecyclerView.ViewHolder {
  MyFontText mtSession;

  protected ProgramRecentSearchAdapter$SessionViewHolder() {
    super(null);
  }
}
