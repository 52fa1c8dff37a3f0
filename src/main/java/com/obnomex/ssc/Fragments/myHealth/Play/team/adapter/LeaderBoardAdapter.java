/*
 * Shows a list of TeamMember entries as leaderboard rows, using four row variants built from one
 * shared row layout. Each entry's flags and status select a view type number in getItemViewType.
 * onCreateViewHolder turns that number into a holder whose constructor shows or hides sections and
 * applies dark-mode colours once. onBindViewHolder recomputes the type, casts the holder to match,
 * and fills text or attaches click handlers that report the row index to one of two listeners. The
 * dark-mode and end flags are read when a holder is created, so they shape only rows created after
 * they are set.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.TeamMember;
import com.obnomex.ssc.R;

import java.util.List;

public class LeaderBoardAdapter extends RecyclerView.Adapter{

    /**
     * Used for inflating rows and resolving colours and drawables in the holder constructors.
     */
    private Context context;
    /**
     * Entries shown in order. The adapter reads this list but never changes it.
     */
    private List<TeamMember> list;
    /**
     * myClickListener serves pending/declined rows and the add row. deleteTeamListener serves only
     * the delete row and is set solely through setDeleteTeamListener.
     */
    private MyClickListener myClickListener,deleteTeamListener;
    private boolean isDarkMode=false;
    /**
     * Defaults to false, so until setEnd(true) is called, newly created pending/declined rows show
     * ivRemove.
     */
    private boolean isEnd;
    /**
     * deleteTeamListener is not taken here, so delete-row taps do nothing until
     * setDeleteTeamListener is called.
     */
    public LeaderBoardAdapter(Context context, List<TeamMember> list,boolean isDarkMode,MyClickListener myClickListener){
        this.context=context;
        this.list=list;
        this.myClickListener=myClickListener;
        this.isDarkMode=isDarkMode;
    }

    @Override
    public int getItemCount() {
        // Any failure reading the size, for example a null list, is reported as zero rows instead
        // of propagating.
        try {
            return list.size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The checks are ordered, and the first match wins. An entry flagged both as add label and
        // as deletable gets type 2. An entry with neither flag and status "a" or "A" gets 1. Any
        // other status, such as "P", gets 0.
        TeamMember user=list.get(position);
        if(user.isAddLable()){
            return 2;
        }else if(user.isCanDeleteTeam()){
            return 3;
        }else if(user.getStatus().equalsIgnoreCase("A")) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed instead of read from the holder, so the cast below relies on
        // getItemViewType returning the same value it gave when onCreateViewHolder built this
        // holder.
        TeamMember user=list.get(position);
        int type=getItemViewType(position);
        // The default branch leaves the row untouched. Only types 0 to 3 are produced, so it is
        // reached only if getItemViewType returns a new value.
        switch (type){
            default:
                break;
            case 1:
                MemberViewHolder viewHolder = (MemberViewHolder) holder;
                viewHolder.tvName.setText(user.getName());
                viewHolder.tvType.setTextColor(Color.parseColor("#9b9b9b"));
                // Only the exact value "1" (case-insensitive for letters) yields "LEADER". Every
                // other value, including "0", shows "Member".
                viewHolder.tvType.setText((user.getTeam_leader().equalsIgnoreCase("1")?"LEADER":"Member"));
                // Star, step and level text are filled only for type 1. Type 0 hides LLMember, so
                // those figures are never shown for pending or declined entries.
                viewHolder.tvStar.setText(user.getAp());
                viewHolder.tvStep.setText(user.getSc());
                viewHolder.tvLevel.setText(user.getLevel());

                break;
            case 0:
                NotMemberViewHolder viewHolder1 = (NotMemberViewHolder) holder;
                viewHolder1.tvName.setText(user.getName());

                viewHolder1.tvType.setTextColor(ContextCompat.getColor(context,R.color.myhealth_red));
                // Status "p" or "P" reads "Pending". Any other status reaching type 0 is labelled
                // "Declined", since "A" was already routed to type 1.
                viewHolder1.tvType.setText((user.getStatus().equalsIgnoreCase("p")?"Pending":"Declined"));
                // The index passed to onItemClick is the position captured at this bind. The
                // listener must resolve it against the list as it stood when the row was bound.
                viewHolder1.LLNormal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(myClickListener!=null){
                            myClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 2:
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                // The add row reports through the same myClickListener as pending rows, so the
                // listener tells the two apart by looking up the entry at the given index.
                addViewHolder.LLAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(myClickListener!=null){
                            myClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 3:
                DeleteViewHolder deleteViewHolder = (DeleteViewHolder) holder;
                // The listener field is read at tap time, not at bind time, so a listener set
                // after binding still receives taps.
                deleteViewHolder.LLDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(deleteTeamListener!=null){
                            deleteTeamListener.onItemClick(position);
                        }
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every variant inflates item_team_leaderboard. What the row shows depends only on which
        // holder's constructor runs. Any type other than 0, 2 or 3 falls through to
        // MemberViewHolder.
        if(viewType==0){
            NotMemberViewHolder viewHolder=new NotMemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_team_leaderboard,parent,false));
            return viewHolder;
        }
        else if(viewType==2){
            AddViewHolder viewHolder=new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.item_team_leaderboard,parent,false));
            return viewHolder;
        }
        else if(viewType==3){
            DeleteViewHolder viewHolder=new DeleteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_team_leaderboard,parent,false));
            return viewHolder;
        }
        MemberViewHolder viewHolder=new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_team_leaderboard,parent,false));
        return viewHolder;
    }


    /**
     * Row for an accepted member (type 1): the main and member sections are shown, and the remove
     * icon and join label are hidden.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.LLNormal)
        LinearLayout LLNormal;
        @BindView(R.id.ivMember)
        ImageView ivMember;
        @BindView(R.id.tvName)
        MyFontText tvName;
        @BindView(R.id.tvType)
        MyFontText tvType;
        @BindView(R.id.tvStar)
        MyFontText tvStar;
        @BindView(R.id.tvStep)
        MyFontText tvStep;
        @BindView(R.id.tvLevel)
        MyFontText tvLevel;
        @BindView(R.id.LLMember)
        LinearLayout LLMember;
        @BindView(R.id.tvJoinType)
        MyFontText tvJoinType;
        @BindView(R.id.ivRemove)
        ImageView ivRemove;
        @BindView(R.id.cardView)
        CardView cardView;
        public MemberViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
            // Visibility is set once here, not in onBindViewHolder. This is enough because a
            // recycled holder is only reused for the same view type.
            LLNormal.setVisibility(View.VISIBLE);
            LLMember.setVisibility(View.VISIBLE);
            ivRemove.setVisibility(View.GONE);
            tvJoinType.setVisibility(View.GONE);



            // isDarkMode is read when the holder is built. In light mode the layout's own colours
            // and icon remain.
            if(isDarkMode){
                cardView.setBackgroundResource(R.drawable.shap_round_conner_blue_bg_shadow);
                tvName.setTextColor(Color.WHITE);
                ivMember.setImageResource(R.drawable.member_white);
            }
        }
    }

    /**
     * Row for a pending or declined entry (type 0). It hides the member stats section and may show
     * the remove icon.
     */
    class NotMemberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.LLNormal)
        LinearLayout LLNormal;
        @BindView(R.id.ivMember)
        ImageView ivMember;
        @BindView(R.id.tvName)
        MyFontText tvName;
        @BindView(R.id.tvType)
        MyFontText tvType;
        @BindView(R.id.tvStar)
        MyFontText tvStar;
        @BindView(R.id.tvStep)
        MyFontText tvStep;
        @BindView(R.id.tvLevel)
        MyFontText tvLevel;
        @BindView(R.id.LLMember)
        LinearLayout LLMember;
        @BindView(R.id.tvJoinType)
        MyFontText tvJoinType;
        @BindView(R.id.ivRemove)
        ImageView ivRemove;
        @BindView(R.id.cardView)
        CardView cardView;
        public NotMemberViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
            LLNormal.setVisibility(View.VISIBLE);
            // isEnd is sampled here, so calling setEnd later changes only rows created afterwards,
            // not holders already in the pool.
            if(!isEnd){
                ivRemove.setVisibility(View.VISIBLE);
            }else{
                ivRemove.setVisibility(View.GONE);
            }
            LLMember.setVisibility(View.GONE);
            tvJoinType.setVisibility(View.GONE);



            if(isDarkMode){
                tvName.setTextColor(Color.WHITE);
                ivMember.setImageResource(R.drawable.member_white);
                cardView.setBackgroundResource(R.drawable.shap_round_conner_blue_bg_shadow);
            }
        }
    }

    /**
     * Row that acts as the add entry (type 2). Only LLAdd is made visible, and the card gets the
     * red colour regardless of dark mode.
     */
    class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.LLNormal)
        LinearLayout LLNormal;
        @BindView(R.id.ivMember)
        ImageView ivMember;
        @BindView(R.id.tvName)
        MyFontText tvName;
        @BindView(R.id.tvType)
        MyFontText tvType;
        @BindView(R.id.tvStar)
        MyFontText tvStar;
        @BindView(R.id.tvStep)
        MyFontText tvStep;
        @BindView(R.id.tvLevel)
        MyFontText tvLevel;
        @BindView(R.id.LLMember)
        LinearLayout LLMember;
        @BindView(R.id.tvJoinType)
        MyFontText tvJoinType;
        @BindView(R.id.LLAdd)
        LinearLayout LLAdd;
        @BindView(R.id.cardView)
        CardView cardView;
        public AddViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
            LLAdd.setVisibility(View.VISIBLE);
            cardView.setCardBackgroundColor(ContextCompat.getColor(context,R.color.myhealth_red));
        }
    }

    /**
     * Row offering team deletion (type 3). The delete section is shown, and the card gets a red
     * border in light mode.
     */
    class DeleteViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.LLNormal)
        LinearLayout LLNormal;
        @BindView(R.id.ivMember)
        ImageView ivMember;
        @BindView(R.id.tvName)
        MyFontText tvName;
        @BindView(R.id.tvType)
        MyFontText tvType;
        @BindView(R.id.tvStar)
        MyFontText tvStar;
        @BindView(R.id.tvStep)
        MyFontText tvStep;
        @BindView(R.id.tvLevel)
        MyFontText tvLevel;
        @BindView(R.id.LLMember)
        LinearLayout LLMember;
        @BindView(R.id.tvJoinType)
        MyFontText tvJoinType;
        @BindView(R.id.LLDelete)
        LinearLayout LLDelete;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.llTop)
        LinearLayout llTop;
        public DeleteViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
            LLDelete.setVisibility(View.VISIBLE);

            // The light-mode border is always applied first. Dark mode then replaces it with the
            // blue background and colours the delete section dark blue.
            cardView.setBackground(context.getDrawable(R.drawable.shap_border_red));
            if(isDarkMode){
                cardView.setBackground(context.getDrawable(R.drawable.shap_round_conner_blue_bg_shadow));
                LLDelete.setBackgroundColor(context.getColor(R.color.myhealth_darkblue));
            }
        }
    }

    /**
     * Needed for delete-row taps to reach anyone. Passing null disables them.
     */
    public void setDeleteTeamListener(MyClickListener deleteTeamListener) {
        this.deleteTeamListener = deleteTeamListener;
    }

    /**
     * Affects only NotMemberViewHolder instances created after the call. Existing rows keep the
     * value they saw at construction.
     */
    public void setEnd(boolean end) {
        isEnd = end;
    }
}
