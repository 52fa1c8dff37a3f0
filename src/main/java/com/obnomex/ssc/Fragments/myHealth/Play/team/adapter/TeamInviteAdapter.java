/*
 * Shows invites as cards, with one row type inflated from item_team_invite. Each card shows an
 * invite's title, description and action text, and a tap on the card reports its index to a single
 * listener. Dark-mode styling is chosen once per holder at creation.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.InviteList;
import com.obnomex.ssc.R;

import java.util.List;

public class TeamInviteAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Invite entries in display order, read but not modified here.
     */
    private List<InviteList.ResultsBean.InvitesBean> list;
    private MyClickListener myClickListener;
    /**
     * Read in MyViewHolder's constructor, so it applies to each holder from the moment it is
     * created.
     */
    private boolean isDarkMode=false;

    public TeamInviteAdapter(Context context, boolean isDarkMode, List<InviteList.ResultsBean.InvitesBean> list, MyClickListener myClickListener){
       this.context=context;
       this.list=list;
       this.isDarkMode=isDarkMode;
       this.myClickListener=myClickListener;

    }

    @Override
    public int getItemCount() {
        // A list whose size cannot be read, such as null, counts as zero rows.
        try {
            return list.size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast always succeeds, because onCreateViewHolder creates only MyViewHolder.
        MyViewHolder viewHolder=(MyViewHolder)holder;
        InviteList.ResultsBean.InvitesBean bean=list.get(position);
        viewHolder.tvTeamInvite.setText(bean.getTitle());
        viewHolder.tvInvitedBy.setText(bean.getDescription());
        // The action string is shown as-is in the status field. No mapping of its value happens
        // here.
        viewHolder.tvStatus.setText(bean.getAction());

        // The listener receives the position captured at this bind, and nothing happens if no
        // listener was given.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(myClickListener!=null){
                    myClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        MyViewHolder viewHolder=new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_team_invite,parent,false));
        return viewHolder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTeamInvite)
        MyFontText tvTeamInvite;
        @BindView(R.id.tvInvitedBy)
        MyFontText tvInvitedBy;
        @BindView(R.id.tvStatus)
        MyFontText tvStatus;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.LLaddMemberLable)
        LinearLayout LLaddMemberLable;
        public MyViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);

            // In dark mode the card tint becomes the transparent colour resource so
            // LLaddMemberLable's blue drawable shows, and the title and description turn white
            // while the status uses the red resource.
            if(isDarkMode){
                ColorStateList colorStateList= context.getResources().getColorStateList(R.color.transparent);
                cardView.setBackgroundTintList(colorStateList);
                LLaddMemberLable.setBackground(context.getDrawable(R.drawable.shap_round_conner_blue_white_line_bg_shadow));


                tvTeamInvite.setTextColor(Color.WHITE);
                tvInvitedBy.setTextColor(Color.WHITE);
                tvStatus.setTextColor(context.getColor(R.color.myhealth_red));
            }

        }
    }
}
