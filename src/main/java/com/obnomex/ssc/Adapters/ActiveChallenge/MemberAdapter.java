/*
 * Shows team members as avatar cells. A member flagged as new gets the add-member icon, and any
 * other member gets a ProfileDrawable generated from its key with white text. Cells are inflated
 * from ssc_member_cell_layout under Theme_Ssc and reuse a ViewHolder stored as the cell's tag.
 */
package com.obnomex.ssc.Adapters.ActiveChallenge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.ProfileDrawable;
import com.obnomex.ssc.Objects.ActiveChallenge.TeamMember;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class MemberAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<TeamMember> teamMemberlist;

    public MemberAdapter(Activity context, ArrayList<TeamMember> teamMemberlist) {
        this.context = context;
        this.teamMemberlist = teamMemberlist;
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
        // Every item reports id 0, so only positions identify rows.
        return 0;
    }

    @Override
    public View getView(final int position, View cell, ViewGroup parent) {
        final TeamMember ele = getItem(position);

        final ViewHolder holder;
        // Only new cells are inflated; recycled ones bring their holder in the tag.
        if (cell == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            inflater = inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc));
            cell = inflater.inflate(R.layout.ssc_member_cell_layout, parent, false);
            holder.ivAvatar = (ImageView) cell.findViewById(R.id.imageview_member_icon);
            cell.setTag(holder);
        } else {
            holder = ( ViewHolder) cell.getTag();
        }
        // The image is set on every bind, in both branches, because a recycled cell may still show
        // another member's avatar.
        if (ele.isNew()) {
            ImageHelper.loadImage(context, R.drawable.ic_add_member, holder.ivAvatar, R.drawable.ic_add_member);
        } else {
            // A new drawable is built on each bind from the member's key, so nothing is cached
            // between binds.
            ProfileDrawable.Builder builder = new ProfileDrawable.Builder(context, ele.getKey());
            builder.textColor(Color.WHITE);
            holder.ivAvatar.setImageDrawable(builder.build());
        }
        return cell;
    }

    /**
     * Holds the avatar view so it is looked up once per inflated cell.
     */
    private class ViewHolder {
        ImageView ivAvatar;
    }
}
