/*
 * Holds the search-name label and the delete icon of one recent-search row; the binding class
 * assigns both.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.MyView.MyFontText;

class ProgramRecentSearchAdapter$ViewHolder extends RecyclerView.ViewHolder {
  MyFontText mtSearchName;

  ImageView ivDelete;

  protected ProgramRecentSearchAdapter$ViewHolder() {
    super(null);
  }
}
