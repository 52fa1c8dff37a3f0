/*
 * Shows activity types in a RecyclerView using two row kinds built from one layout. Items with a
 * non-empty section picture URL show only a large picture. The others show a logo, a title and a
 * description whose link spans open in another app. getItemViewType picks the kind,
 * onCreateViewHolder turns it into MyHolder2 or MyHolder, and each holder hides the part of the
 * layout it does not use. Image URLs are built from the folder beans given through the two
 * setters, so both must be set before rows are bound.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.HttpTextView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.ActivtiyType;
import com.obnomex.ssc.Objects.My_Health.CampaignFolderBean;
import com.obnomex.ssc.R;

import java.util.List;

public class ActivitiesAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, read on every count and bind and never modified by this adapter.
     */
    private List<ActivtiyType> list;
    private Context context;
    /**
     * campaignActivityFolder gives the base for activity logos in type 1 rows; campaignFolder
     * gives the base for section pictures in type 0 rows.
     */
    private CampaignFolderBean campaignActivityFolder,campaignFolder;
    private boolean isDarkMode= false;

    public ActivitiesAdapter(Context context,List<ActivtiyType> list,boolean isDarkMode,MyClickListener myClickListener) {
        this.context=context;
        this.list=list;
        this.isDarkMode = isDarkMode;
    }

    public void setCampaignActivityFolder(CampaignFolderBean campaignActivityFolder) {
        this.campaignActivityFolder = campaignActivityFolder;
    }
    public void setCampaignFolder(CampaignFolderBean campaignFolder) {this.campaignFolder = campaignFolder;}


    @Override
    public int getItemCount() {
        // A null list throws NullPointerException here, and the catch turns that into an empty
        // adapter with zero rows.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    // 0: section picture only, 1: activity with details
    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats null as empty, so an item whose section picture URL is null or
        // "" becomes type 1.
        if (!TextUtils.isEmpty(list.get(position).getSectionpicture_url())) {
            return 0;
        }
        return 1;
    }

    /**
     * Holder for type 1 rows: it keeps the detail area and hides both the second picture and the
     * logo frame.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivLogo)
        ImageView ivLogo;
        @BindView(R.id.tvTitle)
        MyFontText tvTitle;
        @BindView(R.id.tvSubTitle)
        HttpTextView tvSubTitle;
        @BindView(R.id.tvDes)
        MyFontText tvDes;
        @BindView(R.id.containt)
        RelativeLayout containt;
        @BindView(R.id.ivLogo2)
        ImageView ivLogo2;
        @BindView(R.id.RLDetail)
        RelativeLayout RLDetail;
        @BindView(R.id.RLLogo)
        FrameLayout RLLogo;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ivLogo2.setVisibility(View.GONE);
            RLLogo.setVisibility(View.GONE);
            // Dark mode is applied once, when the holder is created, so a recycled holder keeps
            // the colours chosen at that time.
            if (isDarkMode) {
                tvTitle.setTextColor(Color.WHITE);
                tvSubTitle.setTextColor(Color.WHITE);
                tvDes.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Holder for type 0 rows: it hides the detail area, so only the logo frame with the section
     * picture shows.
     */
    class MyHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.ivLogo)
        ImageView ivLogo;
        @BindView(R.id.tvTitle)
        MyFontText tvTitle;
        @BindView(R.id.tvSubTitle)
        HttpTextView tvSubTitle;
        @BindView(R.id.tvDes)
        MyFontText tvDes;
        @BindView(R.id.containt)
        RelativeLayout containt;
        @BindView(R.id.ivLogo2)
        ImageView ivLogo2;
        @BindView(R.id.RLDetail)
        RelativeLayout RLDetail;
        @BindView(R.id.RLLogo)
        FrameLayout RLLogo;

        public MyHolder2(View view) {
            super(view);
            ButterKnife.bind(this, view);
            RLDetail.setVisibility(View.GONE);
            if (isDarkMode) {
                // In dark mode the logo frame also gets this drawable as its background, replacing
                // the layout's own.
                RLLogo.setBackgroundResource(R.drawable.shap_round_gray_line_blue_bg);
                tvTitle.setTextColor(Color.WHITE);
                tvSubTitle.setTextColor(Color.WHITE);
                tvDes.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            final ActivtiyType activtiyType = list.get(position);
            activtiyType.getSystem_type();
            // The type is recomputed from the item, so it matches the holder class that
            // onCreateViewHolder made for this position.
            switch (getItemViewType(position)) {
                case 0:
                    MyHolder2 holder2 = (MyHolder2)viewHolder;
                    // The URL is the folder base from getO followed by the relative path; for
                    // example, base B and path p/x.png give Bp/x.png. If campaignFolder is unset,
                    // this throws and the outer catch leaves the row without a picture.
                    HelperUtils.loadImage(context,campaignFolder.getO()+ activtiyType.getSectionpicture_url(), holder2.ivLogo2);
                    // The description also serves as the accessibility label of the picture.
                    holder2.ivLogo2.setContentDescription(activtiyType.getDescription());
                    break;
                case 1:
                    MyHolder holder1 = (MyHolder)viewHolder;
                    HelperUtils.loadImage(context, campaignActivityFolder.getO() + activtiyType.getPicture_url(), holder1.ivLogo);
                    holder1.ivLogo.setContentDescription(activtiyType.getDescription());
                    holder1.tvTitle.setText(activtiyType.getType());
                    holder1.tvSubTitle.setUrlText(activtiyType.getDescription());
                    holder1.tvSubTitle.setSpanClickListener(new HttpTextView.SpanClickListener() {
                        @Override
                        public void onSpanClick(String url) {
                            // The url passed to onSpanClick goes to whichever app can view it. If
                            // no such app exists, ActivityNotFoundException is logged and the tap
                            // does nothing.
                            Uri webpage = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Helper.logException(context, e);
                            }
                        }
                    });
                    break;
            }
        }catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 (here only 0) gets MyHolder2. Both kinds inflate item_activities
        // without attaching it to the parent, because RecyclerView attaches rows itself.
        switch (viewType){
            case 1:
                return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_activities, parent, false));
            default:
                return new MyHolder2(LayoutInflater.from(context).inflate(R.layout.item_activities, parent, false));
        }
    }
}
