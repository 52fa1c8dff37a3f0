// Stand-in for the app's fork of betterpickers' NumberPickerBuilder (com.doomonafireball.betterpickers; the served
// 1.5.4 is built on the old support library and lacks the fork's length and string/PIN modes).
package com.doomonafireball.betterpickers.numberpicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class NumberPickerBuilder {
    private FragmentManager manager;
    private Integer styleResId;
    private Fragment targetFragment;
    private int reference = -1;
    private int plusMinusVisibility = android.view.View.VISIBLE;
    private int decimalVisibility = android.view.View.VISIBLE;
    private int minLength;
    private int maxLength;
    private boolean stringMode;
    private boolean pinMode;
    private Integer currentNumber;
    private final List<NumberPickerDialogFragment.NumberPickerDialogHandler> handlers = new ArrayList<>();
    private final List<NumberPickerDialogFragment.NumberPickerDialogPinHandler> pinHandlers = new ArrayList<>();

    public NumberPickerBuilder setFragmentManager(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    public NumberPickerBuilder setStyleResId(int styleResId) {
        this.styleResId = styleResId;
        return this;
    }

    public NumberPickerBuilder setTargetFragment(Fragment targetFragment) {
        this.targetFragment = targetFragment;
        return this;
    }

    public NumberPickerBuilder setReference(int reference) {
        this.reference = reference;
        return this;
    }

    public NumberPickerBuilder setPlusMinusVisibility(int visibility) {
        this.plusMinusVisibility = visibility;
        return this;
    }

    public NumberPickerBuilder setDecimalVisibility(int visibility) {
        this.decimalVisibility = visibility;
        return this;
    }

    /** Fewest digits the Set button accepts. */
    public NumberPickerBuilder setMinLength(int minLength) {
        this.minLength = minLength;
        return this;
    }

    /** Most digits that can be typed. */
    public NumberPickerBuilder setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    /** The digits are handed back as typed (leading zeros kept) through NumberPickerDialogPinHandler. */
    public NumberPickerBuilder setStringMode(boolean stringMode) {
        this.stringMode = stringMode;
        return this;
    }

    /** Like string mode, with the digits hidden while typed. */
    public NumberPickerBuilder setPinMode(boolean pinMode) {
        this.pinMode = pinMode;
        return this;
    }

    public NumberPickerBuilder setCurrentNumber(Integer number) {
        this.currentNumber = number;
        return this;
    }

    public NumberPickerBuilder addNumberPickerDialogHandler(NumberPickerDialogFragment.NumberPickerDialogHandler handler) {
        handlers.add(handler);
        return this;
    }

    public NumberPickerBuilder addNumberPickerDialogHandler(NumberPickerDialogFragment.NumberPickerDialogPinHandler handler) {
        pinHandlers.add(handler);
        return this;
    }

    public void show() {
        if (manager == null) {
            return;
        }
        NumberPickerDialogFragment fragment = new NumberPickerDialogFragment();
        fragment.configure(reference, plusMinusVisibility, decimalVisibility, minLength, maxLength,
                stringMode || pinMode, pinMode, currentNumber, handlers, pinHandlers, styleResId);
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, 0);
        }
        fragment.show(manager, "number_dialog");
    }
}
