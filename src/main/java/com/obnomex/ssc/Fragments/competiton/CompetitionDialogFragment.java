/*
 * Shows a configurable message dialog with a title, one or two HTML-capable text lines, up to two
 * buttons and an optional top image. Callers set text, flags and listeners through the setters
 * before the dialog is shown. onCreateView inflates and binds the views, then onViewCreated runs
 * initUI, which applies that state once, and setListener. Each button dismisses the dialog and may
 * call back the listener set for it.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CompetitionDialogFragment extends DialogFragment {

    /**
     * View fields filled by ButterKnife in onCreateView; they are null before that and after
     * unbinding.
     */
    MyFontText tvTitle;
    MyFontText tvSub;
    MyFontText tvSub2;

    MyFontButton btnBack;
    MyFontButton btnChange;
    ImageView ivImageTop;
    /**
     * A separator view that initUI hides whenever either button has no text.
     */
    View view;
    LinearLayout LLayout;


    /**
     * Dialog state read only once, in initUI, so changes made after the view exists do not show
     * until the view is built again.
     */
    private String title;
    private String txSub;
    private String txSub2;
    private String leftButtonTx;
    private String rightButtonTx;
    private boolean leftRedBg;
    private View.OnClickListener changeListener;
    private View.OnClickListener backListener;
    /**
     * Applied to both tvSub2 and LLayout, and only when txSub2 has text.
     */
    private int txSub2Gravity = Gravity.CENTER;
    private boolean isManageDebit = false;
    private boolean isSuccessfulTick= false;
    private boolean isSuccessfulTick2= false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_myhealth_dialog_mess, container, false);

        // Must run before onViewCreated, since initUI writes straight into the bound fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Text and styling are applied first, then the click handlers, both on the freshly bound
        // views.
        initUI();
        setListener();
    }

    private void initUI() {
        tvTitle.setText(title);
        // Renders txSub as HTML; if that throws, the raw string is shown instead.
        try {
            tvSub.setText(Html.fromHtml(txSub));
        } catch (Exception e) {
            tvSub.setText(txSub);
        }
        // A null or empty second line hides tvSub2 entirely, and its gravity is left untouched.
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

        // For example, with leftButtonTx "Back" and rightButtonTx null, only the back button shows
        // and the separator is hidden.
        if (TextUtils.isEmpty(leftButtonTx)) {
            btnBack.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else btnBack.setText(leftButtonTx);

        if (TextUtils.isEmpty(rightButtonTx)) {
            btnChange.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else btnChange.setText(rightButtonTx);

        // If both image flags are true, the successful tick is set last, so it replaces the
        // congrats image.
        if (isManageDebit){
            ivImageTop.setVisibility(View.VISIBLE);
            ivImageTop.setImageResource(R.drawable.ssc_congrats);
        }
        if (isSuccessfulTick){
            ivImageTop.setVisibility(View.VISIBLE);
            ivImageTop.setImageResource(R.drawable.successful_tick);
        }
        tvSub.setTextColor(getResources().getColor(R.color.Black));
        tvSub2.setTextColor(getResources().getColor(R.color.Black));
        // leftRedBg swaps the styles: one button gets the filled red background with white text,
        // the other a red outline with black text.
        if (leftRedBg) {
            btnBack.setTextColor(getResources().getColor(R.color.white));
            btnChange.setTextColor(getResources().getColor(R.color.Black));
            btnChange.setBackgroundResource(R.drawable.shap_round_red_line_white_bg);
            btnBack.setBackgroundResource(R.drawable.shap_round_conner_red_bg);
        } else {
            btnChange.setTextColor(getResources().getColor(R.color.white));
            btnBack.setTextColor(getResources().getColor(R.color.Black));
            btnBack.setBackgroundResource(R.drawable.shap_round_red_line_white_bg);
            btnChange.setBackgroundResource(R.drawable.shap_round_conner_red_bg);
        }

    }

    private void setListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back listener runs first and the dialog is dismissed after it.
                if (backListener != null) backListener.onClick(btnBack);
                dismiss();
            }
        });
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches dismiss the dialog first and then call changeListener if one is
                // set, so the listener runs after the dismissal has begun.
                if (isSuccessfulTick || isSuccessfulTick2) {
                    dismiss();
                    if (changeListener == null)
                        return;
                    changeListener.onClick(btnChange);

                } else{
                    dismiss();
                    if (changeListener == null)
                        return;
                    changeListener.onClick(btnChange);
                }
            }
        });
    }

    /**
     * Like all setters here, it must be called before the view is created to take effect.
     */
    public void setChangeListener(View.OnClickListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTxSub(String txSub) {
        this.txSub = txSub;
    }

    public void setTxSub2(String txSub2) {
        this.txSub2 = txSub2;
    }

    public void setLeftButtonTx(String leftButtonTx) {
        this.leftButtonTx = leftButtonTx;
    }

    public void setRightButtonTx(String rightButtonTx) {
        this.rightButtonTx = rightButtonTx;
    }

    /**
     * True puts the filled red style on the left (back) button; false, the default, puts it on the
     * right one.
     */
    public void setLeftRedBg(boolean leftRedBg) {
        this.leftRedBg = leftRedBg;
    }
}
