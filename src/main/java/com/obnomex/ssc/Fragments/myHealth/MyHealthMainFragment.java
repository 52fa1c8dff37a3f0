/*
 * Hosts the health section's screen: it inflates a layout holding a toolbar, a segment tab bar
 * over a non-swipeable pager, a child MyHealthFragment and a tracker bar, then binds those views
 * through ButterKnife. The toolbar's settings icon is hidden for guests and shown for other users,
 * and that rule is applied again from the lifecycle, visibility and view model callbacks. Hidden,
 * attach and visibility events and refresh requests are passed on to the child fragment. An
 * activity-scoped view model drives the timer, refreshes and accessibility. A broadcast receiver
 * registered in onViewCreated and unregistered in onDestroyView reveals the tracker bar.
 */
package com.obnomex.ssc.Fragments.myHealth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.My.DialogManagerFragment;
import com.obnomex.ssc.Fragments.myHealth.My.MyHealthFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;

public class MyHealthMainFragment extends GenericFragmentSSC {
    /**
     * These view fields are filled by the binding made in onCreateView and set back to null by
     * unbind, so they can be used only while the view exists.
     */
    SegmentTabLayout tlBar;
    NonSwipeableViewPager vp;
    ImageView tbBack, ivRight;
    TextView tbTitle;
    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView calls unbind on it to clear
     * the view fields.
     */
    Unbinder unbinder;

    /**
     * Kept so onViewCreated can bind against it and the accessibility observer can switch the
     * whole screen's accessibility mode.
     */
    private View rootView;

    /**
     * Handed to the child fragment in initUI and cleared right after, so a value reaches the child
     * once per view creation.
     */
    private String campaginId;

    private MyHealthFragment myHealthFragment;

    /**
     * Created and registered in onViewCreated; onDestroyView unregisters it only when it is not
     * null.
     */
    private ThisFragmentReceiver thisFragmentReceiver;
    private SuperMainFragmentViewModel superMainFragmentViewModel;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myhealth_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        if (thisFragmentReceiver != null) {
            getActivity().unregisterReceiver(thisFragmentReceiver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, rootView);
        initUI();

        try {
            // Listens on the activity for the uuid_check_receiver action; if creating or
            // registering fails, the error is printed and the rest of the setup still runs.
            thisFragmentReceiver = new MyHealthMainFragment.ThisFragmentReceiver();
            getActivity().registerReceiver(thisFragmentReceiver, new IntentFilter("uuid_check_receiver"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setListener();
        // The observers use the view's lifecycle owner, so they are removed when this view is
        // destroyed and added again each time the view is recreated.
        setSuperMainFragmentViewModelAPIObserver();
    }

    private void initUI() {
        if (home().isGuest()) {
            ivRight.setVisibility(View.GONE);
        }
        ivRight.setImageResource(R.drawable.ic_setting);
        tbBack.setImageResource(R.drawable.header_back);
        tbTitle.setText(getString(R.string.game_on));
        ivRight.setContentDescription("settings");

        // Guests get the settings icon hidden and any other user gets it shown; this check settles
        // the icon's state when initUI ends.
        if (home().isGuest()) {
            ivRight.setVisibility(View.GONE);
        } else {
            ivRight.setVisibility(View.VISIBLE);
        }

        // The child is declared in the inflated layout under fragment_my_health; if it is absent
        // the lookup yields null and the next call throws, stopping view setup.
        myHealthFragment = (MyHealthFragment) getChildFragmentManager().findFragmentById(R.id.fragment_my_health);
        myHealthFragment.setCampaginId(campaginId);
        campaginId = null;

        // The back button is hidden, so the click listener set in setListener only acts if the
        // button is shown again elsewhere.
        tbBack.setVisibility(View.GONE);
    }

    private void setListener() {
        // Each tab moves the pager to the same index and updates the title and settings icon; for
        // example, tapping position 1 shows page 1, titles it with the play string and hides
        // settings. Positions other than 0 to 2 only move the pager.
        tlBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
                if (position == 0) {
                    setTitle(getString(R.string.my_health));
                    showSetting(true);
                } else if (position == 1) {
                    setTitle(getString(R.string.play));
                    showSetting(false);
                } else if (position == 2) {
                    setTitle(getString(R.string.rewards));
                    showSetting(false);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        // Opens the settings dialog in this fragment's child fragment manager, passing it the home
        // reference.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManagerFragment dialogManagerFragment = new DialogManagerFragment();
                dialogManagerFragment.setHome(home());
                dialogManagerFragment.show(getChildFragmentManager(), "dalog");
            }
        });

    }

    /**
     * Writes the title into this fragment's toolbar text view; the tab listener calls it on each
     * tab change.
     */
    @Override
    public void setTitle(String title) {
        tbTitle.setText(title);
    }

    public void showSetting(boolean show) {
        ivRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The child gets the event first whether this fragment is being hidden or shown. Only on
     * becoming visible is the guest rule applied again and the child refreshed, and any exception,
     * such as one from a view field already cleared by unbind, is logged through Helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (myHealthFragment != null) {
            myHealthFragment.onHiddenChanged(hidden);
        }

        if (!hidden) {
            try {
                if (home().isGuest()) {
                    ivRight.setVisibility(View.GONE);
                } else {
                    ivRight.setVisibility(View.VISIBLE);
                }

                if (myHealthFragment != null) {
                    myHealthFragment.refresh();
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        }
    }

    /**
     * Passes each attached child on to the stored child fragment once initUI has set that
     * reference, then applies the guest rule again, logging any exception.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);

        if (myHealthFragment != null) {
            myHealthFragment.onAttachFragment(childFragment);
        }

        try {
            if (home().isGuest()) {
                ivRight.setVisibility(View.GONE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    /**
     * The hint is always passed on to the child; the guest rule is applied again only when the
     * fragment becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (myHealthFragment != null) {
            myHealthFragment.setUserVisibleHint(isVisibleToUser);
        }

        if (isVisibleToUser) {
            try {
                if (home().isGuest()) {
                    ivRight.setVisibility(View.GONE);
                } else {
                    ivRight.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
            }
        }
    }

    /****
     *
     * Tracker Add +
     *
     * *****/

    LinearLayout LLContainerTracker;
    /**
     * Tracker bar views, bound along with the others; the receiver reveals the bar and hands
     * loadingView to changeTracker.
     */
    TextView tvChange;
    LoadingCompound loadingView;

    /**
     * Shows the tracker bar and wires its change button when a uuid check broadcast arrives.
     */
    public final class ThisFragmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast shows the bar and replaces the change button's listener rather than
            // adding another, so repeated broadcasts still leave one click action. It touches
            // bound views without a null check, so it relies on being unregistered in
            // onDestroyView.
            LLContainerTracker.setVisibility(View.VISIBLE);
            tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTracker(loadingView);
                }
            });
        }
    }

    /**
     * The view model comes from the activity's provider, so this fragment shares one instance with
     * anything else using that activity; getActivity must be non-null when this runs.
     */
    public void setSuperMainFragmentViewModelAPIObserver() {
        //Fetching the passed view model of super main activity
        superMainFragmentViewModel = ViewModelProviders.of(getActivity()).get(SuperMainFragmentViewModel.class);

        superMainFragmentViewModel.getTrigger1().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Trigger values map to timer actions: 103 shows the timer, 104 hides it, 105
                // refreshes it with the time held in the view model, and any other value is
                // ignored.
                if (integer == 103) {
                    showTimer();
                } else if (integer == 104) {
                    hideTimer();
                } else if (integer == 105) {
                    refreshTimerCart(superMainFragmentViewModel.getTime());
                }
            }
        });

        superMainFragmentViewModel.getRefreshMyHealthMainFragment().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShowtime) {
                try {
                    // Acts only while FIFTH_TAB is current: true applies the guest rule again and
                    // fully refreshes the child, while false refreshes just the step UI and only
                    // for non-guests. A null value fails on unboxing and is logged by the catch.
                    if (isShowtime) {
                        if (SuperMainFragment.currentTab == SuperMainFragment.FIFTH_TAB) {
                            if (home().isGuest()) {
                                ivRight.setVisibility(View.GONE);
                            } else {
                                ivRight.setVisibility(View.VISIBLE);
                            }

                            if (myHealthFragment != null) {
                                myHealthFragment.refresh();
                            }
                        }
                    } else {
                        if (SuperMainFragment.currentTab == SuperMainFragment.FIFTH_TAB) {
                            if (!home().isGuest()) {
                                if (myHealthFragment != null) {
                                    myHealthFragment.refreshStepUI();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        superMainFragmentViewModel.getOnViewCreatedMyHealthMainFragment().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                try {
                    // Only true applies the guest rule again; false leaves the icon as it is.
                    if (aBoolean) {
                        if (home().isGuest()) {
                            ivRight.setVisibility(View.GONE);
                        } else {
                            ivRight.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // This observer reaches the view model through home() and ignores the Boolean it receives.
        // The current tab alone decides the mode: with FIFTH_TAB current the screen is exposed to
        // accessibility services, and on any other tab it and its descendants are hidden from
        // them.
        home().getSuperMainFragmentViewModel().getAccessibility5().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                try {
                    if (SuperMainFragment.currentTab == SuperMainFragment.FIFTH_TAB) {
                        rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    } else {
                        rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });
    }
}
