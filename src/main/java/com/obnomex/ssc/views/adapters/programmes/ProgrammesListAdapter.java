/*
 * Shows a list of BeanFacility items as cards in a RecyclerView, with image, name, venue name,
 * distance, favourite state and classification icons. By default the list is treated as horizontal
 * and the first and last cards get extra side padding; setVertical(true) turns that off. Binding
 * the last position calls the load-next-page listener, so the caller can append items while the
 * user scrolls. A card click goes through the adapter's own onClick, which reads the position from
 * the view tag, while a click on the heart icon goes straight to the favourite listener. Both
 * click listeners are used without a null check, so their setters must be called before items can
 * be clicked.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.ItemClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.Classification;
import com.obnomex.ssc.R;

import java.util.List;

public class ProgrammesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {
    /**
     * False by default, which means onBindViewHolder applies the horizontal first/middle/last
     * padding scheme.
     */
    private boolean isVertical = false;
    /**
     * When true, every heart is shown selected and the item's own favourite flag is ignored.
     */
    private boolean isMyFavoriteList = false;
    private List<BeanFacility> programmeList;
    private Context mContext;
    private ItemClickListener itemClickListener;
    private ItemClickListener loadNextPageListener;
    private ItemClickListener itemIsFavClickListener;

    public ProgrammesListAdapter(Context context, List<BeanFacility> programmeList) {
        this.mContext = context;
        this.programmeList = programmeList;
    }

    public void addOnLoadNextPageListener(ItemClickListener loadNextPageListener) {
        this.loadNextPageListener = loadNextPageListener;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw; the catch turns that into 0 items.
        try {
            return programmeList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BeanFacility programme = programmeList.get(position);

        if (holder instanceof ViewHolder) {

            if(!isVertical){
            // With three items, position 0 gets margin_big on the left and position 1 gets
            // margin_med on the left. Position 2 gets margin_med on the left and margin_big on the
            // right. A single item takes only the first branch, so it gets left padding alone.
            if (position == 0) {
                ((ViewHolder) holder).rlProgrammeContainer.setPadding(
                        (int) mContext.getResources().getDimension(R.dimen.margin_big),
                        0, 0, 0);
            } else if (position == programmeList.size() - 1) {
                ((ViewHolder) holder).rlProgrammeContainer.setPadding(
                        (int) mContext.getResources().getDimension(R.dimen.margin_med),
                        0,
                        (int) mContext.getResources().getDimension(R.dimen.margin_big),
                        0);
            } else {
                ((ViewHolder) holder).rlProgrammeContainer.setPadding(
                        (int) mContext.getResources().getDimension(R.dimen.margin_med),
                        0, 0, 0);
            }}

            // A failed image load is logged, and the rest of the card is still bound.
            try {
                ImageHelper.loadImage(mContext, programme.getImgUrl(),
                        R.drawable.placeholder_image_revamp,
                        ((ViewHolder) holder).ivLogo);
            } catch (Exception ex) {
                Helper.logException(mContext, ex);
            }

            ((ViewHolder) holder).tvProgrammeName.setText(programme.getName());

            ((ViewHolder) holder).tvProgrammeDes.setText(programme.getVenueName());

            // The distance is written only when it is non-empty.
            if (!HelperUtils.isEmpty(programme.getDistance())) {
                ((ViewHolder) holder).tvDistance.setText(programme.getDistance());
            }

            if (isMyFavoriteList) {
                ((ViewHolder) holder).ivIsFav.setSelected(true);
            } else {
                ((ViewHolder) holder).ivIsFav.setSelected(programme.isFavourite());
            }

            ((ViewHolder) holder).ivIsFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the position passed to this bind, not a position read
                    // at click time.
                    itemIsFavClickListener.onItemClick(v, position);
                }
            });

            // This fires on every bind of the last row, including rebinds, so the listener may be
            // called more than once for the same page.
            if (position == programmeList.size() - 1 && loadNextPageListener != null) {
                loadNextPageListener.onItemClick(holder.itemView, position);
            }

            // The icon row is cleared before it is refilled, so a recycled holder never keeps
            // icons from an earlier item. Each icon is inflated with LLClass as parent for its
            // layout params but is not attached, and it is added explicitly afterwards.
            if (programme.getClassificationList() != null && programme.getClassificationList().size() > 0) {

                ((ViewHolder) holder).LLClass.removeAllViews();
                for (Classification classification : programme.getClassificationList()) {

                    ImageView imageView = (ImageView) LayoutInflater.from(mContext)
                            .inflate(R.layout.image_cassification, ((ViewHolder) holder).LLClass, false);
                    imageView.setImageResource(Helper.getResourceClassification(classification.getName()));

                    ((ViewHolder) holder).LLClass.addView(imageView);
                }
            } else {
                ((ViewHolder) holder).LLClass.removeAllViews();
            }
            ((ViewHolder) holder).LLClass.requestLayout();

            // The tag stores the bound position so the shared onClick can tell which card was
            // tapped.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {
        // The cast unboxes the Integer tag that onBindViewHolder set.
        itemClickListener.onItemClick(v, (int) v.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the item take the RecyclerView's
        // layout params; the RecyclerView adds it itself.
        View v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.program_list_item_layout, parent, false);
        return new ViewHolder(v);
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public void setMyFavoriteList(boolean myFavoriteList) {
        isMyFavoriteList = myFavoriteList;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemIsFavClickListener(ItemClickListener itemIsFavClickListener) {
        this.itemIsFavClickListener = itemIsFavClickListener;
    }

    /**
     * The fields are package-private because the ViewBinding class assigns them directly when
     * ButterKnife.bind runs.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlProgrammeContainer;
        CardView cv;
        ImageView ivLogo;
        ImageView ivIsFav;
        MyFontText tvProgrammeName;
        MyFontText tvProgrammeDes;
        MyFontText tvDistance;
        LinearLayout LLClass;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
