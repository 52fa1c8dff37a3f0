/*
 * Binds TeamMember entries to leaderboard rows. The constructor's type selects which columns
 * appear, and setters control whether names show, a grey background for non-user rows, row clicks,
 * and whether positions show. Type 22 rows show the member status in the number column and show
 * steps or distance according to the unit. Other types show position+1 and a count that is
 * "Pending", steps, or metres converted to kilometres. A member may carry a child view, which is
 * moved into the row's expandable container while isExpand() is true. The setters only change
 * fields that getView reads, so they take effect on the next bind.
 */
package com.obnomex.ssc.Adapters.ActiveChallenge;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.TeamMember;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class LeaderBoardAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TeamMember> teamMemberlist;
    /**
     * The value 22 selects the status-and-unit columns; any other value selects the ranked
     * columns.
     */
    private int type;
    /**
     * While false, the name column is blanked on every row.
     */
    private boolean leader = false;
    private boolean grey = false;
    private MyClickListener clickListener;
    private String profileId;
    private boolean showPosition=true;

    public LeaderBoardAdapter(Context context, ArrayList<TeamMember> teamMemberlist, int type) {
        this.context = context;
        this.teamMemberlist = teamMemberlist;
        this.type = type;
        // The account id is read once here, and getItemViewType compares each member's profile id
        // against it.
        profileId = UserInfoManager.getInstance(context).getAccountId();
    }

    @Override
    public int getCount() {
        return teamMemberlist.size();
    }

    @Override
    public TeamMember getItem(int position) {
        return teamMemberlist.get(position);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    /**
     * Returns 0 for the signed-in user's row and 1 for all others, ignoring case. An empty account
     * id puts every row in type 1. getView inflates the same layout for both types, so the split
     * only keeps the two kinds of row in separate recycling pools.
     */
    @Override
    public int getItemViewType(int position) {
        if (!HelperUtils.isEmpty(profileId) && profileId.equalsIgnoreCase(getItem(position).getProfileId())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View cell, ViewGroup parent) {
        TeamMember ele = getItem(position);
        ViewHolder holder;
        if (cell == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            inflater = inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc));
            int resource;
            resource = R.layout.ssc_cell_leaderboard_item_others;
            cell = inflater.inflate(resource, parent, false);
            holder.tvName = (TextView) cell.findViewById(R.id.textview_leaderboard_item_name);
            holder.tvNo = (TextView) cell.findViewById(R.id.textview_leaderboard_item_no);
            holder.tvCount = (TextView) cell.findViewById(R.id.textview_leaderboard_item_count);
            holder.llExpand = (LinearLayout) cell.findViewById(R.id.linearlayout_challenge_expand);
            cell.setTag(holder);
        } else {
            holder = (ViewHolder)cell.getTag();
        }
        // Colours are reset on every bind because a recycled cell may have been tinted for another
        // member. The tint follows isMe(), not the view type computed above.
        if (ele.isMe()) {
            cell.setBackgroundColor(context.getResources().getColor(R.color.DarkRed));
            holder.tvNo.setTextColor(context.getResources().getColor(R.color.White));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.White));
            holder.tvCount.setTextColor(context.getResources().getColor(R.color.White));
        } else {
            cell.setBackgroundColor(grey ? context.getResources().getColor(R.color.caldroid_lighter_gray) : context.getResources().getColor(R.color.White));
            holder.tvNo.setTextColor(context.getResources().getColor(R.color.soft_transparent_black));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.soft_transparent_black));
            holder.tvCount.setTextColor(context.getResources().getColor(R.color.soft_transparent_black));
        }

        if (leader) {
            holder.tvName.setText(ele.getName());
        } else {
            holder.tvName.setText("");
        }

        // In this branch getDistance() goes to distance_value unchanged, while the ranked branch
        // below converts getSteps() from metres first.
        if (type == 22) {
            if("S".equalsIgnoreCase(ele.getUnit())){
                holder.tvCount.setText(String.valueOf(ele.getSteps()));
            }else{
                holder.tvCount.setText(context.getString(R.string.distance_value,(ele.getDistance())));
            }

            // A hidden position is written as a single space, not an empty string.
            if(!showPosition){
                holder.tvNo.setText(" ");
            }else{
                holder.tvNo.setText(ele.getStatus());
            }
        } else {
            if(showPosition){
                // The rank is the one-based list index: index 0 shows 1. The list must therefore
                // already be in rank order.
                holder.tvNo.setText(String.valueOf(position + 1));
            }else{
                holder.tvNo.setText(" ");
            }
            // Status "P" shows "Pending" in place of a count. A null status throws here. With a
            // null unit, tvCount is cleared.
            if(ele.getStatus().equalsIgnoreCase("P")){
                holder.tvCount.setText("Pending");
            }else if(ele.getUnit()!=null){
                if(ele.getUnit().equalsIgnoreCase("S")){
                    if(!HelperUtils.isEmpty(ele.getSteps()))
                        holder.tvCount.setText(String.valueOf(ele.getSteps()));
                    else
                        holder.tvCount.setText("");
                }else{
                    if(!HelperUtils.isEmpty(ele.getSteps())) {
                        // Example: "1500" becomes 1.5 before formatting. Text that does not parse
                        // throws NumberFormatException here, and no handler in getView catches it.
                        double dis = Double.parseDouble(ele.getSteps());
                        dis = dis / 1000;
                        holder.tvCount.setText(context.getString(R.string.distance_value, dis));
                    } else {
                        holder.tvCount.setText("");
                    }
                }
            }else{
                holder.tvCount.setText("");
            }

        }
        if (clickListener != null) {
            // Installed on each bind so a recycled cell reports the position it currently shows.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(position);
                }
            });
        }

        try {
            if(ele.isExpand()){
                try {
                    // The container is cleared first because a recycled cell may still hold
                    // another member's child view.
                    holder.llExpand.removeAllViews();
                    holder.llExpand.removeAllViewsInLayout();
                } catch (Exception e) { }
                try {
                    // The child may still be attached to another row's container, so it is
                    // detached from its current parent.
                    if (ele.getChildView().getParent() instanceof ViewGroup) {
                        ((ViewGroup) ele.getChildView().getParent()).removeView(ele.getChildView());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // addView throws IllegalStateException if the child still has a parent, which is
                // why it is detached above. Such a throw would be caught and printed by the outer
                // handler.
                holder.llExpand.addView(ele.getChildView());
                holder.llExpand.setVisibility(View.VISIBLE);
            }else{
                try {
                    holder.llExpand.removeAllViews();
                    holder.llExpand.removeAllViewsInLayout();
                } catch (Exception e) { }
                try {
                    holder.llExpand.removeView(ele.getChildView());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A collapsed row hides the container so a recycled cell shows no leftover
                // expanded content.
                holder.llExpand.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cell;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values, 0 and 1, that getItemViewType returns.
        return 2;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public void setGrey(boolean grey) {
        this.grey = grey;
    }

    public void setClickListener(MyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShowPosition(boolean showPosition) {
        this.showPosition = showPosition;
    }

    /**
     * Caches the row's text views and the container that hosts an expanded member's child view.
     */
    private class ViewHolder {
        TextView tvName, tvNo, tvCount;
        LinearLayout llExpand;
    }
}
