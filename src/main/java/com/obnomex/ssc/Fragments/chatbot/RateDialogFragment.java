/*
 * Submit sends the picked level and the comment through ChatBotRateViewModel, whose trigger, error
 * and loading LiveData drive the success panel, an alert and the loading view. setListener routes
 * the six image clicks into changeRateImage, which marks the images up to the picked one and keeps
 * that level for submit. A parent listener given before the view is made shows the do-not-ask
 * option and is told whenever the dialog closes by close, do-not-ask or success.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.chatbot.ChatBotRateViewModel;

/**
 * Rating dialog with six selectable images, an optional comment and submit. The cid is passed to
 * the view model in onViewCreated, and again by setCid once the view model is there; it is kept
 * in the saved state, for a dialog made anew.
 */
public class RateDialogFragment extends DialogFragment {
    private String cid;
    /**
     * Filled by setListener in image order, so index i holds the image for level i+1.
     */
    private ImageView[] imageViews = new ImageView[6];
    /**
     * Last picked level, from 1 to 6 once an image has been tapped and 0 before that; submit sends
     * it as text.
     */
    private int currentPosition;
    private ChatBotRateViewModel chatBotRateViewModel;
    /**
     * Optional caller callback; when set, it makes tvDontAsk visible, is invoked with btnClose as
     * the view on every close path, and is saved as the leaving flag.
     */
    private View.OnClickListener parentClickListener;
    @BindView(R.id.iv_imag1)
    ImageView ivImag1;
    @BindView(R.id.iv_imag2)
    ImageView ivImag2;
    @BindView(R.id.iv_imag3)
    ImageView ivImag3;
    @BindView(R.id.iv_imag4)
    ImageView ivImag4;
    @BindView(R.id.iv_imag5)
    ImageView ivImag5;
    @BindView(R.id.iv_imag6)
    ImageView ivImag6;
    @BindView(R.id.LLrate)
    LinearLayout LLrate;
    @BindView(R.id.ed_comment)
    MyEdittext edComment;
    @BindView(R.id.btn_close)
    MyFontText btnClose;
    @BindView(R.id.btn_submit)
    MyFontText btnSubmit;
    @BindView(R.id.tv_dont_ask)
    MyFontText tvDontAsk;
    @BindView(R.id.ld)
    LoadingCompound ld;
    @BindView(R.id.LLview)
    LinearLayout LLView;
    @BindView(R.id.LLsuccess)
    LinearLayout LLSuccess;


    /**
     * Maps each image's ID to its level, 1 for iv_imag1 up to 6 for iv_imag6; any other ID does
     * nothing.
     */
    private View.OnClickListener imagClicklisterner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_imag1:
                    changeRateImage(1);
                    break;
                case R.id.iv_imag2:
                    changeRateImage(2);
                    break;
                case R.id.iv_imag3:
                    changeRateImage(3);
                    break;
                case R.id.iv_imag4:
                    changeRateImage(4);
                    break;
                case R.id.iv_imag5:
                    changeRateImage(5);
                    break;
                case R.id.iv_imag6:
                    changeRateImage(6);
                    break;
            }
        }
    };

    /**
     * Selects the images below the picked level and clears the rest. For position 3, indexes 0 to
     * 2 become selected, 3 to 5 become unselected, and currentPosition becomes 3. This is the one
     * call that enables submit.
     */
    private void changeRateImage(int position) {
        currentPosition = position;
        for (int i = 0; i < imageViews.length; i++) {
            if (i < position) {
                imageViews[i].setSelected(true);
            } else {
                imageViews[i].setSelected(false);
            }
        }

        btnSubmit.setEnabled(true);

    }

    /**
     * The array is filled in the same call that attaches the image listeners, before any tap can
     * be delivered, so changeRateImage never meets an empty slot.
     */
    private void setListener() {
        ivImag1.setOnClickListener(imagClicklisterner);
        ivImag2.setOnClickListener(imagClicklisterner);
        ivImag3.setOnClickListener(imagClicklisterner);
        ivImag4.setOnClickListener(imagClicklisterner);
        ivImag5.setOnClickListener(imagClicklisterner);
        ivImag6.setOnClickListener(imagClicklisterner);
        imageViews[0] = ivImag1;
        imageViews[1] = ivImag2;
        imageViews[2] = ivImag3;
        imageViews[3] = ivImag4;
        imageViews[4] = ivImag5;
        imageViews[5] = ivImag6;

        // Close dismisses first and then notifies the parent with btnClose, the same view that
        // every close path passes.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (parentClickListener != null) {
                    parentClickListener.onClick(btnClose);
                }

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the request. The level is sent as a string (level
                // 4 becomes "4") together with the comment's current text.
                Helper.hideSoftKeyboardEditText(getActivity(), edComment);
                chatBotRateViewModel.loadData(currentPosition + "", edComment.getText().toString());
            }
        });


        // Do-not-ask closes and notifies the parent like btnClose, then stores false through
        // Preference.setChatBotRate.
        tvDontAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (parentClickListener != null) {
                    parentClickListener.onClick(btnClose);
                }
                Preference.getInstance(getActivity()).setChatBotRate(false);
            }
        });

    }

    /**
     * This must run before chatBotRateViewModel is used, because it is the only place the field is
     * assigned. ViewModelProviders.of(this) scopes the model to this fragment, so the same
     * instance survives a configuration change.
     */
    private void setRateAPiObserver() {
        chatBotRateViewModel = ViewModelProviders.of(this).get(ChatBotRateViewModel.class);
        chatBotRateViewModel.getTrigger().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // On success the form is swapped for the success panel, and the dialog closes
                // after 2000 ms and notifies the parent. By then the app may have been left (its
                // state saved) or the dialog taken down with a turned screen, so it is closed only
                // while still added, without the state check.
                if (aBoolean) {
                    LLView.setVisibility(View.GONE);
                    LLSuccess.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) dismissAllowingStateLoss();
                            if (parentClickListener != null) {
                                parentClickListener.onClick(btnClose);
                            }
                        }
                    }, 2000);
                }
            }
        });
        chatBotRateViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Shows the message in an alert with no title. The form stays as it was and submit
                // stays enabled, so the user can send again.
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            }
        });

        chatBotRateViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // ld shows its loading state while the model reports true and is hidden otherwise.
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_chat_bot_rate, container, false);
        ButterKnife.bind(this, v);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window takes full width and a height fitted to the content, on a transparent
        // background so the layout's own background shows.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tvDontAsk is made visible only when a parent listener was set before this point;
        // otherwise it keeps the layout's visibility.
        if (parentClickListener != null) {
            tvDontAsk.setVisibility(View.VISIBLE);
        }
        setListener();
        // Neither an outside touch nor the back key cancels the dialog, which leaves the buttons
        // and the success handler as its ways to close.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // The observer setup creates the view model, so it must come before setCid below.
        setRateAPiObserver();
        chatBotRateViewModel.setCid(cid);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) { // made anew by the system
            cid = savedInstanceState.getString("cid");
            // The chat's listener, which leaves the chat once this closes, is not kept: the dialog
            // shown on leaving closes, and the chat made anew, with no message sent, asks no more.
            if (savedInstanceState.getBoolean("leaving")) dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both the cid and whether a parent listener was set survive recreation; onCreate reads
        // both back.
        outState.putString("cid", cid);
        outState.putBoolean("leaving", parentClickListener != null);
    }

    /**
     * Before onViewCreated the view model is still null, so the cid is only stored and then passed
     * on there; afterwards it goes straight to the model.
     */
    public void setCid(String cid) {
        this.cid = cid;
        if (chatBotRateViewModel != null) chatBotRateViewModel.setCid(cid);
    }

    /**
     * Must be called before the view is created for tvDontAsk to appear.
     */
    public void setParentClickListener(View.OnClickListener parentClickListener) {
        this.parentClickListener = parentClickListener;
    }
}
