/*
 * Shows the page at a URL supplied by the caller in a WebView, under a toolbar with a back arrow
 * and the terms and conditions title. The caller sets url before the view is created.
 * onViewCreated sets up the web clients and the back listener first, then loads the page. The
 * progress bar follows the loading until it reaches 100.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class TermsAndConditions extends GenericFragmentSSC {
    private View v;
    Unbinder unbinder;

    ImageView tbBack;
    MyFontText tbTitle;
    WebView wv;
    ContentLoadingProgressBar prog;
    MyFontText tvDes;

    private String url;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_play_terms_conditions, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);

        initUI();
        setListener();
        // With no url nothing loads, so the progress bar is hidden right away instead of waiting
        // for a progress of 100.
        if (TextUtils.isEmpty(url)) {
            prog.setVisibility(View.GONE);
        } else {
            wv.loadUrl(url);
        }


    }

    private void initUI() {
        tbBack.setImageResource(R.drawable.header_back);
        tbTitle.setText(getString(R.string.terms_and_conditions));
        // Setting a plain WebViewClient keeps link navigation inside this WebView rather than
        // handing it to another app.
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                prog.setProgress(newProgress);
                // The bar hides only at exactly 100; lower values just move it forward.
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setListener() {
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });

    }

    /**
     * Read once in onViewCreated, so it must be set before the fragment is shown.
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
