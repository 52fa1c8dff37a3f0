/*
 * Shows BeanPass items in a RecyclerView as cards with name, short description, price, a quantity
 * stepper and a help icon. onBindViewHolder fills a recycled MyHolder from the list item, chooses
 * which bottom bar is visible from isScheme, and attaches fresh ListenerClick instances to the
 * minus and plus views. Those listeners change the BeanPass quantity in place, report each step to
 * the InterfaceQty listener, and restyle the row through setBtnEnabled. setTitle,
 * setChildFragmentManager and setListenerQty feed values that are read during binding or on a help
 * tap, so they need to be called before rows bind or the icon is tapped.
 */
package com.obnomex.ssc.Fragments.Buy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Fragments.Buy.DialogMessFragment;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.InterfaceQty;
import com.obnomex.ssc.R;

import java.util.List;

public class PassAdapter extends RecyclerView.Adapter<PassAdapter.MyHolder> {

    private List<BeanPass> list;
    private Context context;
    private FragmentManager childFragmentManager;
    private String title;
    private InterfaceQty ListenerQty;
    private boolean isScheme;

    /**
     * The list is kept by reference, so quantity changes made by ListenerClick land on the
     * caller's own BeanPass objects. title, childFragmentManager and ListenerQty stay null until
     * their setters run.
     */
    public PassAdapter(Context context, List<BeanPass> list,boolean isScheme, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.isScheme = isScheme;
    }

    @Override
    public int getItemCount() {
        // Any failure of list.size(), such as a null list, reports zero rows instead of crashing
        // the RecyclerView.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Any exception while binding is logged through Helper.logException and swallowed, so the
        // row keeps whatever it already showed from the steps that ran or from a recycled item.
        try {
            final BeanPass pass = list.get(position);
            holder.tvName.setText(pass.getName1());
            holder.tvUser.setVisibility(View.GONE);
            holder.tvType.setText(pass.getDescShort());
            holder.tvPrice.setText(pass.getPrice());
            holder.tvExpiry.setVisibility(View.GONE);
            View v = null;
            // Both branches set both bars, one shown and one hidden through v, so a recycled
            // holder never keeps the other mode's visibility.
            if(isScheme){
                holder.LLBottomBg.setVisibility(View.VISIBLE);
                v = holder.LLBottomBg2;
            }else{
                holder.LLBottomBg2.setVisibility(View.VISIBLE);
                v = holder.LLBottomBg;
            }
            v.setVisibility(View.GONE);
            // Appending "" turns the quantity into text, so setText displays the number itself.
            holder.tvAmount.setText(pass.getQty() + "");

            // Tags 1 and 2 let the single ListenerClick.onClick tell the minus view from the plus
            // view. A new listener per bind replaces the one holding the previous item.
            holder.tvReduce.setTag(1);
            // ListenerQty is read now, so a listener set after a row is bound only reaches rows
            // bound later.
            holder.tvReduce.setOnClickListener(new ListenerClick(pass, holder, ListenerQty));
            holder.tvInCrease.setTag(2);
            holder.tvInCrease.setOnClickListener(new ListenerClick(pass, holder, ListenerQty));
            // Built at bind time from the current title. For example, name "Day" and title "Pass"
            // give "Day Pass"; a null title gives "Day null".
            final String helperTitle = pass.getName1() + " " + title;

            holder.ivHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogMessFragment dialog = new DialogMessFragment();
                    dialog.setTitle(helperTitle);
                    dialog.setDec(pass.getDescLong());

                    // Uses the manager given to setChildFragmentManager; it must be set before the
                    // icon is tapped.
                    dialog.show(childFragmentManager, "dialog");
                }
            });

            // Same styling rule as setBtnEnabled: a quantity of 0 or less gives a white bar with
            // red text, anything above gives a red bar with white text.
            if (pass.getQty() <= 0) {
                holder.LLBottomBg2.setBackgroundResource(R.drawable.pass_bottom_white);
                holder.tvInCrease.setTextColor(ContextCompat.getColor(context, R.color.myhealth_red));
                holder.tvReduce.setTextColor(ContextCompat.getColor(context, R.color.myhealth_red));
                holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.myhealth_red));
            } else {
                holder.LLBottomBg2.setBackgroundResource(R.drawable.pass_bottom_red);
                holder.tvInCrease.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.tvReduce.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.white));
            }


            // Matched case-insensitively, so "adult" and "ADULT" pick the same background; any
            // unlisted value gets blue, and a null value throws and is caught below.
            String type = pass.getColorSchemel();
            if (type.equalsIgnoreCase("ADULT")) {
                holder.LLTopBg.setBackgroundResource(R.drawable.pass_scheme_top_green);
            } else if (type.equalsIgnoreCase("CHILD")) {
                holder.LLTopBg.setBackgroundResource(R.drawable.pass_scheme_top_yellow);
            } else if (type.equalsIgnoreCase("SENIOR")){
                holder.LLTopBg.setBackgroundResource(R.drawable.pass_senior_citizen_top);
            }
            else if (type.equalsIgnoreCase("STUDENT")){
                holder.LLTopBg.setBackgroundResource(R.drawable.pass_student_top);
            }
            else {
                holder.LLTopBg.setBackgroundResource(R.drawable.pass_scheme_top_blue);
            }
        } catch (Exception e) {
            Helper.logException(context, e);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewT) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_buy_pass, parent, false));
    }

    /**
     * Inner class, so the constructor can read the adapter's context for the width calculation.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        MyFontText tvName;
        MyFontText tvType;
        MyFontText tvPrice;
        MyFontText tvExpiry;

        LinearLayout LLTopBg;
        LinearLayout LLBottomBg;

        MyFontText tvAddToCard;


        MyFontText tvReduce;
        MyFontText tvAmount;
        MyFontText tvInCrease;

        MyFontText tvUser;

        ImageView ivHelp;

        LinearLayout LLBottomBg2;

        public MyHolder(View view) {
            super(view);
            // Binding has to come first, because the layout fields are null until ButterKnife sets
            // them.
            ButterKnife.bind(this, view);

            int lW = Helper.getDeviceWidth(context);
            // Splits the screen width less a 35dp margin between two cards. For example, 1080 px
            // with the margin converting to 105 px gives (1080 - 105) / 2 = 487.
            lW = (lW - Helper.dpToPx(context, 35)) / 2;
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) LLTopBg.getLayoutParams();
            l.width = (lW);
            // Integer division runs before the multiply, so 487 gives (487 / 18) * 15 = 27 * 15 =
            // 405; the bottom bars get 27 * 5 = 135.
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

    public void setChildFragmentManager(FragmentManager childFragmentManager) {
        this.childFragmentManager = childFragmentManager;
    }

    /**
     * Minus is disabled at a quantity of 0 or less and enabled otherwise, while plus is always
     * re-enabled; the upper limit is enforced in ListenerClick, not here. Colors follow the same
     * rule as onBindViewHolder.
     */
    public void setBtnEnabled(MyHolder myHolder, BeanPass pa) {
        // enabled
        if (pa.getQty() <= 0) {
            myHolder.tvReduce.setEnabled(false);
        } else
            myHolder.tvReduce.setEnabled(true);
        myHolder.tvInCrease.setEnabled(true);
        if (pa.getQty() <= 0) {
            myHolder.LLBottomBg2.setBackgroundResource(R.drawable.pass_bottom_white);
            myHolder.tvInCrease.setTextColor(ContextCompat.getColor(context, R.color.myhealth_red));
            myHolder.tvReduce.setTextColor(ContextCompat.getColor(context, R.color.myhealth_red));
            myHolder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.myhealth_red));
        } else {
            myHolder.LLBottomBg2.setBackgroundResource(R.drawable.pass_bottom_red);
            myHolder.tvInCrease.setTextColor(ContextCompat.getColor(context, R.color.white));
            myHolder.tvReduce.setTextColor(ContextCompat.getColor(context, R.color.white));
            myHolder.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public void setListenerQty(InterfaceQty listener) {
        this.ListenerQty = listener;
    }

    /**
     * Holds one item, its holder and the quantity listener as they were at bind time. The same
     * instance type serves both stepper views and tells them apart by tag.
     */
    public class ListenerClick implements View.OnClickListener {

        private MyHolder mHolder;
        private BeanPass mPass;
        private InterfaceQty ListenerQty;

        public ListenerClick(BeanPass p, MyHolder myHolder, InterfaceQty listener) {
            mHolder = myHolder;
            mPass = p;
            ListenerQty = listener;

        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in onBindViewHolder.
            int t = (int) v.getTag();
            switch (t) {
                case 1:
                    // Decreasing stops at zero: from 0 nothing changes and the listener receives
                    // no -1.
                    if (mPass.getQty() != 0) {
                        mPass.setQty(mPass.getQty() - 1);
                        if (ListenerQty != null)
                            ListenerQty.addQty(-1);
                    }
                    break;
                case 2:
                    // Increasing stops at 10: from 9 it goes to 10 and reports +1, while at 10 a
                    // tap changes nothing and reports nothing.
                    if (mPass.getQty() < 10) {
                        mPass.setQty(mPass.getQty() + 1);
                        if (ListenerQty != null)
                            ListenerQty.addQty(1);
                    }
                    break;
            }

            // Updates only this row's text and styling directly, without notifying the adapter.
            mHolder.tvAmount.setText(Integer.toString(mPass.getQty()));

            setBtnEnabled(mHolder, mPass);
        }
    }
}
