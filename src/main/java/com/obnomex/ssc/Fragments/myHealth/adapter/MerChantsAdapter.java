/*
 * Shows merchant records as a RecyclerView list of section headers and merchant rows, chosen per
 * element by MerchantRecordsBean.getType. The view type steers both creation in onCreateViewHolder
 * and the holder cast in onBindViewHolder, so the two must agree: type 10 pairs with
 * SectionViewHolder and any other type with MyViewHolder. Dark mode colours are applied when a
 * holder is built, so setDarkMode has to be called before the list creates its rows.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.MerchantRecordsBean;
import com.obnomex.ssc.R;

import java.util.List;

public class MerChantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Boxed flag read by both holder constructors; it has no value until setDarkMode is called.
     */
    private Boolean isDarkMode;
    private List<MerchantRecordsBean> merChantRecordList;

    public MerChantsAdapter(Context context, List<MerchantRecordsBean> merChantRecordList) {
        this.context = context;
        this.merChantRecordList = merChantRecordList;
    }


    @Override
    public int getItemCount() {
        try {
            return merChantRecordList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only type 10 marks a section; every other type, including 0, maps to 11 and so to a merchant
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        final MerchantRecordsBean holder = merChantRecordList.get(position);
        if (holder.getType() == 10) return 10;
        return 11;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position1) {

        final MerchantRecordsBean holder1 = merChantRecordList.get(position1);

        // Switches on the holder's own view type, which is the one getItemViewType reported when
        // this holder was created.
        switch (holder.getItemViewType()) {

            case 10:
                ((SectionViewHolder) holder).mtSection.setText(holder1.getSection());
                break;

            // Merchant rows show the branch name and the two address lines joined with a comma and
            // space, so A and B give A, B.
            default:
                ((MyViewHolder) holder).mtMerChantName.setText(holder1.getBranch_name());
                ((MyViewHolder) holder).mtAddress.setText(holder1.getAddress_line1() + ", " + holder1.getAddress_line2());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Any view type other than 10 falls through to the merchant layout.
            case 10:
                View SectionView = LayoutInflater.from(context).inflate(R.layout.item_section_layout, parent, false);
                return new SectionViewHolder(SectionView);

            default:
                View view = LayoutInflater.from(context).inflate(R.layout.item_mer_chant_list_layout, parent, false);
                return new MyViewHolder(view);
        }

    }

    /**
     * An inner class, because it reads the adapter's isDarkMode and context.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llTop, llTop2;
        MyFontText mtMerChantName, mtAddress;

        public MyViewHolder(View view) {
            super(view);
            mtMerChantName = view.findViewById(R.id.mtMerChantName);
            mtAddress = view.findViewById(R.id.mtAddress);
            llTop = view.findViewById(R.id.llTop);
            llTop2 = view.findViewById(R.id.llTop2);

            // Colours change only when dark mode is on; otherwise the layout's own colours stay.
            // Holders built before a later setDarkMode call keep their original look.
            if (isDarkMode) {
                mtMerChantName.setTextColor(Color.WHITE);
                mtAddress.setTextColor(Color.WHITE);
                llTop.setBackgroundColor(Color.BLACK);
                llTop2.setBackgroundColor(context.getColor(R.color.myhealth_darkblue));
            }


        }
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        MyFontText mtSection;

        public SectionViewHolder(View view) {
            super(view);
            mtSection = view.findViewById(R.id.mtSection);
            // Section headers in dark mode get white text on the Black colour resource.
            if (isDarkMode) {
                mtSection.setTextColor(Color.WHITE);
                mtSection.setBackgroundColor(context.getColor(R.color.Black));

            }

        }
    }

    /**
     * Affects only holders created after this call.
     */
    public void setDarkMode(Boolean darkMode) {
        isDarkMode = darkMode;
    }
}
