/*
 * Shows QR locations in a RecyclerView grouped under section headers, built from ValuesBean
 * elements whose getType picks the row kind: 0 for a header, anything else for a location row.
 * Location rows show the name and location, a tick when the scan status is C, a date range, and
 * either a time range or the opening hours. setSimpleText hides a row's bottom block at bind time.
 * setDarkMode recolours holders when they are created, so it must be set before the list lays out
 * its rows.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.ValuesBean;
import com.obnomex.ssc.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class PlayQRListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Defaults to false, so without setDarkMode every holder keeps the layout's own colours.
     */
    private boolean isDarkMode = false;
    private List<ValuesBean> qrList;
    /**
     * When true, each bound location row hides LLBottom; when false, bind leaves LLBottom's
     * visibility untouched.
     */
    private boolean simpleText;
    public PlayQRListAdapter(Context context, List<ValuesBean> qrList) {
        this.context = context;
        this.qrList = qrList;
    }


    @Override
    public int getItemCount() {
        // A null list makes size() throw; the exception is caught and no rows are shown.
        try {
            return qrList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        final ValuesBean holder = qrList.get(position);
        // Any type other than 0 reports 1, so the two cases in onBindViewHolder cover every row.
        if (holder.getType() == 0) return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position1) {

        final ValuesBean holder1 = qrList.get(position1);
        // Recomputes the type from the list element, which is the type this holder was created
        // for.
        switch (getItemViewType(position1)) {

            case 0:
                ((SectionViewHolder) holder).mtSection.setText(holder1.getSection());
                break;

            case 1:
                ((MyViewHolder)holder).mtName.setText(holder1.getName());
                if (simpleText){
                    ((MyViewHolder) holder).LLBottom.setVisibility(View.GONE);
                }
                ((MyViewHolder)holder).mtAddress.setText(holder1.getLocation());
                // The tick shows only for scan status C, compared ignoring case, and is hidden
                // otherwise so a reused row does not keep it.
                if (holder1.getScanned().equalsIgnoreCase("C")) {
                    ((MyViewHolder)holder).ivTick.setVisibility(View.VISIBLE);
                } else {
                    ((MyViewHolder)holder).ivTick.setVisibility(View.GONE);
                }
                // Dates arrive as yyyy-MM-dd and are shown as dd MMM - dd MMM. If either date
                // fails to parse, the exception is logged and mtDate keeps its previous text.
                try {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    String s1 = HelperUtils.formatDate(df.parse(holder1.getStart_date()), "dd MMM") + " - " + HelperUtils.formatDate(df.parse(holder1.getEnd_date()), "dd MMM");
                    ((MyViewHolder)holder).mtDate.setText(s1);
                } catch (Exception e) {
                    Helper.logException(context,e);
                }
                // A non-empty start time selects a time range, with HH:mm:ss values shown through
                // the pattern h:mm a, so 14:30:00 reads 2:30 PM; otherwise the opening hours text
                // is shown. A parse failure only prints the stack trace and leaves mtTime as it
                // was.
                if (!HelperUtils.isEmpty(holder1.getStart_time())) {
                    try {
                        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm:ss");
                        String s2 = HelperUtils.formatDate(df1.parse(holder1.getStart_time()), "h:mm a") + " - " + HelperUtils.formatDate(df1.parse(holder1.getEnd_time()), "h:mm a");
                        ((MyViewHolder)holder).mtTime.setText(s2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ((MyViewHolder)holder).mtTime.setText(holder1.getOpening_hours());
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the shared section layout; every other type gets the QR row layout.
        switch (viewType) {
            case 0:
                View SectionView = LayoutInflater.from(context).inflate(R.layout.item_section_layout, parent, false);
                return new SectionViewHolder(SectionView);

            default:
                View view = LayoutInflater.from(context).inflate(R.layout.item_play_qr_list_layout, parent, false);
                return new MyViewHolder(view);
        }

    }

    public void setDarkMode(boolean darkMode) {
        isDarkMode = darkMode;
    }

    /**
     * Read on each bind of a location row. Setting it back to false does not show LLBottom again,
     * since bind never makes it VISIBLE.
     */
    public void setSimpleText(boolean b) {
        simpleText = b;
    }

    /**
     * An inner class, because its constructor reads the adapter's isDarkMode and context.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llTop,ll1,LLBottom;
        View divider;
        ImageView ivTick;
        MyFontText mtName,mtAddress,mtDate,mtTime;
        public MyViewHolder(View view) {
            super(view);
            mtName = view.findViewById(R.id.mtName);
            ivTick = view.findViewById(R.id.ivTick);
            mtAddress = view.findViewById(R.id.mtAddress);
            mtDate = view.findViewById(R.id.mtDate);
            mtTime = view.findViewById(R.id.mtTime);
            LLBottom = view.findViewById(R.id.LLBottom);
            llTop = view.findViewById(R.id.llTop);
            ll1= view.findViewById(R.id.ll1);
            divider = view.findViewById(R.id.divider);

            // In dark mode, the backgrounds switch to black and the dark blue resource, the name
            // and address turn white, and the tick is tinted with the White colour state list. The
            // date and time texts keep their layout colours.
            if(isDarkMode){
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context,R.color.White);
                llTop.setBackgroundColor(context.getColor(R.color.Black));
                ll1.setBackgroundColor(context.getColor(R.color.myhealth_darkblue));
                divider.setBackgroundColor(context.getColor(R.color.White));
                mtName.setTextColor(Color.WHITE);
                mtAddress.setTextColor(Color.WHITE);
                ivTick.setImageTintList(colorStateList);
            }
        }
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        MyFontText mtSection;
        LinearLayout llTop;

        public SectionViewHolder(View view) {
            super(view);
            mtSection = view.findViewById(R.id.mtSection);
            llTop = view.findViewById(R.id.llTop);

            // Section headers in dark mode get black backgrounds on both the row and its text,
            // with white text.
            if(isDarkMode){
                llTop.setBackgroundColor(context.getColor(R.color.Black));
                mtSection.setBackgroundColor(context.getColor(R.color.Black));
                mtSection.setTextColor(Color.WHITE);

            }

        }
    }

}
