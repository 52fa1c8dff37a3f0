/*
 * Shows a dialog with a text field for a team name and a live character counter shown against 20.
 * It brings up the keyboard about half a second after the view is set up. The back button hides
 * the keyboard, dismisses the dialog and hands the typed text to the caller's back listener
 * through the button's tag. The change button only hides the keyboard and dismisses. Views are
 * bound by ButterKnife in onCreateView before initUI and setListener use them.
 */
package com.obnomex.ssc.Fragments.myHealth.My;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class DialogAddTeamFragment extends DialogFragment {

    @BindView(R.id.ivImageTop)
    ImageView ivImageTop;
    @BindView(R.id.iv_image_top_small)
    ImageView ivImageTopSmall;
    @BindView(R.id.et)
    AppCompatEditText et;
    @BindView(R.id.tvCharacterCheck)
    MyFontText tvCharacterCheck;
    @BindView(R.id.cv)
    CardView cv;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.btnBack)
    MyFontButton btnBack;
    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.btnChange)
    MyFontButton btnChange;
    @BindView(R.id.LLayout)
    LinearLayout LLayout;
    @BindView(R.id.ivLeftText)
    ImageView ivLeftText;
    @BindView(R.id.tvTitle)
    MyFontText tvTitle;
    @BindView(R.id.tvSub)
    MyFontText tvSub;
    @BindView(R.id.tvSub2)
    MyFontText tvSub2;
    @BindView(R.id.view)
    View view;
    /**
     * Optional. When null, the back button still hides the keyboard and dismisses, but the text is
     * not handed on.
     */
    private OnClickListener backListener;

    public DialogAddTeamFragment() {
    }

    /**
     * The delay gives the dialog time to appear before the keyboard is requested. Failures are
     * caught and logged, so a runnable that fires after the fragment has left its activity does
     * not crash.
     */
    private void initUI() {

        // Show the keyboard once the dialog has settled
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm =
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's state, so it shows the keyboard only if
                    // the keyboard is hidden when the runnable fires.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            0);
                    et.requestFocus();
                } catch (Exception ex) {
                    Helper.logException(getActivity(), ex);
                }
            }
        }, 500);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Recomputed on every edit from the field's full text, so typing "Runners"
                    // shows "7/20". Here the 20 is only display text.
                    tvCharacterCheck.setText(String.format("%s/20", et.getText().toString().length()));
                } catch (Exception ex) {
                    Helper.logException(null, ex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Both buttons hide the keyboard before dismissing, so it does not stay open over the screen
     * underneath.
     */
    private void setListener() {
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideSoftKeyboardEditText(getActivity(), et);
                dismiss();
                if (backListener != null) {
                    // An OnClickListener only receives the view, so the typed text rides on
                    // btnBack's tag, and the listener reads it with getTag. The tag is set only
                    // when a listener exists.
                    btnBack.setTag(et.getText().toString());
                    backListener.onClick(btnBack);
                }
            }
        });
        btnChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideSoftKeyboardEditText(getActivity(), et);
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the view to its own dialog window.
        View v = inflater.inflate(R.layout.fragment_myhealth_dialog_add_team, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The transparent InsetDrawable with a 20 px inset on every side gives the dialog a margin
        // around its content.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        InsetDrawable inset = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20);
        getDialog().getWindow().setBackgroundDrawable(inset);
        initUI();
        setListener();
        // Outside touches do not dismiss, so the dialog closes only through its two buttons.
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void setBackListener(OnClickListener backListener) {
        this.backListener = backListener;
    }

    public void setChangeListener(OnClickListener onClickListener) {
    }
}
