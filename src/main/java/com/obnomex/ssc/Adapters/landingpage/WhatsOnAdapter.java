/*
 * Binds what's-on results to news-style rows showing a title and an optional image. A video item
 * gets a play overlay and a thumbnail address built from the last path segment of its video URL.
 * Any other item loads its image from the folder's getO prefix plus its image name, so setFolder
 * must be called before such rows are bound. Rows are reused through a holder stored in each
 * view's tag, and each bind sets every visibility again, so a recycled row carries nothing over.
 */
package com.obnomex.ssc.Adapters.landingpage;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Objects.landingpage_lists.whatson.Folder;
import com.obnomex.ssc.Objects.landingpage_lists.whatson.Result;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class WhatsOnAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Result> itemlist;
	
	private Folder folder;


	public WhatsOnAdapter(Context context, ArrayList<Result> itemlist) {
		this.context = context;
		this.itemlist = itemlist;
	}
	
	/**
	 * Static, so the holder keeps no reference to the adapter.
	 */
	public static class ViewHolder {
		ImageView img;
		ImageView imgStartPreview;
		
		TextView desc;
		ImageButton btnRemove;
	}
	
	@Override
	public int getCount() {
		return this.itemlist.size();
	}

	public Folder getFolder() {
		return folder;
	}
	@Override
	public Result getItem(int arg0) {
		return this.itemlist.get(arg0);
	}
	
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Result item = getItem(position);
		
		View v = convertView;
		
		ViewHolder holder;
		
		if (v == null) {
			holder = new ViewHolder();

			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Context theme = new ContextThemeWrapper(this.context, R.style.Theme_Ssc);
			LayoutInflater c = vi.cloneInContext(theme);

			v = c.inflate(R.layout.cell_news, parent, false);
			
			TextView heading = (TextView) v.findViewById(R.id.cell_news_tv_heading);
			holder.img = (ImageView) v.findViewById(R.id.cell_news_img);
			holder.desc = (TextView) v.findViewById(R.id.cell_news_tv_desc);
			
			holder.imgStartPreview = (ImageView) v.findViewById(R.id.cell_news_img_start_preview);
			holder.btnRemove = (ImageButton) v.findViewById(R.id.cell_news_btn_remove);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder)v.getTag();
		}
		
		// The remove button in the news cell is hidden for every what's-on row.
		holder.btnRemove.setVisibility(View.GONE);
		
		holder.desc.setText(item.getTitle());
		
		//show or hide start icon
		if (item.getIsVideo().compareToIgnoreCase("Y") == 0) {
			// The video test ignores case, so both Y and y count as video.
			holder.imgStartPreview.setVisibility(View.VISIBLE);

            String url_str = item.getVideoUrl().toString();														
            if (HelperUtils.isEmpty(url_str)) {
            	holder.img.setVisibility(View.GONE);
            	
            } else {
            	holder.img.setVisibility(View.VISIBLE);
            	
            	// For a video URL ending in .../abc123?t=5, the segment abc123 is inserted as the
            	// video id in the thumbnail address.
            	url_str = String.format("http://img.youtube.com/vi/%s/0.jpg", getLastBitFromUrl(item.getVideoUrl().toString()));
            	ImageHelper.loadImage(context, url_str, holder.img);			
            }
			
		} else {
			holder.imgStartPreview.setVisibility(View.GONE);			
            // A null image name hides the image, like an empty one.
            if(item.getImageName()!=null){
            	String url_str = item.getImageName().toString();														
            	if (HelperUtils.isEmpty(url_str)) {
            		holder.img.setVisibility(View.GONE);
            	} else {
            		holder.img.setVisibility(View.VISIBLE);

            		// The prefix from getFolder is joined directly to the image name, with no
            		// separator added.
            		url_str = getFolder().getO()+item.getImageName();						
            		ImageHelper.loadImage(context, url_str, holder.img);						
            	}
            } else {
            	holder.img.setVisibility(View.GONE);
            }
		}
		
		return v;
	}
	
	// returns the last path segment of a URL, without any query string
	public static String getLastBitFromUrl(final String url){
		// The greedy .* makes the match start after the last slash that is followed by a segment,
		// and the trailing .* drops the query. So x/y/abc123?t=5 gives abc123 and x/b/ gives b,
		// while a string with no slash matches nothing and comes back unchanged.
		return url.replaceFirst(".*/([^/?]+).*", "$1");
	}

	public void setFolder(Folder folder) {
		this.folder = folder;
	}
}
