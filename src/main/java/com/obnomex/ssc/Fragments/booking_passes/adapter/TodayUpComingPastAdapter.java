/*
 * Shows a list of bookings as RecyclerView rows. Each row has a date, name, time range, venue,
 * classification icons, and either release controls or an expandable list of sessions. The type
 * value chooses the mode twice: once when a holder is created, to pick the row's background art
 * and session list setup, and again on every bind, to choose sessions (type 2) or release buttons
 * (any other value). For that reason setType should be called before rows are created. Taps on a
 * row, its more icon or its release button go to the MyClickListener with the bound position.
 */
package com.obnomex.ssc.Fragments.booking_passes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanMybook;
import com.obnomex.ssc.Objects.Classification;
import com.obnomex.ssc.Objects.ProgramInstanceSeession;
import com.obnomex.ssc.R;

import java.util.List;

import org.joda.time.DateTime;

public class TodayUpComingPastAdapter extends RecyclerView.Adapter<TodayUpComingPastAdapter.MyHolder> {
    private List<BeanMybook> list;
    private Context context;
    private boolean showMore;
    private MyClickListener myClickListener;
    /**
     * Defaults to 1. At bind time, 2 turns on the session list; MyHolder, however, applies
     * programme styling for any value other than 1.
     */
    private int type = 1;
    /**
     * Set on each row container. The row still reacts to taps, but accessibility services are told
     * it is not clickable and are given no click action.
     */
    View.AccessibilityDelegate accessibilityDelegateNotClick = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
            info.setClickable(false);
        }
    };

    /**
     * The list is kept by reference, so changes to it appear only after the adapter is notified.
     * showMore controls whether the more icon is visible. The listener may be null, in which case
     * taps do nothing.
     */
    public TodayUpComingPastAdapter(Context context, List<BeanMybook> list, boolean showMore, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.showMore = showMore;
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch turns that into an empty adapter with zero
        // rows.
        try {
            return list.size();
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Any exception during binding is swallowed, which can leave a recycled row showing part
        // of an earlier booking's data.
        try {

            BeanMybook beanMybook = list.get(position);
            holder.tvName.setText(beanMybook.getName());
            // Two-line date label: the day and abbreviated month from the 'dd MMM' pattern, then
            // the four-digit year on its own line.
            String toDay = DataUtill.dataFormat(beanMybook.getBookAt().toString(), DataUtill.YYYY_MM_DD, "dd MMM") + "\n" + beanMybook.getBookAt().toString("yyyy");
            String dataS = beanMybook.getBookAt().toString("dd MMM yyyy");
            // Comparing formatted day strings ignores the time of day. Any booking on the current
            // calendar date shows 'Today' in place of the day and month, still with the year
            // below.
            String dataToDay = new DateTime().toString("dd MMM yyyy");
            if (dataS.equalsIgnoreCase(dataToDay))
                toDay = "Today" + "\n" + beanMybook.getBookAt().toString("yyyy");
            holder.tvTime.setText(toDay);
            try {
                holder.tvLocation.setText(beanMybook.getVenueName() + "\n" + beanMybook.getSubVenueName());
            } catch (Exception e) {
                holder.tvLocation.setText(beanMybook.getVenueName());

            }
            DateTime timeFrom = beanMybook.getTimeFrom();
            String time = HelperUtils.formatDate(timeFrom.toDate(), "HH:mm aa") + " - ";
            // The shown range uses the 12-hour clock joined by a dash, for example '9:00 AM -
            // 10:30 AM'.
            time = HelperUtils.formatDate(timeFrom.toDate(), "h:mm a") + " - " + HelperUtils.formatDate(beanMybook.getTimeTo().toDate(), "h:mm a");
            holder.tvSubTime.setText(time);
            // Screen readers get the same range with 'to' in place of the dash, for example '9:00
            // AM to 10:30 AM'.
            String timeShow = HelperUtils.formatDate(timeFrom.toDate(), "h:mm a") + " to " + HelperUtils.formatDate(beanMybook.getTimeTo().toDate(), "h:mm a");
            holder.tvSubTime.setContentDescription(timeShow);

            holder.containt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound. If the list shifts and no rebind
                    // happens, the listener still receives the old index.
                    if (myClickListener != null) myClickListener.onItemClick(position);

                }
            });
            holder.containt.setAccessibilityDelegate(accessibilityDelegateNotClick);
            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myClickListener != null) myClickListener.onItemMore(position);

                }
            });
            // Both branches set visibility because recycled holders could carry the other state.
            if (showMore) holder.ivMore.setVisibility(View.VISIBLE);
            else holder.ivMore.setVisibility(View.GONE);
            // In programme mode the row shows sessions instead of release buttons.
            if (type == 2) {
                List<ProgramInstanceSeession> allInstanceSeession = beanMybook.getAllInstanceSeession();

                if (allInstanceSeession != null && allInstanceSeession.size() > 0) {
                    holder.LLsession.setVisibility(View.VISIBLE);
                    // A new session adapter is built on every bind. The list relies on the layout
                    // manager that MyHolder sets only when it is created with a type other than 1.
                    ProgrammerSessionAdapter arrSessionAdapter = new ProgrammerSessionAdapter(context, allInstanceSeession);
                    holder.ecvSession.setAdapter(arrSessionAdapter);
                    // The expanded state is kept on the booking, not the holder, so it survives
                    // scrolling and recycling.
                    if (beanMybook.isExpaned()) {
                        holder.ecvSession.setVisibility(View.VISIBLE);
                        holder.ivArrow.setImageResource(R.drawable.arrow_up_black);
                    } else {
                        holder.ecvSession.setVisibility(View.GONE);
                        holder.ivArrow.setImageResource(R.drawable.arrow_down_black);

                    }

                } else {
                    holder.LLsession.setVisibility(View.GONE);
                    holder.ecvSession.setVisibility(View.GONE);
                }
                // Release controls are always hidden in programme mode.
                holder.btnRelease.setVisibility(View.GONE);
                holder.btnReleaseDisable.setVisibility(View.GONE);


            } else {
                // A null allowRelease is treated as not releasable.
                if ("y".equalsIgnoreCase(beanMybook.getAllowRelease())) {
                    holder.btnRelease.setVisibility(View.VISIBLE);
                    holder.btnReleaseDisable.setVisibility(View.GONE);
                    holder.btnRelease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (myClickListener != null)
                                myClickListener.onRelease(position);
                        }
                    });
                } else {
                    holder.btnRelease.setVisibility(View.GONE);
                    holder.btnReleaseDisable.setVisibility(View.GONE);
                }
                // This check runs after the release check and overrides it. A no-show booking
                // shows the release button disabled with the text 'No Show', even when release is
                // not allowed.
                if ("y".equalsIgnoreCase(beanMybook.getIsNoShow())) {

                    holder.btnRelease.setVisibility(View.VISIBLE);
                    holder.btnReleaseDisable.setVisibility(View.GONE);
                    holder.btnRelease.setText("No Show");
                    holder.btnRelease.setEnabled(false);
                } else {
                    // Text and enabled state are reset here for recycled rows. Visibility stays as
                    // the release check left it, so a booking that cannot be released keeps the
                    // button hidden.
                    holder.btnRelease.setText("Cancel");
                    holder.btnRelease.setEnabled(true);

                }
            }

            //add icon
            List<Classification> classificationList = beanMybook.getClassificationList();
            // Earlier icons are cleared first, so a recycled row never shows another booking's
            // icons.
            holder.LLClass.removeAllViews();
            if (classificationList != null && classificationList.size() > 0) {
                for (Classification classification : classificationList) {
                    // The container is passed only for layout parameters; addView attaches the
                    // icon. One icon is added per classification, chosen by its name.
                    ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_cassification, holder.LLClass, false);
                    imageView.setImageResource(Helper.getResourceClassification(classification.getName()));
                    holder.LLClass.addView(imageView);
                }
            }

            // Decides the direction from the session list's current visibility, then stores the
            // new state on the booking so a later bind restores it.
            holder.LLsession.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ecvSession.getVisibility() == View.VISIBLE) {
                        holder.ivArrow.setImageResource(R.drawable.arrow_down_black);
                        beanMybook.setExpaned(false);
                        holder.ecvSession.setVisibility(View.GONE);
                    } else {
                        holder.ivArrow.setImageResource(R.drawable.arrow_up_black);
                        beanMybook.setExpaned(true);
                        holder.ecvSession.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_today_coming_past, parent, false));
    }

    /**
     * Affects the styling of new holders and every later bind. Existing holders keep the
     * background chosen when they were created.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * An inner class, so the constructor can read the adapter's type and context.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTime)
        MyFontText tvTime;
        @BindView(R.id.tvName)
        MyFontText tvName;
        @BindView(R.id.tvSubTime)
        MyFontText tvSubTime;
        @BindView(R.id.tvLocation)
        MyFontText tvLocation;
        @BindView(R.id.ivMore)
        ImageView ivMore;
        @BindView(R.id.containt)
        RelativeLayout containt;
        @BindView(R.id.RLayoutBg1)
        RelativeLayout RLayoutBg1;
        @BindView(R.id.RLayoutBg2)
        RelativeLayout RLayoutBg2;
        @BindView(R.id.viewLine)
        View viewLine;
        @BindView(R.id.ivArrow)
        ImageView ivArrow;
        @BindView(R.id.LLsession)
        LinearLayout LLsession;
        @BindView(R.id.ecvSession)
        ExpandedRecyclerView ecvSession;
        @BindView(R.id.LLClass)
        LinearLayout LLClass;
        @BindView(R.id.btnRelease)
        AppCompatButton btnRelease;
        @BindView(R.id.btnReleaseDisable)
        AppCompatButton btnReleaseDisable;

        public MyHolder(View itemView) {
            super(itemView);
            // ButterKnife fills each annotated field from the row view by its ID. This must happen
            // before the fields are used below.
            ButterKnife.bind(this, itemView);
            // Type 1 gets facility art. Any other value gets programme art, a visible session area
            // and a vertical layout manager for the session list.
            if (type == 1) {
                RLayoutBg1.setBackgroundResource(R.drawable.facility_top);
                viewLine.setBackgroundResource(R.drawable.shap_gradient_booking_facility);
            } else {
                LLsession.setVisibility(View.VISIBLE);
                ecvSession.setVisibility(View.VISIBLE);
                RLayoutBg1.setBackgroundResource(R.drawable.programme_top);
                viewLine.setBackgroundResource(R.drawable.shap_gradient_booking_programme);
                ecvSession.setLayoutManager(new LinearLayoutManager(context));

            }
        }
    }
}
