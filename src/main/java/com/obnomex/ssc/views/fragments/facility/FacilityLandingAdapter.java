/*
 * Feeds a RecyclerView with facility entries from a list the caller owns, filling each row with a
 * name, venue, image, distance, classification icons and a favourite heart. The single type field
 * picks one of three row layouts in onCreateViewHolder and is reported as the view type of every
 * position, so set it before any rows are created. Taps on the row and on the heart are forwarded
 * by holder position to MyClickListener and FavouriteListeners. Binding the last position calls
 * LoadMoreListeners so the caller can add more items.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.GlideRoundTransform;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.Classification;
import com.obnomex.ssc.R;

import java.util.List;

public class FacilityLandingAdapter extends RecyclerView.Adapter<FacilityLandingAdapter.MyViewHolder>{

    public interface FavouriteListeners{
        void onFavouriteClick(int pos);
    }

    public interface LoadMoreListeners{
        void onLoadMore(int pos);
    }

    private Context context;
    /**
     * The list is kept by reference and not copied, and getList returns the same object, so
     * callers that change it must notify the adapter themselves.
     */
    private List<BeanFacility> list;
    private MyClickListener myClickListener;
    private FavouriteListeners favouriteListeners;
    /**
     * Layout selector: 1 picks the facility grid cell, 2 the programme grid cell, and any other
     * value the default list cell.
     */
    private int type = 0;
    /**
     * When true, every row shows the liked heart whatever the item's own favourite flags say.
     */
    private boolean isFavouriteListing = false;
    private LoadMoreListeners loadMoreListeners;

    public FacilityLandingAdapter(Context context, List<BeanFacility> list, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<BeanFacility> getList() {
        return list;
    }

    public void setFavouriteListeners(FavouriteListeners favouriteListeners) {
        this.favouriteListeners = favouriteListeners;
    }

    public void setFavouriteListing(boolean favouriteListing) {
        isFavouriteListing = favouriteListing;
    }

    public void setLoadMoreListeners(LoadMoreListeners loadMoreListeners) {
        this.loadMoreListeners = loadMoreListeners;
    }

    /**
     * True only for the last index, for example 4 in a five-item list; an empty list binds no
     * position, so it never fires.
     */
    private boolean reachedEndOfList(int position) {
        return position == list.size() -1;
    }


    @Override
    public int getItemCount() {
        // A null list throws inside the try and is reported as zero items.
        try{
            return list.size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same view type, so one adapter never mixes layouts.
        return type;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final BeanFacility beanFacility = list.get(position);

        // Stored so the click listeners below report the position this holder was last bound to.
        holder.position = position;
        holder.ivFacilityName.setText(beanFacility.getName());
        holder.ivFacilityVenue.setText(beanFacility.getVenueName());

        try{
            ImageHelper.loadImage(context, beanFacility.getImgUrl(),R.drawable.placeholder_image_revamp, holder.ivFacilityImage);
        }catch (Exception e){
            Helper.logException(context,e);
        }

        // The explicit empty string clears distance text left over from a recycled row.
        if(!HelperUtils.isEmpty(beanFacility.getDistance())){
            holder.ivFacilityDistance.setText(beanFacility.getDistance());
        }else{
            holder.ivFacilityDistance.setText("");
        }

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myClickListener != null) myClickListener.onItemClick(holder.position);
            }
        });

        // The icon strip is rebuilt on each bind: removeAllViews drops the icons of an earlier
        // binding, and a null or empty list hides the strip.
        if(beanFacility.getClassificationList()!= null && beanFacility.getClassificationList().size() >0){
            holder.LLClass.setVisibility(View.VISIBLE);
            holder.LLClass.removeAllViews();

            for (Classification classification : beanFacility.getClassificationList()) {

                // attachToRoot false gives the ImageView layout params from LLClass, and addView
                // then attaches it; three classifications give three icons.
                ImageView img = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_cassification, holder.LLClass,false);
                img.setImageResource(Helper.getResourceClassification(classification.getName()));
                holder.LLClass.addView(img);
            }
        }else{
            holder.LLClass.setVisibility(View.GONE);
        }

        // Either item flag is enough, so getIsFav false with isFavourite true still shows the
        // liked icon; the content description changes along with the icon.
        if(isFavouriteListing || beanFacility.getIsFav() || beanFacility.isFavourite()){
            holder.ivFavouriteState.setImageResource(R.drawable.ssc_facprog_like);
            holder.ivFavouriteState.setContentDescription("selected favourite");
        }else{
            holder.ivFavouriteState.setImageResource(R.drawable.ssc_facprog_unlike);
            holder.ivFavouriteState.setContentDescription("favorite");
        }

        holder.ivFavouriteState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(favouriteListeners != null){
                    favouriteListeners.onFavouriteClick(holder.position);
                }
            }
        });

        // This fires each time the last row is bound, including rebinds after scrolling back, so
        // the listener can be called more than once for the same position.
        if(reachedEndOfList(position)){
            if(loadMoreListeners != null){
                loadMoreListeners.onLoadMore(position);
            }
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(context == null){
            return null;
        }
        if(type == 1) {
            View itemView = LayoutInflater.from(context).
                    inflate(R.layout.cell_facility_landing_adapter_grid, parent, false);
            return new MyViewHolder(itemView);

        }else if(type == 2 ){

            View itemView = LayoutInflater.from(context).
                    inflate(R.layout.cell_programme_landing_adapter_grid, parent, false);

            return new MyViewHolder(itemView);

        }else{
            View itemView = LayoutInflater.from(context).
                    inflate(R.layout.cell_facility_landing_adapter, parent, false);

            return new MyViewHolder(itemView);
        }
    }

    /**
     * Inner and non-static, so the constructor can read the adapter's context for the
     * rounded-corner transform.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ivFacilityImage) ImageView ivFacilityImage;
        @BindView(R.id.ivFacilityName) MyFontText ivFacilityName;
        @BindView(R.id.ivFacilityVenue) MyFontText ivFacilityVenue;
        @BindView(R.id.ivFacilityDistance) MyFontText ivFacilityDistance;
        @BindView(R.id.ivFavouriteState) ImageView ivFavouriteState;
        @BindView(R.id.rlContainer) RelativeLayout rlContainer;
        @BindView(R.id.LLClass) LinearLayout LLClass;

        int position = 0;
        RequestOptions glideOptions;

        public MyViewHolder(View itemView) {
            super(itemView);
            // bind must run before the setTvStyle calls below, because it fills the view fields
            // they use.
            ButterKnife.bind(this, itemView);
            // glideOptions is a new per-holder field and is still null here, so each holder builds
            // its own options: fit-center scaling plus a GlideRoundTransform with argument 7.
            if(glideOptions == null){
                glideOptions = new RequestOptions()
                        .fitCenter()
                        .transform(new GlideRoundTransform(context, 7));
            }
            ivFacilityName.setTvStyle("b");
            ivFacilityVenue.setTvStyle("r");
            ivFacilityDistance.setTvStyle("r");

        }
    }



}
