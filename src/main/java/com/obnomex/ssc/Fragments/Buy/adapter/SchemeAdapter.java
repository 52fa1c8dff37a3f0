/*
 * Shows BeanAddon items as cards in the same item_buy_pass layout that PassAdapter uses, with two
 * name lines, a formatted price, an expiry date and one of two bottom bars chosen by isScheme. A
 * tap on the add-to-cart bar goes to the MyClickListener from the constructor with the row
 * position and holder. The listener can reach the item through getList and the holder's public
 * LLBottomBg and tvAddToCard fields. The help icon opens a DialogMessFragment on the manager set
 * by setChildFragmentManager. The cart label and background are rebuilt from isAddedCart on every
 * bind.
 */
package com.obnomex.ssc.Fragments.Buy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Fragments.Buy.DialogMessFragment;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanAddon;
import com.obnomex.ssc.R;

import java.util.List;

public class SchemeAdapter extends RecyclerView.Adapter<SchemeAdapter.MyHolder> {

    private List<BeanAddon> list;
    private Context context;
    private MyClickListener myClickListener;
    private FragmentManager childFragmentManager;
    private boolean isScheme;
    private String title;

    public SchemeAdapter(Context context, List<BeanAddon> list,boolean isScheme, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
        this.isScheme = isScheme;
    }


    @Override
    public int getItemCount() {
        // Reports zero rows when list.size() fails, for example on a null list.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the adapter's own list, so a caller's changes to it or its items show up on the next
     * bind.
     */
    public List<BeanAddon> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Exceptions thrown while binding one item, such as a null expiry or color scheme, are
        // logged and swallowed so the rest of the list still binds.
        try {
            final BeanAddon pass = list.get(position);
            if (!HelperUtils.isEmpty(pass.getNameOne()))
                holder.tvName.setText(pass.getNameOne());
            if (!HelperUtils.isEmpty(pass.getNameTwo()))
                holder.tvType.setText(pass.getNameTwo());

            holder.tvPrice.setText(HelperUtils.formatCurrency(pass.getPrice()));
            // The pattern gives a two-digit day, an abbreviated month and a four-digit year after
            // the "Expiry: " prefix.
            holder.tvExpiry.setText("Expiry: " + pass.getExpire().toString("dd MMM yyyy"));
            // In scheme mode the add-to-cart bar shows and the second bar and tvUser are hidden.
            // Otherwise the second bar shows, the add-to-cart bar is hidden, and tvUser keeps
            // whatever visibility it had.
            if (isScheme){
                holder.LLBottomBg.setVisibility(View.VISIBLE);
                holder.LLBottomBg2.setVisibility(View.GONE);
                holder.tvUser.setVisibility(View.GONE);
            }
            else{
                holder.LLBottomBg2.setVisibility(View.VISIBLE);
                holder.LLBottomBg.setVisibility(View.GONE);
            }

            final String helperTitle = pass.getNameOne() + " " + title;
            holder.ivHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogMessFragment dialog = new DialogMessFragment();
                    dialog.setTitle(helperTitle);
                    dialog.setDec(pass.getDesc());
                    dialog.show(childFragmentManager, "dialog");
                }
            });
            // Position is the value captured at this bind and is passed as-is with the holder; a
            // null listener turns taps into no-ops.
            holder.LLBottomBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myClickListener != null)
                        myClickListener.onItemClick(position, holder);
                }
            });
            // Compared case-insensitively against fixed labels, and any unmatched value falls
            // through to the blue background.
            String type = pass.getColor_scheme();
            if (type.equalsIgnoreCase("ADULT")) {
                holder.LLTopBg.setBackgroundResource(R.drawable.pass_non_passion_top);
            } else if (type.equalsIgnoreCase("CHILD")) {
                holder.LLTopBg.setBackgroundResource(R.drawable.pass_scheme_top_yellow);
            } else if (type.equalsIgnoreCase("#SENIOR")){
                holder.LLTopBg.setBackgroundResource(R.drawable.pass_scheme_top_blue);
            }
            else if (type.equalsIgnoreCase("STUDENT")){
                holder.LLTopBg.setBackgroundResource(R.drawable.pass_student_top);
            }
            else {
                holder.LLTopBg.setBackgroundResource(R.drawable.pass_scheme_top_blue);
            }
            // The label and background follow the item's cart flag on each bind, so a recycled row
            // always reflects its current item.
            if(pass.isAddedCart()){
                holder.tvAddToCard.setText("Added to cart");
                holder.LLBottomBg.setBackgroundResource(R.drawable.pass_bottom_pink);
            }else {
                holder.tvAddToCard.setText("Add to cart");
                holder.LLBottomBg.setBackgroundResource(R.drawable.pass_bottom_white);
            }
        } catch (Exception e) {
            Helper.logException(context, e);
        }
    }

    public void setChildFragmentManager(FragmentManager childFragmentManager) {
        this.childFragmentManager = childFragmentManager;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewT) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_buy_pass, parent, false));
    }

    /**
     * Public, with public bottom-bar and label fields, so a MyClickListener receiving this holder
     * can restyle the add-to-cart bar directly.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        MyFontText tvName;
        MyFontText tvType;
        MyFontText tvPrice;
        MyFontText tvExpiry;
        LinearLayout LLTopBg;
        public LinearLayout LLBottomBg;
        public MyFontText tvAddToCard;

        MyFontText tvReduce;
        MyFontText tvAmount;
        MyFontText tvInCrease;
        MyFontText tvUser;

        ImageView ivHelp;

        LinearLayout LLBottomBg2;

        public MyHolder(View view) {
            super(view);
            // Fields must be bound before the size calculation below reads them.
            ButterKnife.bind(this, view);

            int lW = Helper.getDeviceWidth(context);
            // Two cards share the screen width less a 35dp margin; the top keeps an 18:15
            // width-to-minimum-height ratio and each bottom bar 18:5, both with integer division
            // applied first.
            lW = (lW - Helper.dpToPx(context, 35)) / 2;
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) LLTopBg.getLayoutParams();
            l.width = (lW);
            LLTopBg.setMinimumHeight((l.width / 18) * 15);
            LLTopBg.setLayoutParams(l);

            l = (LinearLayout.LayoutParams) LLBottomBg.getLayoutParams();
            l.width = (lW);
            LLBottomBg.setMinimumHeight((l.width / 18) * 5);
            LLBottomBg.setLayoutParams(l);
            LLBottomBg.setBackgroundResource(R.drawable.pass_bottom_white);

            l = (LinearLayout.LayoutParams) LLBottomBg2.getLayoutParams();
            l.width = (lW);
            LLBottomBg2.setMinimumHeight((l.width / 18) * 5);
            LLBottomBg2.setLayoutParams(l);
            LLBottomBg2.setBackgroundResource(R.drawable.pass_bottom_white);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
