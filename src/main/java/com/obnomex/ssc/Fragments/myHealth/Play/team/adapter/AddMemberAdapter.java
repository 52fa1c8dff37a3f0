/*
 * Feeds a RecyclerView with team members. An entry flagged as an add label becomes an "add member"
 * row, and every other entry becomes a member row. getItemViewType maps each entry to type 0 or 1,
 * and onCreateViewHolder builds the matching holder from one shared layout, whose constructor
 * shows its own section of it. onBindViewHolder then fills in texts, dark-mode colours and click
 * handlers. Both row kinds report clicks through one MyClickListener as a position, so the caller
 * tells them apart by looking up the entry. All holders share the dark-mode and invitation flags,
 * and setInvitation must run before rows are created.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.TeamMember;
import com.obnomex.ssc.R;

import java.util.List;

public class AddMemberAdapter extends RecyclerView.Adapter{
    /**
     * The caller's list, kept by reference. Changes to it show only after the caller notifies the
     * adapter.
     */
    private List<TeamMember> list;
    private Context context;
    private MyClickListener myClickListener;
    /**
     * Set only through setInvitation and false until then. It is read both when member holders are
     * built and when they are bound.
     */
    private boolean isInvitation;
    /**
     * Fixed at construction. It selects white text and icons and the dark backgrounds.
     */
    private boolean isDarkMode=false;

    public AddMemberAdapter(Context context, List<TeamMember> list,boolean isDarkMode,MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.isDarkMode=isDarkMode;
        this.myClickListener=myClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch turns that into an empty adapter.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }


    // 0: the "add member" row, 1: a member row
    @Override
    public int getItemViewType(int position) {
        // For example, entries [add label, member, member] give types 0, 1, 1.
        if (list.get(position).isAddLable()) return 0;
        else return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TeamMember t= list.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                LableViewHolder lableViewHolder = (LableViewHolder) viewHolder;
                if (isDarkMode){
                    lableViewHolder.iv1.setImageResource(R.drawable.add_member_white);
                    lableViewHolder.tvMobile.setTextColor(Color.WHITE);
                    lableViewHolder.tvName.setTextColor(Color.WHITE);
                    lableViewHolder.tv1.setTextColor(Color.WHITE);
                }
                // The click sends this row's position to the shared listener. A null listener
                // makes the click do nothing.
                lableViewHolder.LLaddMemberLable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener!=null) myClickListener.onItemClick(position);
                    }
                });
                break;
            case 1:
                MemberViewHolder memberViewHolder = (MemberViewHolder) viewHolder;
                if (isDarkMode){
                    memberViewHolder.tvName.setTextColor(Color.WHITE);
                    memberViewHolder.tvMobile.setTextColor(Color.WHITE);
                    memberViewHolder.ivMember.setImageResource(R.drawable.member_white);
                    memberViewHolder.iv1.setImageResource(R.drawable.member_white);

                }
                // Invitation rows set only a status-tagged name. The mobile line and remove button
                // stay hidden, as the constructor left them.
                if (isInvitation){
                    // With name "A": team_leader "1" gives "A (Invited you)" whatever the status.
                    // Any other team_leader with status "p" or "P" gives "A (Pending)", and
                    // otherwise "A". In this mode getTeam_leader must be non-null, and so must
                    // getStatus whenever the leader test fails.
                    memberViewHolder.tvName.setText(t.getTeam_leader().equalsIgnoreCase("1")?(t.getName()+" (Invited you)"):t.getStatus().equalsIgnoreCase("p")?(t.getName()+" (Pending)"):t.getName());
                }else {
                    memberViewHolder.tvName.setText(t.getName());
                    // A null or empty mobile hides the line with GONE, so it takes no space. The
                    // else branch is needed because holders are reused between rows.
                    if (!TextUtils.isEmpty(t.getContact_mobile())){
                        memberViewHolder.tvMobile.setText(t.getContact_mobile());
                        memberViewHolder.tvMobile.setVisibility(View.VISIBLE);
                    }else {
                        memberViewHolder.tvMobile.setVisibility(View.GONE);
                    }
                    // The remove icon reports a position just as the add row does. The listener
                    // must check the entry at that position to know which row kind was clicked.
                    memberViewHolder.ivRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myClickListener!=null) myClickListener.onItemClick(position);
                        }
                    });
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both types inflate the same layout. The holders differ only in which section they make
        // visible and which fields they bind.
        if (viewType == 0)
            return new LableViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myhealth_add_member, parent, false));
        else
            return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myhealth_add_member, parent, false));

    }

    /**
     * Holder for the add row. It works on the LLaddMemberLable section of the shared layout.
     */
    class LableViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edMobile)
        MyEdittext edMobile;
        @BindView(R.id.til)
        TextInputLayout til;
        @BindView(R.id.LLaddMemberLable)
        LinearLayout LLaddMemberLable;
        @BindView(R.id.ivMember)
        ImageView ivMember;
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.tvName)
        MyFontText tvName;
        @BindView(R.id.tvMobile)
        MyFontText tvMobile;
        @BindView(R.id.tv1)
        MyFontText tv1;
        @BindView(R.id.RLMember)
        RelativeLayout RLMember;
        @BindView(R.id.ll1)
        LinearLayout ll1;


        public LableViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the add section is made visible here. RLMember keeps whatever visibility the
            // layout gives it.
            LLaddMemberLable.setVisibility(View.VISIBLE);
            if (isDarkMode){
                LLaddMemberLable.setBackground(context.getDrawable(R.drawable.shap_round_red_line_blue_bg));
            }
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.edMobile)
        MyEdittext edMobile;
        @BindView(R.id.til)
        TextInputLayout til;
        @BindView(R.id.LLaddMemberLable)
        LinearLayout LLaddMemberLable;
        @BindView(R.id.ivMember)
        ImageView ivMember;
        @BindView(R.id.tvName)
        MyFontText tvName;
        @BindView(R.id.tvMobile)
        MyFontText tvMobile;
        @BindView(R.id.RLMember)
        RelativeLayout RLMember;

        protected AddViewHolder() {
            super(null);
        }
    }

    /**
     * Holder for member rows. Its constructor applies the invitation layout once, so isInvitation
     * must be set before it is created.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edMobile)
        MyEdittext edMobile;
        @BindView(R.id.til)
        TextInputLayout til;
        @BindView(R.id.LLaddMemberLable)
        LinearLayout LLaddMemberLable;
        @BindView(R.id.ivMember)
        ImageView ivMember;
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.tvName)
        MyFontText tvName;
        @BindView(R.id.tvMobile)
        MyFontText tvMobile;
        @BindView(R.id.RLMember)
        RelativeLayout RLMember;
        @BindView(R.id.ivRemove)
        ImageView ivRemove;
        @BindView(R.id.ll1)
        LinearLayout ll1;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            RLMember.setVisibility(View.VISIBLE);
            // Invitation rows drop the card background, the remove button and the mobile line.
            // Binding in this mode never shows them again.
            if (isInvitation) {
                RLMember.setBackground(null);
                ivRemove.setVisibility(View.GONE);
                tvMobile.setVisibility(View.GONE);
            }

            // Dark mode then overrides the background: a flat dark-blue colour for invitations,
            // and the rounded outline drawable otherwise.
            if (isDarkMode){
                if (isInvitation) {
                    RLMember.setBackgroundColor(context.getColor(R.color.myhealth_darkblue));
                }else {
                    RLMember.setBackground(context.getDrawable(R.drawable.shap_round_red_line_blue_bg));
                }
            }
        }
    }

    /**
     * Affects member holders created after the call and every later bind. Holders built earlier
     * keep the layout their constructor gave them.
     */
    public void setInvitation(boolean isInvitation) {
        this.isInvitation = isInvitation;
    }

}
