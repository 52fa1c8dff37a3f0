/*
 * Connects two Singpass-related view models to a screen through ThisInterface by observing each
 * model's loading, error and trigger LiveData and turning changes into callbacks such as showing
 * spinners, reporting failures or opening the web flow. The screen starts the request step with
 * callRequestSingpassToGetMyInfo and, once it has a uuid, the retrieval step with
 * callRetrieveMyInfo. All LiveData observers are bound to the owner captured at ON_CREATE, so they
 * follow that owner's lifecycle, and the observer unregisters itself from the lifecycle at
 * ON_DESTROY.
 */
package com.obnomex.ssc.observer.signup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.singpass.GetSingpassRequestViewModel;
import com.obnomex.ssc.viewmodel.singpass.RetrieveMyInfoViewModel;

public class FreeCreditsInfoActivityObserver implements LifecycleObserver {
    /**
     * Set only by onCreated and passed as the owner to every observe call, so it has to be filled
     * before the observer setup methods run.
     */
    private LifecycleOwner lifecycleOwner;
    private GetSingpassRequestViewModel getSingpassRequestViewModel;
    private RetrieveMyInfoViewModel retrieveMyInfoViewModel;
    private Lifecycle lifecycle;
    private ThisInterface thisInterface;

    /**
     * Callbacks the screen implements; each is called from a LiveData observer, and LiveData
     * delivers those on the main thread.
     */
    public interface ThisInterface{
        void showLoading();
        void hideLoading();
        void showDialogLoading(String msg);
        void hideDialogLoading();
        void onRequestSingpassFailed(String message);
        void goToWebSingpass(int requestCode, String url);
        void onRetrieveMyInfoFailed(String message);
        void onRetrieveMyInfoSuccess();
    }

    public interface ThisInterface2{
        void onLoginSingpassSuccess(String uuid);
    }

    public FreeCreditsInfoActivityObserver(GetSingpassRequestViewModel getSingpassRequestViewModel, RetrieveMyInfoViewModel retrieveMyInfoViewModel, Lifecycle lifecycle, ThisInterface thisInterface) {
        this.getSingpassRequestViewModel = getSingpassRequestViewModel;
        this.retrieveMyInfoViewModel = retrieveMyInfoViewModel;
        this.lifecycle = lifecycle;
        // Registration comes before the observer setup because the observe calls read
        // lifecycleOwner, which only onCreated sets; a lifecycle already at CREATED or later
        // replays ON_CREATE to a newly added observer during addObserver.
        this.lifecycle.addObserver(this);
        this.thisInterface = thisInterface;

        setGetSingpassRequestAPIObserver();
        setRetriveMyInfoAPIObserver();
    }

    public void callRequestSingpassToGetMyInfo() {
        this.getSingpassRequestViewModel.loadData();
    }

    public void callRetrieveMyInfo(String uuid) {
        // The uuid is stored on the model first so it is already in place when loadData runs.
        this.retrieveMyInfoViewModel.setUuid(uuid);
        this.retrieveMyInfoViewModel.loadData();
    }

    public RetrieveMyInfoViewModel getRetrieveMyInfoViewModel() {
        return retrieveMyInfoViewModel;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreated(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    /**
     * Removing the observer stops further lifecycle callbacks; the LiveData observers need no
     * manual removal because LiveData drops observers whose owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void reset() {
        lifecycle.removeObserver(this);
    }

    public void setGetSingpassRequestAPIObserver() {
        getSingpassRequestViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) { // api call
                    thisInterface.showLoading();
                } else { // api response
                    thisInterface.hideLoading();
                }
            }
        });

        getSingpassRequestViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Only the message text of the error model reaches the screen.
                thisInterface.onRequestSingpassFailed(errorMessageModel.getMessage());
            }
        });

        getSingpassRequestViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    // Only a trigger of 1 opens the web flow, using the URL held by the view model
                    // and request code 20101; any other value is ignored.
                    if (integer == 1) {
                            thisInterface.goToWebSingpass(20101, getSingpassRequestViewModel.getUrl());
                    }
                } catch (Exception e) {
                    // An exception from the screen callback or from reading the URL is logged
                    // against the application instead of escaping the observer.
                    Helper.logException(getSingpassRequestViewModel.getApplication(), e);
                }
            }
        });
    }

    public void setRetriveMyInfoAPIObserver() {
        retrieveMyInfoViewModel.getIsLoading().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) { // api call
                    // Retrieval shows a dialog with a fixed message, while the request step uses
                    // the inline loading indicator.
                    thisInterface.showDialogLoading("Retrieving data from MyInfo...");
                } else { // api response
                    thisInterface.hideDialogLoading();
                }
            }
        });

        retrieveMyInfoViewModel.getErrorMessage().observe(lifecycleOwner, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                thisInterface.onRetrieveMyInfoFailed(errorMessageModel.getMessage());
            }
        });

        retrieveMyInfoViewModel.getTrigger().observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    if (integer == 1) {
                        // The retrieved data stays in the view model, which the screen can reach
                        // through getRetrieveMyInfoViewModel.
                        thisInterface.onRetrieveMyInfoSuccess();
                    }
                } catch (Exception e) {
                    Helper.logException(retrieveMyInfoViewModel.getApplication(), e);
                }
            }
        });
    }
}
