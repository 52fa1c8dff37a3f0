/*
 * Shows programme categories as a list, each row holding an image loaded through ImageHelper and a
 * group name. Every row stores its position as a tag and uses this adapter as its click listener;
 * onClick reads the tag back and passes it to the ItemClickListener given to
 * setOnItemClickListener. Binding the final row also calls the listener from
 * addOnLoadNextPageListener, so the owner can append another page to the same list it passed in.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.ItemClickListener;
import com.obnomex.ssc.MyView.GlideRoundTransform;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.Programmes.BeanProgramCategory;
import com.obnomex.ssc.R;

import java.util.List;

public class ProgrammesCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private ItemClickListener itemClickListener;
    /**
     * Receives the last row's view and position whenever that row is bound, so it must be set
     * before the list first reaches its end.
     */
    private ItemClickListener loadNextPageListener;
    private List<BeanProgramCategory> programmeCategoryList;
    private Context mContext;

    public ProgrammesCategoryListAdapter(Context context, List<BeanProgramCategory> beanProgramCategories) {
        mContext = context;
        programmeCategoryList = beanProgramCategories;
    }

    public void addOnLoadNextPageListener(ItemClickListener loadNextPageListener) {
        this.loadNextPageListener = loadNextPageListener;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch returns zero rows.
        try {
            return programmeCategoryList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BeanProgramCategory programCategoryItem = programmeCategoryList.get(position);
        if (viewHolder instanceof ViewHolder) {
            // Padding gives the first row a big left margin, the last row a medium left and a big
            // right margin, and every other row a medium left margin. With five items, position 0
            // gets margin_big on the left, and position 4 gets margin_med on the left plus
            // margin_big on the right. With a single item the position 0 branch wins, so that row
            // gets no right margin.
            if (position == 0) {
                ((ViewHolder) viewHolder).rlProgrammeCategoryContainer.setPadding((int) mContext.getResources().getDimension(R.dimen.margin_big), 0, 0, 0);
            } else if (position == programmeCategoryList.size() - 1) {
                ((ViewHolder) viewHolder).rlProgrammeCategoryContainer.setPadding((int) mContext.getResources().getDimension(R.dimen.margin_med), 0, (int) mContext.getResources().getDimension(R.dimen.margin_big), 0);
            } else {
                ((ViewHolder) viewHolder).rlProgrammeCategoryContainer.setPadding((int) mContext.getResources().getDimension(R.dimen.margin_med), 0, 0, 0);
            }

            // A failed image load is logged instead of thrown, so the rest of the row still binds.
            try {
                ImageHelper.loadImage(mContext, programCategoryItem.getImage(), R.drawable.placeholder_image_revamp, ((ViewHolder) viewHolder).ivLogo);
            } catch (Exception e) {
                Helper.logException(mContext, e);
            }

            ((ViewHolder) viewHolder).tvProgrammeCategoryName.setText(programCategoryItem.getGroup_name());

            // The tag holds the position at bind time, and onClick reads it back as the item
            // index.
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(this);

            // Binding the last item asks for the next page
            if (position == programmeCategoryList.size() - 1) {
                loadNextPageListener.onItemClick(viewHolder.itemView, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.program_category_list_item_layout, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer set during binding, and setOnItemClickListener must be
        // called before any row is clicked.
        itemClickListener.onItemClick(v, (Integer) v.getTag());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlProgrammeCategoryContainer;
        ImageView ivLogo;
        MyFontText tvProgrammeCategoryName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Rounded-corner options are built here but not applied
            RequestOptions requestOptions = new RequestOptions();

            RequestOptions myOptions = requestOptions.centerCrop().transform(new GlideRoundTransform(mContext,7));
        }
    }
}
