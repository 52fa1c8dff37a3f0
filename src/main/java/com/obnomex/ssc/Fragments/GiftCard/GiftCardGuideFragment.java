/*
 * Shows a how-it-works guide for the active gift card. onCreateView inflates the layout, binds the
 * views through ButterKnife and reads the active gift card item from the activity. onViewCreated
 * then applies that item's background and info drawables and wires the three back rows. Every
 * close and back path in this class ends in home().onBackPressed().
 */
package com.obnomex.ssc.Fragments.GiftCard;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.DrawableHelper;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.info.GiftcardDictionaryItem;
import com.obnomex.ssc.R;

public class GiftCardGuideFragment extends GenericFragmentSSC {

    ImageView ivClose;
    LinearLayoutCompat coordinatorLayout;
    TextView tvTitle;
    LinearLayout llBack;
    LinearLayout llBack2;
    LinearLayout llBack3;
    ImageView ivBg;
    ImageView ivHowItWorks;


    /**
     * Read once in each onCreateView and may be null; when it is null, the background and guide
     * image keep whatever the layout defines.
     */
    private GiftcardDictionaryItem activeGiftCardItem;
    private View v;

    public GiftCardGuideFragment() {
    }

    void onCloseClick(){
        home().onBackPressed();
    }

    void onClose2Click(){
        home().onBackPressed();
    }

    void onClose3Click(){
        home().onBackPressed();
    }

    void onClose4Click(){
        home().onBackPressed();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_gift_card_guide, container, false);
        // ButterKnife.bind finds GiftCardGuideFragment_ViewBinding by class name and fills the
        // view fields, so onViewCreated can use them.
        ButterKnife.bind(this, v);
        this.activeGiftCardItem = Helper.getActiveGiftCardInfo(getActivity());
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (activeGiftCardItem!=null){
            Drawable d = DrawableHelper.getDrawable(getActivity(), activeGiftCardItem.getBackground());
            coordinatorLayout.setBackground(d);
            Drawable d2 = DrawableHelper.getDrawable(getActivity(), activeGiftCardItem.getInfo());
            ivBg.setImageDrawable(d2);
            // A fixed spoken description, because the guide content is set only as a drawable and
            // has no text a screen reader could read.
            ivBg.setContentDescription("send a gift card. create a personalized message. enter the mobile number of your family member or friend. Select the amount to give as well as payment mode. your recipient will receive a notification and your gift card will automatically be credited into their ewallet mycash.");
        }

        // A View holds a single click listener, so these calls replace the debounced listeners the
        // binding attached. From here on, taps on llBack, llBack2 and llBack3 call onBackPressed
        // directly, and onClose2Click through onClose4Click are no longer reached from those rows.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
        llBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
        llBack3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
    }
}
