/*
 * Abstract base with one required callback that reports a row click by parent and child positions.
 */
package com.obnomex.ssc.Interface;

public abstract class DoubleRecyclerViewClickListener {
    public abstract void onRowClick(int parentPos, int childPos);
}
