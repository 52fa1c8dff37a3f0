/*
 * Shows BeanPairs as two-line profile rows, with the name on the first line and the key on the
 * second. Row 0 is styled as a header with larger text and a green name. Later rows use smaller
 * gray text. Row 1 can also show a verification tick, chosen from the role id and flag stored by
 * the two setters. Those setters only store values, so a change shows on the next getView call.
 */
package com.obnomex.ssc.Adapters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class VCardProfileAdapter extends BaseAdapter {

    public class ViewHolder {
        TextView text1;
        TextView text2;
        ImageView flagVerify;
    }

    /**
     * Defaults to 0, which matches none of the role ids checked in getView, so no tick shows until
     * setRole_id stores one of them.
     */
    private int role_id;

    private Context context;
    /**
     * The empty list is replaced by the constructor argument, which is stored by reference.
     */
    private ArrayList<BeanPairs> mPairs = new ArrayList<BeanPairs>();

    private boolean isSingPassVerified = false;

    public VCardProfileAdapter(Context context, ArrayList<BeanPairs> mPairs) {
        super();
        this.context = context;
        this.mPairs = mPairs;
    }

    @Override
    public int getCount() {
        return mPairs.size();
    }

    @Override
    public BeanPairs getItem(int i) {
        return mPairs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the pair's own id instead of the position, so the ids follow the data.
        return mPairs.get(i).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_Ssc));
            v = themedInflater.inflate(R.layout.cell_header_profile, parent, false);

            holder.text1 = (TextView) v.findViewById(R.id.tv1);
            holder.text2 = (TextView) v.findViewById(R.id.tv2);
            holder.flagVerify = (ImageView) v.findViewById(R.id.imageView1);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }

        // Reset on every bind because a recycled view may still show the tick from row 1. Only row
        // 1 with a listed role sets it back to visible.
        holder.flagVerify.setVisibility(View.GONE);

        BeanPairs selectedBene = getItem(position);
        if (position == 0) {
            // Style and colour are set again in both branches because a recycled view may come
            // from a row with the other style. setTextColor comes after setTextAppearance so the
            // chosen colour replaces any colour the appearance style applies.
            holder.text1.setTextAppearance(context, android.R.style.TextAppearance_Large);
            holder.text1.setTextColor(context.getResources().getColor(R.color.ssc_green_name_vcard));

            holder.text2.setTextAppearance(context, android.R.style.TextAppearance_Medium);
            holder.text2.setTextColor(context.getResources().getColor(R.color.ssc_gray_light_vcard));
        } else {
            if (position == 1) {
                // The tick shows only for these four role ids. Its image is verified_tick when
                // isSingPassVerified is true, otherwise notverified_tick.
                if (role_id == 2 || role_id == 3 || role_id == 4 || role_id == 43) {
                    holder.flagVerify.setVisibility(View.VISIBLE);
                    if (isSingPassVerified) {
                        holder.flagVerify.setImageDrawable(context.getResources().getDrawable(R.drawable.verified_tick));
                    } else {
                        holder.flagVerify.setImageDrawable(context.getResources().getDrawable(R.drawable.notverified_tick));
                    }
                }
            }
            holder.text1.setTextAppearance(context, android.R.style.TextAppearance_Medium);
            holder.text1.setTextColor(context.getResources().getColor(R.color.ssc_gray_light_vcard));

            holder.text2.setTextAppearance(context, android.R.style.TextAppearance_Small);
            holder.text2.setTextColor(context.getResources().getColor(R.color.ssc_gray_dark_vcard));
        }
        holder.text1.setText(selectedBene.getName());
        holder.text2.setText(selectedBene.getKey());

        // Both branches set visibility, so a recycled row whose key was hidden becomes visible
        // again when the new key is not empty.
        if (HelperUtils.isEmpty(selectedBene.getKey())) {
            holder.text2.setVisibility(View.GONE);
        } else {
            holder.text2.setVisibility(View.VISIBLE);
        }


        return v;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public void setSingPassVerified(boolean isSingPassVerified) {
        this.isSingPassVerified = isSingPassVerified;
    }
}
