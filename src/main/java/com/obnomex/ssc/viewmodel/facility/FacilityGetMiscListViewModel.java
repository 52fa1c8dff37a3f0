/*
 * Exposes a single-shot integer trigger as LiveData for observers, plus the base view model state;
 * nothing shown here ever sets a value on it.
 */
package com.obnomex.ssc.viewmodel.facility;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.obnomex.ssc.Helpers.SingleLiveEvent;
import com.obnomex.ssc.viewmodel.BaseViewModel;

public class FacilityGetMiscListViewModel extends BaseViewModel {

private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();

    public FacilityGetMiscListViewModel(Application application) {
        super(application);

        this.application = application;
    }

    public LiveData<Integer> getTrigger() {
        return trigger;
    }
}
