/*
 * Click listener that opens a PopupInfo dialog for its stored code when the view is tapped.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.view.View;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Popups.PopupInfo;

public class ListenerInfo implements View.OnClickListener {
    private Context context;
    private int code;

    public ListenerInfo(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        try {
            PopupInfo dialogFragment = new PopupInfo(code);
            // The context must be an ActivityHome; any other context fails the cast, and the error
            // is logged instead of the dialog being shown.
            dialogFragment.show(((ActivityHome) context).getSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            Helper.logException(context, e);
        }
    }
}
