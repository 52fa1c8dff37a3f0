// Stand-in for PRDownloader (com.mindorks.android:prdownloader), which no registry here serves.
// Downloads the URL over HTTP(S) on a background thread into dirPath/fileName; callbacks arrive on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        // Ids here just count up with each start call, whereas PRDownloader derives the id from
        // url, dirPath and fileName, so the same download gets the same id there.
        int id = IDS.incrementAndGet();
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                int code = conn.getResponseCode();
                if (code >= 400) {
                    Error error = new Error();
                    error.setServerError(true);
                    main.post(() -> listener.onError(error));
                    return;
                }
                long total = conn.getContentLengthLong();
                new File(dirPath).mkdirs();
                try (InputStream in = conn.getInputStream();
                     OutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (progressListener != null) {
                            final Progress p = new Progress(done, total);
                            main.post(() -> progressListener.onProgress(p));
                        }
                    }
                }
                main.post(listener::onDownloadComplete);
            } catch (Exception e) {
                Error error = new Error();
                error.setConnectionError(true);
                main.post(() -> listener.onError(error));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }, "PRDownloader-" + id).start();
        return id;
    }
}
