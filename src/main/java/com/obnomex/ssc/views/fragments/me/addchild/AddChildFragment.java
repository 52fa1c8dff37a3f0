/*
 * Hosts the multi-page form for adding a child in a non-swipeable pager. It moves between pages
 * only through changeNextPage and changePreviousPage, which keep the position field and a progress
 * bar in step. On each page change it tells the first four form pages whether they were left or
 * shown. Form data goes through an AddChildFromViewModel scoped to this fragment: loadDate starts
 * the request, and the view model's LiveData drive a loading overlay, error alerts and, on
 * success, the switch to AddChildSuccessFragment. The window's soft input mode changes as fields
 * gain and lose focus and as the fragment resumes and pauses.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.me.AddChildFromViewModel;
import com.obnomex.ssc.views.adapters.AddChildFormPagerAdapter;

public class AddChildFragment extends GenericFragmentSSC {

    private View v;
    /**
     * Index of the current pager page, changed by the two page-change methods and by
     * onPageSelected for pages below 6.
     */
    public int position = 0;
    Unbinder unbinder;
    Toolbar toolbar;
    ProgressBar progressBar;
    NonSwipeableViewPager viewPager;
    LoadingCompound ld;
    LinearLayout LLDummyFocusView;
    TextView tvCompulsoryField;
    View vBorder4;

    private AddChildFromViewModel addChildFromViewModel;
    private AddChildFormPagerAdapter addChildFormPagerAdapter;
    private BeanProfile parentData;
    private ViewPager.OnPageChangeListener addChildPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            // Pages 0 to 5 show the bar at position plus one out of the maximum of 6, so page 2
            // shows 3 of 6. From page 6 on the bar is hidden and position keeps its old value.
            if(position<6){
                AddChildFragment.this.position = position;
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(position + 1);
            }
            else{
                progressBar.setVisibility(View.GONE);
            }

            // Each of pages 0 to 3 gets onResumePage if it is the selected page and onChangePage
            // otherwise. Index 4 matches no branch. The casts rely on the adapter returning those
            // fragment types at those indices.
            for(int i=0; i<5; ++i){
                if(i != position){
                    if(i == 0){
                        ((ChildStartFragment) addChildFormPagerAdapter.getItem(0)).onChangePage();
                    }
                    else if(i == 1){
                        ((ChildPasswordFragment) addChildFormPagerAdapter.getItem(1)).onChangePage();
                    }
                    else if(i == 2){
                        ((ChildMoreAboutFragment) addChildFormPagerAdapter.getItem(2)).onChangePage();
                    }
                    else if(i == 3){
                        ((ChildAddressFragment) addChildFormPagerAdapter.getItem(3)).onChangePage();
                    }
                }
                else{
                    if(i == 0){
                        ((ChildStartFragment) addChildFormPagerAdapter.getItem(0)).onResumePage();
                    }
                    else if(i == 1){
                        ((ChildPasswordFragment) addChildFormPagerAdapter.getItem(1)).onResumePage();
                    }
                    else if(i == 2){
                        ((ChildMoreAboutFragment) addChildFormPagerAdapter.getItem(2)).onResumePage();
                    }
                    else if(i == 3){
                        ((ChildAddressFragment) addChildFormPagerAdapter.getItem(3)).onResumePage();
                    }
                }
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Public so that form pages can attach it. A focused field gets a visible, resizing keyboard
     * and shows the compulsory-field text; losing focus switches back to pan mode.
     */
    public View.OnFocusChangeListener allFieldOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Window window = getActivity().getWindow();
            if(hasFocus){
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                showCompulsoryText();
            }
            else{
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    };

    private void initUI(){
        tvCompulsoryField.setTypeface(Statics.typefaceBebasNeueu);
        // A maximum of 6 matches the six steps counted in onPageSelected.
        progressBar.setMax(6);
        addChildFormPagerAdapter = new AddChildFormPagerAdapter(getChildFragmentManager(), this);
        viewPager.setAdapter(addChildFormPagerAdapter);
        // Keeps up to six pages on each side of the current one alive, so form pages are not
        // destroyed while the user moves between them.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(addChildPagerChangeListener);

        // onPageSelected is not called for the page shown first, so page 0 is resumed here after
        // 1000 ms; a failure is only logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    ((ChildStartFragment) addChildFormPagerAdapter.getItem(0)).onResumePage();
                }catch (Exception e){
                    Helper.logException(getActivity(), e);
                }
            }
        }, 1000);
    }

    private void setListener(){
        setBackButtonToolbarStyleOne(v);
    }

    public void changeNextPage(){
        Helper.hideSoftKeyboard(getActivity());
        // Hiding the keyboard and moving focus to the dummy view means no form field keeps focus
        // across the page change.
        LLDummyFocusView.requestFocus();

        try
        {
            // Advances while position is at most 6, then shows that page; onPageSelected then
            // updates the progress bar.
            if(position<=6)
            {
                position += 1;
                viewPager.setCurrentItem(position);
            }
        }
        catch(Exception e)
        {
            Helper.logException(FacebookSdk.getApplicationContext(), e);
        }
    }

    public void changePreviousPage(){
        Helper.hideSoftKeyboard(getActivity());
        LLDummyFocusView.requestFocus();

        try
        {
            // Above page 0 this steps back one page; on page 0 it leaves the form through the
            // host's back handling.
            if(position>0)
            {
                position -= 1;
                viewPager.setCurrentItem(position);
            }
            else if(position==0)
            {
                home().onBackPressed();
            }
        }
        catch(Exception e) {
            Helper.logException(FacebookSdk.getApplicationContext(), e);
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Starts the view model's request, so it works only after onViewCreated has created the view
     * model.
     */
    public void loadDate() {
        addChildFromViewModel.loadData();
    }

    /**
     * Back steps through the form one page at a time rather than leaving it at once.
     */
    public void onBackPressed() {
        changePreviousPage();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_add_child, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pan mode on pause and visible-resize mode on resume match the two modes used by the
        // focus listener.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initUI();
        setListener();
        // The view model is created here, after initUI, and is given parentData. So setParentData
        // must be called before the view is created, or the data never reaches it.
        setAddChildObserverAPI();
        showCompulsoryText();
    }


    public void setAddChildObserverAPI() {
        // Scoped to this fragment, so it lives as long as this fragment's ViewModelStore.
        addChildFromViewModel = ViewModelProviders.of(this).get(AddChildFromViewModel.class);
        addChildFromViewModel.setParentData(parentData);

        addChildFromViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged( Boolean isLoading) {
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        addChildFromViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged( BaseViewModel.ErrorMessageModel errorMessage) {
                // Null error messages are ignored.
                if(errorMessage!=null){
                    Helper.showAlert(getActivity(), errorMessage.getMessage());
                }
            }
        });

        addChildFromViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);

        addChildFromViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        addChildFromViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged( Boolean isLoading) {
                // A true value replaces this fragment with the success screen; false does nothing.
                if (isLoading) {
                    home().setFragment(new AddChildSuccessFragment());
                }
            }
        });
    }

    public void setParentData(BeanProfile parentData) {
        this.parentData = parentData;
    }

    public void showCompulsoryText(){
        tvCompulsoryField.setVisibility(View.VISIBLE);
        vBorder4.setVisibility(View.VISIBLE);
    }
}
