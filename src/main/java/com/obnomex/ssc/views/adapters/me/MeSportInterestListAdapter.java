/*
 * Lists BeanSelection sport interests in a RecyclerView; the first row shows its sport logo, and
 * each later row shows a remove button instead. Two listeners are kept. A tap on a whole row goes
 * through the adapter's own onClick, which reads the position from the row's tag, and a tap on a
 * remove button goes to the delete listener with the bound position. getSportInterestList returns
 * the list the adapter holds.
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
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;

import java.util.List;

public class MeSportInterestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;

    private ItemClickListener itemClickListener;
    /**
     * This listener is reached only from remove buttons, and those are shown only on rows after
     * the first.
     */
    private ItemClickListener deleteItemClickListener;
    private List<BeanSelection> sportInterestList;

    public MeSportInterestListAdapter(Context context, List<BeanSelection> sportInterestList) {
        this.mContext = context;
        this.sportInterestList = sportInterestList;
    }

    @Override
    public int getItemCount() {
        try {
            // A null list makes size() throw, and the catch reports zero rows.
            return sportInterestList.size();
        } catch (Exception e1) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        BeanSelection b = sportInterestList.get(position);

        if (viewHolder instanceof ViewHolder) {
            // first position shows the logo instead of the remove button
            if (position == 0) {

                // The first row hides and disables the remove button, so a recycled view that last
                // showed a later row does not keep a usable button.
                try {
                    ((ViewHolder) viewHolder).ivSportLogo.setImageResource(b.getImageRes());
                    ((ViewHolder) viewHolder).ivRemove.setVisibility(View.GONE);
                    ((ViewHolder) viewHolder).ivRemove.setClickable(false);
                } catch (Exception e) {

                }
                ((ViewHolder) viewHolder).ivSportLogo.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder)viewHolder).ivRemove.setVisibility(View.VISIBLE);
                ((ViewHolder)viewHolder).ivRemove.setClickable(true);
                ((ViewHolder)viewHolder).ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position captured at bind time to the delete listener, which
                        // must be set before a remove button is tapped.
                        deleteItemClickListener.itemClick(v, position);
                    }
                });
                ((ViewHolder) viewHolder).ivSportLogo.setVisibility(View.GONE);
            }

            ((ViewHolder) viewHolder).mtSportName.setText(b.getName());
            // Rewritten on every bind so that onClick reads the position this recycled row
            // currently shows.
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View mainGroup = mInflater.inflate(R.layout.me_sport_interest_list_item_layout, parent, false);

        RecyclerView.ViewHolder holder = new ViewHolder(mainGroup);

        return holder;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer set during binding, and the row listener must be set before taps.
        itemClickListener.itemClick(view, (int) view.getTag());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The two image views share the space for each row; binding shows one and hides the other
         * depending on whether the row is first.
         */
        private ImageView ivSportLogo;
        private MyFontText mtSportName;
        private ImageView ivRemove;

        public ViewHolder(View view) {
            super(view);
            ivSportLogo = view.findViewById(R.id.ivSportLogo);
            mtSportName = view.findViewById(R.id.mtSportName);
            ivRemove = view.findViewById(R.id.ivRemove);
        }
    }



    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Uses the same ItemClickListener type as row taps, so the setter called decides whether a
     * callback handles row taps or removals.
     */
    public void setOnDeleteItemClickListener(ItemClickListener itemClickListener) {
        this.deleteItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        public void itemClick(View view, int position);
    }

    public List<BeanSelection> getSportInterestList() {
        return this.sportInterestList;
    }
}
