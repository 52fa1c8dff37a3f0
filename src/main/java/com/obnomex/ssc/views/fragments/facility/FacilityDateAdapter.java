/*
 * Renders a list of date cells, each with an uppercase day label, a second date text, selection
 * colors and a current-slot marker. Taps on a cell pass that holder's bound position to the
 * MyClickListener given to the constructor. The adapter never changes selection state itself, so
 * any change has to come through the BeanFacilityDate items, reachable through getList, followed
 * by a notify call.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanFacilityDate;
import com.obnomex.ssc.R;

import java.util.List;

public class FacilityDateAdapter extends RecyclerView.Adapter<FacilityDateAdapter.MyViewHolder> {

    private Context context;
    private MyClickListener myClickListener;

    private List<BeanFacilityDate> list;

    public FacilityDateAdapter(Context context, List<BeanFacilityDate> list, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }

    /**
     * Returns the backing list itself, so edits to it change what is displayed after the adapter
     * is notified.
     */
    public List<BeanFacilityDate> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        try{
            return list.size();
        }catch (Exception e){
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final BeanFacilityDate item = list.get(position);
        // The position is recorded at bind time, and the click handler reports it later.
        holder.position = position;

        holder.tvDate1.setText(item.getDate1().toUpperCase());
        holder.tvDate2.setText(item.getDate2());

        // Full day name for accessibility
        String day = "";
        // Three-letter abbreviations become full day names for screen readers; any other value,
        // such as "MONDAY", is read out as its uppercase text.
        switch (item.getDate1().toUpperCase()) {
            case "SUN":
                day = "Sunday";
                break;
            case "MON":
                day = "Monday";
                break;
            case "TUE":
                day = "Tuesday";
                break;
            case "WED":
                day = "Wednesday";
                break;
            case "THU":
                day = "Thursday";
                break;
            case "FRI":
                day = "Friday";
                break;
            case "SAT":
                day = "Saturday";
                break;
            default:
                day = item.getDate1().toUpperCase();
                break;
        }
        holder.tvDate1.setContentDescription(day);

        // Both branches set the card color and both text colors, so a recycled holder never keeps
        // the previous item's colors.
        if (item.isSelected()) { // if selected
            holder.cv.setCardBackgroundColor(Color.parseColor("#FD5353"));
            holder.tvDate1.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tvDate2.setTextColor(ContextCompat.getColor(context, R.color.white));

        } else {
            holder.cv.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.tvDate1.setTextColor(ContextCompat.getColor(context, R.color.ssc_black));
            holder.tvDate2.setTextColor(ContextCompat.getColor(context, R.color.ssc_black));
        }


        // INVISIBLE instead of GONE keeps the marker's space, so cells stay the same size whether
        // or not they are the current slot.
        if(item.isCurrentViewSlot())
            holder.llSelected.setVisibility(View.VISIBLE);
        else
            holder.llSelected.setVisibility(View.INVISIBLE);

        // The listener is replaced on every bind and reads holder.position when tapped, not when
        // bound.
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClickListener.onItemClick(holder.position);
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_facility_date_adapter, parent, false));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the adapter position of the item most recently bound to this holder.
         */
        int position = 0;
        MyFontText tvDate1;
        MyFontText tvDate2;
        CardView cv;
        LinearLayout llSelected;
        RelativeLayout rlContainer;

        public MyViewHolder(View convertView) {
            super(convertView);
            // The bold style is applied after binding because tvDate1 and tvDate2 are only set by
            // that call.
            ButterKnife.bind(this, convertView);
            tvDate1.setTvStyle("b");
            tvDate2.setTvStyle("b");
        }
    }
}
