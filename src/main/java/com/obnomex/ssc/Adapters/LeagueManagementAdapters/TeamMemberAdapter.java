/*
 * Shows team members as rows with name, email and mobile number, plus an edit icon whose taps
 * report the row position to a BtnListener. The icon's visibility depends on canEdit, which is set
 * through setCanEdit and is true by default; setCompStartDate supplies a start date that is
 * compared with the current time on every bind. Both setters only change fields, so rows already
 * on screen change only once the host has the list redraw.
 */
package com.obnomex.ssc.Adapters.LeagueManagementAdapters;

import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.ssc.Helpers.BtnListener;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingDetail.TeamMember;
import com.obnomex.ssc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TeamMemberAdapter extends BaseAdapter {

    private ArrayList<TeamMember> teamMembers;
    private Context context;
    /**
     * Refreshed to the current time at each getView call rather than fixed at construction.
     */
    private Date today;
    private Date compStartDate;
    /**
     * Defaults to true, so the edit icon shows until setCanEdit(false) is called.
     */
    private boolean canEdit = true;
    private BtnListener btnListener;

    public TeamMemberAdapter(Context context, ArrayList<TeamMember> teamMembers, BtnListener btnListener) {
        this.teamMembers = teamMembers;
        this.context = context;
        this.btnListener = btnListener;
    }

    @Override
    public int getCount() {
        return teamMembers.size();
    }

    @Override
    public TeamMember getItem(int position) {
        return teamMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public class ViewHolder {
        ImageView ivEdit;
        TextView tvName;
        TextView tvEmail;
        TextView tvPhone;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            Context newContext = new ContextThemeWrapper(context, R.style.Theme_Ssc);
            LayoutInflater inflater = mInflater.cloneInContext(newContext);
            convertView = inflater.inflate(R.layout.cell_participant, parent, false);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvEmail = (TextView) convertView.findViewById(R.id.tv_email);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        today = Calendar.getInstance().getTime();

        // Shows the icon before the start date and hides it on or after that date, or when no date
        // is set. This only decides the logging, because the canEdit check below runs afterwards
        // and its choice is the one the row keeps.
        if (compStartDate != null) {
            if (today.before(compStartDate))
                holder.ivEdit.setVisibility(View.VISIBLE);
            else {
                holder.ivEdit.setVisibility(View.GONE);
                Log.e("compstartDate: ", "after");
            }
        } else {
            holder.ivEdit.setVisibility(View.GONE);
            Log.e("compstartDate: ", "null");
        }

        if (canEdit) {
            holder.ivEdit.setVisibility(View.VISIBLE);
        } else {
            holder.ivEdit.setVisibility(View.GONE);
            Log.e("canEdit: ", "false");
        }

        holder.tvName.setText(teamMembers.get(position).getName());
        holder.tvEmail.setText(teamMembers.get(position).getEmail());
        holder.tvPhone.setText(teamMembers.get(position).getContactMobile());
        // The position is stored as an Integer tag and a new listener is attached on every bind,
        // so a recycled row reports its current position; the cast to Integer in onClick relies on
        // this tag type.
        holder.ivEdit.setTag(position);
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no BtnListener was given.
                if (btnListener != null)
                    btnListener.onBtnClick((Integer) v.getTag());
            }
        });

        return convertView;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCompStartDate(Date compStartDate) {
        this.compStartDate = compStartDate;
    }
}
