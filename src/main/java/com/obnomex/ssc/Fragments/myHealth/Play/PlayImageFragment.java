/*
 * Shows one page of an illustrated guide. A numeric resID chosen by the caller picks which
 * drawable fills the ImageView and which content description it carries, and showBrn decides
 * whether the button appears and leaves the guide. Callers must call setResID and setShowBrn
 * before the view is built, because onViewCreated reads both only once. Both values are also
 * written to the saved-state Bundle and read back in onCreate, so a recreated page keeps its image
 * and button.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;

public class PlayImageFragment extends GenericFragmentSSC {
    /**
     * Selects the guide image in onViewCreated. Values 1 to 6 and 7 to 14 map to two image sets,
     * and any other value, including the default 0, sets neither an image nor a description.
     */
    private int resID;
    /**
     * ButterKnife.bind fills these view fields from the layout, and unbinder.unbind sets them back
     * to null in onDestroyView, so they are valid only between those two calls.
     */
    ImageView ivTOp;
    Unbinder unbinder;
    MyFontButton btnSync;

    private View view;
    /**
     * When true, onViewCreated makes btnSync visible and gives it a click listener that goes back.
     */
    private boolean showBrn;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_play_guide_item, container, false);
        // Keeps the Unbinder so onDestroyView can drop the view references once the view is gone.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is null on a first creation, so the values given to the setters stand then;
        // after a recreation the saved keys replace them.
        if (savedInstanceState != null) {
            resID = savedInstanceState.getInt("resID");
            showBrn = savedInstanceState.getBoolean("showBrn");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("resID", resID);
        outState.putBoolean("showBrn", showBrn);
    }
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Each case sets both the image and a content description, so screen readers have text to
        // announce for the picture; for example, resID 3 loads play_c_guide.
        if(resID == 1){
            ivTOp.setImageResource(R.drawable.play_a_guide);
            ivTOp.setContentDescription("your current level. tap here to view each level goals.");
        }
        if(resID==2){
            ivTOp.setImageResource(R.drawable.play_b_guide);
            ivTOp.setContentDescription("\"here\\'s your current activity stars, step count and level goals. when you achieve each goal, tap to collect your P active point.");
        }
        if(resID==3){
            ivTOp.setImageResource(R.drawable.play_c_guide);
            ivTOp.setContentDescription("tap to see the rewards and prizes. ballot with your P active points.");
        }
        if(resID==4){
            ivTOp.setImageResource(R.drawable.play_d_guide);
            ivTOp.setContentDescription("tap here to earn different activity star");
        }
        if(resID==5){
            ivTOp.setImageResource(R.drawable.play_f_guide);
            ivTOp.setContentDescription("tap to see campaign details including terms and conditions");
        }
        if(resID==6){
            ivTOp.setImageResource(R.drawable.play_g_guide);
            ivTOp.setContentDescription("you are ready to go! if you need me again i will be here");
        }
        // Values 7 to 14 reuse the earlier descriptions with a second image set, and add two team
        // pages at 11 and 12.
        if(resID == 7){
            ivTOp.setImageResource(R.drawable.guid_tem_one);
            ivTOp.setContentDescription("your current level. tap here to view each level goals.");
        }
        if(resID==8){
            ivTOp.setImageResource(R.drawable.guid_tem_two);
            ivTOp.setContentDescription("here's your current activity stars, step count and level goals. when you achieve each goal, tap to collect your P active point.");
        }
        if(resID==9){
            ivTOp.setImageResource(R.drawable.guid_tem_three);
            ivTOp.setContentDescription("tap to see the rewards and prizes. ballot with your P active points.");
        }
        if(resID==10){
            ivTOp.setImageResource(R.drawable.guid_tem_four);
            ivTOp.setContentDescription("tap here to earn different activity star");
        }
        if(resID==11){
            ivTOp.setImageResource(R.drawable.guid_tem_six);
            ivTOp.setContentDescription("tap to create team and view team progress");
        }
        if(resID==12){
            ivTOp.setImageResource(R.drawable.guid_tem_eight);
            ivTOp.setContentDescription("your current team level and team rewards ballot");
        }
        if(resID==13){
            ivTOp.setImageResource(R.drawable.guid_tem_nine);
            ivTOp.setContentDescription("tap to see campaign details including terms and conditions");
        }
        if(resID==14){
            ivTOp.setImageResource(R.drawable.guid_tem_seven);
            ivTOp.setContentDescription("you are ready to go! if you need me again i will be here");
        }


        // Only this branch adds a click listener, which hands off to the host activity's back
        // handling, so tapping the button acts like the system back action.
        if(showBrn){
            btnSync.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            btnSync.setVisibility(View.VISIBLE);
            btnSync.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    home().onBackPressed();
                }

            });

        }else {
            btnSync.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        }

    }

    /**
     * Must be called before the fragment's view is created, because changing it afterwards does
     * not redraw the image.
     */
    public void setResID(int resID) {
        this.resID = resID;
    }

    public void setShowBrn(boolean showBrn) {
        this.showBrn = showBrn;
    }
}
