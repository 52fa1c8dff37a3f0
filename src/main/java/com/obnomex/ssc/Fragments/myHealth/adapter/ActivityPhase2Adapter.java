/*
 * Shows a list of sections. Each row has a title and a nested horizontal RecyclerView of that
 * section's today activities, driven by a new CampaginHomeAdapter. On bind, the first activity is
 * marked chosen. A scroll listener on the nested list then moves the chosen flag to the completely
 * visible activity at the leading edge of the scroll and resets every activity to the section
 * colour. Dark mode is read when holders are created and folder when rows are bound, so
 * setDarkMode and setFolder must be called before those steps.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.DoubleRecyclerViewClickListener;
import com.obnomex.ssc.MyView.HRecyclerViewInScrollerview;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.Section;
import com.obnomex.ssc.Objects.My_Health.TodayActivity;
import com.obnomex.ssc.R;

import java.util.List;

public class ActivityPhase2Adapter extends RecyclerView.Adapter<ActivityPhase2Adapter.MyViewHolder> {
    private Context context;
    private List<Section> list;
    private DoubleRecyclerViewClickListener myClickListener;
    private boolean isDarkMode = false;
    /**
     * Base handed to each nested adapter; it stays empty until setFolder is called.
     */
    private String folder = "";

    public ActivityPhase2Adapter(Context context, List<Section> list, DoubleRecyclerViewClickListener listener) {
        this.context = context;
        this.list = list;
        myClickListener = listener;
    }

    /**
     * Read only in the holder constructor, so holders created before this call keep their old
     * colours.
     */
    public void setDarkMode(boolean darkMode) {
        isDarkMode = darkMode;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llRoot)
        LinearLayout llRoot;
        @BindView(R.id.tvName)
        MyFontText tvName;
        @BindView(R.id.tvInfo1)
        MyFontText tvInfo1;
        @BindView(R.id.hrcv)
        HRecyclerViewInScrollerview hrcv;
        @BindView(R.id.etBotton)
        EditText etBotton;
        /**
         * Each holder owns its layout manager, because one manager can serve only one
         * RecyclerView. The position helpers below depend on it being a LinearLayoutManager.
         */
        LinearLayoutManager linearLayoutManager;
        /**
         * Listener currently attached to hrcv, kept so the next bind can detach it.
         */
        RecyclerView.OnScrollListener scrollListener;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            hrcv.setLayoutManager(linearLayoutManager);
            // TYPE_NULL stops the field from taking typed text through the soft keyboard.
            etBotton.setInputType(InputType.TYPE_NULL);
            if (isDarkMode) {
                llRoot.setBackgroundColor(context.getColor(R.color.myhealth_darkblue));
                tvName.setTextColor(Color.WHITE);
                tvInfo1.setTextColor(Color.WHITE);
            }

        }

    }

    @Override
    public int getItemCount() {
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    private int getFirsVisibleItemPosition(HRecyclerViewInScrollerview recyclerView) {
        // Returns RecyclerView.NO_POSITION (-1) when no item is completely visible; the same holds
        // for the last-visible helper below.
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    private int getLastVisibleItemPosition(HRecyclerViewInScrollerview recyclerView) {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // When there is only one section, the row gets a fixed heading in style "bn";
            // otherwise it shows the section's type in style "m".
            if (list.size() == 1) {
                holder.tvName.setText("ACTIVITES");
                holder.tvName.setTvStyle("bn");
            } else {
                holder.tvName.setText(list.get(position).getType());
                holder.tvName.setTvStyle("m");
            }

            // Stores the row root's y offset at bind time in the section, truncated to int.
            list.get(position).setPosY((int) holder.llRoot.getY());
            // This inner try lets a section whose activity list is null or empty still bind, just
            // without a preselected item.
            try {
                list.get(position).getToday_activity().get(0).setChoose(true);
                list.get(position).getToday_activity().get(0).setColor(list.get(position).getColor());
            } catch (Exception e) {
            }

            // A new nested adapter is made on every bind over the section's own activity list, so
            // it draws the flags set above and by the scroll listener.
            final CampaginHomeAdapter campaginAdapterReward = new CampaginHomeAdapter(position, context, list.get(position).getToday_activity(), isDarkMode, myClickListener);
            // Highlight the activity that is completely visible in the scroll direction
            if (holder.scrollListener != null) {
                // Without this, a recycled holder would keep the listener of the section it showed
                // before, and that listener would change the old section's flags whenever this row
                // scrolls.
                holder.hrcv.removeOnScrollListener(holder.scrollListener);
            }
            holder.scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        int pos = getFirsVisibleItemPosition(holder.hrcv);

                        // A scroll toward the end (dx > 0) picks the last completely visible item;
                        // dx < 0 or dx == 0 picks the first. For example, if items 1 to 3 of 5 are
                        // fully visible, a right scroll chooses item 3 and a left scroll item 1.
                        if (dx > 0) {
                            pos = getLastVisibleItemPosition(holder.hrcv);
                        } else if (dx < 0) {
                            pos = getFirsVisibleItemPosition(holder.hrcv);
                        }

                        // Every activity is reset to the section colour and unchosen first, so
                        // afterwards only pos remains chosen.
                        for (TodayActivity arr : list.get(position).getToday_activity()) {
                            arr.setColor(list.get(position).getColor());
                            arr.setChoose(false);
                        }
                        // If pos is -1 because nothing is fully visible, this get throws on a
                        // standard List, the catch logs it, and all activities stay unchosen with
                        // no redraw.
                        list.get(position).getToday_activity().get(pos).setChoose(true);
                        campaginAdapterReward.notifyDataSetChanged();
                    } catch (Exception e) {
                        Helper.logException(null, null);
                    }
                }
            };
            holder.hrcv.addOnScrollListener(holder.scrollListener);
            // The folder is handed over before setAdapter, so it is in place before hrcv binds any
            // item.
            campaginAdapterReward.setFolder(folder);
            holder.hrcv.setAdapter(campaginAdapterReward);
        } catch (Exception e) {
            Helper.logException(null, null);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every section row; viewType is not used.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myhealth_activity_phase2, parent, false));
    }
}
