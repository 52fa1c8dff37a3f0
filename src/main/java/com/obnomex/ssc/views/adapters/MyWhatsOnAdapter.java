/*
 * Renders what's-on banner items in a RecyclerView. Callers supply the data through setters: the
 * list of results, the Folder whose getO value is prepended to image paths, and the click
 * listener. Binding fills each row with an optional title and formatted start date, and a banner
 * that is either a video thumbnail with a play overlay or an image loaded with Glide. The adapter
 * itself is the click handler for every row, reading the row position back from the view's tag and
 * forwarding it to the ItemClickListener.
 */
package com.obnomex.ssc.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.landingpage_lists.banner.Folder;
import com.obnomex.ssc.Objects.landingpage_lists.banner.Result;
import com.obnomex.ssc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyWhatsOnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Starts empty so getItemCount is 0 before setWhatsOnList; that setter swaps in the caller's
     * list reference, so later edits to it show only after a notify call.
     */
    private List<Result> whatsOnList = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private Context mContext;
    private Folder folder;

    public interface ItemClickListener {
        void itemClick(View view, int position);
    }

    public MyWhatsOnAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list passed to setWhatsOnList makes size throw; the catch turns that into zero
        // rows.
        try {
            return whatsOnList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * One delegate shared by every row's banner image so accessibility services report it as
     * clickable with a click action, while the actual click listener sits on the row view.
     */
    View.AccessibilityDelegate accessibilityDelegateClick = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            AccessibilityNodeInfo.AccessibilityAction click = AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK;
            info.addAction(click);
            info.setClickable(true);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Result result = whatsOnList.get(position);

        if (holder instanceof ViewHolder) {
            // Failures while setting the description and delegate are logged and binding carries
            // on.
            try {
                ((ViewHolder) holder).ivLogo.setContentDescription(result.getTitle());
                ((ViewHolder) holder).ivLogo.setAccessibilityDelegate(accessibilityDelegateClick);
            } catch (Exception e) {
                Helper.logException(null, e);
            }
            // A showtitle of T, in any letter case, shows the title and date block; any other
            // value hides it, which also clears a block left visible by a recycled row.
            if (result.getShowtitle().equalsIgnoreCase("T")) {
                ((ViewHolder) holder).llTotleDate.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).title.setText(result.getTitle());
                // The start date is parsed as yyyy-MM-dd and shown as the full weekday name,
                // two-digit day, short month name and four-digit year in the device's default
                // locale.
                Date toDate = Converter.parseDate(result.getDate_from().trim(), "yyyy-MM-dd");
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, dd MMM yyyy");
                String dateString = dateFormat.format(toDate);
                ((ViewHolder) holder).date.setText(dateString);
            } else {
                ((ViewHolder) holder).llTotleDate.setVisibility(View.GONE);
            }

            // A non-empty video URL takes precedence over the image URL, and only this branch
            // shows the play overlay.
            if (!HelperUtils.isEmpty(result.getContents().getVideoUrl())) {
                String url = null;
                // Any exception while building the thumbnail URL or loading it leaves the default
                // banner in place of the image.
                try {
                    // Use the YouTube thumbnail of the video as the banner image
                    url = String.format("http://img.youtube.com/vi/%s/0.jpg"
                            , Helper.getLastBitFromUrl(result.getContents().getVideoUrl().toString()));

                    ((ViewHolder) holder).ivPlay.setVisibility(View.VISIBLE);
                    if (url != null)
                        ImageHelper.loadImage(mContext, url, R.drawable.defaulthomebanner, ((ViewHolder) holder).ivLogo);
                    else
                        ((ViewHolder) holder).ivLogo.setImageResource(R.drawable.defaulthomebanner);
                    // The description is set again here because the block above may have failed
                    // before setting it.
                    if (result.getTitle() != null)
                        ((ViewHolder) holder).ivLogo.setContentDescription(result.getTitle());
                } catch (Exception e) {
                    ((ViewHolder) holder).ivLogo.setImageResource(R.drawable.defaulthomebanner);
                }
            } else {
                try {
                    ((ViewHolder) holder).ivPlay.setVisibility(View.GONE);
                    if (!HelperUtils.isEmpty(result.getContents().getImageUrl())) {
                        // Image paths are relative to the folder prefix from setFolder, so that
                        // setter must run before rows bind; a null folder throws here and the
                        // catch shows the default banner.
                        RequestBuilder<Drawable> builder = Glide.with(mContext).load(folder.getO() + result.getContents().getImageUrl());
                        // The listener puts the image in place itself on success and swaps in a
                        // placeholder on failure; returning false in both lets Glide continue its
                        // own handling of the target.
                        builder.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                if (((ViewHolder) holder).ivLogo != null)
                                    ((ViewHolder) holder).ivLogo.setImageResource(R.drawable.placeholder_image_revamp);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (((ViewHolder) holder).ivLogo != null)
                                    ((ViewHolder) holder).ivLogo.setImageDrawable(resource);
                                return false;
                            }
                        });
                        builder.into(((ViewHolder) holder).ivLogo);
                    } else
                        ((ViewHolder) holder).ivLogo.setImageResource(R.drawable.defaulthomebanner);
                } catch (Exception e) {
                    ((ViewHolder) holder).ivLogo.setImageResource(R.drawable.defaulthomebanner);
                }
                // Set outside the try so the description is applied even when image loading
                // failed.
                if (result.getTitle() != null)
                    ((ViewHolder) holder).ivLogo.setContentDescription(result.getTitle());
            }

            // Storing the position as a tag lets the one shared click handler tell rows apart; it
            // is rewritten on each bind, so a recycled view carries its current position.
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(position);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to int, and setOnItemClickListener must have been called before any
        // row is tapped, since itemClickListener is called without a null check.
        int position = (int) v.getTag();
        itemClickListener.itemClick(v, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates whats_on_list_item_layout without attaching it to the parent, as RecyclerView
        // attaches rows itself; every viewType gets the same holder.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.whats_on_list_item_layout, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Holds the banner image, play overlay and title/date block that onBindViewHolder fills.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivLogo;

        private RelativeLayout ivPlay;

        private LinearLayout llTotleDate;
        MyFontText title;
        MyFontText date;

        public ViewHolder(View item) {
            super(item);

            ivLogo = item.findViewById(R.id.iv_logo);
            ivPlay = item.findViewById(R.id.iv_play_whatson);
            MyFontText text = item.findViewById(R.id.mtName);
            MyFontText otherText = item.findViewById(R.id.mtDate);
            llTotleDate = item.findViewById(R.id.ll_total_date);
            title = item.findViewById(R.id.title);
            date = item.findViewById(R.id.date);
        }
    }

    /**
     * Must be set before binding rows that use image URLs, since its prefix is prepended to each
     * path.
     */
    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setWhatsOnList(List<Result> whatsOnList) {
        this.whatsOnList = whatsOnList;
    }
}
