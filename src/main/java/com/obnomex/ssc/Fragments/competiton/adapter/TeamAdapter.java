/*
 * Shows team members in a RecyclerView, one row per member with the name and an optional arrow.
 * onCreateViewHolder inflates the row layout, MyHolder binds its views through ButterKnife, and
 * onBindViewHolder fills them from the list and passes row taps to the MyClickListener with the
 * row's position. The showArrow flag is read only at bind time, so a call to setShowArrow reaches
 * rows only when they are next bound.
 */
package com.obnomex.ssc.Fragments.competiton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.TeamMember;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.MyHolder> {

    private Context context;
    private ArrayList<TeamMember> teamMemberlist = new ArrayList<>();
    private boolean showArrow;

    private MyClickListener listener;

    class MyHolder extends RecyclerView.ViewHolder {
        MyFontText tvName;
        LinearLayout containt;
        ImageView ivArrow;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public TeamAdapter(Context context, ArrayList<TeamMember> teamMemberlist, MyClickListener listener) {
        this.context = context;
        this.teamMemberlist = teamMemberlist;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and that is reported as zero rows instead.
        try {
            return teamMemberlist.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final TeamMember booking = teamMemberlist.get(position);
        holder.tvName.setText(booking.getName());
        holder.containt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so with none set a tap does nothing; the position
                // passed is the one captured when the row was bound.
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
        if (showArrow)
            holder.ivArrow.setVisibility(View.VISIBLE);
    }

    public void setCanEdit(boolean edit) {
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the RecyclerView's layout
        // params and leaves attaching it to the RecyclerView.
        View inflater = LayoutInflater.from(context).inflate(R.layout.item_competition_team_member, parent, false);
        return new MyHolder(inflater);
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }
}
