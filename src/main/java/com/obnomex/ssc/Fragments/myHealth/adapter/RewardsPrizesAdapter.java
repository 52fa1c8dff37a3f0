/*
 * Shows prize records as RecyclerView rows with an image, category, name, optional short
 * description and a formatted total bid count, and can restyle rows for a dark theme. Dark styling
 * is applied in the view holder constructor, not at bind time, so setDarkMode must be called
 * before rows are first created. Binding builds the image path from the folder given to setFolder,
 * stores the row position in the row's tag and registers the adapter as click handler. onClick
 * reads the tag back and forwards it to the listener.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.Rewards.CampaignPrizeFolder;
import com.obnomex.ssc.Objects.Rewards.Prizes;
import com.obnomex.ssc.R;

import java.util.List;

public class RewardsPrizesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<Prizes.ResultsBean.PrizeBean> prizeList;
    private MyItemClickListener itemClickListener;
    private CampaignPrizeFolder folder;
    /**
     * Read by each ViewHolder constructor through the outer instance; rows already created keep
     * their styling when this changes, and false applies no styling, leaving the layout's own.
     */
    private boolean isDarkMode = false;

    public RewardsPrizesAdapter(Context context, List<Prizes.ResultsBean.PrizeBean> list) {
        mContext = context;
        prizeList = list;
    }

    public void setFolder(CampaignPrizeFolder folder) {
        this.folder = folder;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDarkMode(boolean darkMode) {
        isDarkMode = darkMode;
    }

    @Override
    public int getItemCount() {
        try {
            // A null list makes size() throw; the catch yields zero rows.
            return prizeList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Prizes.ResultsBean.PrizeBean prize_modle = prizeList.get(position);

        if (holder instanceof ViewHolder) {
            try {
                // The path concatenates folder.getS() with the prize's picture URL; a missing
                // folder or a failed load throws into the empty catch, so the image stays as it
                // was and the text fields are still bound.
                ImageHelper.loadImage(mContext, folder.getS() + prize_modle.getPicture_url(),
                        ((ViewHolder) holder).ivPrizeLogo, false);
            } catch (Exception e) {
            }

            ((ViewHolder) holder).mtPrizeType.setText(prize_modle.getCategory());
            ((ViewHolder) holder).mtPrizeName.setText(prize_modle.getName());
            // Empty descriptions clear the view, so a recycled row shows no stale description.
            if (!HelperUtils.isEmpty(prize_modle.getShort_desc())) {
                ((ViewHolder) holder).mtPrizeDes.setText(prize_modle.getShort_desc());
            } else {
                ((ViewHolder) holder).mtPrizeDes.setText("");
            }
            ((ViewHolder) holder).mtBalloted.setText(String.format(mContext.getResources().getString(R.string.count_balloted), prize_modle.getNo_of_bids()));
            // The adapter itself handles clicks for every row, so the row is identified only by
            // the position tag set next.
            holder.itemView.setOnClickListener(this);
            //set view pos
            holder.itemView.setTag(position);
        }
    }

    @Override
    public void onClick(View view) {
        // Unboxes the position stored at bind time; the listener is called directly, so it must be
        // set before rows can be clicked.
        itemClickListener.itemClick(view, (Integer) view.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot false lets RecyclerView attach the row while the parent still supplies
        // layout params.
        View view = inflater.inflate(R.layout.rewards_prizes_list_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    public interface MyItemClickListener {
        void itemClick(View v, int Position);
    }

    /**
     * Non-static so its constructor can read the adapter's isDarkMode and mContext; each instance
     * caches the row's child views from one lookup.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llTop;
        LinearLayout ll1;
        MyFontText mtPrizeType;
        MyFontText mtPrizeName;
        MyFontText mtPrizeDes;
        MyFontText mtBalloted;
        ImageView ivPrizeLogo;

        public ViewHolder(View itemView) {
            super(itemView);

            ivPrizeLogo = itemView.findViewById(R.id.cell_rewards_list_item_imageView);
            mtPrizeType = itemView.findViewById(R.id.cell_rewards_list_item_type_mytext);
            mtPrizeName = itemView.findViewById(R.id.cell_rewards_list_item_prizeName_mytext);
            mtPrizeDes = itemView.findViewById(R.id.cell_rewards_list_item_des_mytext);
            mtBalloted = itemView.findViewById(R.id.cell_rewards_list_item_baloted_mytext);
            llTop = itemView.findViewById(R.id.item_rewards_list_item_pad_top);
            ll1 = itemView.findViewById(R.id.item_rewards_list_item_ll1);

            // Runs only when a row is inflated, so a recycled row keeps the style it was created
            // with; the four text views turn white over the shadowed black and white backgrounds.
            if (isDarkMode) {
                llTop.setBackground(mContext.getDrawable(R.drawable.shap_round_conner_black_bg_shadow));
                ll1.setBackground(mContext.getDrawable(R.drawable.shap_round_conner_white_bg_shadow));
                mtPrizeType.setTextColor(Color.WHITE);
                mtPrizeName.setTextColor(Color.WHITE);
                mtBalloted.setTextColor(Color.WHITE);
                mtPrizeDes.setTextColor(Color.WHITE);
            }
        }
    }
}
