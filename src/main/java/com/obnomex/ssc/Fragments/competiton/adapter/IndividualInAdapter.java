/*
 * Shows a list of EventInfo items as cards of equal size. Each card shows the event name, one
 * image shared by all cards in this adapter, and an optional choose marker reflecting the item's
 * isChoose flag. A tap reports the adapter's row number, the card's position and the needChoose
 * flag to the listener. The row, needChoose, folder and imagUrl values come from setters and are
 * read at bind time, so they must be set before the adapter is notified. Card width is computed
 * once per holder from the device width, and margins are set per position on each bind.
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
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.RoundedImageView;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Event.EventInfo;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Folder;
import com.obnomex.ssc.R;

import java.util.List;

public class IndividualInAdapter extends RecyclerView.Adapter<IndividualInAdapter.MyHolder> {

    private Context context;
    private List<EventInfo> list;
    private MyClickListener myClickListener;
    /**
     * When true, every card shows the choose marker. The flag is also passed through on each
     * click.
     */
    private boolean needChoose;
    /**
     * Identifies which outer row this adapter's list belongs to. It is the first argument of
     * onGoupItemClick and is replaced by setRow when the adapter is reused for another row.
     */
    private int row;
    private Folder folder;
    /**
     * One image path for every card here; it is combined with a folder path using the same O, B,
     * M, S priority as the competitions list.
     */
    private String imagUrl;

    public IndividualInAdapter(Context context, List<EventInfo> list, MyClickListener myClickListener, int row) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
        this.row = row;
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
    public void onBindViewHolder(@NonNull final IndividualInAdapter.MyHolder myHolder, final int i) {
        EventInfo item = list.get(i);
        myHolder.tvName.setText(item.getEventName());
        // The click handler reads myHolder.position when the tap happens rather than the captured
        // i, so it reports the position from the holder's latest bind.
        myHolder.position = i;

        // Prefix the image path with the first folder that is available
        String backgroupUrl = "";
        // Without an image path or a folder, every card falls back to the fixed logo URL; with a
        // folder whose four paths are all null, the URL stays empty.
        if (imagUrl != null && folder != null){
            if (folder.getO() != null){
                backgroupUrl = folder.getO() + imagUrl;
            } else
                if (folder.getB() != null){
                    backgroupUrl = folder.getB() + imagUrl;
                }else
                    if (folder.getM() != null){
                        backgroupUrl = folder.getM() + imagUrl;
                    }else
                        if (folder.getS() != null){
                            backgroupUrl = folder.getS()+ imagUrl;
                        }
        }else {
            backgroupUrl = "https://mmsproduction.s3.amazonaws.com/league/ActiveSG_Logo.jpg";
        }

        ImageHelper.loadImage(context, backgroupUrl, myHolder.ivBg);
        myHolder.containt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.onGoupItemClick(row, myHolder.position, needChoose);
                }
            }
        });

        // Visibility is set on both branches because holders are recycled; otherwise a card could
        // keep the marker state of an item it showed before.
        if (needChoose){
            myHolder.ivChoose.setVisibility(View.VISIBLE);
        }else{
            myHolder.ivChoose.setVisibility(View.GONE);
        }

        // Selected state mirrors the item's isChoose flag. It is reset to false explicitly for the
        // same recycling reason.
        if (item.isChoose()){
            myHolder.ivChoose.setSelected(true);
        }else{
            myHolder.ivChoose.setSelected(false);
        }

        // The first card gets 10dp on its left and right, the last gets 30dp on its right only,
        // and the others get 10dp on the right. A one-item list takes the first branch because i
        // is 0.
        ViewGroup.MarginLayoutParams param = null;
        if (i == 0){
            param = (ViewGroup.MarginLayoutParams) myHolder.containt.getLayoutParams();
            param.setMargins(Helper.dpToPx(context,10), 0, Helper.dpToPx(context,10), 0);
        }else{
            if (i == list.size()-1){
                param = (ViewGroup.MarginLayoutParams) myHolder.containt.getLayoutParams();
                param.setMargins(0, 0, Helper.dpToPx(context,30), 0);
            }else{
                param = (ViewGroup.MarginLayoutParams) myHolder.containt.getLayoutParams();
                param.setMargins(0, 0, Helper.dpToPx(context,10), 0);
            }
        }
        myHolder.containt.setLayoutParams(param);
    }

    @NonNull
    @Override
    public IndividualInAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_competition_individual_item, viewGroup, false);
        return new IndividualInAdapter.MyHolder(view);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivBg;
        MyFontText tvName;
        ImageView ivChoose;
        RelativeLayout containt;

        int position = 0;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams params = containt.getLayoutParams();
            // Two cards fit across the device width minus 50dp. Height uses integer division
            // before multiplying: if the width after subtracting 50dp is 930px, the width is 465
            // and the height is 465/9*5 = 51*5 = 255, not 258.
            int width = (Helper.getDeviceWidth(context) - Helper.dpToPx(context, 50))/2;
            params.width  = width;
            params.height = width/9 *5;
            containt.setLayoutParams(params);
        }
    }

    /**
     * Stores the reference only. The outer adapter calls notifyDataSetChanged after using it.
     */
    public void setList(List<EventInfo> list) {
        this.list = list;
    }

    /**
     * Takes effect on the next bind, for visibility and for the flag passed to clicks.
     */
    public void setNeedChoose(boolean needChoose) {
        this.needChoose = needChoose;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void setImagUrl(String imagUrl) {
        this.imagUrl = imagUrl;
    }
}
