/*
 * Shows the user's ballot prizes as RecyclerView rows, each with a prize image, category, name,
 * optional short description, a formatted total bid count and the user's own bid value. The owner
 * passes the list to the constructor and should call setFolder and setItemClickListener before
 * rows are bound and clicked. onBindViewHolder builds the image path from the folder, writes the
 * row position into the row's tag and registers the adapter itself as click handler. onClick reads
 * that tag back and passes it to the listener.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.RoundedImageView;
import com.obnomex.ssc.Objects.Rewards.CampaignPrizeFolder;
import com.obnomex.ssc.Objects.Rewards.MyBallots;
import com.obnomex.ssc.R;

import java.util.List;

public class RewardsMyBallotsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Kept by reference, so the owner's later edits to this list show up here after a RecyclerView
     * notify call; a null list means zero rows.
     */
    private List<MyBallots.ResultsBean.PrizeBean> myBallotList;
    private MyItemClickListener itemClickListener;
    private CampaignPrizeFolder folder;

    public RewardsMyBallotsAdapter(Context context, List<MyBallots.ResultsBean.PrizeBean> ballotList) {
        mContext = context;
        myBallotList = ballotList;
    }

    public void setFolder(CampaignPrizeFolder folder) {
        this.folder = folder;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public int getItemCount() {
        try {
            // A null list makes size() throw, and the catch reports zero rows instead.
            return myBallotList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyBallots.ResultsBean.PrizeBean prize_modle = myBallotList.get(position);

        if (holder instanceof RewardsMyBallotsAdapter.ViewHolder) {
            try {
                // The path is folder.getS() concatenated with the prize's picture URL; if
                // setFolder was never called the call throws, the empty catch swallows it, and the
                // text fields below are still bound.
                ImageHelper.loadImage(mContext, folder.getS() + prize_modle.getPicture_url() ,
                        ((RewardsMyBallotsAdapter.ViewHolder) holder).ivPrizeLogo);
            } catch (Exception e) {

            }

            ((RewardsMyBallotsAdapter.ViewHolder) holder).mtPrizeType.setText(prize_modle.getCategory());
            ((RewardsMyBallotsAdapter.ViewHolder) holder).mtPrizeName.setText(prize_modle.getName());
            // Sets the description when present and clears it otherwise, so a recycled row does
            // not keep the previous prize's text.
            if (!HelperUtils.isEmpty(prize_modle.getShort_desc())) {
                ((RewardsMyBallotsAdapter.ViewHolder) holder).mtPrizeDes.setText(prize_modle.getShort_desc());
            } else {
                ((RewardsMyBallotsAdapter.ViewHolder) holder).mtPrizeDes.setText("");
            }
            ((RewardsMyBallotsAdapter.ViewHolder) holder).mtBalloted.setText(String.format(mContext.getResources().getString(R.string.count_balloted), prize_modle.getNo_of_bids()));
            ((RewardsMyBallotsAdapter.ViewHolder) holder).mtMyBallotPoint.setText(prize_modle.getUser_no_of_bid());
            // One handler, the adapter itself, serves every row, so the clicked row is told apart
            // only by the position tag written next.
            holder.itemView.setOnClickListener(this);
            //set view pos
            holder.itemView.setTag(position);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position from the last bind; a click calls the listener directly, so
        // setItemClickListener must have been called before any row can be tapped.
        itemClickListener.itemClick(view, (Integer) view.getTag());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View view = inflater.inflate(R.layout.rewards_my_ballots_list_item_layout, viewGroup, false);
        return new RewardsMyBallotsAdapter.ViewHolder(view);
    }

    public interface MyItemClickListener {
        void itemClick(View v, int Position);
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the references instead
     * of searching the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        MyFontText mtPrizeType;
        MyFontText mtPrizeName;
        MyFontText mtPrizeDes;
        MyFontText mtBalloted;
        MyFontText mtMyBallotPoint;
        RoundedImageView ivPrizeLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPrizeLogo = itemView.findViewById(R.id.cell_rewards_list_item_imageView);
            mtPrizeType = itemView.findViewById(R.id.cell_rewards_list_item_type_mytext);
            mtPrizeName = itemView.findViewById(R.id.cell_rewards_list_item_prizeName_mytext);
            mtPrizeDes = itemView.findViewById(R.id.cell_rewards_list_item_des_mytext);
            mtBalloted = itemView.findViewById(R.id.cell_rewards_list_item_baloted_mytext);
            mtMyBallotPoint = itemView.findViewById(R.id.cell_rewards_listitem_mychance_mytext);
        }
    }
}
