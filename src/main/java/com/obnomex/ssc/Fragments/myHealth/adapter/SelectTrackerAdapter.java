/*
 * Lists fitness trackers as RecyclerView rows, each with a logo, display name and a fixed help
 * text chosen from that name, and reports a tapped row's position through a MyClickListener set
 * with setMyClickListener. ButterKnife finds the row views in the holder constructor, so the
 * holder's fields are ready by the time onBindViewHolder fills them.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.TrackerBean;
import com.obnomex.ssc.R;

import java.util.List;

public class SelectTrackerAdapter extends RecyclerView.Adapter<SelectTrackerAdapter.TrackerHolder> {

    private Context context;
    private List<TrackerBean> list;
    private MyClickListener myClickListener;

    public SelectTrackerAdapter(Context context, List<TrackerBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        try {
            // A null list throws on size(), and the catch leaves zero rows.
            return list.size();
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(TrackerHolder holder, final int position) {
        TrackerBean bean = list.get(position);
        try {
            // A failed logo load is swallowed, so the name and description are still set.
            ImageHelper.loadImage(context, bean.getLogo(), holder.ivLogo);
        } catch (Exception e) {
        }
        holder.tvName.setText(bean.getDisplay_name());

        // Comparison ignores case, so a name such as "Google Fit" selects the first text and both
        // "Fitbit" and "Fit Bit" select the second; any other name gets an empty description,
        // which clears text left by a recycled row.
        if (bean.getDisplay_name().equalsIgnoreCase("google fit")) {
            holder.tvDesc.setText("Available on Android devices.\nAllow permission to access activity data before syncing.");
        } else if (bean.getDisplay_name().equalsIgnoreCase("fit bit") || bean.getDisplay_name().equalsIgnoreCase("fitbit")) {
            holder.tvDesc.setText("Requires permission for Sleep, Activities and Exercise, Fitbit devices and settings");
        }
        else {
            holder.tvDesc.setText("");
        }

        // A new listener is attached on every bind and captures this bind's position; a click with
        // no listener set does nothing, and the listener may be set after binding because it is
        // read at click time.
        holder.LLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public TrackerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackerHolder(LayoutInflater.from(context).inflate(R.layout.cell_select_tracker, parent, false));

    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    static class TrackerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivLogo)
        ImageView ivLogo;
        @BindView(R.id.tvName)
        MyFontText tvName;
        @BindView(R.id.select_tracker_desc_mytext)
        MyFontText tvDesc;
        @BindView(R.id.ivAdd)
        ImageView ivAdd;
        @BindView(R.id.select_tracker_L_layout)
        LinearLayout LLayout;

        public TrackerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
