/*
 * Shows a mixed list of search entries, where each item's getType sets its role: 0 is a header
 * showing getHeader, 1 a plain text row, and 2 a text row with a close button. The type is also
 * the view type, so headers get their own layout while types 1 and 2 share one. Row taps and
 * close-button taps are forwarded by holder position to the nested MyClickListener.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.facility.BeanSearchFacility;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class FacilitySearchLandingAdapter extends RecyclerView.Adapter<FacilitySearchLandingAdapter.MyViewHolder>{


    private Context context;
    /**
     * Kept by reference, so callers that change it through getBeanSearchFacilities must notify the
     * adapter.
     */
    private ArrayList<BeanSearchFacility> beanSearchFacilities;
    private MyClickListener myClickListener;

    public FacilitySearchLandingAdapter(Context context, ArrayList<BeanSearchFacility> beanSearchFacilities, MyClickListener myClickListener) {
        this.context = context;
        this.beanSearchFacilities = beanSearchFacilities;
        this.myClickListener = myClickListener;
    }

    public ArrayList<BeanSearchFacility> getBeanSearchFacilities() {
        return beanSearchFacilities;
    }

    @Override
    public int getItemCount() {
        // A null list is caught and shown as empty.
        try{
            return beanSearchFacilities.size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return beanSearchFacilities.get(position).getType();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.position = position;

        if(beanSearchFacilities.get(position).getType() == 1){
            holder.tvSearchTxt.setText(beanSearchFacilities.get(position).getText());
            // Types 1 and 2 share a layout, so type 1 must hide the close button that a reused
            // type 2 row may have shown.
            holder.ivClose.setVisibility(View.GONE);
        }else if(beanSearchFacilities.get(position).getType() == 2){
            holder.tvSearchTxt.setText(beanSearchFacilities.get(position).getText());
            holder.ivClose.setVisibility(View.VISIBLE);
            // The listener reads holder.position at click time, so it reports the position the
            // holder was most recently bound to.
            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(myClickListener != null) myClickListener.onXButtonClick(holder.position);
                }
            });
        }else if(beanSearchFacilities.get(position).getType() == 0){
            // Header rows set only the text, and they still get the row click listener below.
            holder.tvSearchTxt.setText(beanSearchFacilities.get(position).getHeader());
        }

        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myClickListener != null) myClickListener.onItemClick(holder.position);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types other than 0, 1 and 2 inflate nothing and return null.
        if(viewType == 1 || viewType == 2) {
            View itemView = LayoutInflater.from(context).
                    inflate(R.layout.cell_facility_search_landing_adapter, parent, false);
            return new MyViewHolder(itemView);

        }else if(viewType == 0){

            View itemView = LayoutInflater.from(context).
                    inflate(R.layout.cell_facility_search_landing_adapter_header, parent, false);

            return new MyViewHolder(itemView);

        }
        return null;
    }

    public interface MyClickListener{

        void onXButtonClick(int pos);

        void onItemClick(int pos);

    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tvSearchTxt) MyFontText tvSearchTxt;
        @BindView(R.id.ivClose) ImageView ivClose;
        @BindView(R.id.rlContainer) RelativeLayout rlContainer;
        /**
         * Written by onBindViewHolder and read by the click listeners.
         */
        int position = 0;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
