/*
 * Shows a no-connection screen with a scaled top image and a refresh button that asks
 * NoInternetViewModel to load data again. ButterKnife binds the two views in onCreateView.
 * onViewCreated then sizes the image and wires the view model, and onDestroyView unbinds the
 * views. Three LiveData streams drive the host: loading calls showLoading or hideLoading on
 * home().ld, error messages are received and dropped, and a trigger of 2 calls
 * home().onBackPressed(). The static isShowing flag is true from onViewCreated until
 * onDestroyView.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.NoInternetViewModel;

public class NoInternetConnectionFragment  extends GenericFragmentSSC {
    @BindView(R.id.ivTop)
    ImageView ivTop;

    @BindView(R.id.btnRefresh)
    MyFontButton btnRefresh;

    Unbinder unbinder;

    private View view;

    /**
     * Static, so every instance shares the one flag and other code can read it without a reference
     * to the fragment.
     */
    public static boolean isShowing;

    private NoInternetViewModel noInternetViewModel;

    private void initUI() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.ivTop.getLayoutParams();
        // Scales against a reference screen 414 wide, on which the image is 165 wide. The 1.0
        // forces double math so the ratio is not cut short by integer division. On an
        // 828-pixel-wide device the width becomes 330.
        layoutParams.width = (int) (1.0 * Helper.getDeviceWidth(getActivity()) / 414 * 165);
        // Keeps the image's 235:304 proportions: for a width of 330 the height is 330 / 235 * 304
        // ≈ 426.9, which the cast truncates to 426.
        layoutParams.height = (int) ((1.0 * Helper.getDeviceWidth(getActivity()) / 414 * 165) / 235 * 304);
        this.ivTop.setLayoutParams(layoutParams);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloading goes through the view model, and the loading and trigger observers
                // registered below decide what the screen does next.
                noInternetViewModel.loadData();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_no_internet_connection, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets ivTop and btnRefresh back to null through the binding; a second unbind on the same
        // binding throws IllegalStateException.
        unbinder.unbind();
        this.isShowing = false;
    }

    /**
     * Consumes Back by returning true and asks for confirmation instead. Any other key returns
     * false so the caller can handle it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            HelperUtils.confirm(getActivity(), R.string.ssc_exit_message, new HelperUtils.ConfirmCallback() {
                @Override
                public void onYes() {
                    // The confirmation can be answered after the fragment is detached, when
                    // getActivity() returns null.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.isShowing = true;
        this.initUI();
        setNoInternetViewModelAPIObserver();
    }

    public void setNoInternetViewModelAPIObserver() {
        // The view model is scoped to the fragment, so the same instance is returned when the view
        // is recreated. The observers are tied to getViewLifecycleOwner, so they stop with
        // onDestroyView.
        noInternetViewModel = ViewModelProviders.of(this).get(NoInternetViewModel.class);

        noInternetViewModel.setNoInternetChecking(true);

        noInternetViewModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean) {
                    home().ld.showLoading();

                } else {
                    home().ld.hideLoading();
                }
            }
        });

        noInternetViewModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
            }
        });

        noInternetViewModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                // Only the value 2 acts; every other trigger value is ignored.
                if(trigger == 2) {
                    home().onBackPressed();
                }
            }
        });
    }
}
