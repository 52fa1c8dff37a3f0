/*
 * Renders a campaign's days as grid cells, one per UserSessionStepCount, then pads the grid with
 * blank cells so the cell count is a multiple of 4. The constructor turns the campaign's status
 * and active flag into isCurrent and isActive once. For each day, getView picks a look from those
 * two flags, from today's midnight compared with the day's start and end times, and from the day's
 * allow-claim and has-claimed flags. A day can show a green tick when it can be claimed, a claimed
 * mark once claimed, a grey tick when claims are not allowed, a red cross for a past day that
 * cannot be claimed, or no icon for an upcoming day. Every cell, real or blank, is sized to the
 * caller's cellWidth and cellHeight.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnomex.ssc.Objects.HealthStatsObjects.BeanCampaign;
import com.obnomex.ssc.Objects.HealthStatsObjects.UserSessionStepCount;
import com.obnomex.ssc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DailyGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Step-count entries in day order, so position n is campaign day n+1; the constructor keeps
     * the caller's list by reference in place of this initial empty list.
     */
    private ArrayList<UserSessionStepCount> userSessionStepCountArrayList = new ArrayList<>();

    /**
     * Pixel size written into every cell's root layout params, for real and blank cells alike, so
     * the grid stays uniform.
     */
    private int cellWidth;
    private int cellHeight;
    private Date startDate;
    private Date endDate;

    /**
     * Set only through extractCurrentCampaign. Both must be true for getView to compare dates;
     * otherwise each day is drawn from its claim flags alone.
     */
    private boolean isCurrent = false;
    private boolean isActive = false;

    public DailyGridAdapter(Context c, int cellWidth, int cellHeight, ArrayList<UserSessionStepCount> userSessionStepCountArrayList, Date startDate, Date endDate, BeanCampaign beanCampaign) {
        mContext = c;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.startDate = startDate;
        this.endDate = endDate;

        this.userSessionStepCountArrayList = userSessionStepCountArrayList;

        // isCurrent is set both inside extractCurrentCampaign and by its return value, while
        // isActive is set only as a side effect of the call.
        isCurrent = extractCurrentCampaign(beanCampaign);

    }

    /**
     * Turns the campaign's text flags into booleans: status "current" in any letter case sets
     * isCurrent, and IsActive "Y" in any case sets isActive. Neither flag is cleared here. Both
     * getters must return non-null values, because equalsIgnoreCase is called on their results.
     */
    private boolean extractCurrentCampaign(BeanCampaign item) {

        if (item.getCampaignStatus().equalsIgnoreCase("current")) {
            isCurrent = true;
        }
        if (item.getIsActive().equalsIgnoreCase("Y")) {
            isActive = true;
        }

        return isCurrent;
    }


    // Pads the cell count up to a multiple of 4 so the grid rows are complete
    public int createTable(int totalDays) {
        int row = 0;

        row = totalDays;

        // Worked example: 10 days gives 10 % 4 = 2, so 2 blank cells are added and the grid has 12
        // cells. 8 days stays at 8, and an empty list gives 0 cells.
        switch (totalDays % 4) {
            case 0:
                break;
            case 1:
                row += 3;
                break;
            case 2:
                row += 2;
                break;
            case 3:
                row += 1;
                break;
            default:
                row = 0;
        }

        return row;
    }

    @Override
    public int getCount() {
        // The count includes blank padding cells, so positions from the list size up to this count
        // have no item behind them. getView checks the position before it calls getItem.
        return createTable(userSessionStepCountArrayList.size());
    }

    @Override
    public UserSessionStepCount getItem(int position) {
        // Valid only for positions below the list size; a padding position throws
        // IndexOutOfBoundsException.
        return userSessionStepCountArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        UserSessionStepCount item = null;


        // item stays null for padding cells, and every later use of it sits inside the same
        // position check.
        if (position < userSessionStepCountArrayList.size()) {
            item = getItem(position);
        }


        // 1. INITIALISE TODAY's DATE
        Calendar today = Calendar.getInstance();
        // Today is cut back to local midnight before it is compared with each day's start and end
        // instants.
        today.set(Calendar.MILLISECOND, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.HOUR_OF_DAY, 0);

        // 2. INITIALISE CAMPAIGN DATES
        Calendar iDate = Calendar.getInstance();
        iDate.setTime(startDate);
        iDate.add(Calendar.DATE, position);


        // A view is inflated with the app theme only when no recycled view is offered. The claimed
        // mark and click label start hidden, and the branches below set the visibilities each case
        // needs.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Context themedContext = new ContextThemeWrapper(mContext, R.style.Theme_Ssc);
            LayoutInflater localInflater = li.cloneInContext(themedContext);

            convertView = localInflater.inflate(R.layout.cell_daily_item, parent, false);

            holder.RLRoot = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            holder.tvClick = (TextView) convertView.findViewById(R.id.tvClick);
            holder.tvDay = (TextView) convertView.findViewById(R.id.tv_day);
            holder.ivClaimed = (ImageView) convertView.findViewById(R.id.ivClaimed);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);

            holder.ivClaimed.setVisibility(View.GONE);
            holder.tvClick.setVisibility(View.GONE);

            // The holder is stored in the view's tag, so a recycled view skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        int curDayInMonth = startDate.getDate();
        int tmpCampaignEndDate = endDate.getDate();

        if (position < userSessionStepCountArrayList.size()) {


            // Only a campaign that is both current and active compares dates. Any other campaign
            // draws every real day from its claim flags in the else branch.
            if (isCurrent && isActive) {

                if (item.getStartDate() != null) {
                    // The window is inclusive at both ends: for a day that starts at midnight,
                    // today's midnight equals its start, so the day counts as current.
                    if ((today.getTime().getTime() >= item.getStartDate().getTime())
                            && today.getTime().getTime() <= item.getEndDate().getTime()) {
                        // show tick
                        if (item.getIsAllowClaim() != null && item.getIsAllowClaim().equals("Y")) {
                            // HAS_CLAIMED: N (or missing) shows a claimable tick, Y shows the claimed mark
                            if ("Y".equals(item.getHasClaimed())) {
                                holder.tvDay.setTextColor(Color.GRAY);
                                holder.ivClaimed.setVisibility(View.VISIBLE);
                                holder.tvClick.setVisibility(View.GONE);
                                holder.ivStatus.setVisibility(View.GONE);
                            } else if ("N".equals(item.getHasClaimed())
                                    || item.getHasClaimed() == null) {
                                holder.tvClick.setVisibility(View.VISIBLE);
                                holder.ivStatus.setVisibility(View.VISIBLE);
                                holder.ivStatus.setImageResource(R.drawable.greentick);
                                holder.ivClaimed.setVisibility(View.GONE);

                                holder.tvClick.setTextColor(Color.WHITE);
                                holder.tvDay.setTextColor(Color.WHITE);
                            }
                        } else {
                            // dont allow claim
                            holder.tvDay.setTextColor(Color.WHITE);
                            holder.ivStatus.setVisibility(View.VISIBLE);
                            holder.ivStatus.setImageResource(R.drawable.greytick);
                            holder.ivClaimed.setVisibility(View.GONE);
                            holder.tvClick.setVisibility(View.GONE);
                        }
                    } else {

                        // Start and end both lie before today, so the day is over. It shows a
                        // claimable tick or a claimed mark when claims are allowed, and a red
                        // cross when they are not.
                        if (today.getTime().getTime() > item.getStartDate().getTime() && today.getTime().getTime() > item.getEndDate().getTime()) {
                            // past day

                            if (item.getIsAllowClaim() != null && item.getIsAllowClaim().equals("Y")) {
                                // HAS_CLAIMED: N (or missing) shows a claimable tick, Y shows the claimed mark
                                if ("Y".equals(item.getHasClaimed())) {
                                    holder.tvDay.setTextColor(Color.GRAY);

                                    holder.ivClaimed.setVisibility(View.VISIBLE);
                                    holder.ivStatus.setVisibility(View.GONE);
                                    holder.tvClick.setVisibility(View.GONE);
                                } else if ("N".equals(item.getHasClaimed())
                                        || item.getHasClaimed() == null) {
                                    holder.ivStatus.setVisibility(View.VISIBLE);
                                    holder.ivStatus.setImageResource(R.drawable.greentick);
                                    holder.tvClick.setVisibility(View.VISIBLE);
                                    holder.tvClick.setTextColor(Color.WHITE);
                                    holder.tvDay.setTextColor(Color.WHITE);
                                    holder.ivClaimed.setVisibility(View.GONE);
                                }
                            } else {
                                // show cross
                                holder.tvDay.setTextColor(Color.GRAY);
                                holder.ivStatus.setVisibility(View.VISIBLE);
                                holder.ivStatus.setImageResource(R.drawable.redcross);
                                holder.tvClick.setVisibility(View.GONE);
                                holder.ivClaimed.setVisibility(View.GONE);
                            }
                        } // UPCOMING

                        else if (today.getTime().getTime() < item.getStartDate().getTime() && today.getTime().getTime() < item.getEndDate().getTime()) {
                            holder.tvDay.setTextColor(Color.GRAY);
                            holder.ivClaimed.setVisibility(View.GONE);
                            holder.ivStatus.setVisibility(View.GONE);
                            holder.tvClick.setVisibility(View.GONE);
                        }
                    }


                }
            } else {
                // Gives the same three outcomes as a day inside its window: claimed mark,
                // claimable green tick, or grey tick when claims are not allowed.
                if (item.getIsAllowClaim() != null && item.getIsAllowClaim().equals("Y")) {
                    if ("Y".equals(item.getHasClaimed())) {
                        holder.tvDay.setTextColor(Color.GRAY);
                        holder.ivClaimed.setVisibility(View.VISIBLE);
                        holder.tvClick.setVisibility(View.GONE);
                        holder.ivStatus.setVisibility(View.GONE);
                    } else if ("N".equals(item.getHasClaimed())
                            || item.getHasClaimed() == null) {
                        holder.tvClick.setVisibility(View.VISIBLE);
                        holder.ivStatus.setVisibility(View.VISIBLE);
                        holder.ivStatus.setImageResource(R.drawable.greentick);
                        holder.ivClaimed.setVisibility(View.GONE);

                        holder.tvClick.setTextColor(Color.WHITE);
                        holder.tvDay.setTextColor(Color.WHITE);
                    }
                } else {
                    // dont allow claim
                    holder.tvDay.setTextColor(Color.WHITE);
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    holder.ivStatus.setImageResource(R.drawable.greytick);
                    holder.ivClaimed.setVisibility(View.GONE);
                    holder.tvClick.setVisibility(View.GONE);
                }
            }

            // Each real cell is forced to the caller's fixed size, whatever size the layout
            // declares.
            holder.RLRoot.getLayoutParams().width = cellWidth;
            holder.RLRoot.getLayoutParams().height = cellHeight;

            Typeface centurySchoolBook = Typeface.createFromAsset(mContext.getAssets(), "BebasNeue.otf");
            // The day number and the click label share the BebasNeue font loaded from assets.
            holder.tvDay.setTypeface(centurySchoolBook);
            holder.tvClick.setTypeface(centurySchoolBook);

            // Day numbers are 1-based: position 0 shows "1" and position 9 shows "10".
            holder.tvDay.setText((position + 1) + "");

        }
        // empty filler cell
        else {
            // Blank cells clear every element that a recycled real cell may have shown, and keep
            // the same size so the last row lines up.
            holder.tvDay.setText("");
            holder.tvClick.setVisibility(View.GONE);
            holder.ivStatus.setVisibility(View.GONE);
            holder.ivClaimed.setVisibility(View.GONE);

            holder.RLRoot.getLayoutParams().width = cellWidth;
            holder.RLRoot.getLayoutParams().height = cellHeight;
        }

        return convertView;
    }

    /**
     * Caches the cell's child views; one is created per inflated view and read back from its tag
     * when the view is reused.
     */
    public class ViewHolder {
        RelativeLayout RLRoot;
        TextView tvClick;
        TextView tvDay;
        ImageView ivClaimed;
        ImageView ivStatus;
    }
}
