/*
 * Lists BeanBook groups, each with a title and an embedded grid of its BeanBookSlot entries, plus
 * an optional All/Available filter tab in the first row. Every bind builds a new SlotChildAdapter
 * for the group's grid, from either the full slot list or a filtered copy, and stores it on the
 * BeanBook. The first row's tab buttons are remembered in fields. Their click listener flips
 * isDisplayAll and calls notifyDataSetChanged, which rebinds every row under the new filter. Slot
 * taps go to the listener supplied through setListenerItem.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.ssc.Helpers.ExpandableGridView;
import com.obnomex.ssc.Objects.BeanBook;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class SlotAdapter extends ArrayAdapter<BeanBook> {
    private boolean shouldShowFilter;
    private boolean disableExpandedChildList = false;
    private boolean isDisplayAll;
    /**
     * These hold the buttons from the latest bind of row 0 with the filter shown, and
     * ListenerClick does nothing while they are null.
     */
    private Button btnAll,btnAvailable;

    public SlotAdapter(Context c, ArrayList<BeanBook> list) {
        super(c, R.layout.cell_info_book_revamp, list);

    }

    // Removes unavailable slots from the given list in place
    public ArrayList<BeanBookSlot> filterList(ArrayList<BeanBookSlot> list){
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isAvailable()) {
                list.remove(i);
                i--;
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v;
        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Context ctxWrapper = new ContextThemeWrapper( getContext(), R.style.Theme_Ssc);
            li = li.cloneInContext(ctxWrapper);
            v = li.inflate(R.layout.cell_info_book_revamp, parent, false);

            holder.name = (TextView) v.findViewById(R.id.tvBookTitle);
            holder.gv = (ExpandableGridView) v.findViewById(R.id.gridView);
            holder.ll =  ( LinearLayout) v.findViewById(R.id.llTab);
            holder.btnAll= (Button) v.findViewById(R.id.btnAll);
            holder.btnAvailable=(Button)v.findViewById(R.id.btnAvailable);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }

        BeanBook row_pos = getItem(position);



            // When only available slots are shown, a group with no available slots loses its
            // title.
            if(row_pos.getCountAvailable()<=0&&!isDisplayAll){
                holder.name.setVisibility(View.GONE);

            }else {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(row_pos.getName());
            }

        SlotChildAdapter ad;
            if(!isDisplayAll){
                // ArrayList.clone makes a shallow copy, so filtering removes entries from the copy
                // and leaves the BeanBook's own list whole for the All view.
                ArrayList<BeanBookSlot> list=( ArrayList<BeanBookSlot>) row_pos.getList().clone();
                this.filterList(list);
                ad=new SlotChildAdapter(getContext(),list);
            }else{
                ArrayList<BeanBookSlot> list=row_pos.getList();
                ad=new SlotChildAdapter(getContext(), list);
            }

            // The adapter is stored on the bean before the grid reads it back, so the bean holds
            // the adapter of its latest bind.
            row_pos.setSlotChildAdapter(ad);

        if (!disableExpandedChildList) {
            holder.gv.setExpanded(true);
        }
            holder.gv.setAdapter(row_pos.getSlotChildAdapter());
            holder.gv.setOnItemClickListener(ListenerClickItem);

        // The grid is tagged with the group position, so a listener that reads the grid's tag gets
        // the group index.
        holder.gv.setTag(position);




        // Only the first row carries the filter tabs, and every other row, including a recycled
        // one that showed them, hides the tab bar.
        if(shouldShowFilter&&position==0){
            holder.ll.setVisibility(View.VISIBLE);
            holder.btnAll.setTag(1);
            holder.btnAll.setOnClickListener(ListenerClick);
            holder.btnAvailable.setTag(2);

            holder.btnAvailable.setOnClickListener(ListenerClick);

            // Kept so that ListenerClick can restyle both buttons, and each rebind of row 0
            // replaces them with that row's current buttons.
            btnAll=holder.btnAll;
            btnAvailable=holder.btnAvailable;



            // The active filter follows isDisplayAll: its button is disabled and underlined, the
            // other enabled and plain.
            Button selected = isDisplayAll ? btnAll : btnAvailable;
            Button other = isDisplayAll ? btnAvailable : btnAll;
            selected.setEnabled(false);
            selected.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            other.setEnabled(true);
            other.setPaintFlags(0);
        }else{
            holder.ll.setVisibility(View.GONE);
        }


        return v;
    }


    // Tag 1 shows all slots, tag 2 shows only available slots
    public  View.OnClickListener  ListenerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(btnAll!=null&&btnAvailable!=null) {
                int val = (int) v.getTag();
                switch (val){
                    case 1:
                        btnAll.setEnabled(false);
                        btnAll.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                        btnAvailable.setEnabled(true);
                        btnAvailable.setPaintFlags(0);
                        isDisplayAll=true;
                        break;
                    case 2:
                        btnAll.setEnabled(true);
                        btnAll.setPaintFlags(0);
                        btnAvailable.setEnabled(false);
                        btnAvailable.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                        isDisplayAll=false;
                        break;
                }


                // Rebinding rebuilds each group's child adapter under the new filter.
                SlotAdapter.this.notifyDataSetChanged();
            }
        }
    };

    public class ViewHolder {
        TextView name;
        ExpandableGridView gv;
        LinearLayout ll;
        Button btnAvailable,btnAll;
    }

    public void setShowFilter(boolean shouldShowFilter) {
        this.shouldShowFilter = shouldShowFilter;
    }

    public void setDisplayAll(boolean isDisplayAll) {
        this.isDisplayAll = isDisplayAll;
    }

    AdapterView.OnItemClickListener ListenerClickItem;
    /**
     * Each bind passes the current value to its grid, so rows bound before this call keep the old
     * listener until they are rebound.
     */
    public void setListenerItem(AdapterView.OnItemClickListener ListenerClick) {
        this.ListenerClickItem = ListenerClick;

    }



}
