/*
 * Loads one page into a WebView. The address is the given url, or, when that is empty and the type
 * has a settings page, the URL from getApi. Callers must set type and url through the setters
 * before the view is created, since onViewCreated reads them once.
 */
package com.obnomex.ssc.views.fragments.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;

/**
 * Shows a web page. Without a URL the type names the page: 10 FAQ, 11 terms of use, 12 user
 * guide, 18 contact us; other types (13 news link, 14 to 16 marketplace pages, ...) come with their URL.
 */
public class WebViewFragment extends GenericFragmentSSC {

    private int type;
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hpb_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBackButtonToolbarStyleTwo(view, v -> home().onBackPressed());
        TextView title = view.findViewById(R.id.mtTitle);
        // A supplied url always wins; the settings lookup only fills an empty one.
        String page = url;
        if (type == 10) {
            title.setText(R.string.faq);
            if (HelperUtils.isEmpty(page)) page = getApi().getSettingFaq();
        } else if (type == 11) {
            title.setText(R.string.terms_of_use);
            if (HelperUtils.isEmpty(page)) page = getApi().getSettingTerms();
        } else if (type == 12) {
            title.setText(R.string.ssc_title_user_guide);
            if (HelperUtils.isEmpty(page)) page = getApi().getSettingUserGuide();
        } else if (type == 17) {
            title.setText(R.string.report_vulberability);
        } else if (type == 18) {
            title.setText(R.string.ssc_setting_contact_us);
            if (HelperUtils.isEmpty(page)) page = getApi().getSettingContactUs();
        }
        WebView wv = view.findViewById(R.id.webview);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.setWebViewClient(new WebViewClient());
        // With neither a url nor a default, the WebView stays blank instead of loading an empty
        // address.
        if (!HelperUtils.isEmpty(page)) {
            wv.loadUrl(page);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
