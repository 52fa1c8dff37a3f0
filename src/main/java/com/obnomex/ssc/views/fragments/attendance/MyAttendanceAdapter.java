/*
 * Shows a flat list of attendance records in a RecyclerView, where each item is either a section
 * header or an entry card. getItemViewType picks the row kind from each item's type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it,
 * reformatting dates and times for display. The constructor keeps the caller's list reference, so
 * the owner edits that same list in place and then notifies the adapter. setSimpleText should be
 * called before rows bind, because binding only hides the bottom area and never shows it again.
 */
package com.obnomex.ssc.views.fragments.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.ValuesBean;
import com.obnomex.ssc.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyAttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Once true, every bound entry row hides LLBottom; binding never sets it back to visible.
     */
    private boolean simpleText;

    private List<ValuesBean> qrList;

    public MyAttendanceAdapter(Context context, List<ValuesBean> list) {
        this.context = context;
        this.qrList = list;
    }

    @Override
    public int getItemCount() {
        // A null list throws here and is reported as zero rows instead of crashing the
        // RecyclerView.
        try {
            return qrList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    // 0 = section header, 1 = attendance entry
    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 maps to entry type 1, so unknown types still render as entry
        // cards.
        if (qrList.get(position).getType() == 0) {
            return 0;
        } else return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            final View cell = LayoutInflater.from(context).
                    inflate(R.layout.item_section_layout, parent, false);
            return new SectionViewHolder(cell);
        } else {
            final View cell = LayoutInflater.from(context).
                    inflate(R.layout.item_play_qr_list_layout, parent, false);
            return new MyViewHolder(cell);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ValuesBean bean = qrList.get(position);

        // The view type is recomputed from the same item, so the cast below matches the holder
        // that onCreateViewHolder built for it.
        if (getItemViewType(position) == 0) {
            ((SectionViewHolder) holder).mtSection.setText(bean.getSection());
        } else {
            ((MyViewHolder) holder).mtName.setText(bean.getName());
            if (simpleText) {
                ((MyViewHolder) holder).LLBottom.setVisibility(View.GONE);
            }
            ((MyViewHolder) holder).mtAddress.setText(bean.getLocation());
            ((MyViewHolder) holder).ivTick.setVisibility(bean.getScanned().equalsIgnoreCase("C") ? View.VISIBLE : View.GONE);
            try {

                // Both dates must be yyyy-MM-dd; they are shown with the pattern dd MMM and joined
                // as "start - end".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String startDate = HelperUtils.formatDate(simpleDateFormat.parse(bean.getStart_date()), "dd MMM");
                String endDate = HelperUtils.formatDate(simpleDateFormat.parse(bean.getEnd_date()), "dd MMM");
                ((MyViewHolder) holder).mtDate.setText(startDate + " - " + endDate);

            } catch (Exception e) {
                // If either date fails to parse, the error is logged and mtDate is not set in this
                // bind.
                Helper.logException(context, e);
            }
            // A start time selects a formatted time range; without one, the free-text opening
            // hours are shown instead.
            if (!HelperUtils.isEmpty(bean.getStart_time())) {
                try {
                    SimpleDateFormat simpleDateFormat12 = new SimpleDateFormat("HH:mm:ss");
                    // Converts 24-hour HH:mm:ss to the h:mm a pattern, so 14:30:00 becomes 2:30 PM
                    // (the marker text depends on locale).
                    String startTime = HelperUtils.formatDate(simpleDateFormat12.parse(bean.getStart_time()), "h:mm a");
                    String endTime = HelperUtils.formatDate(simpleDateFormat12.parse(bean.getEnd_time()), "h:mm a");
                    ((MyViewHolder) holder).mtTime.setText(startTime + " - " + endTime);
                } catch (Exception e) {
                    // A time that fails to parse is only printed, and mtTime is not set in this
                    // bind.
                    e.printStackTrace();
                }
            } else {
                ((MyViewHolder) holder).mtTime.setText(bean.getOpening_hours());
            }
        }

    }

    /**
     * Affects only rows bound after the call, so call notifyDataSetChanged if rows are already on
     * screen.
     */
    public void setSimpleText(boolean simpleText) {
        this.simpleText = simpleText;
    }

    /**
     * Holds the header label used for type 0 rows.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {

        MyFontText mtSection;

        public SectionViewHolder(View itemView) {
            super(itemView);
            mtSection = itemView.findViewById(R.id.mtSection);
        }
    }

    /**
     * Looks up each entry view once per holder so that rebinding reuses them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        MyFontText mtName, mtAddress, mtDate, mtTime;

        ImageView ivTick;
        LinearLayout LLBottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            mtName = itemView.findViewById(R.id.mtName);
            ivTick = itemView.findViewById(R.id.ivTick);
            mtAddress = itemView.findViewById(R.id.mtAddress);
            mtDate = itemView.findViewById(R.id.mtDate);
            mtTime = itemView.findViewById(R.id.mtTime);
            LLBottom = itemView.findViewById(R.id.LLBottom);
        }
    }
}
