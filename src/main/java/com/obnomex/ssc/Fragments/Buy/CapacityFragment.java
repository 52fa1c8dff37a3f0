/*
 * Shows the gym capacity entries held by GetPassViewModel in a list, with a back button, a title
 * and a "last updated" label. onViewCreated sets up the toolbar, then creates the view model and
 * registers its observers, then builds the adapter over the view model's capacity list, then calls
 * loadData(4, 0). When the list trigger emits true, the label is refreshed and the adapter is
 * redrawn. A tapped row becomes the chosen capacity and is followed by loadData(5, 0); a guest
 * must first go through a login screen.
 */
package com.obnomex.ssc.Fragments.Buy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.Buy.adapter.CapacityAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanCapacity;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.buy.GetPassViewModel;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;

import org.json.JSONObject;

public class CapacityFragment extends GenericFragmentSSC {
    ImageView tbBack;
    LinearLayout llBack;
    MyFontText tbTitle;
    ListView rcv;
    LoadingCompound ld;
    MyFontText tvLastUpdate;
    /**
     * Row chosen most recently. Each tap overwrites it, and setCapacity can also set it from
     * outside.
     */
    private BeanCapacity capacity;
    ImageView ivRight;
    Unbinder unbinder;
    private View rootView;
    /**
     * Becomes true only when a guest finishes login through the GuestLoginFragment callback.
     */
    private boolean isBackFromLogin;

    private CapacityAdapter mSpAdapter;
    private GetPassViewModel getPassViewModel;

    /**
     * Uses getPassViewModel, so it must run after setPassApiObserver has created the view model.
     */
    private void initData() {

        mSpAdapter = new CapacityAdapter(getActivity(), getPassViewModel.getmCapacity(), new MyClickListener() {
            @Override
            public void onItemClick(int position) {
                super.onItemClick(position);

                // A guest's tap is held back until the login fragment calls back. The callback
                // then does the same selection steps as a signed-in tap.
                if (home().isGuest()) {
                    GuestLoginFragment fragment = new GuestLoginFragment();
                    fragment.setType(3);
                    fragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            isBackFromLogin = true;

                            // The captured position is looked up when the callback runs, so it
                            // indexes whatever the capacity list holds at that time.
                            capacity = getPassViewModel.getmCapacity().get(position);
                            getPassViewModel.setChoosedCapacity(capacity);
                            getPassViewModel.loadData(5, 0);
                        }
                    });
                    home().setFragment(fragment);
                } else {
                    capacity = getPassViewModel.getmCapacity().get(position);
                    getPassViewModel.setChoosedCapacity(capacity);
                    getPassViewModel.loadData(5, 0);
                }
            }
        });
        rcv.setAdapter(mSpAdapter);
    }

    private void initUI() {
        tbBack.setImageResource(R.drawable.header_back);
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().onBackPressed();
            }
        });
        tbTitle.setText(getString(R.string.view_gym_capacity));
    }

    private void setPassApiObserver() {
        // Scoping to this fragment keeps the view model across view re-creation. Observers use
        // getViewLifecycleOwner, so they are dropped when the view is destroyed and are not
        // duplicated when onViewCreated registers them again.
        getPassViewModel = ViewModelProviders.of(this).get(GetPassViewModel.class);
        getPassViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                ld.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        });
        getPassViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        getPassViewModel.getIsMaintenance().observe(getViewLifecycleOwner(), obsIsMaintenanceMode);
        getPassViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        getPassViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        getPassViewModel.getCapaticyListTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isCheck) {
                // A false value leaves the label and the list untouched.
                if (isCheck) {
                    // The view model's timestamp is reformatted from "yyyy-MM-dd HH:mm:ss" to "dd
                    // MMM yyyy, h:mm aa" before it is shown.
                    tvLastUpdate.setText("Last updated: " + HelperUtils.formatDateTime(getPassViewModel.getLastUpdate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, h:mm aa"));
                    // LiveData delivers values only once the view lifecycle is started, which is
                    // after onViewCreated has run initData, so mSpAdapter exists here.
                    mSpAdapter.notifyDataSetChanged();
                }
            }
        });

        getPassViewModel.getCapaticyDetailTrigger().observe(getViewLifecycleOwner(), new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonObject) {
                try {
                    // The JSON content is not read. Any detail result leads to the same call that
                    // starts the screen, and any exception from it is swallowed.
                    getPassViewModel.loadData(4, 0);
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void setGymPassFragment(GymPassFragment gymPassFragment) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_gym_capacity, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The binding throws if unbind runs a second time.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initUI();
        // Order matters: setPassApiObserver creates getPassViewModel, which both initData and the
        // load call below depend on.
        setPassApiObserver();
        initData();
        getPassViewModel.loadData(4, 0);
    }

    /**
     * Only stores the value. A later tap replaces it.
     */
    public void setCapacity(BeanCapacity capacity) {
        this.capacity = capacity;
    }
}
