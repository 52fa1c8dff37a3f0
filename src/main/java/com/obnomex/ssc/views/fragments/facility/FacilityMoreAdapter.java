/*
 * Backs a list of BeanPairs detail rows, and each row is one of two kinds. A TYPE_TEXT row shows a
 * key label or a left icon, a value, and an optional expand arrow; a TYPE_HIDE row shows only a
 * clickable hide strip. getView reuses rows through a ViewHolder kept in the view tag and switches
 * the two containers by the item's getTypeMore value. Operating-hours and phone values get their
 * own screen-reader descriptions. The hide listener is attached only when a row is first inflated,
 * so set it before the list draws.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class FacilityMoreAdapter extends ArrayAdapter{

    public static int TYPE_TEXT = 101;
    public static int TYPE_HIDE = 102;

    public class ViewHolder {
        MyFontText name, key,tvHide;
        ImageView expandArrow,imgLeft;
        LinearLayout llHideContainer;
        RelativeLayout rlTextContainer;
    }

    /**
     * When true, value text is cut to one line with a trailing ellipsis.
     */
    private boolean isSingleLine;
    private View.OnClickListener hideClickListener;
    /**
     * Zero keeps the layout's text colour; any other value is applied to the value text.
     */
    private int descColor;

    public FacilityMoreAdapter(Context context, ArrayList<? extends BeanPairs> items) {
        super(context, R.layout.cell_facility_more_adapter, items);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        BeanPairs BeanPairs = (BeanPairs) getItem(position);

        FacilityMoreAdapter.ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // A null convertView means a new row: inflate it, look up each child once and cache them
        // in the tag so reused rows skip findViewById.
        if (convertView == null) {

            viewHolder = new FacilityMoreAdapter.ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_facility_more_adapter, parent, false);
            viewHolder.name = (MyFontText) convertView.findViewById(R.id.ivName);
            viewHolder.key = (MyFontText) convertView.findViewById(R.id.ivKey);
            viewHolder.tvHide = (MyFontText) convertView.findViewById(R.id.tvHide);
            viewHolder.expandArrow = (ImageView) convertView.findViewById(R.id.ivExpandArrow);
            viewHolder.imgLeft = (ImageView) convertView.findViewById(R.id.ivImageLeft);
            viewHolder.llHideContainer = (LinearLayout) convertView.findViewById(R.id.llHideContainer);
            viewHolder.rlTextContainer = (RelativeLayout) convertView.findViewById(R.id.rlTextContainer);
            // The listener is captured at inflation, so rows created before a later
            // setHideClickListener call keep the earlier one.
            viewHolder.llHideContainer.setOnClickListener(hideClickListener);

            viewHolder.name.setTvStyle("r");
            viewHolder.key.setTvStyle("b");
            viewHolder.tvHide.setTvStyle("bn");

            result = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FacilityMoreAdapter.ViewHolder) convertView.getTag();
            result = convertView;
        }


        // An exception while binding is logged, and the row is returned partly filled instead of
        // breaking the list.
        try {

            if(BeanPairs.getTypeMore() == TYPE_TEXT){

                viewHolder.rlTextContainer.setVisibility(View.VISIBLE);
                viewHolder.llHideContainer.setVisibility(View.GONE);

                //regular text
                if ( !HelperUtils.isEmpty(BeanPairs.getKey())) {

                    if(isSingleLine){
                        viewHolder.name.setSingleLine(true);
                        viewHolder.name.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    if(descColor != 0 ){
                        viewHolder.name.setTextColor(descColor);
                    }

                    try {
                        // A website entry shows a fixed label instead of its value; if the key
                        // check throws, the catch falls back to the raw value.
                        if(BeanPairs.getKey().equalsIgnoreCase("website")){
                            viewHolder.name.setText("Visit Website");
                        }else{
                            viewHolder.name.setText(BeanPairs.getName());
                        }
                    }catch (Exception e){
                        viewHolder.name.setText(BeanPairs.getName());
                    }

                    try {
                        // Example: the value "9.00-17.00" first becomes "9-17" and then "9to17"
                        // for the spoken description, while the visible text stays the same.
                        if(BeanPairs.getKey().equalsIgnoreCase("Operating Hours")){
                            String desc = BeanPairs.getName()
                                    .replace(".00", "")
                                    .replace("-", "to");
                            viewHolder.name.setContentDescription(desc);
                        }
                    }catch (Exception e){Helper.logException(null,e);}

                    if (!HelperUtils.isEmpty(BeanPairs.getKey())) {
                        viewHolder.key.setText(BeanPairs.getKey());
                    }

                    try {
                        // A no-break space follows each character, so "123" is described as "1",
                        // "2", "3", each followed by a no-break space, and the description spells
                        // the value out one character at a time.
                        if(BeanPairs.getKey().equalsIgnoreCase("phone")){
                            StringBuilder desc = new StringBuilder();
                            for (int i = 0; i < BeanPairs.getName().length(); i++) {
                                desc.append(BeanPairs.getName().charAt(i));
                                desc.append("\u00a0");
                            }
                            viewHolder.name.setContentDescription(desc);
                        }
                    }catch (Exception e){Helper.logException(null,e);}


                    // An image resource of 0 means no icon, so the key label is shown; any other
                    // value shows the icon in place of the label.
                    if (BeanPairs.getImgRes() == 0) {
                        try {
                            viewHolder.key.setVisibility(View.VISIBLE);
                            viewHolder.imgLeft.setVisibility(View.GONE);
                        } catch (Exception e) {
                            viewHolder.key.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.imgLeft.setVisibility(View.VISIBLE);
                        viewHolder.imgLeft.setImageResource(BeanPairs.getImgRes());
                        viewHolder.key.setVisibility(View.GONE);
                    }

                    // The arrow is shown only for items that report children.
                    if (BeanPairs.hasChild()) {
                        viewHolder.expandArrow.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.expandArrow.setVisibility(View.GONE);

                    }

                }

            }else if(BeanPairs.getTypeMore() == TYPE_HIDE){

                // Hide rows show only the hide strip, whose clicks go to the listener captured at
                // inflation.
                viewHolder.rlTextContainer.setVisibility(View.GONE);
                viewHolder.llHideContainer.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            Helper.logException(getContext(), e);
        }

        return result;
    }

    public void setHideClickListener(View.OnClickListener hideClickListener) {
        this.hideClickListener = hideClickListener;
    }
}
