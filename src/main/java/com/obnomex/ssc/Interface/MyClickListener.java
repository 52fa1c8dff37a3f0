/*
 * Abstract base of no-op click callbacks, so a subclass overrides only the events it handles. The
 * events are item clicks with or without a holder, releases, grouped-item toggles, empty-state
 * clicks and a more action.
 */
package com.obnomex.ssc.Interface;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MyClickListener {

        public void onItemClick(int position) {}

        public void onRelease(int position) {}

        public void onItemClick(int position, RecyclerView.ViewHolder holder) {}


        public void onGoupItemClick(int parentPosition, int position,boolean add) {}

        public void onEmptyClick(String info) {}

        public void onItemMore(int position) {}
}
