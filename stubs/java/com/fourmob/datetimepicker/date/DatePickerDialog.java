// Stand-in for the app's fork of flavienlaurent's DatePickerDialog (com.fourmob.datetimepicker; the served 0.0.2 is
// built on the old support library and lacks the min/max-date setters): the platform date picker in an AndroidX
// DialogFragment, handing the picked date to the listener.
package com.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {
    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;
    private Long minDate;
    private Long maxDate;

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.setDate(year, month, day);
        return dialog;
    }

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day,
                                               boolean vibrate) {
        // The vibrate flag is ignored here, whereas the library's dialog uses it to decide whether
        // picking a date vibrates.
        return newInstance(listener, year, month, day);
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setMinDate(int year, int month, int day) {
        minDate = millis(year, month, day);
    }

    public void setMaxDate(int year, int month, int day) {
        maxDate = millis(year, month, day);
    }

    public void setDateRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        setMinDate(minYear, minMonth, minDay);
        setMaxDate(maxYear, maxMonth, maxDay);
    }

    private static long millis(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(requireContext(),
                (view, y, m, d) -> {
                    setDate(y, m, d);
                    if (listener != null) {
                        listener.onDateSet(this, y, m, d);
                    }
                }, year, month, day);
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate);
        }
        return dialog;
    }
}
