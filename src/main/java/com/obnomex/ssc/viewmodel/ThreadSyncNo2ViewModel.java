/*
 * Gates a set of string job ids behind a fixed two-second wait run on a shared executor. The first
 * id added to an empty list starts the wait and turns isLoading on; later ids are only collected,
 * skipping case-insensitive duplicates. When the wait ends, isLoading goes false and trigger fires
 * 101, after which observers can read the collected ids from getHttpList. The list is emptied only
 * by reset, so a new wait starts only for the first id after construction or reset.
 */
package com.obnomex.ssc.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.SingleLiveEvent;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class ThreadSyncNo2ViewModel extends AndroidViewModel {

    public Application application;
    private ArrayList<String> httpList;
    /**
     * Static, so every instance submits its wait tasks to the same executor.
     */
    private static ExecutorService executorService = Helper.createTPENoQueue();
    private Helper.GenericAsyncTask genericAsyncTask;

    public SingleLiveEvent<Boolean> isLoading = new SingleLiveEvent<>();
    private final SingleLiveEvent<Integer> trigger = new SingleLiveEvent<>();
    /**
     * Length of the wait in milliseconds before observers are signalled.
     */
    private int millisToProceed = 2000;

    public ThreadSyncNo2ViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Synchronized so two concurrent callers cannot both see an empty list and start two waits.
     * Example: addJob("A") starts the wait, addJob("a") is then ignored as a duplicate, and
     * addJob("B") is appended.
     */
    public synchronized void addJob(String id) {
        if (httpList == null)
            httpList = new ArrayList<>();

        if (httpList.size() == 0) {
            httpList.add(id);
            genericAsyncTask = new Helper.GenericAsyncTask(new Helper.GenericAsyncTask.TaskListener() {
                @Override
                public void onPreExecute() {
                    isLoading.setValue(true);
                }

                @Override
                public void doInBackground() {
                    try {
                        Thread.sleep(millisToProceed);
                    } catch (Exception e) {
                        Helper.logException(application, e);
                    }
                }

                @Override
                public void onPostExecute() {
                    // Skips both updates when no application is held, leaving isLoading as it was
                    // and firing no trigger.
                    if (application == null)
                        return;

                    isLoading.setValue(false);
                    // signal observers that the queued jobs may proceed
                    trigger.setValue(101);
                }
            });
            genericAsyncTask.executeOnExecutor(executorService);

        } else {
            boolean found = false;
            for (int i = 0; i < httpList.size(); i++) {
                if (httpList.get(i).equalsIgnoreCase(id)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                httpList.add(id);
            }
        }
    }

    public ArrayList<String> getHttpList() {
        return httpList;
    }

    public SingleLiveEvent<Boolean> getIsLoading() {
        return isLoading;
    }

    public SingleLiveEvent<Integer> getTrigger() {
        return trigger;
    }

    /**
     * Drops all collected ids so the next addJob starts a fresh wait, and cancels the pending task
     * with interruption allowed.
     */
    public void reset() {
        httpList = null;
        if (genericAsyncTask != null)
            genericAsyncTask.cancel(true);
    }
}
