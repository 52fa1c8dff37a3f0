/*
 * Lists lessons grouped by month: each row shows one BeanYMDate's year-month label and holds a
 * nested list, filled by a new LessonsTimeAdapter over that date's sessions. onCreateViewHolder
 * inflates the row, and ButterKnife binds its views; onBindViewHolder then fills them. The list is
 * kept by reference, not copied, so the owner must notify the adapter after changing it.
 */
package com.obnomex.ssc.views.adapters.programmes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.Programmes.BeanYMDate;
import com.obnomex.ssc.R;

import java.util.List;

public class LessonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BeanYMDate> beanYMDateList;
    private Context mContext;
    /**
     * Keeps only the adapter made by the latest bind; each row's own adapter stays attached to
     * that row's nested list.
     */
    private LessonsTimeAdapter lessonsTimeAdapter;

    public LessonsAdapter(Context context, List<BeanYMDate> beanYMDateList) {
        mContext = context;
        this.beanYMDateList = beanYMDateList;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch then reports zero rows.
        try {
            return beanYMDateList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BeanYMDate dateitem = beanYMDateList.get(position);
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            ((ViewHolder) viewHolder).mtDate.setText(dateitem.getYearMonth());
            // The spoken description reparses the label from the MMM yyyy pattern into MMMM yyyy,
            // giving the full month name. If parsing fails, the error is logged and the
            // description keeps its previous value.
            try {
                ((ViewHolder) viewHolder).mtDate.setContentDescription(DataUtill.dataFormat(dateitem.getYearMonth(), "MMM yyyy", "MMMM yyyy"));
            } catch (Exception e) {
                Helper.logException(null, e);
            }

            // A new inner adapter is made on every bind, so a recycled row shows the sessions of
            // its new date instead of the old ones.
            lessonsTimeAdapter = new LessonsTimeAdapter(mContext, dateitem.getBeanSessionList());
            holder.recyclerView.setAdapter(lessonsTimeAdapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.lessons_date_list_item_layout, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        MyFontText mtDate;
        ExpandedRecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
