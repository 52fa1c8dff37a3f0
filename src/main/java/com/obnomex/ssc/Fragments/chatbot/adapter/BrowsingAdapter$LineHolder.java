/*
 * Row holder with a single header text field, filled and cleared by its matching view binding.
 */
package com.obnomex.ssc.Fragments.chatbot.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.MyView.MyFontText;

class BrowsingAdapter$LineHolder extends RecyclerView.ViewHolder {
    MyFontText tvHeader;

    protected BrowsingAdapter$LineHolder() {
        super(null);
    }

}
