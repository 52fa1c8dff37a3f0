/*
 * Lists programme instances as numbered date ranges, each with a book button whose label, colour
 * and enabled state show the instance's booking state. Items are cast to BeanInstance when bound,
 * so the list passed in must hold only that type. One click listener, set through
 * setListenerClick, is shared by all book buttons, and each button carries its row position as a
 * tag so the listener can tell which row was tapped.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.obnomex.ssc.Objects.BeanInstance;
import com.obnomex.ssc.R;

import java.util.List;

public class ProgrammeAdapter extends ArrayAdapter {

    /**
     * Optional; while null, this adapter attaches no listener to the book buttons.
     */
    private View.OnClickListener ListenerClick;

    public ProgrammeAdapter(Context context, List objects) {
        super(context, R.layout.cell_programme_item, objects);
    }

    @Override
    public View getView(int position, View cView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (cView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).cloneInContext(new ContextThemeWrapper(getContext(), R.style.Theme_Ssc));
            cView = inflater.inflate(R.layout.cell_programme_item, parent, false);
            viewHolder.name = (Button) cView.findViewById(R.id.btn_name);
            viewHolder.name1 = (Button) cView.findViewById(R.id.btn_name1);
            viewHolder.book = (Button) cView.findViewById(R.id.btn_book);
            viewHolder.divider = cView.findViewById(R.id.divider);
            cView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) cView.getTag();
        }

        // Re-enabled on every bind because the booked branch disables it and rows are reused.
        viewHolder.book.setEnabled(true);

        // Shows the divider below the last row.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        BeanInstance instance = (BeanInstance) getItem(position);
        // A discounted instance uses the name1 button in place of name; both show the same text,
        // so position 0 gives a label starting with "1. ".
        if (instance.getDiscounted_price() > 0) {
            viewHolder.name.setVisibility(View.GONE);
            viewHolder.name1.setVisibility(View.VISIBLE);
            viewHolder.name1.setText(Integer.toString(position + 1)
                    + ". "
                    + instance.getDateStart().toString("dd MMM")
                    + " - "
                    + instance.getDateEnd().toString("dd MMM yyyy"));
        } else {
            viewHolder.name.setVisibility(View.VISIBLE);
            viewHolder.name1.setVisibility(View.GONE);
            viewHolder.name.setText(Integer.toString(position + 1)
                    + ". "
                    + instance.getDateStart().toString("dd MMM")
                    + " - "
                    + instance.getDateEnd().toString("dd MMM yyyy"));
        }

        if (ListenerClick != null) {
            // Only set when a listener exists, so call setListenerClick before rows are bound for
            // the buttons to respond.
            viewHolder.book.setTag(position);
            viewHolder.book.setOnClickListener(ListenerClick);
        }

        // The first matching branch wins, so order sets the label: a full instance with a full
        // waiting list shows the full label even when it is selected.
        if (instance.isFull() && instance.isWaitingListFull()) {
            viewHolder.book.setText(R.string.ssc_prog_full);
            viewHolder.book.setBackgroundResource(R.color.ssc_pink);
            viewHolder.book.setTextColor(Color.BLACK);
        } else if (!instance.isFull() && instance.isBook() && instance.isSelected() == false) {
            viewHolder.book.setText(R.string.ssc_prog_booked);
            viewHolder.book.setBackgroundResource(R.color.Red);
            viewHolder.book.setTextColor(Color.WHITE);
            viewHolder.book.setEnabled(false);
        } else if (instance.isApproved() && instance.isSelected() == false) {
            viewHolder.book.setText(R.string.ssc_prog_reserved);
            viewHolder.book.setBackgroundResource(R.drawable.bg_transparent_xml);
            viewHolder.book.setTextColor(Color.WHITE);
        } else if (instance.isFull() && instance.isWaitingList() && instance.isSelected() == false) {
            viewHolder.book.setText(R.string.ssc_prog_waiting_list);
            viewHolder.book.setBackgroundResource(R.color.ssc_dark_gray);
            viewHolder.book.setTextColor(Color.WHITE);
        } else if ((instance.isFull() && !instance.isWaitingListFull() && !instance.isWaitingList() && instance.isSelected() == false) ||
                (!instance.isFull() && instance.isSelected() == false)) {
            // Reached when the instance is not selected, not booked or approved, and either has
            // places left or is full with an open waiting list it is not on.
            viewHolder.book.setText(R.string.ssc_prog_book);
            viewHolder.book.setBackgroundResource(R.drawable.bg_transparent_xml);
            viewHolder.book.setTextColor(Color.WHITE);
        } else {
            // Every unselected case matches one of the branches above, so this label only appears
            // for a selected instance.
            viewHolder.book.setText(R.string.ssc_prog_selected);
            viewHolder.book.setBackgroundResource(R.color.ssc_green);
            viewHolder.book.setTextColor(Color.BLACK);
        }

        return cView;
    }

    public class ViewHolder {
        Button name;
        Button name1;
        Button book;
        View divider;
    }

    /**
     * Call before rows are bound; getView attaches the listener only when it is set.
     */
    public void setListenerClick(View.OnClickListener listener) {
        this.ListenerClick = listener;
    }
}
