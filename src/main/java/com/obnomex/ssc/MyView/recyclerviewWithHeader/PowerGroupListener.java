/*
 * Callback that gives, for a list position, a group name and a group view.
 */
package com.obnomex.ssc.MyView.recyclerviewWithHeader;

import android.view.View;

public interface PowerGroupListener {

  String getGroupName(int position);

  View getGroupView(int position);
}
