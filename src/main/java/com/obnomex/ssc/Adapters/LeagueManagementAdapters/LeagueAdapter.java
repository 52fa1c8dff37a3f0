/*
 * Feeds a list widget with one row per competition Result, showing its image, name and
 * description. getView inflates league_item_row under Theme_Ssc only for fresh views, keeps the
 * child views in a ViewHolder stored as the view's tag, and builds the image URL from the first
 * available Folder prefix. When a click listener is supplied, the content area of each row carries
 * its position, so the listener can tell which row was tapped.
 */
package com.obnomex.ssc.Adapters.LeagueManagementAdapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Result;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class LeagueAdapter extends BaseAdapter {

    private ArrayList<Result> results;
    private Context context;
    private Folder folder;
    private android.view.View.OnClickListener clickListener;

    public LeagueAdapter(Context context, ArrayList<Result> results, Folder folder, android.view.View.OnClickListener clickListener) {
        this.results = results;
        this.context = context;
        this.folder = folder;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    public class ViewHolder {
        private ImageView ivLeague;
        private TextView tvLeagueTitle;
        private TextView tvLeaguePeriod;
        private LinearLayout LLContent;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            // Cloning the inflater with this themed context applies Theme_Ssc to the row,
            // regardless of the caller's theme.
            Context newContext = new ContextThemeWrapper(context, R.style.Theme_Ssc);
            LayoutInflater inflater = mInflater.cloneInContext(newContext);
            convertView = inflater.inflate(R.layout.league_item_row, parent, false);
            holder.ivLeague = (ImageView) convertView.findViewById(R.id.iv_league);
            holder.tvLeagueTitle = (TextView) convertView.findViewById(R.id.tv_league_title);
            holder.tvLeaguePeriod = (TextView) convertView.findViewById(R.id.tv_league_period);
            holder.LLContent = (LinearLayout) convertView.findViewById(R.id.LL_content);

            convertView.setTag(holder);
        } else {
            // Reused views take back the holder stored as their tag at first inflation.
            holder = (ViewHolder) convertView.getTag();
        }


        // The tag is the position as a String, not an Integer, so the listener must parse it. It
        // is rewritten on every bind because recycled rows move to new positions. The listener is
        // fixed at construction, so with a null listener no row ever gets a handler.
        if (clickListener != null) {
            holder.LLContent.setTag(String.valueOf(position));
            holder.LLContent.setOnClickListener(clickListener);

        }

        String urlToLoad = "";
        // Prefixes are tried in the order O, B, M, S, whereas BookingAdapter tries M before B. If
        // all four prefixes are null the URL stays empty, and a null image path uses the fixed
        // default logo.
        if (results.get(position).getCompImageUrl() != null)
        {
            if (folder.getO() != null) {
                urlToLoad = folder.getO() + results.get(position).getCompImageUrl();
            } else if (folder.getB() != null) {
                urlToLoad = folder.getB() + results.get(position).getCompImageUrl();
            } else if (folder.getM() != null) {
                urlToLoad = folder.getM() + results.get(position).getCompImageUrl();
            } else if (folder.getS() != null) {
                urlToLoad = folder.getS() + results.get(position).getCompImageUrl();
            }
        } else {
            urlToLoad = "https://media.example/league/default_logo.jpg";
        }

        ImageHelper.loadImage(context, urlToLoad, holder.ivLeague);

        holder.tvLeagueTitle.setText(results.get(position).getCompName());
        // The period view shows the competition description, not a date range.
        holder.tvLeaguePeriod.setText(results.get(position).getCompDesc());

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
