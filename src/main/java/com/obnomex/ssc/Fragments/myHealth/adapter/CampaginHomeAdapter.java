/*
 * Shows a list of TodayActivity entries as rows, each with a rounded logo, a star image, a name,
 * points and a progress bar. The inner holder binds its views through ButterKnife and applies
 * dark-mode colours once. onBindViewHolder fills the text and loads both images with Glide from
 * folder plus each stored URL. It also sets clickability, margins and the indicator gradient from
 * the entry's status, choice flag and position. Row taps go to the DoubleRecyclerViewClickListener
 * with the adapter's row value and the item position.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.DoubleRecyclerViewClickListener;
import com.obnomex.ssc.MyView.GlideRoundTransform;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.TodayActivity;
import com.obnomex.ssc.R;

import java.util.List;

public class CampaginHomeAdapter extends RecyclerView.Adapter<CampaginHomeAdapter.MyHolder> {

    private Context context;
    /**
     * Passed unchanged as the first argument of onRowClick, beside the item position.
     */
    private int row;
    private List<TodayActivity> list;
    private DoubleRecyclerViewClickListener myClickListener;
    private boolean isDarkMode = false;
    /**
     * Prefix put before both the picture and star URLs; until setFolder is called, the stored URLs
     * are loaded as they are.
     */
    private String folder = "";

    public CampaginHomeAdapter(int roww, Context context, List<TodayActivity> list, boolean isDarkMode, DoubleRecyclerViewClickListener myClickListener) {
        this.context = context;
        this.row = roww;
        this.list = list;
        this.myClickListener = myClickListener;
        this.isDarkMode = isDarkMode;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, because the exception is caught.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        TodayActivity todayActivity = list.get(position);

        holder.tvName.setText(todayActivity.getType());
        holder.tvNum.setText("+" + todayActivity.getPoints());

        RequestBuilder<Drawable> thumbnail = Glide.with(context)
                .load(folder + todayActivity.getPicture_url());
        thumbnail.apply(holder.myOptions);
        thumbnail.into(holder.ivLogo);

        Glide.with(context)
                .load(folder + todayActivity.getStar_url())
                .into(holder.star);


        // Status C, with case ignored, marks a collected activity: the label shows, the row stops
        // taking clicks and the name turns gray. Other statuses use INVISIBLE, so the label's
        // space stays reserved.
        if (todayActivity.getStatus().equalsIgnoreCase("C")) {
            holder.tvCollected.setVisibility(View.VISIBLE);
            holder.containt.setClickable(false);
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.Gray));
        } else {
            holder.tvCollected.setVisibility(View.INVISIBLE);
            holder.containt.setClickable(true);
            if (isDarkMode)
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.White));
            else
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.Black));
        }


        holder.containt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.onRowClick(row, position);
                }
            }
        });
        // setOnClickListener makes a view clickable again, so clickability is re-applied from the
        // status after the listener is set.
        holder.containt.setClickable(!todayActivity.getStatus().equalsIgnoreCase("C"));

        // Indicator corner radii: the first and last items are rounded on their outer side
        float[] rad = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        ViewGroup.MarginLayoutParams params;

        // Every branch sets all four margins, because recycled holders keep the margins of their
        // previous position. Top and bottom are always 10dp; the first item gets 10dp on the left,
        // and the last gets 30dp on the right. A one-item list takes only the first branch, so its
        // right margin is 0.
        if (position == 0) {
            rad = new float[]{8, 8, 0, 0, 0, 0, 8, 8};
            params = (ViewGroup.MarginLayoutParams) holder.containt.getLayoutParams();
            params.setMargins(Helper.dpToPx(context, 10), Helper.dpToPx(context, 10), Helper.dpToPx(context, 0), Helper.dpToPx(context, 10));
        } else if (position == list.size() - 1) {
            rad = new float[]{0, 0, 8, 8, 8, 8, 0, 0};
            params = (ViewGroup.MarginLayoutParams) holder.containt.getLayoutParams();
            params.setMargins(0, Helper.dpToPx(context, 10), Helper.dpToPx(context, 30), Helper.dpToPx(context, 10));
        } else {
            params = (ViewGroup.MarginLayoutParams) holder.containt.getLayoutParams();
            params.setMargins(0, Helper.dpToPx(context, 10), Helper.dpToPx(context, 0), Helper.dpToPx(context, 10));
        }
        holder.containt.setLayoutParams(params);

        // A chosen activity gets a gradient from its first two colours, using the position-based
        // radii. An unchosen one, or one whose colour list is null or has fewer than two entries,
        // falls back to flat gray with no rounding.
        try {
            if (todayActivity.isChoose()) {
                holder.progress_indicator.setBackground(Helper.setGradientColor(todayActivity.getColor().get(0), todayActivity.getColor().get(1), rad));
            } else {
                holder.progress_indicator.setBackground(Helper.setGradientColor("#FF888888", "#FF888888", new float[]{0, 0, 0, 0, 0, 0, 0, 0}));
            }
        } catch (Exception e) {
            holder.progress_indicator.setBackground(Helper.setGradientColor("#FF888888", "#FF888888", new float[]{0, 0, 0, 0, 0, 0, 0, 0}));
        }
    }

    @Override
    public CampaginHomeAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_campagin_home, parent, false));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        View progress_indicator;

        ImageView star;
        MyFontText tvName;
        MyFontText tvNum;
        LinearLayout containt;

        MyFontText tvCollected;

        /**
         * Built per holder: centre-crops each logo and then rounds it with GlideRoundTransform at
         * 7.
         */
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(context, 7))
                ;

        public MyHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Applied only at creation; onBindViewHolder overrides the name colour on every bind,
            // so only the background, points and collected label keep these values.
            if (isDarkMode) {
                containt.setBackgroundColor(context.getColor(R.color.myhealth_darkblue));
                tvName.setTextColor(Color.WHITE);
                tvNum.setTextColor(Color.WHITE);
                tvCollected.setTextColor(Color.WHITE);
            }

        }
    }
}
