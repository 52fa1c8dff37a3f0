/*
 * Lists ProgramInstanceSeession items in a RecyclerView with one row each, inflated from
 * item_programer_session. Each row shows a weekday with day and month, and a start-to-end time
 * range. Every row is the same type, so onCreateViewHolder always builds a SessionHolder and
 * onBindViewHolder writes its two text fields.
 */
package com.obnomex.ssc.Fragments.booking_passes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.ProgramInstanceSeession;
import com.obnomex.ssc.R;

import java.util.Date;
import java.util.List;

public class ProgrammerSessionAdapter extends RecyclerView.Adapter<ProgrammerSessionAdapter.SessionHolder> {

    private Context context;
    private List<ProgramInstanceSeession> list;

    public ProgrammerSessionAdapter(Context context, List<ProgramInstanceSeession> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch reports zero rows instead.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SessionHolder holder, int position) {

        ProgramInstanceSeession item = list.get(position);

        // The date text is Helper.getWeekByDateStr's result, a comma, and then the date
        // reformatted from DataUtill.YYYY_MM_DD to "dd MMM". This line sits outside any try, so a
        // failure here ends the bind before the time is set.
        String dd = Helper.getWeekByDateStr(item.getDate()) + ", " + DataUtill.dataFormat(item.getDate(), DataUtill.YYYY_MM_DD, "dd MMM");
        holder.tvDate.setText(dd);


        // Start and end are parsed with "HH:mm:ss" and printed with the pattern "HH:mm aa", joined
        // by " - ". Any failure in parsing or formatting is swallowed, and tvTime keeps whatever
        // text the recycled row already had.
        try {
            Date start_time = Helper.convertToDate(item.getStart_time(), "HH:mm:ss");
            Date end_time = Helper.convertToDate(item.getEnd_time(), "HH:mm:ss");
            String time = HelperUtils.formatDate(start_time, "HH:mm aa") + " - " + HelperUtils.formatDate(end_time, "HH:mm aa");
            holder.tvTime.setText(time);
        } catch (Exception e) {

        }
    }

    @NonNull
    @Override
    public SessionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SessionHolder(LayoutInflater.from(context).inflate(R.layout.item_programer_session, parent, false));
    }

    class SessionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDate)
        MyFontText tvDate;
        @BindView(R.id.tvTime)
        MyFontText tvTime;

        public SessionHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
