/*
 * Feeds a list view with one row per challenge Result, inflating cell_active_challenge under the
 * Theme_Ssc style and caching the row's views in a ViewHolder stored as the cell's tag. For each
 * row, getView joins the StepFolder prefix from getM() with the item's picture URL to load the
 * poster, then fills the name and info texts. It shows the inviter line only for items whose
 * status is "P" (ignoring case) and whose inviter is non-empty. Row taps are passed to the
 * ChallengeClickListener as the row position, so the caller maps the position back to an item
 * itself.
 */
package com.obnomex.ssc.Adapters.ActiveChallenge;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Objects.ActiveChallenge.StepFolder;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.Result;
import com.obnomex.ssc.R;

import ui.widget.layout.ClickableLayout;

import java.util.ArrayList;

public class ChallengeAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<Result> challengeList;
    private ChallengeClickListener clickListener;
    private StepFolder folder;

    /**
     * The list is kept by reference, so later changes the caller makes to it appear after
     * notifyDataSetChanged. clickListener may be null, in which case rows get no click handler.
     */
    public ChallengeAdapter(Activity context, ArrayList<Result> challengeList, StepFolder folder,ChallengeClickListener clickListener) {
        this.context = context;
        this.challengeList = challengeList;
        this.clickListener = clickListener;
        this.folder=folder;
    }

    @Override
    public int getCount() {
        return challengeList.size();
    }

    @Override
    public Result getItem(int position) {
        return challengeList.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so ids do not tell rows apart; only positions do.
        return 0;
    }

    @Override
    public View getView(final int position, View cell, ViewGroup parent) {
        final Result ele = getItem(position);

        final ViewHolder holder;
        // A recycled cell already carries its ViewHolder as its tag, so inflation and the
        // findViewById lookups run only for newly created cells.
        if (cell == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            // Cloning the inflater with a ContextThemeWrapper styles the row layout with
            // Theme_Ssc, whatever theme the hosting activity uses.
            inflater = inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc));
            cell = inflater.inflate(R.layout.cell_active_challenge, parent, false);
            holder.ivPoster = (ImageView) cell.findViewById(R.id.imageview_challenge_poster);
            holder.tvName = (TextView) cell.findViewById(R.id.textview_challenge_name);
            holder.tvTag = (TextView) cell.findViewById(R.id.textview_challenge_tag);
            holder.layout=(ClickableLayout) cell.findViewById(R.id.layout_challenge);
            holder.tvInvitedBy=(TextView) cell.findViewById(R.id.textview_challenge_tag_invited);
            cell.setTag(holder);
        } else {
            holder = (ViewHolder)cell.getTag();
        }
        try {
            // Concatenation never yields null, because a null part becomes the text "null". The
            // emptiness check below therefore sees the joined string, not each part on its own.
            String url=folder.getM()+ele.getPictureUrl();
            if (!HelperUtils.isEmpty(url)) {
                ImageHelper.loadImage(context, url, holder.ivPoster);
            }
            holder.tvName.setText(ele.getCampName());
            holder.tvTag.setText(ele.getCampaignInfo());

            if (clickListener != null) {
                // A fresh listener is installed on each bind, so a recycled cell reports the
                // position it shows now rather than the one it was created for.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(position);
                    }
                });
            }

            // Every branch sets the visibility explicitly because a recycled cell may still show
            // the inviter of the row it held before.
            if (ele.getInvitedBy() != null&&ele.getStatus().equalsIgnoreCase("P")) {
                if (!HelperUtils.isEmpty(ele.getInvitedBy())) {
                    holder.tvInvitedBy.setVisibility(View.VISIBLE);
                    holder.tvInvitedBy.setText(ele.getInvitedBy());
                }else{
                    holder.tvInvitedBy.setVisibility(View.GONE);
                }
            }else{
                holder.tvInvitedBy.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cell;
    }

    /**
     * Holds the row's views so each lookup runs once per inflated cell.
     */
    public class ViewHolder {
        ImageView ivPoster;
        TextView tvName, tvTag,tvInvitedBy;
        ClickableLayout layout;
    }

    /**
     * Receives the tapped row's position; the caller resolves it through getItem.
     */
    public interface ChallengeClickListener{
        void onClick(int position);
    }
}
