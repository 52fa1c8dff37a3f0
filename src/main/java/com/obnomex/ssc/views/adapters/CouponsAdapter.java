/*
 * Shows coupon cards in a RecyclerView, taking the row count from the list of strings while each
 * row gets the same background image, title and description. Only the logo changes, picked by
 * position. Rows are inflated from item_coupons and their views bound through ButterKnife, and
 * tapping a card passes the row position to the MyClickListener given at construction.
 */
package com.obnomex.ssc.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.MyViewHolder> {
    private List<String> list;
    private Context context;
    private MyClickListener myClickListener;

    public CouponsAdapter(Context context, List<String> list, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list makes size throw; the catch turns that into zero rows.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Cycle through the three partner logos
        int index = position % 3;

        // Example: position 4 gives 4 % 3 = 1, so the second logo; positions 0, 3, 6 all get the
        // first.
        if (index == 0) {
            holder.ivLogo.setImageResource(R.drawable.listing_decathlon);
        } else if (index == 1) {
            holder.ivLogo.setImageResource(R.drawable.listing_subway);
        } else if (index == 2) {
            holder.ivLogo.setImageResource(R.drawable.listing_timbre);
        }


        // The list's strings are not read here; every row gets this same background, title and
        // description.
        ImageHelper.loadImage(context, "https://cdn.example/transfer_config/o/20180123161347-d464954bf60a7b847ead1842cac4afbd.png", holder.ivBg);
        holder.tvTitle.setText("1 For 1 Everyone Value Meal");
        holder.tvDes.setText("Valid until 30 Apr 2018");


        // The listener captures the bind-time position; a null MyClickListener makes taps do
        // nothing.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null)
                    myClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupons, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        ImageView ivBg;
        MyFontText tvTitle;
        MyFontText tvDes;
        CardView cv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
