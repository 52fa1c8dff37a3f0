/*
 * Shows step challenges as RecyclerView rows with a banner image, name, date range and joined
 * state, and reports a tapped row's position to the MyClickListener given at construction. Each
 * holder binds its views with ButterKnife, sizes the banner from the screen width and keeps one
 * set of Glide options. onBindViewHolder then fills the texts, loads the banner from a path built
 * with the StepFolderBean passed to setFolderBean, and pads the container by position so the first
 * and last rows get wider outer margins.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.GlideRoundTransform;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.StepChallengeBean;
import com.obnomex.ssc.Objects.My_Health.StepFolderBean;
import com.obnomex.ssc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StepChallengeAdapter extends RecyclerView.Adapter<StepChallengeAdapter.MyViewHolder> {

    private Context context;
    private List<StepChallengeBean> list;
    private MyClickListener myClickListener;
    private StepFolderBean folderBean;

    public StepChallengeAdapter(Context context, List<StepChallengeBean> list, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }

    public void setFolderBean(StepFolderBean folderBean) {
        this.folderBean = folderBean;
    }

    @Override
    public int getItemCount() {
        try {
            return list.size();
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        StepChallengeBean bean = list.get(position);
        holder.tvSetChallengeName.setText(bean.getCamp_name());
        // Both date strings must be in year-month-day form; each is reprinted as two-digit day and
        // short month name, and the two are joined by " - ".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date startDate = formatter.parse(bean.getStart_date());
            Date endDate = formatter.parse(bean.getEnd_date());
            String startDateString = HelperUtils.formatDate(startDate, "dd MMM");
            String endDateString = HelperUtils.formatDate(endDate, "dd MMM");
            holder.tvDate.setText(startDateString + " - " + endDateString);

        } catch (ParseException e) {
            // On a parse failure only the stack trace is printed, and the date text is not set for
            // this bind.
            e.printStackTrace();
        }

        // A non-null registration id marks the challenge as joined: the status reads JOINED and
        // the tap-to-join hint is hidden. Otherwise both are reversed, so recycled rows do not
        // keep the old state.
        if (bean.getReg_id() != null) {
            holder.tvStatus.setText("JOINED");
            holder.mtTabToJoin.setVisibility(View.GONE);
        } else {
            holder.tvStatus.setText("");
            holder.mtTabToJoin.setVisibility(View.VISIBLE);
        }
        // The listener captures this bind's position and skips the call when no listener was
        // given.
        holder.ClContaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.onItemClick(position);
                }
            }
        });

        try {
            // The URL is folderBean.getO() followed by the picture URL; without setFolderBean the
            // call throws, the empty catch swallows it and the banner is not requested.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(folderBean.getO() + bean.getPicture_url());
            requestBuilder.apply(holder.myOptions);
            requestBuilder.into(holder.ivLogo);
        } catch (Exception e) {

        }

        // Padding depends on position. With three rows, row 0 gets margin_big on the left, row 1
        // gets margin_med on the left, and row 2 gets margin_med on the left plus margin_big on
        // the right; a single row takes only the first branch, so it gets no right padding.
        if (position == 0) {
            holder.ClContaint.setPadding((int) context.getResources().getDimension(R.dimen.margin_big), 0, 0, 0);
        } else {
            int last_count = list.size() - 1;
            if (position == (last_count)) {
                holder.ClContaint.setPadding((int) context.getResources().getDimension(R.dimen.margin_med), 0, (int) context.getResources().getDimension(R.dimen.margin_big), 0);
            } else {
                holder.ClContaint.setPadding((int) context.getResources().getDimension(R.dimen.margin_med), 0, 0, 0);

            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_step_challenge, parent, false));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivLogo)
        ImageView ivLogo;
        @BindView(R.id.item_step_challenge_tabToJoin_mytext)
        MyFontText mtTabToJoin;
        @BindView(R.id.item_step_challenge_name_mytext)
        MyFontText tvSetChallengeName;
        @BindView(R.id.item_step_challenge_date_mytext)
        MyFontText tvDate;
        @BindView(R.id.item_step_challenge_status_mytext)
        MyFontText tvStatus;
        @BindView(R.id.item_step_challenge_container_relayout)
        RelativeLayout ClContaint;

        RequestOptions myOptions;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Built once per holder and applied on every bind, so each banner is center-cropped
            // and then passed through GlideRoundTransform.
            myOptions = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideRoundTransform(context, 7));

            // The banner width is Helper.getDeviceWidth(context) less Helper.dpToPx(context, 45),
            // and the height keeps a 1.85 width-to-height ratio, truncated: if the width comes to
            // 945 pixels the height is (int)(945 / 1.85) = 510.
            int deviceWidth = Helper.getDeviceWidth(context) - Helper.dpToPx(context, 45);
            // The cast requires the logo's parent in the row layout to be a RelativeLayout; ivLogo
            // is already set here because ButterKnife.bind ran above.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLogo.getLayoutParams();
            params.width = deviceWidth;
            params.height = (int) (deviceWidth / 1.85);
            ivLogo.setLayoutParams(params);
        }
    }
}
