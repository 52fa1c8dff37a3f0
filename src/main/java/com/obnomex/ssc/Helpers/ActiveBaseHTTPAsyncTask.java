/*
 * Wraps ApiTask.execute with a connectivity check. With no activity it does nothing; with no
 * network it shows NoInternetConnectionFragment on a home or login activity and skips the request;
 * otherwise the request runs normally.
 */
package com.obnomex.ssc.Helpers;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Fragments.NoInternetConnectionFragment;

public abstract class ActiveBaseHTTPAsyncTask extends ApiTask{

    private void showNoInternet(){
        if (getAct() == null){
            return;
        }
        // Only these two activity types can show the no-internet screen; on any other activity the
        // missing network passes silently.
        if (getAct() instanceof ActivityHome) {
            ((ActivityHome) getAct()).setFragment(new NoInternetConnectionFragment());
        } else if (getAct() instanceof ActivityLogin) {
            ((ActivityLogin) getAct()).setFragment(new NoInternetConnectionFragment());
        }
    }
    @Override
    public void execute() {
        if (getAct() == null){
            return;
        }
        if (!Helper.isNetworkAvailable(getAct())){
            showNoInternet();
        } else {
            super.execute();
        }
    }
}
