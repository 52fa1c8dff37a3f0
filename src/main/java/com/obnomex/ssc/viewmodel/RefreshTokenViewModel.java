/*
 * loadData runs the inherited nonce-then-refresh call unless GenericActivitySSC.isGuest is set.
 * Observers redraw through trigger, which refreshScreen sets to 1.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.SingleLiveEvent;

public class RefreshTokenViewModel extends BaseViewModel {
    /**
     * In this class, only the getter and setter below touch this field.
     */
    private ApiTask httpAsyncTask;
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public RefreshTokenViewModel(Application application) {
        super(application);

        this.application = application;
    }

    public ApiTask getHttpAsyncTask() {
        return httpAsyncTask;
    }

    public void setHttpAsyncTask(ApiTask httpAsyncTask) {
        this.httpAsyncTask = httpAsyncTask;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }

    public void loadData() {
        if (!GenericActivitySSC.isGuest)
            getNonceThenCallRefreshToken();
    }

    /**
     * A retry does nothing for this view model.
     */
    @Override
    public void retryMainProcess() {

    }

    @Override
    public void refreshScreen() {
       // setValue must run on the main thread, so refreshScreen has to be called there.
       trigger.setValue(1);
    }
}
