/*
 * Callback passing the cancelled AndroidX DialogFragment back to its listener.
 */
package com.obnomex.ssc.Objects;

import androidx.fragment.app.DialogFragment;

public interface InterfacePopupCancel {
    void onDialogCancel(DialogFragment dialog);
}
