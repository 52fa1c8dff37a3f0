/*
 * Lists subvenues, each row showing a name, an info button and a grid of its booking slots backed
 * by a fresh OnePASlotChildAdapter. With the filter enabled, the first row also shows All and
 * Available buttons. Their shared listener flips isDisplayAll and redraws every row, so the grids
 * show either every slot or only available ones. The row 0 buttons are kept in fields for that
 * listener, and slot and info taps go to listeners set from outside, with the row position carried
 * in view tags.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.content.Context;
import android.graphics.Paint;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.ExpandableGridView;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.R;
import com.obnomex.ssc.model.one_pa.timeslots.Subvenue;

import java.util.ArrayList;

public class OnePASlotAdapter extends ArrayAdapter<Subvenue> {
    View.OnClickListener infoClickListener;
    private boolean shouldShowFilter;
    /**
     * When false, getView drops unavailable slots from each grid; only ListenerClick changes it.
     */
    private boolean isDisplayAll;

    /**
     * Buttons of the row 0 last bound; null until row 0 is shown with the filter on, and
     * ListenerClick does nothing while either is null.
     */
    private Button btnAvailable;
    private Button btnAll;
    ArrayList<Subvenue> objects;

    public OnePASlotAdapter(Context context, ArrayList<Subvenue> arrayList) {
        super(context, R.layout.cell_one_pa_slot_adapter, arrayList);
        this.objects = arrayList;
    }

    /**
     * Removes unavailable slots in place and returns the same list; i-- rechecks the index a later
     * element just shifted into. For [open, full, full, open], i=1 removes a full slot, steps
     * back, removes the next full one at 1 again, then keeps the last open.
     */
    public ArrayList<BeanBookSlot> filterList(ArrayList<BeanBookSlot> slots) {
        for (int i = 0; i < slots.size(); i++) {
            if (!slots.get(i).isAvailable()) {
                slots.remove(i);
                i--;
            }
        }

        return slots;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    public void setInfoClickListener(View.OnClickListener infoClickListener) {
        this.infoClickListener = infoClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New rows are inflated with the Theme_Ssc theme and cache their child views in a
        // ViewHolder tag that recycled rows reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Context mContext = getContext();
            inflater = inflater.cloneInContext(new ContextThemeWrapper(mContext, R.style.Theme_Ssc));
            convertView = inflater.inflate(R.layout.cell_one_pa_slot_adapter, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.gv = (ExpandableGridView) convertView.findViewById(R.id.gv);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.btnAll = (Button) convertView.findViewById(R.id.btn_all);
            holder.btnAvailable = (Button) convertView.findViewById(R.id.btn_available);
            holder.ivInfo = (ImageView) convertView.findViewById(R.id.iv_info);
            holder.ldOnePaSlotChild = (LoadingCompound) convertView.findViewById(R.id.ld_one_pa_slot_child);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on every bind because a recycled holder serves other rows; the info click
        // reads it at click time to tag the clicked view.
        holder.position = position;

        Subvenue bean = getItem(position);

        //Set Name
        holder.name.setVisibility(View.VISIBLE);
        // A row without a unit name falls back to Court plus the short name.
        if (HelperUtils.isEmpty(bean.getUnitName())) {
            holder.name.setText("Court " + bean.getShortName());

        } else {
            holder.name.setText(bean.getUnitName());

        }

        try {
            //Determine if got available slot
            boolean isEmpty = true;
            for (BeanBookSlot slot : bean.getAlSlot()) {
                if (slot.isAvailable()) {
                    isEmpty = false;
                    break;
                }
            }

            if (isEmpty) {

                holder.gv.setVisibility(View.GONE);
                holder.ldOnePaSlotChild.showMessage(null, getContext().getString(R.string.ssc_alert_no_available_slot));

            } else {

                holder.gv.setVisibility(View.VISIBLE);

                ArrayList<BeanBookSlot> availableSlots;

                // A shallow clone, so filterList removes only from the copy and the bean keeps
                // every slot for later binds.
                availableSlots = (ArrayList<BeanBookSlot>) bean.getAlSlot().clone();

                if (!isDisplayAll) {
                    availableSlots = filterList(availableSlots);
                }

                // Each bind replaces the bean's child adapter, and the grid is tagged with the row
                // position for the item listener.
                bean.setOnePASlotChildAdapter(new OnePASlotChildAdapter(getContext(), availableSlots));

                holder.gv.setAdapter(bean.getOnePASlotChildAdapter());

                holder.gv.setExpanded(true);

                holder.gv.setOnItemClickListener(ListenerClickItem);

                holder.gv.setTag(position);

                holder.ldOnePaSlotChild.setVisibility(View.GONE);
            }

        } catch (Exception e) {

            holder.gv.setVisibility(View.GONE);
            holder.ldOnePaSlotChild.showMessage(null, getContext().getString(R.string.ssc_alert_no_available_slot));

        }

        holder.ivInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (infoClickListener != null) {
                    v.setTag(holder.position);
                    infoClickListener.onClick(v);
                }

            }
        });

        // Only row 0 carries the filter bar; it stores its buttons in the fields, tags them 1 for
        // all and 2 for available, and shows the active choice disabled and underlined.
        if (shouldShowFilter && position == 0) {
            holder.ll.setVisibility(View.VISIBLE);

            holder.btnAll.setTag(1);
            holder.btnAll.setOnClickListener(ListenerClick);

            holder.btnAvailable.setTag(2);
            holder.btnAvailable.setOnClickListener(ListenerClick);

            btnAll = holder.btnAll;
            btnAvailable = holder.btnAvailable;

            Button selected = isDisplayAll ? btnAll : btnAvailable;
            Button other = isDisplayAll ? btnAvailable : btnAll;
            selected.setEnabled(false);
            selected.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            other.setEnabled(true);
            other.setPaintFlags(0);

        } else {
            holder.ll.setVisibility(View.GONE);

        }

        return convertView;
    }

    public class ViewHolder {
        TextView name;
        ExpandableGridView gv;
        ImageView ivInfo;
        Button btnAvailable;
        Button btnAll;
        LinearLayout ll;
        LoadingCompound ldOnePaSlotChild;

        int position = 0;
    }

    AdapterView.OnItemClickListener ListenerClickItem;

    public void setListenerItem(AdapterView.OnItemClickListener listenerClickItem) {
        this.ListenerClickItem = listenerClickItem;
    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (btnAll != null && btnAvailable != null) {
                // Tag 1 selects all slots and tag 2 available ones; notifyDataSetChanged then
                // rebinds every row so each grid is rebuilt with the new isDisplayAll.
                switch ((int) v.getTag()) {

                    case 1:

                        btnAll.setEnabled(false);
                        btnAll.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

                        btnAvailable.setEnabled(true);
                        btnAvailable.setPaintFlags(0);
                        isDisplayAll = true;

                        break;
                    case 2:

                        btnAll.setEnabled(true);
                        btnAll.setPaintFlags(0);

                        btnAvailable.setEnabled(false);
                        btnAvailable.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                        isDisplayAll = false;

                        break;
                    default:
                        break;
                }

                notifyDataSetChanged();
            }
        }
    };

    public void setShowFilter(boolean b) {
        this.shouldShowFilter = b;
    }

    public void setDisplayAll(boolean isDisplayAll) {

    }

    /**
     * Returns the list given to the constructor, which the ArrayAdapter also uses as its data.
     */
    public ArrayList<Subvenue> getObjects() {
        return objects;
    }
}
