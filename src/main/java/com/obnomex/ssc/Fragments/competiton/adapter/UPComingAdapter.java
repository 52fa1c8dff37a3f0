/*
 * Lists competitions in a RecyclerView, each row showing a title, the event kind, a formatted date
 * range and a background image. MyHolder binds its views through ButterKnife and sizes the row
 * from the device width. onBindViewHolder fills the row from a Result and passes taps to the
 * MyClickListener by position. The image URL is built from the Folder given to setFolder, so
 * setFolder has to be called before rows are bound for event images to be used.
 */
package com.obnomex.ssc.Fragments.competiton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.LeagueManagementObjects.BookingObject.Result;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;
import com.obnomex.ssc.R;

import java.util.List;

public class UPComingAdapter extends RecyclerView.Adapter<UPComingAdapter.MyHolder> {

    private Context context;
    private List<Result> list;
    private MyClickListener myClickListener;
    /**
     * Gives the prefixes that onBindViewHolder puts in front of each event image path; while it is
     * null, every row keeps the default image.
     */
    private Folder folder;

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivBg;
        ImageView ivFrondBg;
        MyFontText tvPeriod;
        MyFontText tvDes;
        MyFontText tvTitle;
        RelativeLayout containt;


        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            int witdh = Helper.getDeviceWidth(context);
            ViewGroup.LayoutParams params = containt.getLayoutParams();
            // Height follows width at a fixed ratio of 23.7 to 41.3: a width of 1080 gives 1080 /
            // 41.3 ≈ 26.15, times 23.7 ≈ 619.76, which the cast truncates to 619.
            params.height = (int) ((witdh / 41.3) * 23.7);
            containt.setLayoutParams(params);

        }
    }

    public UPComingAdapter(Context context, List<Result> list, MyClickListener listener) {
        this.context = context;
        this.list = list;
        this.myClickListener = listener;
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
    public void onBindViewHolder(MyHolder holder, final int position) {
        final Result result = list.get(position);

        holder.tvTitle.setText(result.getCompName() + " - " + result.getSportName());
        holder.ivBg.setContentDescription(result.getCompName() + " - " + result.getSportName());
        if (result.getEventType().equalsIgnoreCase("I")) {
            holder.tvDes.setText("Individual Event\n\n" + result.getEventName());
        } else if (result.getEventType().equalsIgnoreCase("T")) {
            holder.tvDes.setText("Team Event\n\n" + result.getEventName());
        }

        // Both dates are converted by DataUtill from the YYYY_MM_DD pattern to the EEE_DD_MMM_YYYY
        // pattern before display.
        String startData = DataUtill.dataFormat(result.getCompStartDate(), DataUtill.YYYY_MM_DD, DataUtill.EEE_DD_MMM_YYYY);
        String endData = DataUtill.dataFormat(result.getCompEndDate(), DataUtill.YYYY_MM_DD, DataUtill.EEE_DD_MMM_YYYY);

        holder.tvPeriod.setText("Competition Period\n" + startData + " - " + endData);
        // The content description joins the range with "to" instead of a dash, so screen readers
        // say the word.
        holder.tvPeriod.setContentDescription("Competition Period\n" + startData + " to " + endData);

        String urlimage = "https://mmsproduction.s3.amazonaws.com/league/ActiveSG_Logo.jpg";

        // The default image stays when the result has no image path or no Folder is set. Otherwise
        // the first non-null of getO, getB, getM and getS is put in front of the path, and if all
        // four are null the URL becomes empty.
        if (result.getEventImageUrl() != null && folder != null) {
            if (folder.getO() != null) {
                urlimage = folder.getO() + result.getEventImageUrl();
            } else if (folder.getB() != null) {
                urlimage = folder.getB() + result.getEventImageUrl();
            } else if (folder.getM() != null) {
                urlimage = folder.getM() + result.getEventImageUrl();
            } else if (folder.getS() != null) {
                urlimage = folder.getS() + result.getEventImageUrl();
            } else {
                urlimage = "";
            }
        }

        ImageHelper.loadImage(context, urlimage, holder.ivBg);

        holder.containt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no listener was given; otherwise the listener gets the
                // position captured at bind time.
                if (myClickListener != null)
                    myClickListener.onItemClick(position);
            }
        });


    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(context).inflate(R.layout.item_mycompetitions, parent, false);
        return new MyHolder(inflater);
    }

}
