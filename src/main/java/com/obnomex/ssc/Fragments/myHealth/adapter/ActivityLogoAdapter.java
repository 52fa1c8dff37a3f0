/*
 * Shows a list of section logos in which each row loads the same picture into a big card and a
 * small card. Only one card is visible, depending on whether the section is chosen. Taps are
 * passed by position to the MyClickListener. setCampaignFolderBean must be called before binding,
 * because the image URLs are built from its base. Every bind also resets the row's margins, which
 * depend on whether the row is first, last or in between.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Objects.My_Health.CampaignFolderBean;
import com.obnomex.ssc.Objects.My_Health.Section;
import com.obnomex.ssc.R;

import java.util.List;

public class ActivityLogoAdapter extends RecyclerView.Adapter<ActivityLogoAdapter.MyViewHolder> {
    private Context context;
    private List<Section> list;
    private MyClickListener myClickListener;
    /**
     * Supplies the URL base through getO. While it is null, binding throws inside the try and the
     * row stays without images or listeners.
     */
    private CampaignFolderBean campaignFolderBean;


    public ActivityLogoAdapter(Context context, List<Section> list, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }

    public void setCampaignFolderBean(CampaignFolderBean campaignFolderBean) {
        this.campaignFolderBean = campaignFolderBean;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivBig)
        ImageView ivBig;
        @BindView(R.id.bigCard)
        CardView bigCard;
        @BindView(R.id.ivSmal)
        ImageView ivSmal;
        @BindView(R.id.smalCard)
        CardView smalCard;
        @BindView(R.id.contain)
        RelativeLayout contain;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is caught and reported as zero rows.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // The image base is taken from getO and concatenated with the relative
            // picture path.
            HelperUtils.loadImage(context, campaignFolderBean.getO() + list.get(position).getPicture_url(), holder.ivBig);
            // The small card loads the same picture as the big one, so either card shows the same
            // image.
            HelperUtils.loadImage(context, campaignFolderBean.getO() + list.get(position).getPicture_url(), holder.ivSmal);
            // INVISIBLE rather than GONE keeps the hidden card's layout space.
            if (list.get(position).isChoose()) {
                holder.bigCard.setVisibility(View.VISIBLE);
                holder.smalCard.setVisibility(View.INVISIBLE);
            } else {
                holder.bigCard.setVisibility(View.INVISIBLE);
                holder.smalCard.setVisibility(View.VISIBLE);
            }

            // A tap on the small image always reports the position, whether or not the section is
            // chosen.
            holder.ivSmal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myClickListener != null) {
                        myClickListener.onItemClick(position);
                    }
                }
            });
            holder.bigCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The big card reports a tap only if its section is still chosen; this is
                    // checked against the list at tap time.
                    if (myClickListener != null&& list.get(position).isChoose()) {
                        myClickListener.onItemClick(position);
                    }
                }
            });


            ViewGroup.MarginLayoutParams params;

            // The first row gets a 10dp left margin, the last row a 30dp right margin, and the
            // others 0 left and 2dp right; every row gets 10dp at top and bottom. With a single
            // item, position 0 is also the last, so the first branch wins and the right margin is
            // 2dp, not 30dp.
            if (position == 0) {
                params = (ViewGroup.MarginLayoutParams) holder.contain.getLayoutParams();
                params.setMargins(Helper.dpToPx(context, 10), Helper.dpToPx(context, 10), Helper.dpToPx(context, 2), Helper.dpToPx(context, 10));
            } else if (position == list.size() - 1) {
                params = (ViewGroup.MarginLayoutParams) holder.contain.getLayoutParams();
                params.setMargins(0, Helper.dpToPx(context, 10), Helper.dpToPx(context, 30), Helper.dpToPx(context, 10));
            } else {
                params = (ViewGroup.MarginLayoutParams) holder.contain.getLayoutParams();
                params.setMargins(0, Helper.dpToPx(context, 10), Helper.dpToPx(context, 2), Helper.dpToPx(context, 10));
            }


            // Margins are written on every bind because holders move between positions, and
            // setting the params again makes the container lay out with them.
            holder.contain.setLayoutParams(params);
        } catch (Exception e) {
        }
    }

    @Override
    public ActivityLogoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_myhealth_activity_logo; viewType is ignored because the adapter
        // has only one row kind.
        return new ActivityLogoAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myhealth_activity_logo, parent, false));
    }

}
