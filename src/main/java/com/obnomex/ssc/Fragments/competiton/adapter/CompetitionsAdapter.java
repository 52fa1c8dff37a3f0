/*
 * Shows one card per competition Result and reports taps to the listener by adapter position. Each
 * card shows the name, the description, a start and end date line, and a background image. Dates
 * are parsed from the item's year-month-day strings and shown in two formats: a short one for
 * display and a full-weekday one for accessibility. The image path is prefixed with the first
 * non-null path of the folder set through setFolder. Without an image path or a folder, the image
 * is a fixed logo URL. setList and setFolder only store their argument, so the caller must notify
 * the adapter before the change shows.
 */
package com.obnomex.ssc.Fragments.competiton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Result;
import com.obnomex.ssc.R;

import java.util.List;

public class CompetitionsAdapter extends RecyclerView.Adapter<CompetitionsAdapter.MyHolder> {

    private Context context;
    private List<Result> list;
    private MyClickListener myClickListener;
    /**
     * Read on every bind; while null, each card loads the fixed logo URL.
     */
    private Folder folder;

    public CompetitionsAdapter(Context context, List<Result> list, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list makes size() throw, which is caught, so the count is 0 and nothing is bound.
        try {
            return list.size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {
        final Result item = list.get(i);
        myHolder.tvTitle.setText(item.getCompName());
        myHolder.tvDes.setText(item.getCompDesc());
        // Both dates are parsed with the YYYY_MM_DD pattern and rewritten in the shorter
        // EEE_DD_MMM_YYYY pattern for the visible text.
        String startDateString = DataUtill.dataFormat(item.getCompStartDate(), DataUtill.YYYY_MM_DD, DataUtill.EEE_DD_MMM_YYYY);
        String endDateString = DataUtill.dataFormat(item.getCompEndDate(), DataUtill.YYYY_MM_DD, DataUtill.EEE_DD_MMM_YYYY);
        myHolder.tvPeriod.setText("Competition Period\n"+ startDateString +" - " + endDateString);

        // The content description uses the full weekday name and the word "to" instead of a dash,
        // so a screen reader reads a full sentence rather than the abbreviated visible text.
        String startDescription = DataUtill.dataFormat(item.getCompStartDate(), DataUtill.YYYY_MM_DD, "EEEE, dd MMM yyyy");
        String endDescription = DataUtill.dataFormat(item.getCompEndDate(), DataUtill.YYYY_MM_DD, "EEEE, dd MMM yyyy");
        myHolder.tvPeriod.setContentDescription("Competition Period\n"+ startDescription +" to " + endDescription);

        // Prefix the image path with the first folder that is available
        String backgroupUrl = "";
        // Folder paths are tried in the order O, B, M, S, and only the first non-null one is used.
        // If the folder is set but all four are null, the URL stays the empty string it started
        // as.
        if (item.getCompImageUrl() != null && folder != null){
            if (folder.getO() != null){
                backgroupUrl = folder.getO() + item.getCompImageUrl();
            } else
            if (folder.getB() != null){
                backgroupUrl = folder.getB() +  item.getCompImageUrl();
            }else
            if (folder.getM() != null){
                backgroupUrl = folder.getM() +  item.getCompImageUrl();
            }else
            if (folder.getS() != null){
                backgroupUrl = folder.getS()+ item.getCompImageUrl();
            }
        }else {
            backgroupUrl = "https://mmsproduction.s3.amazonaws.com/league/ActiveSG_Logo.jpg";
        }
        ImageHelper.loadImage(context, backgroupUrl, R.drawable.placeholder_image_revamp, myHolder.ivBg);

        // A new listener replaces the old one on each bind, so a recycled holder reports the
        // position it was last bound to, not an earlier one.
        myHolder.containt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null){
                    myClickListener.onItemClick(i);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params are built from it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_competitions, viewGroup, false);
        return new MyHolder(view);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivBg;
        ImageView ivFrondBg;
        MyFontText tvPeriod;
        MyFontText tvDes;
        MyFontText tvTitle;
        RelativeLayout containt;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before containt is touched below, since the binding is what fills that
            // field.
            ButterKnife.bind(this, itemView);

            // Height follows the device width at a 23.7:41.3 ratio. For example, a width of 1080
            // gives 1080 / 41.3 × 23.7 ≈ 619.76, which the cast truncates to 619.
            int width = Helper.getDeviceWidth(context);
            ViewGroup.LayoutParams params = containt.getLayoutParams();
            params.height = (int) ((width/41.3) * 23.7);
            containt.setLayoutParams(params);
        }
    }

    /**
     * Only swaps the reference; nothing is redrawn until the caller notifies the adapter.
     */
    public void setList(List<Result> list) {
        this.list = list;
    }

    public void setFolder(Folder folder){
        this.folder = folder;
    }
}
