/*
 * Runs a chat-assistant screen: typed text, or speech captured by a VoiceRecorder and passed to
 * the host activity's speech service, becomes an outgoing bubble fragment and is sent through
 * ChatBotMessViewModel. Replies arrive through LiveData observers and become incoming bubble
 * fragments, whose links and choices either send a follow-up carrying topic, subtopic and value or
 * open other screens of the host. The conversation id comes from a stored start bean while its ttl
 * has not run out, otherwise from ChatbotStartViewModel. The conversation is kept in listHistory,
 * saved to preferences on pause and replayed when the view is rebuilt. A background loop posts to
 * a handler every 100 ms so the voice line follows the latest microphone amplitude.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Helpers.DataUtill;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.SpeechService;
import com.obnomex.ssc.Helpers.VoiceRecorder;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.Objects.chatbot.ChatBotMess;
import com.obnomex.ssc.Objects.chatbot.ChatBotStart;
import com.obnomex.ssc.Objects.chatbot.TextSimple;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.ForgotPasswordViewModel;
import com.obnomex.ssc.viewmodel.GetProfileViewModel;
import com.obnomex.ssc.viewmodel.chatbot.ChatBotMessViewModel;
import com.obnomex.ssc.viewmodel.chatbot.ChatbotStartViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;
import com.obnomex.ssc.views.activities.ForgotPasswordFragment;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;
import com.obnomex.ssc.views.fragments.facility.FragmentFacility;
import com.obnomex.ssc.views.fragments.me.MyChangePasswordFragment;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinTabFragment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Runnable so that initUI can start a plain thread on run(), which keeps the
 * voice-level meter ticking while the view is alive.
 */
public class ChatbotMainFragment extends GenericFragmentSSC implements Runnable {
    ImageView ivVoice, ivSend, ivBgTop,ivBgTopCantTouch, ivRight;
    ScrollView scrollview;
    LinearLayout LLFragment, LLVoice;
    @BindView(R.id.et_input)
    ClearableEditText edInput;
    @BindView(R.id.iv_rate)
    ImageView ivRate;
    @BindView(R.id.tv_cancel)
    MyFontText tvCancel;
    @BindView(R.id.iv_menu)
    ImageView ivMenuLogo;
    @BindView(R.id.voice_line)
    VoiceLineView voicLine;
    @BindView(R.id.ll_covered)
    MyLinearlayout LLCovered;
    @BindView(R.id.ll_focus)
    LinearLayout LLfocus;
    @BindView(R.id.bottom_sheet)
    RelativeLayout bottomSheet;
    @BindView(R.id.tb_submenu_bottom_menu)
    LinearLayout LLBottomMenu;
    @BindView(R.id.ecv_menu)
    ExpandedRecyclerView ecvMenu;
    Unbinder unbinder;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    private View rootView;
    /**
     * Layout resource inflated by onCreateView.
     */
    private int LAYOUT_FRAGMENT = R.layout.fragment_chat_bot_main;

    private String TAG = "Voice";

    private VoiceRecorder mVoiceRecorder;


    /**
     * Latest microphone peak, written by the recorder callback and read by the handler. The value
     * 10 works as an idle marker: onVoiceEnd and the handler's catch branch set it, onVoiceStart
     * replaces it with 0, and while it is 10 the meter is held at level 10.
     */
    private double voiceMaxAmplitude = 10;
    /**
     * Loop condition of run(); onDestroyView clears it, so the meter thread exits after at most
     * one more 100 ms sleep.
     */
    private boolean isAlive = true;
    /**
     * The no-argument Handler is tied to the looper of the thread that constructs the fragment, so
     * handleMessage, and with it every voicLine update sent from run(), executes on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The idle marker is routed into the catch block, which resets both the field and
                // the meter to 10.
                if (voiceMaxAmplitude == 10) {
                    throw new Exception();
                }
                // Dividing by 100 and then multiplying by 100 gives back the raw peak. Example: a
                // peak of 1000 gives 20 * log10(1000) = 60, so setVolume(60); a peak of 0.5 is not
                // above 1 and gives 0, so log10 never produces a negative level.
                double voiceAmpPercent = voiceMaxAmplitude / 100 * 100;
                double voiceDb;
                if (voiceAmpPercent > 1) {
                    voiceDb = 20 * Math.log10(voiceAmpPercent);
                } else voiceDb = 0;
                voicLine.setVolume((int) (voiceDb));
            } catch (Exception e) {
                // Second try so that a failing setVolume here, such as on a voicLine that unbind
                // has set to null, is only logged.
                try {
                    voiceMaxAmplitude = 10;
                    voicLine.setVolume(10);
                } catch (Exception ex) {
                    Helper.logException(getActivity(), ex);
                }
            }
        }
    };


    @BindView(R.id.fragment_chatbot_tb_op_iv_back)
    ImageView tbBack;
    @BindView(R.id.tv_bar_title)
    MyFontText tbTitle;
    @BindView(R.id.tv_empty)
    MyFontText tvEmpty;

    @BindView(R.id.ll_sessionExpired)
    RelativeLayout LLSessionExpired;
    /**
     * Conversation id: taken from the stored start bean in checkSeesion or from the start API
     * observer, and passed to the message view model through setCid and to each rating dialog.
     */
    private String session;

    /**
     * Last bean delivered by the start API observer.
     */
    private ChatBotStart.ChatBotStartBean chatBotStartBean;

    private ChatbotStartViewModel chatbotStartViewModel;
    private ChatBotMessViewModel chatBotMessViewModel;
    private WalletInfoViewModel walletInfoViewModel;
    private ForgotPasswordViewModel forgotPasswordViewModel;
    /**
     * Collects every incoming bubble fragment created in addReceiveText.
     */
    private List<ReceiveTextFragment> receiveTextFragmentList = new ArrayList<>();
    private RateDialogFragment rateDialogFragment;
    /**
     * Last outgoing bubble that was actually sent to the API. back() offers the rating dialog only
     * when this is set, and neither the greeting nor replayed history sets it.
     */
    private SendTextFragment sendTextFragment;
    /**
     * Set when the message API returns a null result; the start observer then resends the last
     * text once a new session id arrives.
     */
    private boolean isReStart;
    /**
     * Context sent with the next message: filled from a tapped link or choice, and cleared to null
     * before any typed or spoken free text.
     */
    private String topic;
    private String subtopic;
    private String value;

    private BeanProfile mProfile;

    /**
     * Ordered conversation record. Sent entries hold their text in the type field with isSend
     * true; received entries are the reply beans with isSend false. onPause saves it and
     * onViewCreated reloads it.
     */
    private List<ChatBotMess.ResultsBean> listHistory = new ArrayList<>();

    private boolean isFromScanpage = false;

    /**
     * Passed to checkPermissions when the microphone is tapped: granted switches to the voice
     * layout and starts a new recorder, otherwise an alert is shown.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onCheckPermission(String permission, boolean isAlreadyGranted) {
            if (isAlreadyGranted) {
                onPermissionALreadyGranted();
            } else {
                onUserNotGrantedThePermission();
            }
        }

        @Override
        public void onPermissionALreadyGranted() {
            showVoiceChat();
            startVoiceRecorder();
        }

        @Override
        public void onUserNotGrantedThePermission() {
            Helper.showAlert(getActivity(), "", "Record Audio Permission is necessary!");
        }
    };

    private GetProfileViewModel getProfileViewModel;
    LoadingCompound ld;
    private boolean isSpeaking = false;

    /**
     * Recorder events. Each view change in here goes through runOnUiThread, and each step that
     * needs an activity returns early when getActivity() is null.
     */
    private final VoiceRecorder.Callback mVoiceCallback = new VoiceRecorder.Callback() {

        @Override
        public void onAmplitudeMax(double maxAmplitude) {

            // Peaks are kept only between onVoiceStart and onVoiceEnd, so the meter stays idle
            // outside speech.
            if (isSpeaking) voiceMaxAmplitude = maxAmplitude;

        }

        @Override
        public void onVoice(byte[] data, int size) {
            // Audio chunks reach a recogniser only when the host is ActivityHome and its speech
            // service exists; under any other host they are dropped.
            if (getActivity() instanceof ActivityHome && home().getmSpeechService() != null) {
                home().getmSpeechService().recognize(data, size);
            }
        }

        @Override
        public void onVoiceEnd() {
            Log.v(TAG, "onVoiceEnd");
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        if (voicLine != null) {
                            voicLine.setVolume(10);
                            voicLine.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }

                }
            });
            // These resets come after posting the hide, so on the next handler tick the meter sees
            // 10 and stays at the idle level.
            voiceMaxAmplitude = 10;
            isSpeaking = false;

            if (getActivity() instanceof ActivityHome && home().getmSpeechService() != null) {
                home().getmSpeechService().finishRecognizing();
            }
        }

        @Override
        public void onVoiceStart() {
            isSpeaking = true;
            Log.v(TAG, "onVoiceStart");
            if (getActivity() == null) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (voicLine != null) {
                        voicLine.setVisibility(View.VISIBLE);
                    }

                }
            });

            // Setting 0 instead of 10 takes the handler out of its idle branch; 0 gives voiceDb 0
            // until the first real peak arrives.
            voiceMaxAmplitude = 0;

            if (getActivity() instanceof ActivityHome && home().getmSpeechService() != null) {
                // Recognition starts with the recorder's sample rate, so the service is told the
                // rate of the chunks that onVoice passes in afterwards.
                home().getmSpeechService().startRecognizing(mVoiceRecorder.getSampleRate());
            }
        }
    };

    /**
     * Registered in onStart and removed in onStop. Partial results (isFinal false) and empty text
     * are only logged; only a final non-empty result is acted on.
     */
    private final SpeechService.Listener mSpeechServiceListener =
            new SpeechService.Listener() {
                @Override
                public void onSpeechRecognized(final String text, final boolean isFinal) {
                    Log.v(TAG, "onSpeechRecognized" + (isFinal ? "isFinal = true, text = " : "isFinal = false, text = ") + text);
                    if (!TextUtils.isEmpty(text)) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A final result counts as free text: the topic context is
                                // cleared, the text is sent and recorded as a message, the
                                // recorder is dismissed and the voice line is hidden.
                                if (isFinal) {
                                    topic = null;
                                    subtopic = null;
                                    value = null;
                                    addSendText(text, true, true);
                                    if (mVoiceRecorder != null) {
                                        mVoiceRecorder.dismiss();
                                    }
                                    isSpeaking = false;
                                    if (voicLine != null) {
                                        voicLine.setVisibility(View.INVISIBLE);
                                    }

                                }

                            }
                        });
                    }
                }
            };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LAYOUT_FRAGMENT, container, false);
        // Binds the annotated view fields to the inflated layout; the Unbinder kept here is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that the meter thread stops its loop as the view is torn down.
        isAlive = false;
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * Fragment has no key callback of its own, so this runs only when the host calls it. Back
     * returns true when back() completes and false if it throws, which leaves the key to the
     * caller.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                back();
                return true;
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
                return false;
            }
        } else
            return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The window is shared with the host's other screens, so pan mode is restored here,
        // reversing the resize mode set in onResume.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // History is saved in a posted runnable, so it runs on the main looper after onPause
        // returns and holds whatever listHistory contains at that moment.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Preference.getInstance(getActivity()).setChatBotHistory(listHistory);

            }
        });
    }

    /**
     * Left empty; the voice permission result is handled through checkPermissions and
     * permissionListener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resize mode makes the window shrink above the soft keyboard, so the input bar stays
        // visible while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            // Both host types are tried in turn. The call that does not match the current host
            // throws and is caught, so this works under either activity.
            home().showOrHideChat(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((ActivityLogin) getActivity()).showOrHideChat(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the home activity has a speech service; in ActivityLogin, the other host, speech is
        // not recognised. The home activity's service is made on first use, so it is never null.
        if (getActivity() instanceof ActivityHome) home().getmSpeechService().addListener(mSpeechServiceListener);
    }

    /**
     * Unregisters from the speech service and stops the recorder, then drops it, so the next
     * microphone tap builds a new one through startVoiceRecorder.
     */
    @Override
    public void onStop() {
        if (getActivity() instanceof ActivityHome && home().getmSpeechService() != null) {
            home().getmSpeechService().removeListener(mSpeechServiceListener);
        }
        if (mVoiceRecorder != null) {
            mVoiceRecorder.stop();
            mVoiceRecorder = null;
        }


        super.onStop();
    }

    /**
     * Order matters: checkSeesion must run before setCid so the stored session is known, and
     * setProfileObserver must run before getProfileViewModel.loadData. setAPIMessObserver must run
     * before the greeting or history replay, because both use chatBotMessViewModel. LiveData
     * delivers to these observers only once the fragment is started, so a start result requested
     * in checkSeesion is handled after setAPIMessObserver has assigned chatBotMessViewModel.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);
        try {
            home().showOrHideChat(this);
        } catch (Exception e) {
        }
        try {
            ((ActivityLogin) getActivity()).showOrHideChat(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initUI();
        initMenu();
        checkSeesion();
        setAPIMessObserver();
        setProfileObserver();
        getProfileViewModel.loadData();

        // Session is empty when checkSeesion took the fetch branch; the start observer then sets
        // the cid when its result arrives.
        if (!TextUtils.isEmpty(session) && chatBotMessViewModel != null) {
            chatBotMessViewModel.setCid(session);
        }

        // Replay happens only when the in-memory list is empty. Sent entries are replayed with
        // isCallChatBotAPI false, so they are neither resent nor appended again, and received ones
        // use isAddHistory false for the same reason. When checkSeesion found the session expired
        // it had already stored an empty list, so this falls through to initChat.
        List<ChatBotMess.ResultsBean> listHis = Preference.getInstance(getActivity()).getChatBotHistory();

        if (listHistory.size() == 0 && listHis != null && listHis.size() > 0) {
            listHistory = listHis;
            for (ChatBotMess.ResultsBean resultsBean : listHistory) {
                if (resultsBean.isSend()) {
                    addSendText(resultsBean.getType(), false, true);
                } else {
                    addReceiveText(resultsBean, false);

                }
            }
        } else if (listHistory.size() == 0) {
            // The greeting runs only when neither memory nor storage holds any history.
            initChat();
        }

        setListener();
    }

    /**
     * With the rate flag set and a message sent during this view, a rating dialog opens first, and
     * its parent click leaves through the home host and then the login host, each in its own try
     * so the non-matching one is just logged. Otherwise only the home host's back is used. The
     * focus listener is detached first so that losing focus while leaving does not run the
     * show/hide logic from setListener.
     */
    private void back() {
        if (Preference.getInstance(getActivity()).getChatBotRate() && sendTextFragment != null) {

            rateDialogFragment = new RateDialogFragment();
            rateDialogFragment.setParentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        edInput.setOnFocusChangeListener(null);
                        home().onBackPressed();
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                    try {
                        ((ActivityLogin) getActivity()).onBackPressed();
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }
                }
            });
            rateDialogFragment.setCid(session);
            rateDialogFragment.show(getChildFragmentManager(), "rate");
        } else {
            try {
                edInput.setOnFocusChangeListener(null);
                home().onBackPressed();
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }

        }
    }

    /**
     * A positive result from DataUtill.millisBetweenDays on the stored ttl reuses the stored
     * session. A zero or negative result, a missing bean or ttl, or a ParseException (the value
     * stays 0) clears the stored history and requests a new session from ChatbotStartViewModel.
     */
    private void checkSeesion() {
        ChatBotStart.ChatBotStartBean chatBotStartBean = Preference.getInstance(getActivity()).getChatBotSysTime();
        long millisBetweenDays = 0l;
        if (chatBotStartBean != null && !TextUtils.isEmpty(chatBotStartBean.getTtl())) {
            try {
                millisBetweenDays = DataUtill.millisBetweenDays(chatBotStartBean.getTtl());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (millisBetweenDays > 0) {
            if (chatBotStartBean != null) {
                setSession(chatBotStartBean.getSession());
            }
        } else {
            Preference.getInstance(getActivity()).setChatBotHistory(new ArrayList<ChatBotMess.ResultsBean>());
            setAPIStartObserver();
            chatbotStartViewModel.loadData();
        }
    }

    /**
     * "Hi" goes through addSendText with both flags false, so no bubble is shown and nothing is
     * recorded or sent from there. loadData then sends it directly, with the topic fields as they
     * stand (null on a new fragment), so only the reply appears.
     */
    private void initChat() {

        addSendText("Hi", false, false);
        chatBotMessViewModel.setTopic(topic);
        chatBotMessViewModel.setSubtopic(subtopic);
        chatBotMessViewModel.setValue(value);
        chatBotMessViewModel.loadData("Hi");
    }

    /**
     * The top image takes the full device width with a 124.2 to 15.9 aspect; for a width of 1080,
     * the height is 1080 / 124.2 * 15.9 = 138.26, so 138. The scroll view sits below the theme's
     * action bar height (0 if the attribute does not resolve) and above a 60 dp bottom bar, with a
     * minimum height of the screen plus 30 dp.
     */
    private void initMenu() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBgTop.getLayoutParams();
        /// 124.2 | 15.9
        params.width = Helper.getDeviceWidth(getActivity());
        params.height = (int) (params.width / 124.2 * 15.9);
        ivBgTop.setLayoutParams(params);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) scrollview.getLayoutParams();
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        layoutParams.setMargins(0, actionBarHeight, 0, Helper.dpToPx(getActivity(), 60));
        scrollview.setLayoutParams(layoutParams);

        scrollview.setMinimumHeight(Helper.getDeviceHeight(getActivity()) + Helper.dpToPx(getActivity(), 30));
    }

    /**
     * Each call starts a new meter thread, which runs until isAlive becomes false.
     */
    private void initUI() {

        tbBack.setImageResource(R.drawable.arrow_up);
        tbTitle.setText("Ask Nila");

        ecvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));

        new Thread(this).start();
    }

    private void setListener() {
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        edInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Bundle bundle = new Bundle();
                bundle.putString("click", "done typing on keyboard");
                Helper.logEvent2(getActivity(), bundle);
                // Only the send and done actions submit input. Whitespace-only input is cleared
                // instead of sent, and the untrimmed text is what gets sent. Returning false
                // leaves the editor's default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        if (!TextUtils.isEmpty(edInput.getText().toString().trim())) {

                            topic = null;
                            subtopic = null;
                            value = null;

                            addSendText(edInput.getText().toString(), true, true);
                        } else {
                            edInput.setText("");
                        }
                    } catch (Exception e) {
                    }
                }
                return false;
            }
        });
        // Focused input shows only the send button and the keyboard; unfocused input shows voice
        // and rate. The menu logo stays hidden in both cases.
        edInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        scrollToBottom(scrollview);
                        ivMenuLogo.setVisibility(View.GONE);
                        ivVoice.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                        ivRate.setVisibility(View.GONE);
                        ivSend.setVisibility(View.VISIBLE);
                        Helper.showSoftKeyBoardEditText(getActivity(), edInput);

                    } else {
                        ivMenuLogo.setVisibility(View.GONE);
                        ivVoice.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.GONE);
                        ivSend.setVisibility(View.GONE);
                        ivRate.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("click", "cancel audio chatbot");
                Helper.logEvent2(getActivity(), bundle);
                tvCancel.setVisibility(View.GONE);
                ivMenuLogo.setVisibility(View.GONE);
                ivVoice.setVisibility(View.VISIBLE);
                ivRate.setVisibility(View.VISIBLE);
                ivVoice.setSelected(false);
                edInput.setVisibility(View.VISIBLE);
                LLVoice.setVisibility(View.GONE);
                voicLine.setVisibility(View.GONE);
                edInput.setText("");

                // Moving focus to LLfocus takes it away from the edit text, which triggers the
                // unfocused branch of the focus listener.
                LLfocus.setFocusable(true);
                LLfocus.setFocusableInTouchMode(true);
                LLfocus.requestFocus();

                Helper.hideSoftKeyboardEditText(getActivity(), edInput);
                stopVoiceRecorder();
            }
        });
        // The microphone acts as a toggle: when selected it returns to text mode, otherwise it
        // asks for record-audio and write-storage permissions and lets permissionListener decide.
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivVoice.isSelected()) {
                    showChatNormalText();
                } else {
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(android.Manifest.permission.RECORD_AUDIO);
                    permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    checkPermissions(permissions, permissionListener);
                    Bundle bundle = new Bundle();
                    bundle.putString("click", "record audio chatbot");
                    Helper.logEvent2(getActivity(), bundle);

                }
            }
        });
        // An empty click listener makes the view clickable, so taps on the voice panel are
        // consumed here.
        LLVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivMenuLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("click", "rate chatbot : " );
                Helper.logEvent2(getActivity(), bundle);
                rateDialogFragment = new RateDialogFragment();
                rateDialogFragment.setCid(session);
                rateDialogFragment.show(getChildFragmentManager(), "rate");

            }
        });
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!TextUtils.isEmpty(edInput.getText().toString().trim())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("click", "send message to chatbot : " + edInput.getText().toString().trim());
                        Helper.logEvent2(getActivity(), bundle);
                        topic = null;
                        subtopic = null;
                        value = null;
                        addSendText(edInput.getText().toString(), true, true);
                    } else {
                        edInput.setText("");
                    }
                } catch (Exception e) {
                }
            }
        });

        // The intercept hook answers true exactly while the send button is visible, that is while
        // typing. The touch listener below then collapses the typing state, hides the keyboard and
        // consumes the touch.
        LLCovered.setOnIntercept(new MyLinearlayout.OnIntercept() {
            @Override
            public boolean onIntercept() {
                if (ivSend.getVisibility() == View.VISIBLE) {
                    return true;
                }
                return false;
            }
        });

        LLCovered.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ivSend.getVisibility() == View.VISIBLE) {
                    ivSend.setVisibility(View.GONE);
                    ivVoice.setVisibility(View.VISIBLE);
                    ivRate.setVisibility(View.VISIBLE);
                    ivVoice.setSelected(false);
                    LLfocus.setFocusable(true);
                    LLfocus.setFocusableInTouchMode(true);
                    LLfocus.requestFocus();

                    Helper.hideSoftKeyboardEditText(getActivity(), edInput);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Three modes. isAddLayout adds a visible bubble. isCallChatBotAPI sends the text with the
     * current topic, subtopic and value, keeps the bubble for back(), and appends a send entry to
     * listHistory. Both flags false (the greeting) only scrolls, clears the input and hides the
     * keyboard. The API path needs setAPIMessObserver to have run first.
     */
    private void addSendText(String text, boolean isCallChatBotAPI, boolean isAddLayout) {


        // This local shadows the field; the field is assigned only further down, and only when the
        // text is sent to the API.
        SendTextFragment sendTextFragment = new SendTextFragment();
        sendTextFragment.setNeedAvatar(true);
        sendTextFragment.setText(text);
        sendTextFragment.setmProfile(mProfile);
        if (isAddLayout) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(LLFragment.getId(), sendTextFragment, "fragment");
            ft.commit();
        }

        if (isCallChatBotAPI) {

            chatBotMessViewModel.setTopic(topic);
            chatBotMessViewModel.setSubtopic(subtopic);
            chatBotMessViewModel.setValue(value);

            chatBotMessViewModel.loadData(text);
        }

        // The bubble was added by an asynchronous commit, so this scroll may run before the new
        // bubble is laid out; addReceiveText uses a delayed scroll for its bubbles.
        scrollview.fullScroll(ScrollView.FOCUS_DOWN);
        edInput.setText("");
        Helper.hideSoftKeyboardEditText(getActivity(), edInput);
        if (isCallChatBotAPI) {
            this.sendTextFragment = sendTextFragment;

            ChatBotMess.ResultsBean resultsBean = new ChatBotMess.ResultsBean();
            resultsBean.setSend(true);
            resultsBean.setType(text);

            listHistory.add(resultsBean);
        }

    }

    /**
     * Only results whose type is "chatbot" get a message and options; other types produce a bubble
     * with an empty option list and no message text. Links come first (text, topic, subtopic, no
     * value) and choices follow (value, the result's topic and subtopic, getDL), so click
     * positions index this combined list.
     */
    private void addReceiveText(final ChatBotMess.ResultsBean resultsBean, boolean isAddHistory) {

        final ReceiveTextFragment textFragment = new ReceiveTextFragment();

        List<TextSimple> list = new ArrayList<>();

        if(resultsBean.getType().equalsIgnoreCase("chatbot")){
            textFragment.setMess(resultsBean.getData().getText());
            if (resultsBean.getData().getLinks() != null) {
                for (ChatBotMess.ResultsBean.DataBean.LinksBean linksBean : resultsBean.getData().getLinks()) {
                    TextSimple textSimple = new TextSimple();
                    textSimple.setText(linksBean.getText());
                    textSimple.setNeedArrow(true);
                    textSimple.setShowArrow(true);

                    textSimple.setTopic(linksBean.getTopic());
                    textSimple.setSubtopic(linksBean.getSubtopic());

                    list.add(textSimple);
                }
            }

            if (resultsBean.getData().getChoices() != null) {
                for (ChatBotMess.ResultsBean.DataBean.ChoicesBean choicesBean : resultsBean.getData().getChoices()) {
                    TextSimple textSimple = new TextSimple();
                    textSimple.setText(choicesBean.getText());
                    textSimple.setValue(choicesBean.getValue());
                    textSimple.setTopic(resultsBean.getData().getTopic());
                    textSimple.setSubtopic(resultsBean.getData().getSubtopic());
                    textSimple.setDL(choicesBean.getDL());

                    textSimple.setNeedArrow(true);
                    textSimple.setShowArrow(true);

                    list.add(textSimple);
                }
            }
        }

        textFragment.setList(list);
        textFragment.setNeedAvatar(true);
        textFragment.setMyClickListener(new MyClickListener() {
            @Override
            public void onItemClick(int position) {
                // An option with an empty getDL is sent as a message carrying its own topic,
                // subtopic and value. The choices are then hidden and the bean is marked, and
                // since the same bean object sits in listHistory, the hidden state is kept in
                // saved history.
                final TextSimple textSimple = textFragment.getList().get(position);

                if(TextUtils.isEmpty(textSimple.getDL())){
                    Bundle bundle = new Bundle();
                    bundle.putString("click", "addSendText chatbot");
                    Helper.logEvent2(getActivity(), bundle);
                    topic = textSimple.getTopic();
                    subtopic = textSimple.getSubtopic();
                    value = textSimple.getValue();
                    addSendText(textSimple.getText(), true, true);
                    try {
                        resultsBean.setShowChoice(false);
                        textFragment.hideRcv();
                    } catch (Exception e) {
                    }
                }else {
                    // Otherwise the option's value is compared, ignoring case, against fixed
                    // deep-link strings; a value matching none of them does nothing. For guests
                    // each branch opens GuestLoginFragment with its own type pair and a callback
                    // that continues to the target after login.
                    String valueDL = textSimple.getValue();
                    if ("ActiveSG:20181101:ForgetPassword".equalsIgnoreCase(valueDL)) {

                        Bundle bundle = new Bundle();
                        bundle.putString("click", "ForgetPassword chatbot");
                        Helper.logEvent2(getActivity(), bundle);
                        // The observer is registered before loadData, so the returned URL is
                        // handled by setForgotPasswordAPIObserver's url observer.
                        setForgotPasswordAPIObserver();
                        forgotPasswordViewModel.loadData();

                    } else if("ActiveSG:20181101:ChangePassword".equalsIgnoreCase(valueDL)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("click", "ChangePassword chatbot");
                        Helper.logEvent2(getActivity(), bundle);
                        if (!home().isGuest()) {
                            home().setFragment(new MyChangePasswordFragment(null));
                        } else {
                            GuestLoginFragment fragment = new GuestLoginFragment();
                            fragment.setType(3);
                            fragment.setTypeChatbot(0);
                            fragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                                @Override
                                public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                                    home().onBackPressed();
                                }
                            });
                            home().setFragment(fragment);
                        }
                    }else if("ActiveSG:20181101:ChangePin".equalsIgnoreCase(valueDL)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("click", "ChangePin chatbot");
                        Helper.logEvent2(getActivity(), bundle);
                        if (!home().isGuest()) {
                            // The wallet observer is registered before navigating, so a later
                            // hasPasscode value opens the pin tab fragment with 10 or 11.
                            setEwalletInfoAPIObserver();
                            home().goChangePinFrmChatbot(false);
                        } else {
                            GuestLoginFragment fragment = new GuestLoginFragment();
                            fragment.setType(7);
                            fragment.setTypeChatbot(1);
                            fragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                                @Override
                                public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                                    setEwalletInfoAPIObserver();
                                    home().onBackPressed();
                                    home().goChangePinFrmChatbot(true);
                                }
                            });
                            home().setFragment(fragment);
                        }
                    }else if("ActiveSG:20181101:FacilityBooking".equalsIgnoreCase(valueDL)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("click", "FacilityBooking chatbot" );
                        Helper.logEvent2(getActivity(), bundle);
                        if (!home().isGuest()) {
                            home().selectItem(-1);
                            home().setFragment(new FragmentFacility());
                        } else {
                            GuestLoginFragment fragment = new GuestLoginFragment();
                            fragment.setType(3);
                            fragment.setTypeChatbot(3);
                            fragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                                @Override
                                public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                                    home().selectItem(-1);
                                    home().setFragment(new FragmentFacility());
                                }
                            });
                            home().setFragment(fragment);
                        }
                    }
                    else if("ActiveSG:20181101:ActiveWallet".equalsIgnoreCase(valueDL)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("click", "ActiveWallet chatbot" );
                        Helper.logEvent2(getActivity(), bundle);
                        if (!home().isGuest()) {
                            home().goActiveWalletFrmChatbot();
                        } else {
                            GuestLoginFragment fragment = new GuestLoginFragment();
                            fragment.setType(3);
                            fragment.setTypeChatbot(2);
                            fragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                                @Override
                                public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                                    home().goActiveWalletFrmChatbot();
                                }
                            });
                            home().setFragment(fragment);
                        }
                    }
                }
            }
        });
        receiveTextFragmentList.add(textFragment);

        // Beans whose choices were already used, including replayed ones, show without their
        // choice list.
        if (!resultsBean.isShowChoice()) {
            textFragment.hideRcv();
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(LLFragment.getId(), textFragment, "fragment");
        ft.commit();

        // Fragment commits run asynchronously, so the scroll waits 500 ms for the new bubble to be
        // attached. The bottom bar returns to its idle voice and rate state only when the input is
        // visible, empty and unfocused.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);

                    Helper.hideSoftKeyboardEditText(getActivity(), edInput);
                    if (edInput.getVisibility() == View.VISIBLE) {
                        if (!TextUtils.isEmpty(edInput.getText().toString())) {
                        } else {
                            ivMenuLogo.setVisibility(View.GONE);
                            if (!edInput.isFocused()) {
                                ivVoice.setVisibility(View.VISIBLE);
                                tvCancel.setVisibility(View.GONE);
                                ivSend.setVisibility(View.GONE);
                                ivRate.setVisibility(View.VISIBLE);
                            }

                        }
                        LLVoice.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {

                }
            }
        }, 500);

        // isAddHistory is false for replayed entries, so they are not appended twice.
        if (isAddHistory) {
            resultsBean.setSend(false);

            listHistory.add(resultsBean);
        }
    }

    /**
     * Posts one empty message every 100 ms, about ten meter updates a second, until isAlive
     * becomes false.
     */
    @Override
    public void run() {
        while (isAlive) {
            handler.sendEmptyMessage(0);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any running recorder is stopped before the new one starts, so at most one recorder from this
     * fragment is capturing.
     */
    private void startVoiceRecorder() {
        Log.v(TAG, "startVoiceRecorderstartVoiceRecorder");
        if (mVoiceRecorder != null) {
            mVoiceRecorder.stop();
        }

        mVoiceRecorder = new VoiceRecorder(mVoiceCallback);
        mVoiceRecorder.start();
    }

    /**
     * The stop runs through Helper.GenericAsyncTask on the executor from Helper.createTPENoQueue,
     * off the calling thread; onPreExecute and onPostExecute call ld only when it is non-null. The
     * Log.e with a new Exception records the caller's stack trace.
     */
    private void stopVoiceRecorder() {

        new Helper.GenericAsyncTask(new Helper.GenericAsyncTask.TaskListener() {
            @Override
            public void doInBackground() {
                try {
                    Log.e(TAG, "stopVoiceRecorder", new Exception("stopVoiceRecorder"));
                    if (mVoiceRecorder != null) {
                        mVoiceRecorder.stop();
                        mVoiceRecorder = null;
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }

            @Override
            public void onPreExecute() {
                if (ld != null) ld.showLoading();
            }

            @Override
            public void onPostExecute() {
                if (ld != null) ld.hide();
            }

        }).executeOnExecutor(Helper.createTPENoQueue());
    }


    /**
     * After 400 ms, measures the bottom of the last child against the visible range and scrolls
     * just enough to bring it fully into view. Example: scrollY 200 and height 800 put the visible
     * bottom at 1000; a last child ending at 1500 gives a top of 700, which is not fully visible,
     * so scrollBy(0, 500). If the child already fits, nothing moves.
     */
    public void scrollToBottom(final ScrollView sc) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect scrollBounds = new Rect();
                int sccrollViewHeight = sc.getHeight();
                scrollBounds.top = 0;
                scrollBounds.bottom = sccrollViewHeight;
                int childCount = sc.getChildCount();
                if (childCount > 0) {
                    scrollBounds.bottom = sc.getChildAt(childCount - 1).getBottom();
                    scrollBounds.top = scrollBounds.bottom - sccrollViewHeight;
                }
                int scrollY = sc.getScrollY();
                int scrollViewHeight = sccrollViewHeight;
                int scrollViewBottom = scrollY + scrollViewHeight;


                if (scrollBounds.top >= scrollY && scrollBounds.bottom <= scrollViewBottom) {
                    return;
                }
                int todoTodoIntValue = scrollBounds.bottom - scrollViewBottom;

                sc.scrollBy(0, todoTodoIntValue);
            }
        }, 400);
    }

    /**
     * The view model is scoped to this fragment. A non-null result is shown and recorded; a null
     * result marks a restart and requests a new session, creating the start observer first if
     * checkSeesion did not. The session-expired flag shows or hides the expired overlay.
     */
    public void setAPIMessObserver() {
        chatBotMessViewModel = ViewModelProviders.of(this).get(ChatBotMessViewModel.class);
        chatBotMessViewModel.getTrigger().observe(this, new Observer<ChatBotMess.ResultsBean>() {
            @Override
            public void onChanged(@Nullable ChatBotMess.ResultsBean resultsBean) {
                if (resultsBean != null) {
                    isReStart = false;
                    addReceiveText(resultsBean, true);
                } else {
                    isReStart = true;
                    if (chatbotStartViewModel == null) {
                        setAPIStartObserver();
                    }

                    chatbotStartViewModel.loadData();
                }
            }
        });
        chatBotMessViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            }
        });
        chatBotMessViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        chatBotMessViewModel.getSessionExpired().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    LLSessionExpired.setVisibility(View.VISIBLE);

                } else {
                    LLSessionExpired.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Stores the new session, passes it to the message view model and to any open rating dialog,
     * and on a restart resends the message view model's last text. On the first fetch from
     * checkSeesion isReStart is false, so nothing is resent.
     */
    public void setAPIStartObserver() {
        chatbotStartViewModel = ViewModelProviders.of(this).get(ChatbotStartViewModel.class);
        chatbotStartViewModel.getTrigger().observe(this, new Observer<ChatBotStart.ChatBotStartBean>() {
            @Override
            public void onChanged(@Nullable ChatBotStart.ChatBotStartBean chatBotStartBean) {
                ChatbotMainFragment.this.chatBotStartBean = chatBotStartBean;
                session = ChatbotMainFragment.this.chatBotStartBean.getSession();
                chatBotMessViewModel.setCid(session);
                if (rateDialogFragment != null) {
                    rateDialogFragment.setCid(session);
                }
                if (isReStart && !TextUtils.isEmpty(chatBotMessViewModel.getText())) {
                    chatBotMessViewModel.loadData(chatBotMessViewModel.getText());
                }
            }
        });
        chatbotStartViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(@Nullable BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
            }
        });
        chatbotStartViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

    }

    /**
     * A hasPasscode value of true opens ActiveWalletPinTabFragment(10), and false opens
     * ActiveWalletPinTabFragment(11).
     */
    public void setEwalletInfoAPIObserver() {
        walletInfoViewModel = ViewModelProviders.of(this).get(WalletInfoViewModel.class);
        walletInfoViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        walletInfoViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);

        walletInfoViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        walletInfoViewModel.getHasPasscode().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    home().setFragment(new ActiveWalletPinTabFragment(10));
                } else {
                    home().setFragment(new ActiveWalletPinTabFragment(11));
                }
            }
        });
    }

    public void setForgotPasswordAPIObserver() {
        forgotPasswordViewModel = ViewModelProviders.of(this).get(ForgotPasswordViewModel.class);
        forgotPasswordViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        // On receiving the URL, the chatbot screen is popped first, then ForgotPasswordFragment is
        // opened with that URL.
        forgotPasswordViewModel.getUrl().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String url) {
                home().onBackPressed();
                ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
                forgotPasswordFragment.setUrl(url);
                home().setFragment(forgotPasswordFragment);
            }
        });
    }

    public void setFromScanpage(boolean fromScanpage) {
        isFromScanpage = fromScanpage;
    }

    public boolean isFromScanpage() {
        return isFromScanpage;
    }

    /**
     * Only status 1 stores the profile. Bubbles created earlier received a null mProfile, and
     * later ones receive the loaded profile through setmProfile.
     */
    public void setProfileObserver() {
        getProfileViewModel = ViewModelProviders.of(this).get(GetProfileViewModel.class);
        getProfileViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer loadStatus) {

                if (loadStatus == 1) {
                    mProfile = getProfileViewModel.getBeanProfile();
                }
            }
        });

    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Text-input layout: restores the edit text and rate button and hides the voice panel, but
     * leaves the send and cancel buttons as they are.
     */
    public void showChatNormalText() {
        ivVoice.setSelected(false);
        edInput.setVisibility(View.VISIBLE);
        LLVoice.setVisibility(View.GONE);
        ivRate.setVisibility(View.VISIBLE);
    }

    /**
     * Voice layout: only the voice panel and cancel button remain, and the selected microphone
     * state makes the next tap return to text mode.
     */
    public void showVoiceChat() {
        ivVoice.setSelected(true);
        LLVoice.setVisibility(View.VISIBLE);
        edInput.setVisibility(View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
        ivVoice.setVisibility(View.GONE);
        ivSend.setVisibility(View.GONE);
        ivRate.setVisibility(View.GONE);
    }
}
