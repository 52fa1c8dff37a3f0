/*
 * Lists the sessions of one month group, each row showing a weekday and a time range;
 * LessonsAdapter uses it as the inner list of its rows. Each BeanSession's start date and its
 * start and end times pass through HelperUtils.formatDateTime, which gives both the short text on
 * screen and a longer spoken description.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanSession;
import com.obnomex.ssc.R;

import java.util.List;

public class LessonsTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BeanSession> lessonTimeList;
    private Context mContext;

    public LessonsTimeAdapter(Context context, List<BeanSession> beanSessionList) {
        this.mContext = context;
        lessonTimeList = beanSessionList;
    }

    @Override
    public int getItemCount() {
        // A null session list makes size() throw; the catch turns that into an empty list.
        try {
            return lessonTimeList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The position indexes lessonTimeList directly, and getItemCount keeps it in range.
        BeanSession timeItem = lessonTimeList.get(position);
        if (viewHolder instanceof ViewHolder) {
            // The weekday shows as EEE, dd on screen and EEEE, dd in the description, so screen
            // readers say the full day name. Times use the 12-hour hh:mm a pattern, uppercased,
            // joined by " - " on screen and " to " when spoken. For example, 09:05 and 17:30 give
            // 09:05 AM - 05:30 PM in an English locale.
            ViewHolder holder = (ViewHolder) viewHolder;
            ((ViewHolder) viewHolder).mtWeek.setText(HelperUtils.formatDateTime(timeItem.getDateStart(), "EEE, dd"));
            ((ViewHolder) viewHolder).mtWeek.setContentDescription(HelperUtils.formatDateTime(timeItem.getDateStart(), "EEEE, dd"));

            (((ViewHolder) viewHolder).mtTime).setText(HelperUtils.formatDateTime(timeItem.getTimeStart(), "hh:mm a").toUpperCase() + " - " + HelperUtils.formatDateTime(timeItem.getTimeEnd(), "hh:mm a").toUpperCase());
            ((ViewHolder) viewHolder).mtTime.setContentDescription(HelperUtils.formatDateTime(timeItem.getTimeStart(), "hh:mm a").toUpperCase() + " to " + HelperUtils.formatDateTime(timeItem.getTimeEnd(), "hh:mm a").toUpperCase());

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing attachToRoot as false lets RecyclerView add the row itself, while the row still
        // gets its layout params from parent.
        view = inflater.inflate(R.layout.lessons_time_list_item_layout, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        MyFontText mtWeek;
        MyFontText mtTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
