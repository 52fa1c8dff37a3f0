/*
 * Declares a BeanDrawer ArrayAdapter whose only constructor is protected and passes no context.
 */
package com.obnomex.ssc.Adapters;

import android.widget.ArrayAdapter;

import com.obnomex.ssc.Objects.BeanDrawer;

public class DrawerAdapter extends ArrayAdapter<BeanDrawer> {
    protected DrawerAdapter() {
        super(null, 0);
    }
}
