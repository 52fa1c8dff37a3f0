// Stand-in for the app's fork of betterpickers' NumberPickerDialogFragment (com.doomonafireball.betterpickers):
// a dialog with a number field that hands the typed number (or the digits, in string/PIN mode) to its handlers.
package com.doomonafireball.betterpickers.numberpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class NumberPickerDialogFragment extends DialogFragment {
    private int reference = -1;
    private int plusMinusVisibility = View.VISIBLE;
    private int decimalVisibility = View.VISIBLE;
    private int minLength;
    private int maxLength;
    private boolean stringMode;
    private boolean hideDigits;
    private Integer currentNumber;
    private List<NumberPickerDialogHandler> handlers = new ArrayList<>();
    private List<NumberPickerDialogPinHandler> pinHandlers = new ArrayList<>();

    public interface NumberPickerDialogHandler {
        void onDialogNumberSet(int reference, int number, double decimal, boolean isNegative, double fullNumber);
    }

    public interface NumberPickerDialogPinHandler {
        void onDialogPinSet(int reference, String pin);
    }

    void configure(int reference, int plusMinusVisibility, int decimalVisibility, int minLength, int maxLength,
                   boolean stringMode, boolean hideDigits, Integer currentNumber,
                   List<NumberPickerDialogHandler> handlers, List<NumberPickerDialogPinHandler> pinHandlers,
                   Integer styleResId) {
        this.reference = reference;
        this.plusMinusVisibility = plusMinusVisibility;
        this.decimalVisibility = decimalVisibility;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.stringMode = stringMode;
        this.hideDigits = hideDigits;
        this.currentNumber = currentNumber;
        this.handlers = new ArrayList<>(handlers);
        this.pinHandlers = new ArrayList<>(pinHandlers);
        if (styleResId != null) {
            setStyle(STYLE_NORMAL, styleResId);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(requireContext());
        int type = InputType.TYPE_CLASS_NUMBER;
        if (!stringMode) {
            if (plusMinusVisibility == View.VISIBLE) {
                type |= InputType.TYPE_NUMBER_FLAG_SIGNED;
            }
            if (decimalVisibility == View.VISIBLE) {
                type |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }
        } else if (hideDigits) {
            type |= InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        }
        input.setInputType(type);
        if (maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (currentNumber != null) {
            input.setText(String.valueOf(currentNumber));
        }
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.replace("-", "").replace(".", "").length() < Math.max(1, minLength)) {
                input.setError(minLength > 1 ? "Enter at least " + minLength + " digits" : "Enter a number");
                return;
            }
            if (deliver(text)) {
                dismiss();
            } else {
                input.setError("Enter a number");
            }
        }));
        return dialog;
    }

    private boolean deliver(String text) {
        Fragment target = getTargetFragment();
        if (stringMode) {
            List<NumberPickerDialogPinHandler> all = new ArrayList<>(pinHandlers);
            if (target instanceof NumberPickerDialogPinHandler) {
                all.add((NumberPickerDialogPinHandler) target);
            } else if (getActivity() instanceof NumberPickerDialogPinHandler) {
                all.add((NumberPickerDialogPinHandler) getActivity());
            }
            for (NumberPickerDialogPinHandler h : all) {
                h.onDialogPinSet(reference, text);
            }
            return true;
        }
        double full;
        try {
            full = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return false;
        }
        boolean negative = full < 0;
        int number = (int) Math.abs(full);
        double decimal = Math.abs(full) - number;
        List<NumberPickerDialogHandler> all = new ArrayList<>(handlers);
        if (target instanceof NumberPickerDialogHandler) {
            all.add((NumberPickerDialogHandler) target);
        } else if (getActivity() instanceof NumberPickerDialogHandler) {
            all.add((NumberPickerDialogHandler) getActivity());
        }
        for (NumberPickerDialogHandler h : all) {
            h.onDialogNumberSet(reference, number, decimal, negative, full);
        }
        return true;
    }
}
