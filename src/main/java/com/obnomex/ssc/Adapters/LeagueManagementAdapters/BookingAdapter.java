/*
 * Feeds a list widget with booking rows built from a list of Result items and a Folder that
 * supplies image path prefixes. getView inflates booking_item_row under Theme_Ssc only for fresh
 * views, caches the child views in a ViewHolder stored as the view's tag, and then fills the
 * league image, the competition and sport title, the start–end dates, an event type label and the
 * event name from the Result at that position. The adapter keeps the caller's list itself rather
 * than a copy.
 */
package com.obnomex.ssc.Adapters.LeagueManagementAdapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingObject.Result;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class BookingAdapter extends BaseAdapter {

    private ArrayList<Result> results;
    private Context context;
    private Folder folder;


    public BookingAdapter(Context context, ArrayList<Result> results, Folder folder) {
        this.results = results;
        this.context = context;
        this.folder = folder;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Result getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    /**
     * Caches the row's child views, so findViewById runs only when a row is first inflated and not
     * on every rebind.
     */
    public class ViewHolder {
        private ImageView ivLeague;
        private TextView tvLeagueTitle;
        private TextView tvLeaguePeriod;


        private TextView tvSportName;
        private TextView tvTitle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            // Wrapping the context in Theme_Ssc and cloning the inflater with it makes the row
            // inflate with that theme, whatever theme the hosting context carries.
            Context newContext = new ContextThemeWrapper(context, R.style.Theme_Ssc);
            LayoutInflater inflater = mInflater.cloneInContext(newContext);
            convertView = inflater.inflate(R.layout.booking_item_row, parent, false);
            holder.ivLeague = (ImageView) convertView.findViewById(R.id.iv_league);
            holder.tvLeagueTitle = (TextView) convertView.findViewById(R.id.tv_league_title);
            holder.tvLeaguePeriod = (TextView) convertView.findViewById(R.id.tv_league_period);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvSportName = (TextView) convertView.findViewById(R.id.tv_sport_name);

            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder that was set as its tag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        String urlToLoad = "";
        // The event image path is placed after the first non-null prefix, tried in the order O, M,
        // B, S. For example, if getO() is null, getM() returns "img/" and the path is "a.png", the
        // result is "img/a.png". If all four prefixes are null the URL stays empty. A null image
        // path gives the fixed default logo address instead.
        if (results.get(position).getEventImageUrl() != null)
        {
            if (folder.getO() != null) {
                urlToLoad = folder.getO() + results.get(position).getEventImageUrl();
            } else if (folder.getM() != null) {
                urlToLoad = folder.getM() + results.get(position).getEventImageUrl();
            } else if (folder.getB() != null) {
                urlToLoad = folder.getB() + results.get(position).getEventImageUrl();
            } else if (folder.getS() != null) {
                urlToLoad = folder.getS() + results.get(position).getEventImageUrl();
            }
        } else {
            urlToLoad = "https://media.example/league/default_logo.jpg";
        }

        ImageHelper.loadImage(context, urlToLoad, holder.ivLeague);

        holder.tvLeagueTitle.setText(results.get(position).getCompName() + " - " + results.get(position).getSportName());

        // The start and end dates each go through Helper.formatDateString separately and are then
        // joined with a dash.
        String leaguePeriodText = Helper.formatDateString(results.get(position).getCompStartDate())
                + " - " + Helper.formatDateString(results.get(position).getCompEndDate());

        holder.tvLeaguePeriod.setText(leaguePeriodText);

        // Only "I" and "T" (in either case) set a label; any other type leaves whatever text the
        // recycled row showed before. getEventType() must not return null here.
        if (results.get(position).getEventType().equalsIgnoreCase("I")) {
            holder.tvTitle.setText("Individual Event");
        } else if (results.get(position).getEventType().equalsIgnoreCase("T")) {
            holder.tvTitle.setText("Team Event");
        }

        // The sport-name view shows the event name, because the sport name is already part of the
        // title line.
        holder.tvSportName.setText(results.get(position).getEventName());


        return convertView;
    }
}
