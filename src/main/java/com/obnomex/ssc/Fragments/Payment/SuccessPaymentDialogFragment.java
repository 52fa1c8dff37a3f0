/*
 * A dialog fragment that only declares image, text and button fields for its view binding to fill;
 * it sets no content and no listeners itself.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

public class SuccessPaymentDialogFragment extends DialogFragment {

    ImageView ivTick;

    TextView tvStatusTitle;

    TextView tvMessage;

    TextView tvBalance;

    TextView tvMyCashLabel;

    TextView tvMyCashAmount;

    TextView tvActiveSGLabel;

    TextView tvActiveSGAmount;

    AppCompatButton btnViewReceipt;

    AppCompatButton btnTopUp;

    ImageView ivClose;

    /**
     * The public no-argument constructor lets the fragment framework re-create the dialog.
     */
    public SuccessPaymentDialogFragment() {
    }
}
