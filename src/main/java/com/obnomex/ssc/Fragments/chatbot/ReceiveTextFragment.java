/*
 * Shows one incoming chatbot message: the message HTML is drawn in a WebView, with a plain
 * TextView as fallback, and up to five reply choices are listed below it. The caller must set the
 * list, message, click listener and avatar flag through the setters before the view is created,
 * because onViewCreated reads them through initUI. Tapping a choice, either in the list or in the
 * dialog opened by the "more" label, reaches the same MyClickListener with that choice's index.
 * Links tapped in the web content are sent to other apps according to their scheme.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Fragments.chatbot.adapter.ReceiveTextAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.chatbot.TextSimple;
import com.obnomex.ssc.R;

import java.util.List;

public class ReceiveTextFragment extends GenericFragmentSSC {
    ImageView ivAvatar;
    MyFontText tvText, tvMore;

    WebView wvInfo;

    ExpandedRecyclerView ecv;

    private ReceiveTextAdapter receiveTextAdapter;

    private View v;
    Unbinder unbinder;

    private ChatBotChoiceDialogFragment chatBotChoiceDialogFragment;

    /**
     * Shared by the adapter and the dialog, so both report the same indexes. It must be non-null
     * when the view is created, because initUI calls size() on it outside any try.
     */
    private List<TextSimple> list;

    private MyClickListener myClickListener;

    private boolean isNeedAvatar;

    private String mess;

    /**
     * Lets a hideRcv call made before the view exists still hide the list once initUI runs.
     */
    private boolean showRcv = true;

    public ReceiveTextFragment() {
    }

    /**
     * Applies the state from the setters to the bound views. It runs from onViewCreated after
     * binding, so the view fields are set.
     */
    private void initUI() {


        if (isNeedAvatar) {
            ivAvatar.setVisibility(View.VISIBLE);
        } else {
            ivAvatar.setVisibility(View.GONE);
        }

        // The adapter shows at most five rows, so the label appears only when rows would be cut
        // off. With 7 items the list shows 5 rows plus the label; with exactly 5 the label stays
        // hidden.
        if (list.size() > 5) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }

        receiveTextAdapter = new ReceiveTextAdapter(getActivity(), list, myClickListener);

        ecv.setLayoutManager(new LinearLayoutManager(getActivity()));
        ecv.setAdapter(receiveTextAdapter);

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap and given the full list, so choices past the
                // fifth can be picked, using the same listener as the inline list.
                chatBotChoiceDialogFragment = new ChatBotChoiceDialogFragment();
                chatBotChoiceDialogFragment.setList(list);

                chatBotChoiceDialogFragment.setMyClickListener(myClickListener);

                chatBotChoiceDialogFragment.show(getChildFragmentManager(), "dialog");
            }
        });

        if (!showRcv) {
            ecv.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches the
        // returned view.
        v = inflater.inflate(R.layout.fragment_receive_text, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields set by the binding; they stay null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);
        initUI();

        try {
            wvInfo.getSettings().setLoadWithOverviewMode(true);
            wvInfo.getSettings().setUseWideViewPort(true);
            wvInfo.getSettings().setJavaScriptEnabled(true);
            wvInfo.getSettings().setBuiltInZoomControls(false);

            //for transparent webview
            wvInfo.setBackgroundColor(Color.TRANSPARENT);
            wvInfo.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

            wvInfo.getSettings().setDefaultFontSize(Helper.dpToPx(getActivity(), 20));

            // The listener removes itself on the first pre-draw pass where the web view has a
            // non-zero height. Returning true lets every frame draw.
            wvInfo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        if (wvInfo.getMeasuredHeight() != 0) {
                            wvInfo.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                    } catch (Exception e) {
                        Helper.logException(null, e);
                    }
                    return true;
                }
            });


            wvInfo.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (wvInfo != null) {
                        // Runs after each page load to give the body a 3% margin. This only works
                        // because JavaScript is enabled above.
                        wvInfo.loadUrl("javascript:document.body.style.margin=\"3%\"; void 0");
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    if (request.getUrl().toString().startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(request.getUrl());
                        getActivity().startActivity(intent);
                    } else if (request.getUrl().toString().startsWith("tel")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(request.getUrl());
                        startActivity(intent);
                    } else if (request.getUrl().toString().contains("@")) {
                        String[] email;
                        email = new String[]{request.getUrl().toString()};
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("plain/text");
                        intent.putExtra(Intent.EXTRA_EMAIL, email);
                        getActivity().startActivity(Intent.createChooser(intent, ""));
                    } else {
                        // Any other URL goes to the base client, which lets the web view load it
                        // itself.
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                    // Returning true tells the web view that the URL was handled and must not be
                    // loaded.
                    return true;
                }

            });

            // The message string is loaded directly as the page content, with no base URL.
            wvInfo.loadDataWithBaseURL(null, mess, "text/html", "UTF-8", null);

            Linkify.addLinks(tvText, Linkify.ALL);
            tvText.setLinkTextColor(ContextCompat.getColor(getActivity(), R.color.chatbot_red));
            // The same message is also parsed as HTML into the text view. Its links use the red
            // chatbot color and respond to taps through LinkMovementMethod.
            tvText.setText(Html.fromHtml(mess));

            tvText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            tvText.setText(mess);
            tvText.setVisibility(View.VISIBLE);
            wvInfo.setVisibility(View.GONE);
        }
    }

    public void setList(List<TextSimple> list) {
        this.list = list;
    }

    public List<TextSimple> getList() {
        return list;
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public void setNeedAvatar(boolean needAvatar) {
        isNeedAvatar = needAvatar;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    /**
     * This can be called before or after the view exists. The flag is set first, so if ecv is
     * still unbound and the call throws, initUI hides the list later.
     */
    public void hideRcv() {
        try {
            showRcv = false;
            ecv.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }
}
