/*
 * Feeds a list or grid widget with one cell per Sport, showing its image and name. Each fresh view
 * is inflated from sport_item_cell under Theme_Ssc, and its two child views are cached in a
 * ViewHolder stored as the tag; reused views take the holder back from the tag. The image URL is
 * the first non-null Folder prefix, in the order O, B, M, S, followed by the sport image path, or
 * a fixed default logo when the path is null.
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
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;
import com.obnomex.ssc.Objects.LeagueManagementObjects.competitionDetail.Sport;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class SportAdapter extends BaseAdapter {

    private ArrayList<Sport> results;
    private Context context;
    private Folder folder;

    public SportAdapter(Context context, ArrayList<Sport> results, Folder folder) {
        this.results = results;
        this.context = context;
        this.folder = folder;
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
        // Every cell reports id 0.
        return 0;
    }

    public class ViewHolder {
        private ImageView ivSport;
        private TextView tvTitle;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating through a clone of the inflater with this theme applies Theme_Ssc to the
            // cell, regardless of the caller's context.
            Context newContext = new ContextThemeWrapper(context, R.style.Theme_Ssc);
            LayoutInflater inflater = mInflater.cloneInContext(newContext);
            convertView = inflater.inflate(R.layout.sport_item_cell, parent, false);
            holder.ivSport = (ImageView) convertView.findViewById(R.id.iv_sport);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        String urlToLoad = "";
        // For example, if getO() is null, getB() returns "img/" and the path is "s.png", the URL
        // is "img/s.png"; if every prefix is null, the URL remains empty.
        if (results.get(position).getSportImageUrl() != null)
        {
            if (folder.getO() != null) {
                urlToLoad = folder.getO() + results.get(position).getSportImageUrl();
            } else if (folder.getB() != null) {
                urlToLoad = folder.getB() + results.get(position).getSportImageUrl();
            } else if (folder.getM() != null) {
                urlToLoad = folder.getM() + results.get(position).getSportImageUrl();
            } else if (folder.getS() != null) {
                urlToLoad = folder.getS() + results.get(position).getSportImageUrl();
            }
        } else {
            urlToLoad = "https://media.example/league/default_logo.jpg";
        }

        ImageHelper.loadImage(context, urlToLoad, holder.ivSport);

        holder.tvTitle.setText(results.get(position).getSportName());

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
