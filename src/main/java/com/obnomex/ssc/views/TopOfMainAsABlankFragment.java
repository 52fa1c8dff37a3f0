/*
 * Blank top-level fragment that forwards cart timer calls to an activity-scoped
 * SuperMainFragmentViewModel. The view model is fetched only in onResume, so the null checks drop
 * any timer call made before the first resume. onResume and onStop share the isOnStopTriggered
 * flag to tell a fresh resume from a return after a stop.
 */
package com.obnomex.ssc.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;

public class TopOfMainAsABlankFragment extends GenericFragmentSSC {

    Unbinder unbinder;
    private View view;
    private SuperMainFragmentViewModel superMainFragmentViewModel;

    /**
     * Set after the first view creation and never cleared, so the check in onViewCreated sees
     * false only on the first call.
     */
    private boolean isAlreadyLoadedOnce = false;
    /**
     * True between onStop and the next onResume.
     */
    private boolean isOnStopTriggered = false;


    @Override
    public void refreshTimerCart(String cartId) {
        if (superMainFragmentViewModel != null) {
            superMainFragmentViewModel.refreshTimer(cartId);
        }
    }

    @Override
    public void hideTimer() {
        if (superMainFragmentViewModel != null) {
            superMainFragmentViewModel.hideTimer();
        }
    }

    @Override
    public void showTimer() {
        if (superMainFragmentViewModel != null) {
            superMainFragmentViewModel.showTimer();
        }
    }

    /**
     * Forwards like refreshTimerCart, but passes the remaining time and the message to the view
     * model's refreshTimer overload.
     */
    public void timerIsTicking(long leftTime, String message) {
        if (superMainFragmentViewModel != null) {
            superMainFragmentViewModel.refreshTimer(leftTime, message);
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.topofmainasablankfragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // set the flag for mainFlowFragment to which flow when it is destroyed
        ActivityHome.MAIN_FLOW_INDEX = 1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a first resume with no stop before it, this calls
        // home().superMainFragmentClickable(false). On a resume after onStop, it skips that call
        // and clears the flag instead.
        if (isOnStopTriggered) {
            isOnStopTriggered = false;
        } else {
            home().superMainFragmentClickable(false);
        }

        if (getActivity() != null) {
            // ViewModelProviders.of with the activity returns the instance shared by every
            // fragment of that activity. refresh runs on every resume, not only the first.
            superMainFragmentViewModel = ViewModelProviders.of(getActivity()).get(SuperMainFragmentViewModel.class);
            superMainFragmentViewModel.refresh();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The next onResume reads this flag and clears it.
        isOnStopTriggered = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (superMainFragmentViewModel != null && !isAlreadyLoadedOnce) {
            superMainFragmentViewModel = ViewModelProviders.of(getActivity()).get(SuperMainFragmentViewModel.class);
            superMainFragmentViewModel.onViewCreated();
        }

        isAlreadyLoadedOnce = true;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
