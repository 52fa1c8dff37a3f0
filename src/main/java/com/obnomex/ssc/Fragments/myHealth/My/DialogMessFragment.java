/*
 * Shows a configurable message dialog. Callers use setters to store a title, two body texts,
 * button labels, images, colour switches and click listeners before showing it. The setters only
 * store values. onViewCreated applies them to the ButterKnife-bound views in initUI and then
 * attaches the button handlers in setListener. A null or empty title, second text or button label
 * hides the matching view rather than showing it blank. Each button dismisses the dialog first and
 * then forwards the click to its listener, if one was set.
 */
package com.obnomex.ssc.Fragments.myHealth.My;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class DialogMessFragment extends DialogFragment {
    MyFontText tvTitle;
    MyFontText tvSub;
    MyFontText tvSub2;
    MyFontButton btnBack;
    MyFontButton btnChange;
    /**
     * Null until set. initUI treats null and empty alike for every one of these except txSub,
     * which is passed straight to Html.fromHtml.
     */
    private String leftButtonTx, rightButtonTx, title, txSub, txSub2;
    /**
     * Applied to both tvSub2 and LLayout, but only when txSub2 is non-empty.
     */
    private int txSub2Gravity = Gravity.CENTER;
    private View.OnClickListener changeListener;
    private View.OnClickListener backListener;
    ImageView ivImageTop;
    View view;
    LinearLayout LLayout;
    ImageView ivImageTopSmall;

    /**
     * Drawable resource ids, where 0 means no image. Resource ids are never 0, so 0 safely marks
     * the unset case.
     */
    private int imageID,smallImagId;
    private boolean switchColorButton;//add red

    View viewLeft;
    View viewRight;

    CardView cv;
    ImageView ivLeftText;

    /**
     * Drawable for ivLeftText, where 0 means none. A nonzero value also turns both body texts
     * black.
     */
    int imgLeftTextResource = 0;

    //dark mode
    private boolean isDarkMode = false;

    /**
     * Dark mode is applied last in initUI, so its colours override the red button style and the
     * black text set by setLeftImage.
     */
    public void setDarkMode(boolean isDarkMode) {
        this.isDarkMode = isDarkMode;
    }

    private boolean isManageDebit = false;
    private boolean isSuccessfulTick = false;
    private boolean isSuccessfulTick2 = false;

    public void setManageDebit(boolean manageDebit) {
        isManageDebit = manageDebit;
    }

    public void setSuccessfulTick(boolean successfulTick) {
        isSuccessfulTick = successfulTick;
    }

    public void setSuccessfulTick2(boolean successfulTick2) {
        isSuccessfulTick2 = successfulTick2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_myhealth_dialog_mess, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FirebaseCrashlytics.getInstance().log(DialogMessFragment.class.toString());

        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The transparent background is inset by 20 pixels on each side. Because this call comes
        // second, it replaces the resource background set just above.
        InsetDrawable d = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20);
        getDialog().getWindow().setBackgroundDrawable(d);
        // initUI must run before setListener so that every button is configured and visible or
        // hidden before handlers are attached.
        initUI();
        setListener();
        // Touches outside the dialog no longer cancel it, so the buttons are the way to close it
        // from the dialog itself.
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void initUI() {
        // Red style: btnBack becomes filled red with white text, and btnChange becomes white with
        // a red outline and red text.
        if (switchColorButton) {
            btnBack.setBackgroundResource(R.drawable.shap_round_conner_red_bg);
            btnBack.setTextColor(Color.WHITE);
            btnChange.setBackgroundResource(R.drawable.shap_round_red_line_white_bg);
            btnChange.setTextColor(Color.parseColor("#E15E55"));
        }
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        // Renders txSub as HTML with tappable links. If parsing throws, the raw string is shown
        // instead.
        try {
            tvSub.setText(Html.fromHtml(txSub));
            tvSub.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            tvSub.setText(txSub);
        }
        if (TextUtils.isEmpty(txSub2)) {
            tvSub2.setVisibility(View.GONE);
        } else {
            tvSub2.setGravity(txSub2Gravity);
            LLayout.setGravity(txSub2Gravity);
            try {
                tvSub2.setText(Html.fromHtml(txSub2));
            } catch (Exception e) {
                tvSub2.setText(txSub2);
            }
        }

        // Hiding a button also hides its neighbouring spacer view, so the remaining button is not
        // left beside an empty gap.
        if (TextUtils.isEmpty(leftButtonTx)) {
            btnBack.setVisibility(View.GONE);
            viewLeft.setVisibility(View.GONE);
        } else {
            btnBack.setText(leftButtonTx);
        }
        if (TextUtils.isEmpty(rightButtonTx)) {
            btnChange.setVisibility(View.GONE);
            viewRight.setVisibility(View.GONE);
        } else {
            btnChange.setText(rightButtonTx);
        }
        // These image checks run in order and each later match replaces the earlier image. For
        // example, isManageDebit plus a nonzero imageID ends up showing imageID, and
        // isSuccessfulTick replaces the congrats image.
        if (isManageDebit) {
            ivImageTop.setVisibility(View.VISIBLE);
            ivImageTop.setImageResource(R.drawable.ssc_congrats);
        }
        if (isSuccessfulTick) {
            ivImageTop.setVisibility(View.VISIBLE);
            ivImageTop.setImageResource(R.drawable.successful_tick);
        }
        if (imageID != 0) {
            ivImageTop.setVisibility(View.VISIBLE);
            ivImageTop.setImageResource(imageID);
        }
        if(smallImagId!=0){
            ivImageTopSmall.setVisibility(View.VISIBLE);
            ivImageTopSmall.setImageResource(smallImagId);
        }
        // The left image forces black body text. With dark mode also on, the block below turns the
        // text white again.
        if (imgLeftTextResource != 0) {
            tvSub2.setTextColor(ContextCompat.getColor(getActivity(), R.color.ssc_black));
            tvSub.setTextColor(ContextCompat.getColor(getActivity(), R.color.ssc_black));
            ivLeftText.setVisibility(View.VISIBLE);
            ivLeftText.setImageResource(imgLeftTextResource);
        }
        // Dark mode restyles only btnBack, the three text views and the LLayout background;
        // btnChange keeps its earlier style.
        if (isDarkMode) {
            btnBack.setBackgroundResource(R.drawable.shap_round_white_line_black_bg);
            btnBack.setTextColor(Color.WHITE);
            tvSub2.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            tvSub.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            tvTitle.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            LLayout.setBackground(getActivity().getDrawable(R.drawable.shap_round_conner_blue_bg));
        }

    }

    public void setTitle(String s) {
        this.title = s;
    }

    public void setTxSub(String s) {
        this.txSub = s;
    }

    public void setTxSub2(String s) {
        this.txSub2 = s;
    }

    public void setTxSub2Gravity(int txSub2Gravity) {
        this.txSub2Gravity = txSub2Gravity;
    }

    public void setLeftButtonTx(String s) {
        this.leftButtonTx = s;
    }

    public void setRightButtonTx(String s) {
        this.rightButtonTx = s;
    }

    /**
     * Both handlers dismiss before calling the listener, so the listener runs while the dialog is
     * already closing and receives the button itself as the view.
     */
    private void setListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (backListener == null) {
                    return;
                }
                backListener.onClick(btnBack);
            }
        });

        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSuccessfulTick || isSuccessfulTick2) {
                    dismiss();
                    if (changeListener == null) {
                        return;
                    }
                    changeListener.onClick(btnChange);
                } else {
                    dismiss();
                    if (changeListener == null) {
                        return;
                    }
                    changeListener.onClick(btnChange);
                }

            }
        });
    }

    /**
     * A null listener is allowed; the back button then only dismisses the dialog.
     */
    public void setBackListener(View.OnClickListener backListener) {
        this.backListener = backListener;
    }

    /**
     * A null listener is allowed; the change button then only dismisses the dialog.
     */
    public void setChangeListener(View.OnClickListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public void setSwitchColorButton(boolean switchColorButton) {
        this.switchColorButton = switchColorButton;
    }


    public void setLeftImage(int imgLeftTextResource) {
        this.imgLeftTextResource = imgLeftTextResource;
    }

    public void setSmallImagId(int smallImagId) {
        this.smallImagId = smallImagId;
    }
}
