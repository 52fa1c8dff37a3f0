// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
package com.downloader;

import android.content.Context;

public class PRDownloader {
    private static Context appContext;

    public static void initialize(Context context) {
        // Unlike PRDownloader, initialize sets up no queue or configuration here; it only keeps
        // the application context, which nothing in this stub reads.
        appContext = context.getApplicationContext();
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
