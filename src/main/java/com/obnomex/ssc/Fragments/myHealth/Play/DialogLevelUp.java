/*
 * Shows a full-screen level-up dialog. The caller sets the next-level data, and optionally the
 * campaign fragment to refresh, before the dialog is shown. onCreateView inflates the layout into
 * the dialog window, binds the views and makes the window transparent and full size. onViewCreated
 * then places and fills the level texts, loads the GIF, and wires the OK button and the key
 * handling. Once the GIF has loaded, the level number and its label grow and fade in; tapping OK
 * refreshes the set fragment and dismisses the dialog.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.CampaginClaim;
import com.obnomex.ssc.R;

public class DialogLevelUp extends DialogFragment {


    public void setCampaginHomeIndividualFragment(CampaginHomeIndividualFragment campaginHomeIndividualFragment) {
        this.campaginHomeIndividualFragment = campaginHomeIndividualFragment;
    }

    /**
     * Stays null unless setCampaginHomeIndividualFragment is called, and the OK handler checks for
     * that.
     */
    private CampaginHomeIndividualFragment campaginHomeIndividualFragment;
    @BindView(R.id.ivLevel)
    ImageView ivLevel;
    @BindView(R.id.tvStep)
    MyFontText tvStep;
    @BindView(R.id.tvAct)
    MyFontText tvAct;
    @BindView(R.id.LLayout)
    LinearLayout LLayout;
    @BindView(R.id.tvLableLevel)
    MyFontText tvLableLevel;
    @BindView(R.id.btnOk)
    MyFontButton btnOk;
    @BindView(R.id.tvLevel)
    MyFontText tvLevel;
    /**
     * Source of the level and the next_level_sc and next_level_ap values that onViewCreated writes
     * into the three texts.
     */
    private CampaginClaim.ResultsBean.NextLevelBean nextLevelBean;
    /**
     * Runs the scale from 0 to 1 on both axes and the alpha from 0 to 1 in parallel over the given
     * milliseconds, so the view grows out of nothing and ends at its normal size and full opacity.
     */
    private void anim(View myAnimatedView, int duration) {
        AnimatorSet growAnimation = new AnimatorSet();
        growAnimation.playTogether(
                ObjectAnimator.ofFloat(myAnimatedView, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(myAnimatedView, "scaleY", 0, 1),
                ObjectAnimator.ofFloat(myAnimatedView, "alpha", 0f, 1)
        );
        growAnimation.setDuration(duration);
        growAnimation.start();
    }
    /**
     * Loads the level-up GIF resource into ivLevel through Glide. Only the success callback does
     * any work. Both callbacks return false, so Glide still delivers the result to the ImageView
     * itself.
     */
    private void initUI(){
        final com.bumptech.glide.RequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> requestBuilder = Glide.with(getActivity())
                .asGif();
        requestBuilder.load(R.drawable.level_up_animation);

        requestBuilder.listener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object o, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Both animations start together, but the label runs 500 ms against the number's
                // 400 ms. If the load fails, neither animation runs.
                DialogLevelUp.this.anim(tvLevel,400);
                DialogLevelUp.this.anim(tvLableLevel,500);
                return false;
            }
        });

        requestBuilder.into(ivLevel);
    }

    public DialogLevelUp() {
        // empty constructor required for DialogFragment
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The dialog already exists here when the fragment is shown as a dialog. The window's
        // content view serves only as the inflation parent, so layout params resolve without
        // attaching the layout (false).
        Window window = getDialog().getWindow();

        ViewGroup viewGroup = window.findViewById(android.R.id.content);
        View layout = inflater.inflate(R.layout.fragment_play_level_up_dialog, viewGroup, false);
        ButterKnife.bind(this, layout);
        // The transparent background lets the layout draw its own shape. MATCH_PARENT on both axes
        // makes the window fill the screen instead of the wrapped dialog size.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The top margin of tvLevel scales with the screen width: the factor is width / 107.9, and
        // the margin is 15.7 times that factor. For example, a 1079-pixel-wide screen gives a
        // factor of 10 and a margin of 157 px. The cast below requires tvLevel's parent to be a
        // RelativeLayout.
        float width = (float) Helper.getDeviceWidth(getActivity());
        float scaleDifference = width / 107.9f;
        RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) tvLevel.getLayoutParams();
        paramsLayout.topMargin = (int) (15.7 * scaleDifference);

        tvLevel.setLayoutParams(paramsLayout);

        try{
            // Concatenating with "" yields text, so setText takes a CharSequence instead of its
            // int resource-id overload. If nextLevelBean was never set, the exception is caught
            // and the texts keep their layout defaults.
            tvLevel.setText(nextLevelBean.getLevel()+"");
            tvStep.setText(nextLevelBean.getNext_level_sc()+"");
            tvAct.setText(nextLevelBean.getNext_level_ap()+"");
        }catch (Exception e){
            
        }




        // The texts are filled before the GIF starts, so the number that grows in is already the
        // final one.
        initUI();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the refresh if setCampaginHomeIndividualFragment was not called.
                if (campaginHomeIndividualFragment != null) {
                    campaginHomeIndividualFragment.refresh();
                }
                DialogLevelUp.this.dismiss();
            }
        });

        // Block the back and menu keys so the dialog can only be closed with the button
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key, so the dialog ignores back. Menu is consumed
                // the same way, and every other key returns false and passes through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else return keyCode == KeyEvent.KEYCODE_MENU;
            }
        });



    }

    /**
     * Must be called before the view is created; onViewCreated reads the value once, so later
     * calls do not change the shown texts.
     */
    public void setNextLevelBean(CampaginClaim.ResultsBean.NextLevelBean nextLevelBean) {
        this.nextLevelBean = nextLevelBean;
    }
}
