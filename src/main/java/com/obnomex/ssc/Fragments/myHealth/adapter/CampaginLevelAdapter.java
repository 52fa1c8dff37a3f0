/*
 * Lists campaign levels as badge rows, comparing each row's level with the level passed to the
 * constructor to decide what the row shows. The holder binds its views with ButterKnife, sizes the
 * badge images and label margins from a fixed 200dp width, and clears two backgrounds in dark
 * mode. onBindViewHolder loads the badge from the CampaignFolderBean prefix plus the row's picture
 * URL, then sets texts and visibilities. setCampaignFolderBean has to run before the first bind,
 * since getO is read without a null check, and setIsDarkMode has to run before holders are
 * created.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.CampaginLevel;
import com.obnomex.ssc.Objects.My_Health.CampaignFolderBean;
import com.obnomex.ssc.R;

import java.util.List;

public class CampaginLevelAdapter extends RecyclerView.Adapter<CampaginLevelAdapter.MyViewHolder> {

    private Context context;
    private List<CampaginLevel.ResultsBean> list;
    /**
     * Highest level counted as reached; rows at or below it hide the ivLevel2 overlay.
     */
    private int level;
    private CampaignFolderBean campaignFolderBean;
    private boolean isDarkMode = false;

    public CampaginLevelAdapter(Context context, List<CampaginLevel.ResultsBean> list, int level) {
        this.context = context;
        this.list = list;
        this.level = level;
    }

    public void setCampaignFolderBean(CampaignFolderBean campaignFolderBean) {
        this.campaignFolderBean = campaignFolderBean;
    }

    @Override
    public int getItemCount() {
        try {
            return list.size();

        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CampaginLevel.ResultsBean resultsBean = list.get(position);
        holder.tvLevel.setText(resultsBean.getLevel() + "");

        // With level 3, row 1 shows No Minimum Requirement with its details hidden. Rows 2 and 3
        // show their sc and ap values with no overlay, and row 4 shows the values plus the
        // ivLevel2 overlay. Each branch sets every visibility, so recycled rows carry nothing
        // over.
        if (Integer.valueOf(resultsBean.getLevel()) <= level) {
            HelperUtils.loadImage(context, campaignFolderBean.getO() + resultsBean.getPicture_url(), holder.ivLogo);
            holder.ivLevel2.setVisibility(View.GONE);
            if (Integer.valueOf(resultsBean.getLevel()) <= 1) {
                holder.tvReques.setText("No Minimum\nRequirement");
                holder.tvDes.setVisibility(View.GONE);
                holder.LLayout.setVisibility(View.GONE);
            } else {
                holder.tvReques.setText("Minimum\nRequirement");
                holder.tvStep.setText(resultsBean.getSc());
                holder.tvAct.setText(resultsBean.getAp());
                holder.tvDes.setVisibility(View.VISIBLE);
                holder.LLayout.setVisibility(View.VISIBLE);
            }
        } else {
            HelperUtils.loadImage(context, campaignFolderBean.getO() + resultsBean.getPicture_url(), holder.ivLogo);

            holder.tvReques.setText("Minimum\nRequirement");
            holder.tvStep.setText(resultsBean.getSc());
            holder.tvAct.setText(resultsBean.getAp());
            holder.tvDes.setVisibility(View.VISIBLE);
            holder.LLayout.setVisibility(View.VISIBLE);
            holder.ivLevel2.setVisibility(View.VISIBLE);
        }

        // Only the final row shows ivMore.
        int lastPosition = list.size() - 1;
        if (position != lastPosition) {
            holder.ivMore.setVisibility(View.GONE);
        } else {
            holder.ivMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CampaginLevelAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_levels, parent, false));
    }

    /**
     * Read in the holder constructor, so it affects only holders created after this call.
     */
    public void setIsDarkMode(boolean isMode) {
        this.isDarkMode = isMode;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        MyFontText tvReques;
        MyFontText tvStep;
        MyFontText tvAct;
        MyFontText tvDes;
        LinearLayout LLayout;
        LinearLayout llTop;
        MyFontText tvLableLevel;
        MyFontText tvLevel;
        ImageView ivMore;
        ImageView ivLevel2;

        public MyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Scale the level badge and its labels from a 60.3 x 57 design size to a 200dp width
            int x = Helper.dpToPx(context, 200);
            // For an x of 400 px, y is about 6.633. That gives a tvLevel top margin of 66, a label
            // top margin of 208 and image heights of 378 after truncation.
            float y = (x / (float) 60.3);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvLevel.getLayoutParams();
            lp.topMargin = (int) (10 * y);
            tvLevel.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tvLableLevel.getLayoutParams();
            lp2.topMargin = (int) (31.5 * y);
            tvLableLevel.setLayoutParams(lp2);

            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) ivLogo.getLayoutParams();
            lp3.width = x;
            lp3.height = (int) ((x / 60.3) * 57);
            ivLogo.setLayoutParams(lp3);

            RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) ivLevel2.getLayoutParams();
            lp4.width = x;
            lp4.height = (int) ((x / 60.3) * 57);
            ivLevel2.setLayoutParams(lp4);

            // Only backgrounds change here; text colours stay as the layout defines them.
            if (isDarkMode) {
                llTop.setBackgroundColor(context.getColor(R.color.transparent));
                ivLevel2.setBackgroundColor(context.getColor(R.color.transparent));
            }

        }
    }
}
