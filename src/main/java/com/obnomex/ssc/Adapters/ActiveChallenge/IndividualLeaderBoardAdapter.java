/*
 * Binds TopAndBottomCampaignStepCount entries to leaderboard rows. The current user's entry gets a
 * dark-red background with white text, and other entries get a white background with grey text.
 * Header entries show their title and their raw steps text. Other entries show their rank, plus
 * either the raw step count when unitType is "S" or a kilometre value formatted through the
 * distance_value string. Rows reuse a ViewHolder stored as the cell's tag.
 */
package com.obnomex.ssc.Adapters.ActiveChallenge;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.TopAndBottomCampaignStepCount;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class IndividualLeaderBoardAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TopAndBottomCampaignStepCount> topAndBottomlist;
    /**
     * Any value other than "S" (ignoring case) makes non-header rows parse the steps text as a
     * distance.
     */
    private String unitType;

    public IndividualLeaderBoardAdapter(Context context, ArrayList<TopAndBottomCampaignStepCount> topAndBottomlist,String unitType) {
        this.context = context;
        this.topAndBottomlist=topAndBottomlist;
        this.unitType=unitType;
    }

    @Override
    public int getCount() {
        return topAndBottomlist.size();
    }

    @Override
    public TopAndBottomCampaignStepCount getItem(int position) {
        return topAndBottomlist.get(position);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(final int position, View cell, ViewGroup parent) {
        final TopAndBottomCampaignStepCount ele = getItem(position);
        final ViewHolder holder;
        if (cell == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            inflater = inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc));
            // The layout is chosen from the entry bound when the cell is first created, and a
            // recycled cell keeps that layout. The colours below are reapplied on every bind, so
            // they follow the entry shown now.
            int resource=ele.getMe()?R.layout.ssc_cell_leaderboard_item_me:R.layout.ssc_cell_leaderboard_item_others;
            cell = inflater.inflate(resource, parent, false);
            holder.tvName = (TextView) cell.findViewById(R.id.textview_leaderboard_item_name);
            holder.tvNo = (TextView) cell.findViewById(R.id.textview_leaderboard_item_no);
            holder.tvCount = (TextView) cell.findViewById(R.id.textview_leaderboard_item_count);
            cell.setTag(holder);
        } else {
            holder = (ViewHolder)cell.getTag();
        }


        // R.color.White and R.color.white are separate resources that differ only in case.
        if(ele.getMe()){
            cell.setBackgroundColor(context.getResources().getColor(R.color.DarkRed));
            holder.tvNo.setTextColor(context.getResources().getColor(R.color.White));
        }else{
            cell.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tvNo.setTextColor(context.getResources().getColor(R.color.DimGray));
        }

        holder.tvName.setTextColor(ele.getMe()?context.getResources().getColor(R.color.White):context.getResources().getColor(R.color.DimGray));
        holder.tvCount.setTextColor(ele.getMe()?context.getResources().getColor(R.color.White):context.getResources().getColor(R.color.DimGray));

        // Header rows use the number column for a title instead of a rank, and they pass the steps
        // text through without formatting.
        if(!ele.isHeader()){
            holder.tvNo.setText(String.valueOf(ele.getPosition()));

            if(unitType.equalsIgnoreCase("S")){
                holder.tvCount.setText(ele.getSteps());
            }else {
                // Distance is stored in metres and shown in kilometres
                try {
                    // Example: steps "2500" parses to 2500.0, which is divided by 1000 to give 2.5
                    // and then formatted by distance_value. Text that does not parse falls back to
                    // being shown as-is.
                    Double dis = Double.parseDouble(ele.getSteps());
                    dis = dis / 1000;
                    holder.tvCount.setText(context.getString(R.string.distance_value,dis));
                } catch (NumberFormatException e) {
                    holder.tvCount.setText(ele.getSteps());
                    e.printStackTrace();
                }
            }

        }else{
            holder.tvNo.setText(ele.getTitle());
            holder.tvCount.setText(ele.getSteps());
        }

        return cell;
    }

    /**
     * Caches the name, rank and count views of one row.
     */
    private class ViewHolder {
        TextView tvName, tvNo,tvCount;

    }
}
