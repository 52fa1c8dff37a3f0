/*
 * Lists the sessions (BeanInstance) of a programme in a RecyclerView, with each price taken from a
 * parallel BeanCost list. Costs are matched by position, and any failure falls back to the first
 * cost. Day names, start and registration dates, and time slots are formatted for display. Some
 * views also get a separate content description with longer date patterns. A row click reports the
 * item view and its position through the nested ItemClickListener, whose setter must be called
 * first.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanCost;
import com.obnomex.ssc.Objects.BeanInstance;
import com.obnomex.ssc.R;

import java.util.List;

public class SessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {
    /**
     * This list drives the item count.
     */
    private List<BeanInstance> sessionList;
    /**
     * Read by the same index as sessionList and may be shorter than it.
     */
    private List<BeanCost> beanCostList;
    private Context mContext;
    private ItemClickListener itemClickListener;

    public SessionListAdapter(Context context, List<BeanInstance> sessionList, List<BeanCost> beanCostList) {
        this.mContext = context;
        this.sessionList = sessionList;
        this.beanCostList = beanCostList;
    }

    @Override
    public int getItemCount() {
        try {
            // A null session list makes size() throw, and the catch reports 0 rows.
            return sessionList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Guards against binding when there are no sessions.
        if (sessionList == null || sessionList.size() == 0)
            return;

        BeanInstance session = sessionList.get(position);

        if (holder instanceof ViewHolder) {

            ((ViewHolder) holder).mtSessionName.setText("Class " + (position + 1));

            ((ViewHolder) holder).mtSessionStartWeek.setText(session.getDay());
            // getDay holds comma-separated parts, for example "Mon, Wed". Each part is trimmed and
            // passed through DataUtill.dataFormat with the patterns "EEE" and "EEEE". The results,
            // each followed by a space, become the content description. A part that fails is
            // logged and skipped, and the displayed text keeps the raw string.
            String[] day = session.getDay().split(",");
            StringBuffer sbuffer = new StringBuffer();
            for (int i = 0; i < day.length; i++) {
                try {
                    sbuffer.append(DataUtill.dataFormat(day[i].trim(), "EEE", "EEEE"));
                    sbuffer.append(" ");
                } catch (Exception ex) {
                    Helper.logException(null, ex);
                }
            }
            ((ViewHolder) holder).mtSessionStartWeek.setContentDescription(sbuffer.toString());

            // The visible text uses "dd MMM" and the content description uses "dd MMMM". A
            // formatting failure leaves both untouched.
            try {
                ((ViewHolder) holder).mtSessionStartsOn.setText("Starts On " + HelperUtils.formatDateTime(session
                        .getDateStart(), "dd MMM"));
                ((ViewHolder) holder).mtSessionStartsOn.setContentDescription("Starts On " + HelperUtils.formatDateTime
                        (session
                                .getDateStart(), "dd MMMM"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (session.getSession_timings() != null) {

                // The "N timings" label appears only when there are two or more timings; otherwise
                // it is hidden.
                if (session.getSession_timings().size() > 1) {
                    ((ViewHolder) holder).mtTimings.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).mtTimings.setText(
                            session.getSession_timings().size() + " timings");
                } else {
                    ((ViewHolder) holder).mtTimings.setVisibility(View.GONE);
                }

                // Each timing is reformatted from "HH:mm:ss" to "hh:mm a" and prefixed with " & ".
                // replaceFirst then removes the first prefix. For example, "09:00:00" and
                // "14:30:00" give " & 09:00 AM & 02:30 PM", which becomes "09:00 AM & 02:30 PM".
                String timeSessions = "";
                for (String timeSession : session.getSession_timings()) {
                    timeSessions +=
                            " & " + HelperUtils.formatDateTime(timeSession, "HH:mm:ss", "hh:mm a")
                                    .toUpperCase();
                }
                ((ViewHolder) holder).mtTimeSlot.setText(timeSessions.replaceFirst(" & ", ""));
                try {
                    // The duration comes from the first entry of getList(). A null or empty list
                    // throws here, and the error is logged, so the duration view is not updated.
                    if (!HelperUtils.isEmpty(session.getList().get(0).getSessionDuration())) {
                        ((ViewHolder) holder).mtTimeCount.setText(session.getList().get(0).getSessionDuration());
                    }
                } catch (Exception ex) {
                    Helper.logException(mContext, ex);
                }
            }

            // Only counts above one use the plural, so 3 gives "3 Sessions" and both 1 and 0 give
            // "... Session".
            if (session.getNo_of_session() > 1) {
                ((ViewHolder) holder).mtLessons.setText(session.getNo_of_session() + " Sessions");
            } else {
                ((ViewHolder) holder).mtLessons.setText(session.getNo_of_session() + " Session");
            }

            ((ViewHolder) holder).mtRegisterAt.setText("Register before " + HelperUtils.formatDateTime(session
                    .getDateRegistration(), "dd MMM yyyy"));
            ((ViewHolder) holder).mtRegisterAt.setContentDescription("Register before " + HelperUtils.formatDateTime
                    (session
                            .getDateRegistration(), "dd MMMM yyyy"));
        }

        // This runs for every holder type and uses the session's position as an index into the
        // cost list. If there are fewer costs than sessions, get throws and the catch below uses
        // the first cost.
        try {
            if (beanCostList != null && beanCostList.size() != 0) {
                BeanCost beanCost = beanCostList.get(position);
                // A cost named "All" (in any case) shows the formatted price alone; any other name
                // is shown, then a space, then the price.
                if (beanCost.getName().compareToIgnoreCase("All") == 0)
                    ((ViewHolder) holder).mtPrice.setText(HelperUtils.formatCurrency(beanCost.getPrice()));
                else
                    ((ViewHolder) holder).mtPrice.setText(beanCost.getName() + " " + HelperUtils.formatCurrency(beanCost
                            .getPrice()));
            }
        } catch (Exception e) {
            // No cost for this position: fall back to the first cost entry
            if (beanCostList != null && beanCostList.size() != 0) {
                BeanCost beanCost = beanCostList.get(0);
                if (beanCost.getName().compareToIgnoreCase("All") == 0)
                    ((ViewHolder) holder).mtPrice.setText(HelperUtils.formatCurrency(beanCost.getPrice()));
                else
                    ((ViewHolder) holder).mtPrice.setText(beanCost.getName() + " " + HelperUtils.formatCurrency(beanCost
                            .getPrice()));
            }
        }

        // Storing the position in the tag lets the shared onClick recover which row was tapped.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast unboxes the Integer tag set in onBindViewHolder.
        itemClickListener.itemClick(v, (int) v.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item is inflated against the RecyclerView for its layout params but not attached,
        // because the RecyclerView adds it itself.
        View v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.program_session_list_item_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * ButterKnife.bind fills these package-private fields through the matching ViewBinding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        MyFontText mtSessionName;
        MyFontText mtSessionStartWeek;
        MyFontText mtSessionStartsOn;
        MyFontText mtTimings;
        MyFontText mtTimeSlot;
        MyFontText mtTimeCount;
        MyFontText mtPrice;
        MyFontText mtLessons;
        MyFontText mtRegisterAt;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped row's item view and the position recorded in its tag.
     */
    public interface ItemClickListener {
        public void itemClick(View v, int position);
    }
}
