// Stand-in for the app's fork of flavienlaurent's TimePickerDialog (com.sleepbot.datetimepicker; the served 0.0.2 is
// built on the old support library): the platform time picker in an AndroidX DialogFragment. The picked minute is
// rounded down to the minute interval.
package com.sleepbot.datetimepicker.time;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class TimePickerDialog extends DialogFragment {
    private OnTimeSetListener listener;
    private int hour;
    private int minute;
    private boolean is24Hour;
    private int minuteInterval = 1;

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute,
                                               boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.hour = hourOfDay;
        dialog.minute = minute;
        dialog.is24Hour = is24HourMode;
        return dialog;
    }

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute,
                                               boolean is24HourMode, boolean vibrate) {
        // vibrate is ignored in this stub.
        return newInstance(listener, hourOfDay, minute, is24HourMode);
    }

    public void setMinuteInterval(int interval) {
        minuteInterval = Math.max(1, interval);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new android.app.TimePickerDialog(requireContext(), (view, h, m) -> {
            hour = h;
            minute = m - m % minuteInterval;
            if (listener != null) {
                // The listener gets null, not the picker layout the library passes.
                listener.onTimeSet(null, hour, minute);
            }
        }, hour, minute, is24Hour);
    }
}
