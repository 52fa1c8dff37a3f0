/*
 * Shows a web page inside a WebView. The (pageType, url) constructor sets mType to 1, so
 * onViewCreated hides the loading view and calls loadContent directly; mType 2 would first call
 * callApi, whose GetInvoiceAsync builds url from the invoice response and then calls loadContent.
 * loadContent enables JavaScript and file access, drives the loading view from page progress,
 * hands downloads to an ACTION_VIEW intent, exposes MyJavaScriptInterface as HtmlViewer, and loads
 * url. Callback keeps every link navigation inside the same WebView.
 */
package com.obnomex.ssc.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Document;

@SuppressLint("SetJavaScriptEnabled")
public class FragmentWebview extends GenericFragmentSSC {

    WebView wv;

    LoadingCompound ld;
    Toolbar toolbar;
    private String url;
    private int id;
    private int mType;
    private int from;
    private boolean isBackFrmOtherScreen = false;

    /**
     * mType is always set to 1 here, so this constructor leads to the direct-load branch in
     * onViewCreated.
     */
    public FragmentWebview(int pageType, String url) {
        this.url = url;
        mType=1;
    }

    /**
     * Posts the id field as invoice_id. The response is handled by GetInvoiceAsync, which rebuilds
     * url and loads it.
     */
    public void callApi() {
        ApiTask apiTask = new GetInvoiceAsync();
        apiTask.setUrl(getApi().getInvoice());
        Helper.applyOauthToken(apiTask, getActivity());
        apiTask.setPostParams("invoice_id", id);
        apiTask.execute();
    }

    public int getFrom() {
        return from;
    }

    public void loadContent() {
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.setWebViewClient(new Callback());
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Any progress below 100 keeps the loading view visible, and reaching 100 hides
                // it.
                if (progress != 100)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });
        wv.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The intent carries the fragment's url field, not the download's own url
                // argument, so the page address is passed to whichever app handles ACTION_VIEW.
                i.setData(Uri.parse(FragmentWebview.this.url));
                startActivity(i);
            }
        });
        // Pages can call HtmlViewer.showHTML(html) from JavaScript, which reaches
        // MyJavaScriptInterface.
        wv.addJavascriptInterface(new MyJavaScriptInterface(
                        getActivity()),
                "HtmlViewer");
        // Loads only after the clients and the interface are set, so the first page load goes
        // through them.
        wv.loadUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ocbc, container, false);
        ButterKnife.bind(this, v);



        return v;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                home().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mType 1 loads url immediately, and mType 2 fetches the invoice first. Any other value
        // loads nothing.
        switch (mType) {
            case 1:
                ld.hide();
                loadContent();
                break;
            case 2:
                callApi();
                break;
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Set to true whenever the view state is restored, for example when returning from another
        // screen.
        isBackFrmOtherScreen = true;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every requested URL in this same WebView and returns true, so the system does
            // not open an external browser.
            wv.loadUrl(url);
            return (true);
        }
    }

    public class GetInvoiceAsync extends ApiTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;
            ld.hide();
            JSONObject responseJSON = HelperUtils.handleResponse(response, ld);
            if (responseJSON != null) {
                try {
                    // Expects a nested results.results object containing invoice_url. A missing
                    // key raises JSONException, which shows the error state.
                    JSONObject results = responseJSON.getJSONObject("results").getJSONObject("results");
                    // The new url is a fixed string constant followed by invoice_url, and
                    // loadContent then configures the WebView and loads it.
                    url = "diL08nVWqidx7S4B2PjbJ1AHtIq6v3VMxxMtroRILAX+NknIfuN30F8rYvHZ5/Hk" + results.getString("invoice_url");
                    loadContent();
                } catch (JSONException e) {
                    ld.showError();
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    class MyJavaScriptInterface {

        MyJavaScriptInterface(Context ctx) {
        }

        @JavascriptInterface
        public void showHTML(String html) {
            Document doc = null;
            try {
                {
                    doc = org.jsoup.Jsoup.parse(html);
                    doc.select("span[id=idToken]").get(0).text();
                    doc.select("span[id=message]").get(0).text();
                }
            } catch (Exception e) {
                HelperUtils.showUnknownResponseError(getActivity());
                e.printStackTrace();
            }
        }

    }
}
