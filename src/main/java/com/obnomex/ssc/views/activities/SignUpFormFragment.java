/*
 * Runs a five-page sign-up form in a pager that cannot be swiped, so pages change only through
 * changeNextPage, changePreviousPage or the view model's trigger. The position field tracks the
 * current page, and a progress bar mirrors it. A SignUpFormViewModel scoped to this fragment holds
 * the form's LiveData fields, and observers copy each non-empty value into the matching request
 * parameter. Trigger codes from the view model drive navigation, push registration and a Wi-Fi
 * list request. After the address page, the guardian page appears only when parental consent is
 * needed; otherwise the terms screen opens. setFullname and setMyInfo take effect only when called
 * before onViewCreated.
 */
package com.obnomex.ssc.views.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.GCMManager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.GetWifiList;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.myinfo.MyInfo;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.SignUpFormViewModel;
import com.obnomex.ssc.views.adapters.SignUpFormPagerAdapter;
import com.obnomex.ssc.views.fragments.AddressFragment;
import com.obnomex.ssc.views.fragments.GuardianFragment;
import com.obnomex.ssc.views.fragments.MobileNoEmailFragment;
import com.obnomex.ssc.views.fragments.PasswordFragment;
import com.obnomex.ssc.views.fragments.PersonalInformationFragment;
import com.obnomex.ssc.views.fragments.TermsAgreementFragment;

public class SignUpFormFragment extends GenericFragmentSSC {

    Toolbar toolbar;
    ProgressBar progressBar;
    NonSwipeableViewPager viewPager;
    LoadingCompound ld;
    /**
     * Holds the current page index from 0 to 4. It is updated both by the change methods and by
     * onPageSelected.
     */
    public int position=0;
    /**
     * fullname and myInfo are only stored here and pushed into the view model in onViewCreated, so
     * setting them afterwards has no effect.
     */
    private String fullname;
    private MyInfo myInfo;

    private SignUpFormViewModel signUpFormViewModel;

    private View rootView;

    public SignUpFormFragment() {

    }

    /**
     * Pages 0 to 2 simply advance. On page 3, the guardian page 4 opens only when consent is
     * needed; otherwise the terms fragment is opened through the host. From page 4 the terms
     * fragment always opens. For example, position 3 without consent opens TermsAgreementFragment
     * while position stays 3.
     */
    public void changeNextPage() {
        try {
            if (position < 4) {
                if(position != 3){
                    position += 1;
                    viewPager.setCurrentItem(position);
                }else{
                    // The guardian page is only shown when parental consent is needed
                    if(signUpFormViewModel.isNeedParentGuardiaConsent()){
                        position += 1;
                        viewPager.setCurrentItem(position);
                    }else{
                        TermsAgreementFragment fragment = new TermsAgreementFragment();
                        fragment.setSignUpFormViewModel(signUpFormViewModel);
                        home().setFragment(fragment);
                    }
                }
            } else {
                TermsAgreementFragment fragment = new TermsAgreementFragment();
                fragment.setSignUpFormViewModel(signUpFormViewModel);
                home().setFragment(fragment);
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    public void changePreviousPage() {
        try {
            // From page 0, back delegates to the host's back handling instead of moving the pager.
            // A negative position matches neither branch and does nothing.
            if (position > 0) {
                position -= 1;
                viewPager.setCurrentItem(position);
            } else if (position == 0) {
                home().onBackPressed();
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because onViewCreated passes it to
        // setBackButtonToolbarStyleTwo.
        rootView = inflater.inflate(R.layout.activity_sign_up_form, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both the style-two back button and the toolbar navigation step back one page rather than
        // leaving the form.
        setBackButtonToolbarStyleTwo(rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePreviousPage();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePreviousPage();
            }
        });

        // The progress is position + 1, which runs from 1 to 5 against this maximum of 6. Page 0
        // therefore shows 1/6.
        progressBar.setMax(6);

        final SignUpFormPagerAdapter adapter = new SignUpFormPagerAdapter(getChildFragmentManager());
        // A limit of 5 keeps every page of the five-page form alive while it is off screen.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) { }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // The callback parameter shadows the field, so the field is written through
                // SignUpFormFragment.this.
                SignUpFormFragment.this.position = position;
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(position + 1);

                // For each of the five pages, the selected one gets onResumePage and every other
                // one gets onChangePage. The casts rely on the adapter returning the pages in this
                // fixed order.
                for (int i = 0; i < 5; i++) {
                    if(i == position) {
                        if(i == 0) {
                            ((MobileNoEmailFragment) adapter.getItem(0)).onResumePage();
                        }else if(i == 1) {
                            ((PasswordFragment) adapter.getItem(1)).onResumePage();
                        }else if(i == 2) {
                            ((PersonalInformationFragment) adapter.getItem(2)).onResumePage();
                        }else if(i == 3) {
                            ((AddressFragment) adapter.getItem(3)).onResumePage();
                        }else if(i == 4) {
                            ((GuardianFragment) adapter.getItem(4)).onResumePage();
                        }
                    }else{
                        if(i == 0) {
                            ((MobileNoEmailFragment) adapter.getItem(0)).onChangePage();
                        }else if(i == 1) {
                            ((PasswordFragment) adapter.getItem(1)).onChangePage();
                        }else if(i == 2) {
                            ((PersonalInformationFragment) adapter.getItem(2)).onChangePage();
                        }else if(i == 3) {
                            ((AddressFragment) adapter.getItem(3)).onChangePage();
                        }else if(i == 4) {
                            ((GuardianFragment) adapter.getItem(4)).onChangePage();
                        }
                    }
                }
            }
        });

        // The view model must exist before the fullname and myInfo values below are written into
        // it.
        setupSignUpFormViewModel();

        if(!HelperUtils.isEmpty(fullname)){
            // The fullname observer registered in setup copies this value into the request
            // parameter once the fragment's lifecycle is active.
            signUpFormViewModel.getFullname().setValue(fullname);
        }

        if(myInfo != null){
            signUpFormViewModel.setMyInfo(myInfo);
        }

        // The pager does not report page 0 as selected on first display, so the first page is
        // resumed here after a one-second delay.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(adapter != null){
                    ((MobileNoEmailFragment) adapter.getItem(0)).onResumePage();//First Start
                }
            }
        }, 1000);
    }


    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setMyInfo(MyInfo myInfo) {
        this.myInfo = myInfo;
    }

    public void setupSignUpFormViewModel(){
        // The view model is scoped to this fragment, so it survives configuration changes together
        // with it.
        signUpFormViewModel = ViewModelProviders.of(this).get(SignUpFormViewModel.class);
        signUpFormViewModel.setTypeSignup(101);

        signUpFormViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    ld.showLoading();
                }else{
                    ld.hide();
                }
            }
        });

        // Each field observer like this one copies only non-empty values. Clearing a field
        // therefore leaves the previously copied parameter in place.
        signUpFormViewModel.getCitizenshipId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setCitizenshipIdParam(s);
                }
            }
        });

        signUpFormViewModel.getBuildingName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setBuildingNameParam(s);
                }
            }
        });

        signUpFormViewModel.getFloorName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setFloorNameParam(s);
                }
            }
        });

        signUpFormViewModel.getUnitNo().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setUnitNoParam(s);
                }
            }
        });

        signUpFormViewModel.getPhotoFile().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setPhotoFileParam(s);
                }
            }
        });

        // The consent flag is mirrored into the view model, where changeNextPage reads it to
        // decide whether the guardian page comes after page 3.
        signUpFormViewModel.getIsNeedConsent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    signUpFormViewModel.setNeedParentGuardiaConsent(true);
                }else{
                    signUpFormViewModel.setNeedParentGuardiaConsent(false);
                }
            }
        });

        signUpFormViewModel.getDob().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setDobParam(s);
                }
            }
        });

        signUpFormViewModel.getEmail().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setEmailParam(s);
                }
            }
        });

        signUpFormViewModel.getFacebookId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setFacebookIdParam(s);
                }
            }
        });

        signUpFormViewModel.getFloorName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setFloorNameParam(s);
                }
            }
        });

        signUpFormViewModel.getFullname().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setFullnameParam(s);
                }
            }
        });

        signUpFormViewModel.getGender().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setGenderParam(s);
                }
            }
        });

        signUpFormViewModel.getHouseBlockNo().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setHouseBlockNoParam(s);
                }
            }
        });

        signUpFormViewModel.getIdentityNumber().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setIdentityNumberParam(s);
                }
            }
        });

        signUpFormViewModel.getIdType().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setIdTypeParam(s);
                }
            }
        });

        signUpFormViewModel.getPostalCode().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setPostalCodeParam(s);
                }
            }
        });

        signUpFormViewModel.getRaceId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setRaceIdParam(s);
                }
            }
        });

        signUpFormViewModel.getStreetName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setStreetNameParam(s);
                }
            }
        });

        signUpFormViewModel.getEmploymentStatusId().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setEmploymentStatusIdParam(s);
                }
            }
        });

        signUpFormViewModel.getParentName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setParentNameParam(s);
                }
            }
        });

        signUpFormViewModel.getParentIdentityNumber().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setParentIdentityNumberParam(s);
                }
            }
        });

        signUpFormViewModel.getParentContactMobile().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setParentContactMobileParam(s);
                }
            }
        });

        signUpFormViewModel.getParentEmail().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(!HelperUtils.isEmpty(s)){
                    signUpFormViewModel.setParentEmailParam(s);
                }
            }
        });

        // Each error message is shown as an alert with no title.
        signUpFormViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel s) {
                Helper.showAlert(getActivity(),null,s.getMessage());
            }
        });

        // OAuth-expiry events are handled by the obsOAuthExpired observer inherited from the base
        // fragment.
        signUpFormViewModel.getIsOauthExpired().observe(this,obsOAuthExpired);

        // The trigger codes are: 11 goes back one page, 12 goes forward, 14 starts push
        // registration, and 15 fetches the Wi-Fi list. Any other code is ignored.
        signUpFormViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                try {
                    if(s == 11){
                        changePreviousPage();
                    }else if(s == 12){
                        changeNextPage();
                    }else if(s == 14){
                        GCMManager gcmManager = new GCMManager();
                        // When the manager calls onSaveServer, the device registration is sent to
                        // the server through Helper.saveRegToServer.
                        gcmManager.initialize(getActivity(), new GCMManager.GCMManagerInterface() {
                            @Override
                            public void onSaveServer() {
                                Helper.saveRegToServer(getActivity());
                            }
                        });
                    }else if(s == 15){
                        // This builds a GET request to the Wi-Fi list URL from Api and starts it,
                        // giving the current activity to both setters.
                        GetWifiList getPoliceCases = new GetWifiList();
                        getPoliceCases.setActivity(getActivity());
                        getPoliceCases.setAct(getActivity());
                        getPoliceCases.setUrl(Api.getInstance(getActivity()).getWifiList());
                        getPoliceCases.setMethod("get");
                        getPoliceCases.execute();
                    }
                }catch (Exception e){
                    // Any failure while handling a trigger is only logged, and the current page
                    // stays unchanged.
                    Helper.logException(getActivity(),e);
                }
            }
        });
    }
}
