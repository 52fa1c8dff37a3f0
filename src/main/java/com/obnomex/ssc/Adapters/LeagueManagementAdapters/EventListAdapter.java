/*
 * Lists BeanSelection items with a one-letter section index and a text filter. The constructor
 * records the first character of each name as a section letter, in list order and without repeats;
 * getPositionForSection maps a letter back to the first matching row. ItemFilter always filters
 * the list given at construction and, on a match, replaces mItems, the list that getCount, getItem
 * and getView read. animateTo reconciles mItems toward a new list in place through removeItem,
 * addItem and moveItem, which work on selectionsList and so need animateTo to have set it first.
 */
package com.obnomex.ssc.Adapters.LeagueManagementAdapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;

import com.woozzu.android.util.StringMatcher;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends BaseAdapter implements SectionIndexer, Filterable {

    private ItemFilter mFilter;
    /**
     * Section letters: one character for each distinct leading character of the item names, in
     * first-seen order.
     */
    private String mSections = "";
    private List<? extends BeanSelection> mItems;
    private List<? extends BeanSelection> mOriginalItems;
    private int mItemResId;
    private LayoutInflater mInflater;
    /**
     * Stays null until animateTo aliases it to mItems; removeItem, addItem and moveItem throw if
     * called before that.
     */
    private List<BeanSelection> selectionsList;


    public EventListAdapter(Context context, List<? extends BeanSelection> items) {
        this.init(context, items, R.layout.cell_info_item);

        // Every name must be non-empty, since charAt(0) throws otherwise. A name starting with
        // whitespace trims to an empty string, which contains() always finds, so such a character
        // never becomes a section. For example, the names "Apple", "Avocado" and "Berry" give
        // "AB".
        for (BeanSelection bc : items) {
            String name = "" + bc.getName().charAt(0);
            if (!mSections.contains(name.trim()))
                mSections += name;
        }
    }

    /**
     * mItems and mOriginalItems start as the same list object, which is the caller's list itself.
     */
    private void init(Context context, List<? extends BeanSelection> items, int resId) {
        mItems = items;
        mOriginalItems = items;
        mItemResId = resId;
        mInflater = LayoutInflater.from(context);

        List<?> mFilteredList = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public BeanSelection getItem(int position) {
        return (BeanSelection) mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null)
            mFilter = new ItemFilter();

        return mFilter;
    }

    protected class ViewHolder {
        TextView textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = mInflater.inflate(mItemResId, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BeanSelection item = getItem(position);
        // getName() is shown only when the item is also a CharSequence; otherwise the row shows
        // item.toString().
        if (item instanceof CharSequence) {
            holder.textView.setText(item.getName());
        } else {
            holder.textView.setText(item.toString());
        }
        // Each branch sets the enabled state, text colour and background, so a recycled row never
        // keeps styling from the item it showed before. Unavailable rows are disabled with white
        // text on transparent, available selected rows get black text on the selected background,
        // and other available rows get white text on transparent.
        if (!item.isAvailable()) {
            holder.textView.setEnabled(false);
            holder.textView.setTextColor(Color.WHITE);
            holder.textView.setBackgroundResource(R.drawable.bg_transparent_xml);
        } else {
            holder.textView.setEnabled(true);
            if (item.isSelected()) {
                holder.textView.setTextColor(Color.BLACK);
                holder.textView.setBackgroundResource(R.drawable.bg_info_selected);
            } else {
                holder.textView.setTextColor(Color.WHITE);
                holder.textView.setBackgroundResource(R.drawable.bg_transparent_xml);
            }
        }

        return view;
    }

    @SuppressWarnings({"unused"})
    @Override
    public int getPositionForSection(int section) {
        // Searches from the requested section back toward 0 and returns the first row whose
        // leading character matches that section's letter under StringMatcher.match. With sections
        // "ABC" and no name starting with C, section 2 falls back to the first B row. If nothing
        // matches at all, the result is row 0. For any section above 0, section must be less than
        // mSections.length(), or charAt throws.
        for (int j = section; j >= 0; j--) {
            for (int i = 0; i < getCount(); i++) {
                // Section 0 collects names starting with a digit
                if (j == 0) {
                    for (int k = 0; k <= 9; k++) {
                        if (StringMatcher.match(String
                                .valueOf(getItem(i).getName().charAt(0)), "" + k))
                            return i;
                    }
                } else {
                    if (StringMatcher.match(String
                                    .valueOf(getItem(i).getName().charAt(0)),
                            String.valueOf(mSections.charAt(j))))
                        return i;
                }
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Returns each section letter as its own one-character String, so "AB" becomes {"A", "B"}.
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0.
        return 0;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // An empty constraint passes the full list through; otherwise matching is
            // case-insensitive substring on the trimmed constraint.
            if (TextUtils.isEmpty(constraint)) {
                results.count = mOriginalItems.size();
                results.values = mOriginalItems;
            } else {
                List<BeanSelection> filteredList = new ArrayList<>();

                for (BeanSelection item : mOriginalItems) {
                    if (item.getName().toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                        filteredList.add(item);
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // When nothing matches, mItems keeps its previous contents and the list is only marked
            // invalid. On success the cast requires results.values to be an ArrayList; with an
            // empty constraint that value is mOriginalItems, so the list passed to the constructor
            // must be an ArrayList.
            if (results.count == 0) {
                notifyDataSetInvalidated();
            } else {
                // After a match mItems is the filtered list; later filters still run on the full
                // list.
                mItems = (ArrayList<BeanSelection>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Each of these three edits fires notifyDataSetChanged, so one animateTo call can notify many
     * times.
     */
    public BeanSelection removeItem(int position) {
        final BeanSelection model = selectionsList.remove(position);
        notifyDataSetChanged();
        return model;
    }

    public void addItem(int position, BeanSelection model) {
        selectionsList.add(position, model);
        notifyDataSetChanged();
    }

    public void moveItem(int fromPosition, int toPosition) {
        final BeanSelection model = selectionsList.remove(fromPosition);
        selectionsList.add(toPosition, model);
        notifyDataSetChanged();
    }

    public void animateTo(ArrayList<BeanSelection> models) {
        // selectionsList becomes the very list mItems refers to, so the three passes edit it in
        // place; if no filter has matched yet, that list is also mOriginalItems and the caller's
        // list. The order matters: removals leave only kept items, additions insert new ones at
        // their target indices, and moves then fix the order. For example, going from [A, B, C] to
        // [C, A] removes B to give [A, C], adds nothing, then moves A from 0 to 1 to reach [C, A].
        selectionsList = (ArrayList<BeanSelection>) mItems;
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
        mItems = selectionsList;
    }

    private void applyAndAnimateRemovals(ArrayList<BeanSelection> newModels) {
        // Walking from the end keeps the indices of not-yet-visited items valid after each
        // removal; membership is tested with equals().
        for (int i = selectionsList.size() - 1; i >= 0; i--) {
            final BeanSelection model = selectionsList.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<BeanSelection> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final BeanSelection model = newModels.get(i);
            if (!selectionsList.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<BeanSelection> newModels) {
        // Each new model found at a different index is moved to its target index; indexOf returns
        // -1 for models absent from selectionsList, and those are skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final BeanSelection model = newModels.get(toPosition);
            final int fromPosition = selectionsList.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }


}
