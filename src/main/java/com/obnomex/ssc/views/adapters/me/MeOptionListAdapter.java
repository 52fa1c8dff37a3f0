/*
 * Lists MeOption entries in a RecyclerView, each row showing the option's image resource and name,
 * with the name also set as the image's content description for screen readers. The adapter itself
 * is the one click handler shared by every row. Each bind stores the row's position as the view's
 * tag, so onClick can read it back and pass it to the ItemClickListener.
 */
package com.obnomex.ssc.views.adapters.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.Me.MeOption;
import com.obnomex.ssc.R;

import java.util.List;

public class MeOptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;

    private ItemClickListener itemClickListener;
    private List<MeOption> meOptionList;

    public MeOptionListAdapter(Context context, List<MeOption> meOptionList) {
        this.mContext = context;
        this.meOptionList = meOptionList;
    }

    @Override
    public int getItemCount() {
        try {
            // A null meOptionList makes size() throw, and the catch reports zero rows.
            return meOptionList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MeOption b = meOptionList.get(position);

        // handle item listeners
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).ivLogo.setImageResource(b.getImageRes());
            ((ViewHolder) viewHolder).ivLogo.setContentDescription(b.getOptionName());
            ((ViewHolder) viewHolder).mtOptionName.setText(b.getOptionName());

            // Set on item click listener
            viewHolder.itemView.setOnClickListener(this);
            // The tag is rewritten on every bind, so a recycled row reports the position it shows
            // now.
            viewHolder.itemView.setTag(position);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag holds the Integer autoboxed during binding, and the cast unboxes it; the
        // listener must be set before any row is tapped.
        itemClickListener.itemClick(view, (int) view.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View mainGroup = mInflater.inflate(R.layout.me_list_item_layout, parent, false);

        RecyclerView.ViewHolder holder = new ViewHolder(mainGroup);

        return holder;
    }

    /**
     * Caches the logo and name views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivLogo;
        private MyFontText mtOptionName;

        public ViewHolder(View view) {
            super(view);
            ivLogo = view.findViewById(R.id.ivLogo);
            mtOptionName = view.findViewById(R.id.mtOptionName);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        public void itemClick(View view, int position);
    }

}
