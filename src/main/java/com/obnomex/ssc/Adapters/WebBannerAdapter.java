/*
 * Binds home banners into RecyclerView cards. Each card sets its width, then shows the
 * HomeBanner's title and its date, reformatted from yyyy-MM-dd into a weekday, day, month and year
 * form. It also shows an optional title/date strip, a play overlay for videos, and an image loaded
 * through Glide or the default banner drawable. Tapping the image passes the banner's index to the
 * listener stored through setOnBannerItemClickListener. A failure during binding is only logged,
 * and the card stays partly bound.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.library.banner.BannerLayout;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.Banner.HomeBanner;
import com.obnomex.ssc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.MzViewHolder> {

    private Context context;
    /**
     * Each Banner wraps the HomeBanner that supplies the card's url, title, date and flags.
     */
    private List<Banner> urlList;
    private int screenWidth;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;
    private ArrayList<BannerSize> bannerList;

    public WebBannerAdapter(Context context, List<Banner> urlList, int screenWidth) {
        this.context = context;
        this.urlList = urlList;
        this.screenWidth = screenWidth;
        bannerList = new ArrayList<>();
        for(Banner b : urlList) {
            bannerList.add(new BannerSize());
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return urlList != null ? urlList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MzViewHolder holder, int position) {

        holder.position = position;

        try {
            // The width is the screen width minus 45 dp. For example, if dpToPx returns 135 px, a
            // 1080 px screen gives a 945 px card. The height wraps its content. A failure here is
            // logged and binding continues.
            holder.cv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth-Helper.dpToPx(context, 45), ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            Helper.logException(null, e);
        }

        try {
            // An empty list stops here, after the card width is already set.
            if (urlList == null || urlList.isEmpty()) return;
            // Because getItemCount equals the list size, index normally equals position. The
            // modulo still keeps it in range for a larger position, for example position 7 with 5
            // banners gives index 2.
            final int index = position % urlList.size();
            String url = urlList.get(index).urlList.getUrl();

            final ImageView img = holder.imageView;
            holder.title.setText(urlList.get(index).urlList.getTitle());
            // The date string is trimmed before parsing. Any exception from here to the end of the
            // outer try skips the remaining steps, including the image and click listener, and is
            // only logged.
            Date convertDate = Converter.parseDate(urlList.get(index).urlList.getDate().trim(), "yyyy-MM-dd");
            // SimpleDateFormat is built without a locale, so day and month names follow the
            // device's default locale.
            SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd MMM yyyy");
            String dateDesign = formatter.format(convertDate);
            holder.date.setText(dateDesign);

            // Only the value "T", in any case, shows the title/date strip. Every other value hides
            // it, which also resets recycled cards.
            if(urlList.get(index).urlList.getShowTitleDate().equalsIgnoreCase("T")) holder.llTotleDate.setVisibility(View.VISIBLE);
            else holder.llTotleDate.setVisibility(View.GONE);

            if(urlList.get(index).urlList.isVideo()) {
                holder.ivPlay.setVisibility(View.VISIBLE);
            }
            else {
                holder.ivPlay.setVisibility(View.GONE);
            }
            // The literal "none", in any case, means there is no remote image, and the bundled
            // default banner is shown instead.
            if (url.equalsIgnoreCase("none"))
            {
                img.setImageResource(R.drawable.defaulthomebanner);
            }
            else {
                RequestBuilder<Drawable> req = Glide.with(context).load(url);
                // Both callbacks return false, so Glide still completes its normal delivery to the
                // target given in into(). A failed load shows the default banner.
                req.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                        if (img != null) {
                            img.setImageResource(R.drawable.defaulthomebanner);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        if (img != null) {
                            img.setImageDrawable(drawable);
                        }
                        return false;
                    }
                });

                req.into(img);
            }

            // This has its own try so that a failure setting the content description does not skip
            // the click listener below.
            try
            {
                img.setContentDescription(urlList.get(index).urlList.getTitle());
            } catch (Exception e) {
                Helper.logException(null, e);
            }

            // The listener is set again on every bind and captures this bind's index, so a
            // recycled card reports the banner it now shows. Nothing is reported while no listener
            // is set.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {


                        onBannerItemClickListener.onItemClick(index);
                    }
                }
            });
        } catch (Exception e) {
            Helper.logException(null, e);
        }
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MzViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    /**
     * Caches the card's child views so each bind skips findViewById lookups.
     */
    class MzViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        RelativeLayout ivPlay;
        MyFontText title;
        MyFontText date;
        LinearLayout llTotleDate;
        CardView cv;
        int position;

        MzViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            ivPlay = (RelativeLayout) itemView.findViewById(R.id.rlVideo);
            title = (MyFontText) itemView.findViewById(R.id.title);
            date = (MyFontText) itemView.findViewById(R.id.date);
            llTotleDate = (LinearLayout) itemView.findViewById(R.id.llTotleDate);
            cv = (CardView) itemView.findViewById(R.id.cv);
        }
    }

    /**
     * Pairs a HomeBanner with two indexes that both default to 0. The adapter reads only the
     * HomeBanner, which the click listener reports by list index.
     */
    public static class Banner{
        int index = 0;
        int oriIndex = 0;
        HomeBanner urlList;

        public int getIndex() {
            return index;
        }

        public int getOriIndex() {
            return oriIndex;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setOriIndex(int oriIndex) {
            this.oriIndex = oriIndex;
        }

        public void setUrlList(HomeBanner urlList) {
            this.urlList = urlList;
        }
    }

    private class BannerSize {

    }
}
