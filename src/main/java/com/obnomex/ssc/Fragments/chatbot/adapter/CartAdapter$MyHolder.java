/*
 * Row holder for a cart entry, with fields for a rounded image, a collect icon, and name, distance
 * and book text views. All are filled by its view binding.
 */
package com.obnomex.ssc.Fragments.chatbot.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.RoundedImageView;

class CartAdapter$MyHolder extends RecyclerView.ViewHolder {
    RoundedImageView ivImag;
    ImageView ivCollect;
    MyFontText tvName;
    MyFontText tvDistance;
    MyFontText tvBook;

    protected CartAdapter$MyHolder() {
        super(null);
    }

}
