/*
 * Fills campaign cards in a RecyclerView from a list of CampaginBean objects, one card per
 * element. onCreateViewHolder inflates item_campagin into a MyViewHolder, which sizes the two logo
 * images once. onBindViewHolder writes the category, name, period, participant and team counts,
 * join and invite labels, and the picture into that holder. Clicks on a card's container pass the
 * bound position to the MyClickListener, and setFolderBean supplies the prefix joined to every
 * picture URL.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.GlideRoundTransform;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.CampaginBean;
import com.obnomex.ssc.Objects.My_Health.CampaignFolderBean;
import com.obnomex.ssc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.MyViewHolder> {
    private Context context;
    private MyClickListener myClickListener;
    private List<CampaginBean> list;
    /**
     * Supplies the URL prefix for pictures; it stays null until setFolderBean is called.
     */
    private CampaignFolderBean folderBean;

    public CampaignAdapter(Context context, List<CampaginBean> list, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list makes size() throw; the exception is caught and reported as zero rows.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position1) {

        final CampaginBean bean = list.get(position1);
        holder.tvCampagin.setText(bean.getCategory());
        holder.tvName.setText(bean.getCamp_name());
        String st = bean.getStart_date();
        String end = bean.getEnd_date();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateNow = sdf.format(new Date());

        String contDesc = "";
        // Only a joined campaign whose status is current gets the coloured In Progress prefix. The
        // comparisons ignore case, so JOINED and Current also match.
        if (bean.getJoin_status().compareToIgnoreCase("Joined") == 0 && bean.getCampaign_status().compareToIgnoreCase("current") == 0) {
            // The HTML markup is only for display. The content description below uses the plain
            // text, without tags.
            String s = "<font color='#E15E55'> In Progress </font> <font color='#808080'>" + bean.getPeriod() + "</font>";
            holder.tvTime.setText(Html.fromHtml(s));
            contDesc = Html.fromHtml(s).toString();
        } else {
            holder.tvTime.setText(bean.getPeriod());
            contDesc = bean.getPeriod();
        }

        // Screen readers get the period with its dash spelled out, so A - B is read as A to B.
        contDesc = contDesc.replace(" - ", " to ");
        holder.tvTime.setContentDescription(contDesc);


        // The plain count is written first and replaced below only when there is at least one
        // team. 12 participants and 3 teams gives 12 Joined | 3 Teams, 1 team gives 1 Team, and 0
        // teams leaves 12 Joined.
        holder.tvNum.setText(bean.getNo_of_participants() + " Joined");

        if (bean.getNo_of_teams() == 1) {
            holder.tvNum.setText(bean.getNo_of_participants() + " Joined | " + bean.getNo_of_teams() + " Team");
        } else if (bean.getNo_of_teams() > 1) {
            holder.tvNum.setText(bean.getNo_of_participants() + " Joined | " + bean.getNo_of_teams() + " Teams");
        }
        if (bean.getJoin_status().compareToIgnoreCase("Joined") == 0) {
            holder.mtTabToJoin.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("JOINED");
        } else {
            holder.mtTabToJoin.setVisibility(View.GONE);
            holder.tvStatus.setText("");

        }


        // One invite uses the singular label and more than one the plural. Zero or a negative
        // count hides the label with INVISIBLE, which keeps its space in the layout.
        if (bean.getNumber_of_team_invites() > 1) {
            holder.tvInvite.setVisibility(View.VISIBLE);
            holder.tvInvite.setText(bean.getNumber_of_team_invites() + " INVITES");
        } else if (bean.getNumber_of_team_invites() == 1) {
            holder.tvInvite.setVisibility(View.VISIBLE);
            holder.tvInvite.setText(bean.getNumber_of_team_invites() + " INVITE");
        } else {
            holder.tvInvite.setText("");
            holder.tvInvite.setVisibility(View.INVISIBLE);
        }

        // Reads tvInvite's visibility, so it must stay after the invite block. JOIN appears only
        // for a campaign not yet joined, with stage status 1 and no invite label showing.
        if (bean.getJoin_status().compareToIgnoreCase("Joined") != 0 && bean.getStage_status() == 1 && holder.tvInvite.getVisibility() != View.VISIBLE) {
            holder.tvJoin.setVisibility(View.VISIBLE);
            holder.tvJoin.setText("JOIN");

        } else {
            holder.tvJoin.setText("");
            holder.tvJoin.setVisibility(View.INVISIBLE);
        }
        // When both the invite label and the JOINED status are visible, the status text is blanked
        // so only the invite count shows.
        if ((holder.tvInvite.getVisibility() == View.VISIBLE && holder.tvStatus.getVisibility() == View.VISIBLE)) {
            holder.tvStatus.setText("");
        }


        // The listener captures the position passed to this bind and does nothing if no click
        // listener was given.
        holder.ClContaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null)
                    myClickListener.onItemClick(position1);
            }
        });


        // The URL is the folder prefix followed by the bean's picture path. Any exception here,
        // including one from calling getO on a folderBean that was never set, is swallowed and
        // leaves ivLogo unchanged.
        try {
            RequestBuilder<Drawable> builder = Glide.with(context)
                    .load(folderBean.getO() + bean.getPicture_url());
            builder.apply(holder.myOptions);
            builder.into(holder.ivLogo);
        } catch (Exception e) {

        }

        // Padding sets the gaps between cards: the first gets a large left inset, the last a
        // medium left and large right inset, and the rest a medium left inset. A one-element list
        // takes only the first branch, so it gets no right inset.
        if (position1 == 0) {
            holder.ClContaint.setPadding((int) (context.getResources().getDimension(R.dimen.margin_big)), 0, 0, 0);
        } else if (position1 == list.size() - 1) {
            holder.ClContaint.setPadding((int) (context.getResources().getDimension(R.dimen.margin_med)), 0, (int) (context.getResources().getDimension(R.dimen.margin_big)), 0);
        } else {
            holder.ClContaint.setPadding((int) (context.getResources().getDimension(R.dimen.margin_med)), 0, 0, 0);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_campagin, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * Not static, because its constructor reads the adapter's context for the corner transform and
     * the device width.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        MyFontText mtTabToJoin;
        MyFontText tvCampagin;
        MyFontText tvName;
        MyFontText tvTime;
        MyFontText tvNum;
        MyFontText tvStatus;
        RelativeLayout ClContaint;
        ImageView ivLogo2;
        MyFontText tvInvite;
        MyFontText tvJoin;


        /**
         * Glide options for this holder: center crop, then rounded corners built with a radius
         * argument of 7, applied to every load into ivLogo.
         */
        RequestOptions myOptions;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (myOptions == null) {
                myOptions = new RequestOptions()
                        .centerCrop()
                        .transform(new GlideRoundTransform(context, 7));


                // Both logos get one shared size per holder: the device width less 45dp, and that
                // width divided by 1.85 for the height. If the helpers give 1080 and 135 pixels,
                // the width is 945 and the height 510 after truncation.
                int width = Helper.getDeviceWidth(context) - Helper.dpToPx(context, 45);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLogo.getLayoutParams();
                params.width = width;
                params.height = (int) (width / 1.85);
                ivLogo.setLayoutParams(params);

                int height = params.height;
                params = (RelativeLayout.LayoutParams) ivLogo2.getLayoutParams();
                params.width = width;
                params.height = height;
                ivLogo2.setLayoutParams(params);
            }
        }
    }

    /**
     * Rows bound before this call are not refreshed by it; only later binds use the new prefix.
     */
    public void setFolderBean(CampaignFolderBean folderBean) {
        this.folderBean = folderBean;
    }
}
