/*
 * Row holder for a menu entry, with fields for a logo, a name, an arrow icon and the row's
 * container layout. All are set by its view binding.
 */
package com.obnomex.ssc.Fragments.chatbot.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.MyView.MyFontText;

class BrowsingAdapter$MyHolder extends RecyclerView.ViewHolder {
    ImageView ivMenuLogo;
    MyFontText tvMenuName;
    ImageView ivArrow;
    LinearLayout containt;

    protected BrowsingAdapter$MyHolder() {
        super(null);
    }

}
