/*
 * Holds the name text and icon image of one menu row, assigned by MenuViewHolder_ViewBinding; its
 * click handler is empty.
 */
package com.obnomex.ssc.Adapters.Home.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    public TextView tvName;

    public ImageView ivIcon;


    protected MenuViewHolder() {
        super(null);
    }

    @Override
    public void onClick(View view) {
    }
}
