/*
 * Binds a list of BeanNews items to cell_news rows, each showing the created date, the title and
 * either a still image or a video thumbnail with a play overlay. The constructor keeps the
 * caller's list by reference, and getCount, getItem and getItemId read that list directly. setEdit
 * and setListenerClickRemove only change fields. Those fields are read during getView, so visible
 * rows reflect a change only when they are bound again.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Objects.BeanNews;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {

    // Returns the last path segment of the url, without any query string
    public static String getLastBitFromUrl(final String url){
        return url.replaceFirst(".*/([^/?]+).*", "$1");
    }

    private Context context;
    /**
     * When true, every row shows its remove button on the next bind. When false, every row hides
     * it.
     */
    private boolean isEdit = false;
    /**
     * Shared by every row's remove button. While it is null, getView attaches no listener and sets
     * no position tag.
     */
    private View.OnClickListener ListenerClickRemove = null;
    private ArrayList<BeanNews> mNews = new ArrayList<>();
    /**
     * The FragmentManager argument is accepted but never stored or used.
     */
    public NewsAdapter(Context context, FragmentManager fm, ArrayList<BeanNews> mNews) {
        this.context = context;
        // The caller's list is stored, not copied, so changes made to it later show up here.
        this.mNews = mNews;
    }

    @Override
    public int getCount() {
        return mNews.size();
    }

    @Override
    public BeanNews getItem(int position) {
        return mNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the bean's own id, not its position.
        return mNews.get(position).getId();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is filled on every call, so new and recycled rows take the same lookup and
        // binding path.
        final ViewHolder viewHolder = new ViewHolder();
        if(convertView==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating through a clone bound to a ContextThemeWrapper applies Theme_Ssc to the
            // row, whatever theme the passed context carries.
            Context contThemeWrapper = new ContextThemeWrapper(context, R.style.Theme_Ssc);
            LayoutInflater localInflater =  inflater.cloneInContext(contThemeWrapper);
            convertView = localInflater.inflate(R.layout.cell_news, parent, false);
        }


        viewHolder.date = (TextView) convertView.findViewById(R.id.tvDate);
        viewHolder.img = (ImageView) convertView.findViewById(R.id.ivImage);
        viewHolder.desc =(TextView) convertView.findViewById(R.id.tvDesc);
        viewHolder.imgStartPreview = (ImageView) convertView.findViewById(R.id.btnStartPreview);

        viewHolder.btnRemove = (ImageButton) convertView.findViewById(R.id.btnRemove);
        if(ListenerClickRemove!=null){
            // The position goes into the button's tag so the one shared listener can read which
            // row was tapped from the clicked view.
            viewHolder.btnRemove.setTag(position);
            viewHolder.btnRemove.setOnClickListener(ListenerClickRemove);
        }
        // Both branches set visibility because a recycled row may still carry the other state.
        if(isEdit){
            viewHolder.btnRemove.setVisibility(View.VISIBLE);
        }else {
            viewHolder.btnRemove.setVisibility(View.GONE);
        }
        BeanNews obj = getItem(position);
        // The pattern yields an abbreviated weekday, a two-digit day, an abbreviated month name
        // and a four-digit year.
        viewHolder.date.setText(obj.getCreated_at().toString("EEE, dd MMM yyyy"));
        viewHolder.desc.setText(obj.getTitle());
        if (viewHolder.img != null) {
            try {
                // Only the exact string "Y" takes the video branch, so "y" or any other value
                // shows the still image. A null flag throws and lands in the catch below.
                if(obj.getIs_video().compareTo("Y")==0){
                    viewHolder.imgStartPreview.setVisibility(View.VISIBLE);
                    if(!HelperUtils.isEmpty(obj.getVideo_url())){

                        viewHolder.img.setVisibility(View.VISIBLE);
                        String url = String.format("http://img.youtube.com/vi/%s/0.jpg", getLastBitFromUrl(obj.getVideo_url()));
                         ImageHelper.loadImage(context, url,viewHolder.img);
                    }else {
                        viewHolder.img.setVisibility(View.GONE);
                    }
                }else {

                    viewHolder.imgStartPreview.setVisibility(View.GONE);
                    if(!HelperUtils.isEmpty(obj.getImgUrl())){
                        viewHolder.img.setVisibility(View.VISIBLE);
                        ImageHelper.loadImage(context, obj.getImgUrl(),viewHolder.img);
                    }else {
                        viewHolder.img.setVisibility(View.GONE);
                    }
                }
            }catch (Exception e){
                // Any exception while choosing or loading media hides the image instead of failing
                // the whole row. The play overlay keeps whatever visibility was set before the
                // exception.
                viewHolder.img.setVisibility(View.GONE);
            }
        }else {
            viewHolder.img.setVisibility(View.GONE);
        }


        // The holder is stored as the tag after binding, so code that reads the row's tag gets
        // this bind's views.
        convertView.setTag(viewHolder);
        return  convertView;
    }

    public void setEdit(boolean anEdit) {
        isEdit = anEdit;
    }

    public void setListenerClickRemove(View.OnClickListener listenerClickRemove) {
        ListenerClickRemove = listenerClickRemove;
    }

    public static class ViewHolder {
        TextView date;
        ImageView img;
        TextView desc;
        ImageButton btnRemove;
        ImageView imgStartPreview;
    }
}
