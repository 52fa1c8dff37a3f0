/*
 * Shows a list of BeanPass items in a RecyclerView as four kinds of rows: pass cards, plain grey
 * bars, titled bars and headers. getItemViewType derives a numeric code from each item's header
 * flag, title flag and title text. onCreateViewHolder inflates the layout and holder for that
 * code, and onBindViewHolder recomputes the same code to cast the holder back and fill it. The
 * list and click listener come from the constructor and are kept by reference. Taps on a card or
 * its receipt icon are reported to the listener with the position the row was bound at.
 */
package com.obnomex.ssc.Fragments.booking_passes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.R;

import java.util.List;

public class PassesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null: both card click handlers check it before calling, so without a listener taps
     * simply do nothing.
     */
    private MyClickListener myClickListener;
    /**
     * Kept as the reference passed in, so getItemCount and every bind read the caller's list
     * directly.
     */
    private List<BeanPass> list;

    public PassesAdapter(Context context, List<BeanPass> list, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch turns that into zero rows instead of a
        // crash.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    // View types: 0 = pass cell, 1 = grey bar, 2 = title bar, 3 = header
    @Override
    public int getItemViewType(int position) {
        // The header flag is checked first, so an item flagged as both header and title becomes a
        // header (3). A title item whose title is null or empty becomes a grey bar (1); one with
        // text becomes a title bar (2). Everything else is a pass card (0).
        BeanPass beanPass = list.get(position);
        if (beanPass.isHeader()) {
            return 3;
        } else if (beanPass.isTitle()) {
            if (TextUtils.isEmpty(beanPass.getTitle())) {
                return 1;
            } else {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        BeanPass beanPass = list.get(position);
        // The type is derived again from the same item, so each cast below matches the holder
        // class that onCreateViewHolder built for that code.
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 0:
                MyHolder myHolder = (MyHolder) holder;

                // Each step sits in its own try so that one bad field does not stop the rest of
                // the card from filling. Anything that escapes reaches the outer catch, which only
                // prints the stack trace.
                try {
                    try {
                        // Single passes show a count: a qty of 3 gives "3 passes", and a qty of 1
                        // or less gives "1 pass". Every other pass type shows an expiry date
                        // instead.
                        if (beanPass.getPassType().equalsIgnoreCase("single")) {
                            if (beanPass.getQty() > 1) {
                                myHolder.tvTime.setText(beanPass.getQty() + " passes");
                            } else {
                                myHolder.tvTime.setText("1 pass");
                            }
                        } else {

                            // An empty expiry leaves tvTime untouched. Otherwise the value is read
                            // as yyyy-MM-dd HH:mm:ss and shown as day, short month and year after
                            // "Expiry: ". If that parse fails, the text is blanked.
                            if (!TextUtils.isEmpty(beanPass.getExpiredAt())) {
                                try {
                                    String date = HelperUtils.formatDateTime(beanPass.getExpiredAt(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
                                    myHolder.tvTime.setText("Expiry: " + date);
                                } catch (Exception e) {
                                    myHolder.tvTime.setText("");
                                }
                            }

                        }
                    } catch (Exception e) {
                        // A null pass type lands here: tvTime keeps whatever text it had, and the
                        // exception is logged with the context.
                        Helper.logException(context, e);
                    }

                    // name2 stays empty when getName2 returns the literal text "null". When it
                    // returns null, the equalsIgnoreCase call throws and the catch leaves name2
                    // empty as well, so in both cases the card's third line is blank.
                    String name2 = "";

                    try {
                        if (!beanPass.getName2().equalsIgnoreCase("null")) {
                            name2 = beanPass.getName2();
                        }
                    } catch (Exception e) {
                        Helper.logException(context, e);
                    }

                    // The three values are joined by newlines in this order: name1, short
                    // description, name2. String.format prints a null name1 or description as the
                    // word "null".
                    String test = "%s\n%s\n%s";
                    String setValue = String.format(test, beanPass.getName1(), beanPass.getDescShort(), name2);
                    myHolder.tvType.setText(setValue);
                    // The heading comes from getPassTypeName, kept separate from the three-line
                    // body in tvType.
                    myHolder.tvName.setText(beanPass.getPassTypeName());
                    // The listener captures the position argument of this bind call, so
                    // onItemClick receives the index the row had when it was last bound.
                    myHolder.containt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (myClickListener != null) {
                                myClickListener.onItemClick(position);
                            }
                        }
                    });

                    // The receipt icon reports onItemMore with the same captured position,
                    // separately from the card-wide onItemClick on containt.
                    myHolder.ivReceipt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (myClickListener != null) {
                                myClickListener.onItemMore(position);
                            }
                        }
                    });

                    // The drawable pair is chosen by pass type (single or not) and by colour
                    // scheme. Adult, child and student have their own drawables, and any other
                    // scheme falls to the citizen ones. RLayoutBg1 and lintView always change
                    // together.
                    try {
                        if (beanPass.getPassType().equalsIgnoreCase("single")) {
                            if (beanPass.getColorSchemel().equalsIgnoreCase("adult")) {
                                myHolder.RLayoutBg1.setBackgroundResource(R.drawable.single_entry_adult);
                                myHolder.lintView.setBackgroundResource(R.drawable.shap_single_adult);
                            } else if (beanPass.getColorSchemel().equalsIgnoreCase("child")) {
                                myHolder.RLayoutBg1.setBackgroundResource(R.drawable.single_entry_child);
                                myHolder.lintView.setBackgroundResource(R.drawable.shap_single_child);
                            } else if (beanPass.getColorSchemel().equalsIgnoreCase("student")) {
                                myHolder.RLayoutBg1.setBackgroundResource(R.drawable.single_student);
                                myHolder.lintView.setBackgroundResource(R.drawable.shap_single_student);
                            } else {
                                myHolder.RLayoutBg1.setBackgroundResource(R.drawable.single_entry_citizen);
                                myHolder.lintView.setBackgroundResource(R.drawable.shap_single_citizen);
                            }
                        } else {
                            if (beanPass.getColorSchemel().equalsIgnoreCase("adult")) {
                                myHolder.RLayoutBg1.setBackgroundResource(R.drawable.multiple_entry_adult);
                                myHolder.lintView.setBackgroundResource(R.drawable.shap_multiple_adult);
                            } else if (beanPass.getColorSchemel().equalsIgnoreCase("child")) {
                                myHolder.RLayoutBg1.setBackgroundResource(R.drawable.multiple_entry_child);
                                myHolder.lintView.setBackgroundResource(R.drawable.shap_multiple_child);
                            } else if (beanPass.getColorSchemel().equalsIgnoreCase("student")) {
                                myHolder.RLayoutBg1.setBackgroundResource(R.drawable.multiple_entries_student);
                                myHolder.lintView.setBackgroundResource(R.drawable.shap_multiple_student);
                            } else {
                                myHolder.RLayoutBg1.setBackgroundResource(R.drawable.multiple_entries_senior_citizen);
                                myHolder.lintView.setBackgroundResource(R.drawable.shap_multiple_citizen);
                            }
                        }
                    } catch (Exception e) {
                        // Reached when getPassType() is null, and the multiple-entry set is used.
                        // If getColorSchemel() is what was null, the same call here throws again
                        // and the outer catch ends the bind with the backgrounds unchanged.
                        if (beanPass.getColorSchemel().equalsIgnoreCase("adult")) {
                            myHolder.RLayoutBg1.setBackgroundResource(R.drawable.multiple_entry_adult);
                            myHolder.lintView.setBackgroundResource(R.drawable.shap_multiple_adult);
                        } else if (beanPass.getColorSchemel().equalsIgnoreCase("child")) {
                            myHolder.RLayoutBg1.setBackgroundResource(R.drawable.multiple_entry_child);
                            myHolder.lintView.setBackgroundResource(R.drawable.shap_multiple_child);
                        } else if (beanPass.getColorSchemel().equalsIgnoreCase("student")) {
                            myHolder.RLayoutBg1.setBackgroundResource(R.drawable.multiple_entries_student);
                            myHolder.lintView.setBackgroundResource(R.drawable.shap_multiple_student);
                        } else {
                            myHolder.RLayoutBg1.setBackgroundResource(R.drawable.multiple_entries_senior_citizen);
                            myHolder.lintView.setBackgroundResource(R.drawable.shap_multiple_citizen);
                        }
                    }


                } catch (Exception e) {
                    // The exception is only printed. Texts and listeners already set earlier in
                    // this bind stay as they are.
                    e.printStackTrace();
                }
                break;

            // Grey bar rows have no bound views, so the inflated layout is shown as it is.
            case 1:
                break;

            case 2:
                TitleBarViewHolder titleBarViewHolder = (TitleBarViewHolder) holder;
                // getItemViewType only picks code 2 when getTitle() is non-empty, so this always
                // sets visible text.
                titleBarViewHolder.tvTitlebar.setText(beanPass.getTitle());
                break;

            case 3:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // Headers also take their text from getTitle(). Unlike title bars, an empty title
                // still yields a header here, because the header flag is checked first.
                headerViewHolder.tvHeader.setText(beanPass.getTitle());
                headerViewHolder.tvHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                break;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any code other than 0, 1 or 2 falls through to the header layout, so this method never
        // returns null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_new_passes, parent, false));
                break;
            case 1:
                holder = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_passe_small_grey_bar, parent, false));
                break;
            case 2:
                holder = new TitleBarViewHolder(LayoutInflater.from(context).inflate(R.layout.item_passe_title_bar, parent, false));
                break;
            case 3:
            default:
                holder = new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_header, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Holder for a pass card. ButterKnife.bind fills its fields through
     * PassesAdapter$MyHolder_ViewBinding, so the field names and ids must match that class.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTime)
        MyFontText tvTime;
        @BindView(R.id.tvName)
        MyFontText tvName;
        @BindView(R.id.RLayoutBg1)
        RelativeLayout RLayoutBg1;
        @BindView(R.id.ivReceipt)
        ImageView ivReceipt;
        @BindView(R.id.ivQrCode)
        ImageView ivQrCode;
        @BindView(R.id.tvType)
        MyFontText tvType;
        @BindView(R.id.RLayoutBg2)
        RelativeLayout RLayoutBg2;
        @BindView(R.id.containt)
        LinearLayout containt;
        @BindView(R.id.lintView)
        View lintView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Both background layouts get the same width: the device width less
            // Helper.dpToPx(context, 20). For example, if those return 1080 and 60, both are set
            // to 1020. The casts require the parent of each layout to be a LinearLayout; any other
            // parent throws ClassCastException.
            int width = Helper.getDeviceWidth(PassesAdapter.this.context) - Helper.dpToPx(PassesAdapter.this.context, 20);
            LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) RLayoutBg1.getLayoutParams();
            params11.width = width;
            RLayoutBg1.setLayoutParams(params11);

            LinearLayout.LayoutParams params22 = (LinearLayout.LayoutParams) RLayoutBg2.getLayoutParams();
            params22.width = width;
            RLayoutBg2.setLayoutParams(params22);
            // The bottom section's background is set once per holder here, unlike RLayoutBg1,
            // whose background is replaced on every bind.
            RLayoutBg2.setBackgroundResource(R.drawable.passe_bottom);

        }
    }

    /**
     * Holder for grey bar rows. It binds no views, which matches onBindViewHolder doing nothing
     * for type 1.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for titled bars; tvTitlebar is filled through
     * PassesAdapter$TitleBarViewHolder_ViewBinding.
     */
    class TitleBarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitlebar)
        MyFontText tvTitlebar;

        public TitleBarViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for header rows; tvHeader is filled through
     * PassesAdapter$HeaderViewHolder_ViewBinding.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvHeader)
        MyFontText tvHeader;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
