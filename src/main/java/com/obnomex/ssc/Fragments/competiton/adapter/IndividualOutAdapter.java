/*
 * Lists sports, one row per Result. Each row shows the sport name, an optional bundle hint, and a
 * horizontal list of its events driven by a nested IndividualInAdapter. When setEmpty(true) is in
 * effect, the adapter instead shows a single placeholder row. Its texts depend on whether type is
 * "T", and its button passes type to onEmptyClick. setEmpty, setFolder and setType only store
 * values that are read during bind, so the caller must notify the adapter afterwards. Each sport
 * holder creates its nested adapter once and reuses it, swapping in the events, row number, folder
 * and image path on every bind.
 */
package com.obnomex.ssc.Fragments.competiton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Event.Result;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;
import com.obnomex.ssc.R;

import java.util.List;

public class IndividualOutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Result> list;
    private MyClickListener myClickListener;
    /**
     * These two values are the only view types. isEmpty alone picks between them, regardless of
     * position.
     */
    private int TYPE_EMPTY = 0;
    private int TYPE_NOT_EMPTY = 1;
    private boolean  isEmpty;
    private Folder folder;
    private String type;

    public IndividualOutAdapter(Context context, List<Result> list, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        try {
            // In empty mode the count is exactly 1, even if the list is null. Otherwise a null
            // list throws, which is caught, and the count becomes 0.
            if (isEmpty){
                return 1;
            }else
                return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty){
            return TYPE_EMPTY;
        }else{
            return TYPE_NOT_EMPTY;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHorder, final int i) {
        if (getItemViewType(i) == TYPE_NOT_EMPTY){
            final Result item = list.get(i);
            MyHolder myHolder = (MyHolder) viewHorder;
            myHolder.tvType.setText(item.getSportName());
            // The first bind of a holder creates its nested adapter and attaches it. Later binds
            // of a recycled holder give the existing adapter the new events and row number, so the
            // inner list keeps one adapter.
            if (myHolder.adapter == null) {
                myHolder.adapter = new IndividualInAdapter(context, item.getEvents(), myClickListener, i);
                myHolder. rcv.setAdapter(myHolder.adapter);
            } else {
                myHolder.adapter.setList(item.getEvents());
                myHolder.adapter.setRow(i);
                myHolder.adapter.notifyDataSetChanged();
            }
            // These setters run after the notify on the update path. They are only picked up by
            // the notifyDataSetChanged at the end of this branch.
            myHolder.adapter.setFolder(folder);
            myHolder.adapter.setImagUrl(item.getSportImageUrl());

            // A non-null bundle size turns on choose mode for the nested cards and shows the hint.
            // For example, 3 gives "Select 3 events as a Bundle".
            if (item.getMaxEventBundle() != null) {
                myHolder.tvEvents.setVisibility(View.VISIBLE);
                myHolder.tvEvents.setText("Select " + item.getMaxEventBundle() + " events as a Bundle");
                myHolder.adapter.setNeedChoose(true);
            } else {
                myHolder.tvEvents.setVisibility(View.GONE);
                myHolder.adapter.setNeedChoose(false);
            }

            myHolder.adapter.notifyDataSetChanged();
        }else{
            EmptyHolder myHolder = (EmptyHolder) viewHorder;
            // Only "T" selects the team texts. Any other value, including null, gets the
            // individual texts, and the button names the other kind of events.
            if ("T".equals(type)){
                myHolder.tvEmptyDes.setText(context.getString(R.string.there_are_no_team_events_currently));
                myHolder.btnGo.setText(context.getString(R.string.go_to_individual_events));
            }else{
                myHolder.tvEmptyDes.setText(context.getString(R.string.there_are_no_individual_events_currently));
                myHolder.btnGo.setText(context.getString(R.string.go_to_team_events));
            }
            myHolder.btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myClickListener != null){
                        // Reads type when the button is tapped, so a setType after binding changes
                        // what is passed.
                        myClickListener.onEmptyClick(type);
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than TYPE_NOT_EMPTY inflates the empty layout.
        if (viewType == TYPE_NOT_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_competition_individual, viewGroup, false);
            return new MyHolder(view);
        }else{

            View view = LayoutInflater.from(context).inflate(R.layout.fragment_competition_individual_empty, viewGroup, false);
            return new EmptyHolder(view);

        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        MyFontText tvType;
        RecyclerView rcv;
        MyFontText tvEvents;

        IndividualInAdapter adapter;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The horizontal layout manager is set once per holder. The nested adapter is attached
            // on the first bind.
            rcv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
    }


    class EmptyHolder extends RecyclerView.ViewHolder{
        MyFontText tvEmptyDes;
        MyFontButton btnGo;
        LinearLayout LLEmpty;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Changes both the count and the view type of every position. It has no visible effect until
     * the adapter is notified.
     */
    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void setType(String type) {
        this.type = type;
    }
}
