/*
 * Callbacks for an info fetch: success, failure, and showing or ending a loading state.
 */
package com.obnomex.ssc.Interface;

public interface GetInfoCallback {
    abstract void onGetInfoSuccess();

    abstract void onGetInfoFailed();

    abstract void onGetInfoLoadingDone();

    abstract void onGetInfoShowLoading();
}
