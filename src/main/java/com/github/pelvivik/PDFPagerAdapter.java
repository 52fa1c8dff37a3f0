/*
 * Feeds a fixed number of page images to a ViewPager. For each position the pager asks for,
 * instantiateItem inflates each_page, puts the bitmap the PageRenderer returns into its zoomable
 * image view, and adds that view to the container. The inflated view is itself the key object,
 * which is why isViewFromObject compares identity and destroyItem removes the object directly.
 */
package com.github.pelvivik;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.obnomex.ssc.R;

public class PDFPagerAdapter extends PagerAdapter {
    private Context context;
    private PageRenderer renderer;
    private int pageCount;

    public PDFPagerAdapter(Context context, PageRenderer renderer, int pageCount) {
        this.context = context;
        this.renderer = renderer;
        this.pageCount = pageCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs each_page's root to be a LinearLayout; any other root throws
        // ClassCastException.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );

        View itemView = inflater.inflate(R.layout.each_page, container, false);

        PDFZoomImageView imageView = itemView.findViewById(R.id.image);
        Bitmap pageBitmap = renderer.renderPage(position);
        imageView.setImageBitmap(pageBitmap);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
