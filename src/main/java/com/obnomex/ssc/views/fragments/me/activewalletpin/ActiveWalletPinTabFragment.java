/*
 * Hosts a multi-page PIN form in a non-swipeable pager and runs either a set-PIN flow or a
 * change-PIN flow. When type is 10 it uses the set flow with two pages; any other value uses the
 * change flow with three pages. Child pages move through the form by calling changeNextPage and
 * changePreviousPage, which keep the shared position field and the pager in step. Both view models
 * are scoped to this fragment, so pages that fetch them through this fragment share the same
 * instances. The observers show the loader and alerts; on success they show a dialog and store the
 * new PIN through UserInfoManager.
 */
package com.obnomex.ssc.views.fragments.me.activewalletpin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.MyView.HttpTextView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.me.ActiveWalletChangePinViewModel;
import com.obnomex.ssc.viewmodel.me.ActiveWalletSetPinViewModel;
import com.obnomex.ssc.views.adapters.ActiveWalletPinFormPagerAdapter;

import java.util.List;

public class ActiveWalletPinTabFragment extends GenericFragmentSSC {

    /**
     * Holds the binding created in onCreateView so that onDestroyView can clear the bound fields
     * once.
     */
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mtTitle)
    MyFontText mtTitle;
    @BindView(R.id.view_pager)
    NonSwipeableViewPager viewPager;

    /**
     * Chooses the flow: 10 selects the set flow and every other value selects the change flow. The
     * no-argument constructor leaves it at 0, so a fragment built that way runs the change flow.
     */
    private int type;

    LinearLayout llBack;
    @BindView(R.id.ld)
    LoadingCompound ld;
    private ActiveWalletPinFormPagerAdapter activeWalletPinFormPagerAdapter;
    /**
     * initUI overwrites this with 2 or 3. It caps the forward moves in changeNextPage and the
     * position updates in onPageSelected.
     */
    private int MAX_PAGE = 2;
    /**
     * Index of the page the form treats as current. Navigation changes it directly, and it returns
     * to 0 when the success dialog closes.
     */
    public int position = 0;

    /**
     * When false, the back row is hidden on page 0 and shown from page 1 on. After a success, the
     * screen stays open instead of calling the host's back press.
     */
    private boolean backButtonEnable = true;
    private View v;
    private ActiveWalletChangePinViewModel activeWalletChangePinViewModel;
    private ActiveWalletSetPinViewModel activeWalletSetPinViewModel;


    public ActiveWalletPinTabFragment(){
    }

    /**
     * The only constructor that sets type; the adapter later receives this same value.
     */
    public ActiveWalletPinTabFragment(int type) {
        this.type = type;
    }

    /**
     * Sets the title and page count from type before creating the adapter, so MAX_PAGE is final
     * before any page callback can read it.
     */
    private void initUI(){
        if(type == 10){
            mtTitle.setText(getResources().getString(R.string.set_activewallet_pin));
            MAX_PAGE = 2;
        }else{
            mtTitle.setText(getResources().getString(R.string.change_activewallet_pin));
            MAX_PAGE = 3;
        }
        // Passes this fragment to the adapter so its pages can call the navigation and dialog
        // methods here.
        activeWalletPinFormPagerAdapter = new ActiveWalletPinFormPagerAdapter(getChildFragmentManager(), type, ActiveWalletPinTabFragment.this);
        viewPager.setAdapter(activeWalletPinFormPagerAdapter);
        viewPager.addOnPageChangeListener(activeWalletPinChangeListener);
    }

    private ViewPager.OnPageChangeListener activeWalletPinChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Records the page only while it is below MAX_PAGE, so position keeps up when the
            // pager changes page by itself.
            if(i < MAX_PAGE){
                position = i;
            }
            // The back row depends on the page only when back is disabled; otherwise it keeps the
            // visibility set in onViewCreated.
            if(!backButtonEnable){
                if(i == 0){
                    llBack.setVisibility(View.GONE);
                } else if(i > 0){
                    llBack.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    public void changeNextPage(){
        try{
            // Moves forward one page while position is below MAX_PAGE. Example in the set flow:
            // position 0 becomes 1 and the pager shows page 1.
            if(position < MAX_PAGE){
                position = position+1;
                viewPager.setCurrentItem(position);
            }
        }catch (Exception ex){
            // Any failure during the page change is logged and not rethrown, so the caller carries
            // on.
            Helper.logException(FacebookSdk.getApplicationContext(), ex);
        }
    }


    public void changePreviousPage(){
        try{
            // Above page 0 this steps back one page. On page 0 it passes the back press to the
            // host activity, which leaves the form.
            if(position > 0){
                position = position-1;
                viewPager.setCurrentItem(position);
            }else if(position == 0){
                home().onBackPressed();
            }
        }catch (Exception ex){
            Helper.logException(FacebookSdk.getApplicationContext(), ex);
        }
    }

    public int getPosition(){
        return position;
    }

    public boolean isBackButtonEnable() {
        return backButtonEnable;
    }

    public void setBackbuttonEnable(boolean backButtonEnable) {
        this.backButtonEnable = backButtonEnable;
    }

    /**
     * Routes a back press through page stepping instead of closing the screen right away.
     */
    public void onBackPressed() {
        changePreviousPage();
    }

    // Pops every fragment stacked above the last ActiveWalletPinTabFragment.
    private void removeTopFragment(){
        // The loop keeps the index of the last ActiveWalletPinTabFragment in the activity's
        // fragment list. If none is found, tagIndex stays at -1 and nothing is popped.
        int tagIndex = -1;
        List<Fragment> fragmentList = getActivity().getSupportFragmentManager().getFragments();
        for(int xx = 0; xx < fragmentList.size(); xx++)
        {
            Fragment f = fragmentList.get(xx);
            if(f instanceof ActiveWalletPinTabFragment)
            {
                tagIndex = xx;
            }
        }
        // The host is asked to go back once for each fragment above the match. Example: a list of
        // 5 with the match at index 2 gives two back presses, for indexes 4 and 3.
        if(tagIndex != -1)
        {
            if(fragmentList.size()>0)
                for(int xx = fragmentList.size()-1; xx>tagIndex; xx--)
                {
                    home().onBackPressed();
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_active_wallet_pin_tab, container, false);
        // Keeps the binding so that onDestroyView can unbind it.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the same view a second time; only the binding from onCreateView is kept in
        // unbinder.
        ButterKnife.bind(this, view);
        initUI();
        // Toolbar back first hides the keyboard and pops fragments stacked above this one. It
        // steps back a page only if back is enabled or the pager is past page 0, so on page 0 with
        // back disabled nothing more happens.
        setBackButtonToolbarStyleTwo(v, new View.OnClickListener() {
            public void onClick(View view) {
                Helper.hideSoftKeyboard(getActivity());
                removeTopFragment();
                if(backButtonEnable || viewPager.getCurrentItem() > 0)
                    onBackPressed();
            }
        });
        llBack = (LinearLayout) v.findViewById(R.id.ll_back);
        if(!backButtonEnable){
            llBack.setVisibility(View.GONE);
        }else{
            llBack.setVisibility(View.VISIBLE);
        }
        // Both observers are registered whatever the type, so both view models exist before
        // loadData picks one.
        setActiveWalletPinAPIObserver();
        changeActiveWalletPinAPIObserver();
        // Clears the host activity's loader once this screen is set up.
        home().ld.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * For key code 4 this pops stacked fragments and calls the host's back press directly,
     * skipping page stepping. It returns true to mark the key as handled; any other key returns
     * false.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) {
            removeTopFragment();
            home().onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Shows a centred confirmation dialog whose text depends on type.
     */
    public void showSuccessDialog() {
        final Dialog dialog = new Dialog(getActivity());
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_set_change_activewallet_pin_success_layout, null);

        TextView tvYourActiveWalletPinHasBeenUpdated = (MyFontText) view.findViewById(R.id.tvYourActiveWalletPinHasBeenUpdated);
        Button btnClose = (MyFontButton) view.findViewById(R.id.btnClose);
        dialog.setContentView(view);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Makes the dialog 93% of the screen width, truncated to whole pixels. Example: 1080 px
        // gives (int) 1004.4 = 1004.
        layoutParams.width = (int) (width * 0.93);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        if (type == 10)
            tvYourActiveWalletPinHasBeenUpdated.setText(getResources().getString(R.string.your_activewallet_pin_has_been_created));
        else
            tvYourActiveWalletPinHasBeenUpdated.setText(getResources().getString(R.string.your_activewallet_pin_has_been_updated));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Resets navigation so the form starts from the first page again.
                position = 0;
                // Leaves the screen only when back is enabled; otherwise the user stays on the
                // form.
                if(backButtonEnable){
                    home().onBackPressed();
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends the request of the selected flow. The view models are assigned in onViewCreated, so
     * this must not be called before that.
     */
    public void loadData(){
        if(type == 10){
           activeWalletSetPinViewModel.loadData();
        }else{
            activeWalletChangePinViewModel.loadData();
        }
    }

    private void setActiveWalletPinAPIObserver(){
        // Scoped to this fragment, so pages that fetch it from this fragment share this instance
        // and its newPin value.
        activeWalletSetPinViewModel = ViewModelProviders.of(this).get(ActiveWalletSetPinViewModel.class);
        activeWalletSetPinViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    // Uses this fragment's own loader, not the host activity's loader that the
                    // page fragments use.
                    ld.showLoading();
                }else{
                    ld.hide();
                }
            }
        });

        activeWalletSetPinViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        // These three use observers supplied by GenericFragmentSSC, which this code shares with
        // the other view models.
        activeWalletSetPinViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);

        activeWalletSetPinViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        activeWalletSetPinViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        activeWalletSetPinViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // On success it shows the dialog and stores the view model's newPin. When back is
                // disabled it also calls home().selectItem(-1).
                if(aBoolean){
                    showSuccessDialog();
                    UserInfoManager.getInstance(getActivity()).init6DigitPin(activeWalletSetPinViewModel.getNewPin().getValue());
                    if(!backButtonEnable){
                        home().selectItem(-1);
                    }
                }
            }
        });
    }

    private void changeActiveWalletPinAPIObserver(){
        // Uses the same fragment scope as the set flow, so the current-PIN page writes currentPin
        // into this instance.
        activeWalletChangePinViewModel = ViewModelProviders.of(this).get(ActiveWalletChangePinViewModel.class);
        activeWalletChangePinViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    ld.showLoading();
                }else{
                    ld.hide();
                }
            }
        });

        activeWalletChangePinViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        activeWalletChangePinViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);

        activeWalletChangePinViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        activeWalletChangePinViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        activeWalletChangePinViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Same success handling as the set flow, except that it never calls selectItem.
                if(aBoolean){
                    showSuccessDialog();
                    UserInfoManager.getInstance(getActivity()).init6DigitPin(activeWalletChangePinViewModel.getNewPin().getValue());
                }
            }
        });
    }

    /**
     * Shows a centred help dialog at 93% of the screen width.
     */
    public void showForgotPinDialog() {
        final Dialog dialog = new Dialog(getActivity());
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_forgot_pin_layout, null);

        HttpTextView httpTvForgotPinDescription = (HttpTextView) view.findViewById(R.id.httpTvForgotPinDescription);
        // This local variable shadows the bound title field of the same name.
        MyFontText mtTitle = (MyFontText) view.findViewById(R.id.mtPinSendDes);
        Button btnClose = (MyFontButton) view.findViewById(R.id.btnClose);

        dialog.setContentView(view);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.width = (int) (width * 0.93);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the dialog also calls the host's back press, so it leaves the current
                // screen.
                home().onBackPressed();
            }
        });
        dialog.show();
    }

}
