/*
 * Backs a BaseAdapter list of BeanSelection items, each row showing a name and a tick when
 * selected, and adds a text filter and a "#A-Z" section index. sportInterestList is what getCount,
 * getItem, getView and the section methods read. tempsportInterestList keeps the list given to the
 * constructor, and every filter pass searches it, so each query filters the full list rather than
 * the previous result. publishResults swaps the filtered list in and redraws. Row taps reach the
 * ItemClickListener through a listener on each row's llRoot, using the position stored in the
 * reused holder.
 */
package com.obnomex.ssc.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;

import com.woozzu.android.util.StringMatcher;

import java.util.ArrayList;
import java.util.List;

public class SelectSportInterestsAdapter2 extends BaseAdapter implements View.OnClickListener, Filterable, SectionIndexer {

    private Context mContext;

    private ItemClickListener itemClickListener;
    private List<BeanSelection> sportInterestList;

    private List<BeanSelection> tempsportInterestList = new ArrayList<>();

    public SelectSportInterestsAdapter2(Context context, List<BeanSelection> sportInterestList) {
        this.mContext = context;
        this.sportInterestList = sportInterestList;
        // Both fields now point to the same list, so until the first filter result is published,
        // the visible list and the full list are one object.
        this.tempsportInterestList = sportInterestList;
    }

    @Override
    public int getCount() {
        return sportInterestList.size();
    }

    @Override
    public BeanSelection getItem(int i) {
        return sportInterestList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;

        // A null convertView means a new row is inflated and its holder stored as the tag;
        // otherwise the existing holder is reused from the tag.
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Cloning the inflater with a Theme_Ssc wrapper styles the row with that theme,
            // whatever theme mContext carries.
            LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(mContext, R.style.Theme_Ssc));

            view = localInflater.inflate(R.layout.me_select_sport_interest_list_item_layout, viewGroup, false);

            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        BeanSelection b = sportInterestList.get(i);
        holder.mtSportName.setText(b.getName());

        // Both branches set the tick's visibility, because a reused row would otherwise keep the
        // previous item's tick.
        if (b.isSelected()) {
            holder.ivSportSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSportSelected.setVisibility(View.GONE);
        }

        // The click listener is created once in the holder constructor, so updating position on
        // each bind makes a tap report the item the row shows now.
        holder.position = i;

        return view;
    }

    class ViewHolder {
        private MyFontText mtSportName;
        private ImageView ivSportSelected;
        private LinearLayout llRoot;
        private int position;

        public ViewHolder(View view) {

            ImageView ivSportLogo = view.findViewById(R.id.ivSportLogo);
            mtSportName = view.findViewById(R.id.mtSportName);
            ivSportSelected = view.findViewById(R.id.ivSportSelected);
            llRoot = view.findViewById(R.id.llRoot);

            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other adapters, a tap before a listener is set is ignored rather
                    // than dispatched.
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(view, position);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        itemClickListener.itemClick(view, (int) view.getTag());
    }

    public interface ItemClickListener {
        public void itemClick(View view, int position);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<BeanSelection> getSportInterestList() {
        return this.sportInterestList;
    }

    @Override
    public Filter getFilter() {
        // Returns the same Filter instance on every call.
        return filter;
    }

    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String charString = constraint.toString();
            List<BeanSelection> resultList;
            // An empty query restores the full list from tempsportInterestList.
            if (charString.isEmpty()) {
                resultList = tempsportInterestList;
            } else {
                List<BeanSelection> filteredList = new ArrayList<>();
                for (BeanSelection mean : tempsportInterestList) {

                    // The match is a case-insensitive substring test anywhere in the name, so
                    // "BALL" matches "Football" and "Baseball".
                    if (mean.getName().toLowerCase().contains(charString.toLowerCase())) {

                        filteredList.add(mean);
                    }
                }

                resultList = filteredList;
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = resultList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the list that all readers use, then notifies the view so it redraws from
            // the filtered items.
            sportInterestList = (ArrayList<BeanSelection>) results.values;
            notifyDataSetChanged();
        }
    };

    //Alphabet Indexing
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Starts at the requested section and steps back toward "#" until some item matches, returning
     * the index of the first item whose first character matches the section per
     * StringMatcher.match. For "#", digits 0 to 9 are tried in turn. For example, asking for "C"
     * when no name starts with C but the first B name is at index 5 returns 5. If nothing matches
     * down to "#", the result is 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = sectionIndex; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                if (i == 0) {
                    for (int k = 0; k <= 9; k++) {
                        if (StringMatcher.match(String.valueOf(sportInterestList.get(j).getName().charAt(0)), String.valueOf(k))) {
                            return j;
                        }
                    }
                } else {
                    if (StringMatcher.match(String.valueOf(sportInterestList.get(j).getName().charAt(0)), String.valueOf(mSections.charAt(i)))) {
                        return j;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Builds 27 one-character sections, "#" followed by A to Z, in the same order the index
        // methods use.
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++) {
            sections[i] = String.valueOf(mSections.charAt(i));
        }
        return sections;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the index into getSections() for the first character, with anything that is
        // not a letter under "#"; an empty name throws here.
        int index = mSections.indexOf(Character.toUpperCase(sportInterestList.get(position).getName().charAt(0)));
        // For example, "tennis" gives 'T' at index 20, while "3x3" finds no '3', gets -1, and maps
        // to 0.
        return index < 0 ? 0 : index;
    }
}
