// Stand-in for Caldroid's CaldroidFragment (com.roomorama:caldroid; the served 3.0.1 is a support-library Fragment):
// a month grid built in code with previous/next buttons; a tapped day goes to the listener.
package com.roomorama.caldroid;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CaldroidFragment extends Fragment {
    private int month;
    private int year;
    private boolean sixWeeksInCalendar = true;
    private CaldroidListener caldroidListener;
    private final Map<Date, Integer> backgroundForDates = new HashMap<>();
    private Button leftArrowButton;
    private Button rightArrowButton;
    private TextView monthTitleTextView;
    private LinearLayout grid;

    public void setCaldroidListener(CaldroidListener listener) {
        this.caldroidListener = listener;
    }

    public Button getLeftArrowButton() {
        return leftArrowButton;
    }

    public Button getRightArrowButton() {
        return rightArrowButton;
    }

    public TextView getMonthTitleTextView() {
        return monthTitleTextView;
    }

    public void setBackgroundResourceForDates(Map<Date, Integer> backgroundForDateMap) {
        backgroundForDates.clear();
        for (Map.Entry<Date, Integer> e : backgroundForDateMap.entrySet()) {
            backgroundForDates.put(dayStart(e.getKey()), e.getValue());
        }
    }

    public void prevMonth() {
        moveMonth(-1);
    }

    public void nextMonth() {
        moveMonth(1);
    }

    private void moveMonth(int delta) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(Calendar.MONTH, delta);
        month = c.get(Calendar.MONTH) + 1;
        year = c.get(Calendar.YEAR);
        refreshView();
        if (caldroidListener != null) {
            caldroidListener.onChangeMonth(month, year);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        Bundle args = getArguments();
        month = args != null ? args.getInt("month", now.get(Calendar.MONTH) + 1) : now.get(Calendar.MONTH) + 1;
        year = args != null ? args.getInt("year", now.get(Calendar.YEAR)) : now.get(Calendar.YEAR);
        sixWeeksInCalendar = args == null || args.getBoolean("sixWeeksInCalendar", true);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(requireContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        leftArrowButton = new Button(requireContext());
        leftArrowButton.setText("<");
        leftArrowButton.setOnClickListener(v -> prevMonth());
        rightArrowButton = new Button(requireContext());
        rightArrowButton.setText(">");
        rightArrowButton.setOnClickListener(v -> nextMonth());
        monthTitleTextView = new TextView(requireContext());
        monthTitleTextView.setGravity(Gravity.CENTER);
        header.addView(leftArrowButton);
        header.addView(monthTitleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(rightArrowButton);
        root.addView(header);
        grid = new LinearLayout(requireContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid);
        refreshView();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (caldroidListener != null) {
            caldroidListener.onCaldroidViewCreated();
        }
    }

    public void refreshView() {
        if (grid == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        monthTitleTextView.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(c.getTime()));
        grid.removeAllViews();
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        int weeks = sixWeeksInCalendar ? 6 : weeksShown(c);
        for (int w = 0; w < weeks; w++) {
            LinearLayout row = new LinearLayout(requireContext());
            for (int d = 0; d < 7; d++) {
                final Date date = c.getTime();
                TextView cell = new TextView(requireContext());
                cell.setGravity(Gravity.CENTER);
                cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
                cell.setTextColor(c.get(Calendar.MONTH) == month - 1 ? Color.BLACK : Color.GRAY);
                Integer bg = backgroundForDates.get(dayStart(date));
                if (bg != null) {
                    cell.setBackgroundResource(bg);
                }
                cell.setOnClickListener(v -> {
                    if (caldroidListener != null) {
                        caldroidListener.onSelectDate(date, v);
                    }
                });
                cell.setOnLongClickListener(v -> {
                    if (caldroidListener != null) {
                        caldroidListener.onLongClickDate(date, v);
                    }
                    return true;
                });
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(row);
        }
    }

    private int weeksShown(Calendar firstCell) {
        Calendar c = (Calendar) firstCell.clone();
        int weeks = 0;
        do {
            weeks++;
            c.add(Calendar.DAY_OF_MONTH, 7);
        } while (c.get(Calendar.MONTH) == month - 1);
        return weeks;
    }

    private static Date dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
