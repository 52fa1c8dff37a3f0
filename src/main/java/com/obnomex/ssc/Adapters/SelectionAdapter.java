/*
 * Supplies list rows for BeanSelection items, each row showing the item's name. A new row is
 * inflated with the Theme_Ssc theme and wrapped in a CheckableRelativeLayout. Its ViewHolder is
 * stored as the wrapper's tag, so a recycled view only needs its text rebound.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obnomex.ssc.Helpers.CheckableRelativeLayout;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class SelectionAdapter extends ArrayAdapter<BeanSelection> {

    /**
     * Layout id inflated for each new row; the same id is also passed to ArrayAdapter's
     * constructor.
     */
    int layoutRes;

    public class ViewHolder {
        TextView name;

    }
    public SelectionAdapter(Context context, int layoutViewResourceId, ArrayList<BeanSelection> data) {
        super(context, layoutViewResourceId, data);
        this.layoutRes = layoutViewResourceId;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder holder = null;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Cloning the inflater with a ContextThemeWrapper makes the row's attributes resolve
            // against Theme_Ssc, whatever theme the adapter's context carries.
            LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getContext(), R.style.Theme_Ssc));
            holder = new ViewHolder();
            // attachToRoot is false because the row is added to the wrapper below, not to the list
            // parent.
            View rowView = themedInflater.inflate(layoutRes, parent, false);

            holder.name = (TextView) rowView.findViewById(R.id.f_name);

            // Wrap the row so it can reflect the list's checked state
            CheckableRelativeLayout checkableRelativeLayout = new CheckableRelativeLayout(getContext());
            v = checkableRelativeLayout;
            checkableRelativeLayout.addView(rowView);
            // The tag goes on the wrapper because the wrapper, not the inner row, is what the list
            // hands back later as convertView.
            v.setTag(holder);
        }
        else {
            holder = (ViewHolder)v.getTag();
        }
        BeanSelection selection = getItem(position);

        holder.name.setText(selection.getName());

        return v;
    }

}
