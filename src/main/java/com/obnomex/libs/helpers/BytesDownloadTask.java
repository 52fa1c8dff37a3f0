package com.obnomex.libs.helpers;

/**
 * Downloads the bytes at the url; onPostExecute gets them, or null when the download failed.
 */
public abstract class BytesDownloadTask extends HttpAsyncTask {

    protected void onPostExecute(byte[] data) {
    }

    @Override
    Object background() {
        Reply reply = send();
        return reply.code >= 200 && reply.code < 300 ? reply.body : null;
    }

    @Override
    void deliver(Object result) {
        onPostExecute((byte[]) result);
    }
}
