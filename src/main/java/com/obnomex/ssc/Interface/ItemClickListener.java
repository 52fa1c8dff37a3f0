/*
 * Abstract base whose item-click callback, taking the view and position, does nothing unless
 * overridden.
 */
package com.obnomex.ssc.Interface;

import android.view.View;

public abstract class ItemClickListener {
    public void onItemClick(View v , int position){}
}
