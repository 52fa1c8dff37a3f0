/*
 * Shows the signed-in user's account page: a profile header, linked child or parent accounts,
 * membership cards and rows that open other screens. For non-guests, onViewCreated registers
 * LiveData observers on four view models and starts the profile load. A profile trigger of 101
 * fills the header and starts the child-account load. That load's success observer starts the
 * membership load and rebuilds the account list. Tapping an account opens a confirmation dialog
 * whose confirm button calls the switch view model, and a successful switch reloads the profile,
 * which runs the same chain again. Guests get only a toolbar with a back button.
 */
package com.obnomex.ssc.views.fragments.me;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.swimsafer.SwimsaferListFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanAccount;
import com.obnomex.ssc.Objects.UserLogin.UserLogin;
import com.obnomex.ssc.R;
import com.obnomex.ssc.adapter.MembershipListingAdapter;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.GetMembershipListingViewModel;
import com.obnomex.ssc.viewmodel.me.ChildAccountViewModel;
import com.obnomex.ssc.viewmodel.me.ProfileViewModel;
import com.obnomex.ssc.viewmodel.me.SwitchChildAccountViewModel;
import com.obnomex.ssc.views.OthersFragment;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.adapters.me.MeChildAccountAdapter;
import com.obnomex.ssc.views.adapters.me.MeOptionListAdapter;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinTabFragment;
import com.obnomex.ssc.views.fragments.me.addchild.AddChildFragment;
import com.obnomex.ssc.views.fragments.me.setting.MySettingFragment;
import com.obnomex.ssc.views.password_policy.ChangePasswordStep1Fragment;
import com.obnomex.ssc.views.password_policy.EditProfileNoMobileNoEmailFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Every navigation from this screen goes through home().setFragment, and guest mode is read from
 * home().isGuest().
 */
public class MeFragment extends GenericFragmentSSC {
    /**
     * These views are bound by ButterKnife in onCreateView and are only usable until
     * onDestroyView, where the unbinder releases them.
     */
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.top_view_ll)
    LinearLayout top_view_ll;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.mtName)
    MyFontText mtName;
    @BindView(R.id.ivIsVerify)
    ImageView ivIsVerify;
    @BindView(R.id.mtSince)
    MyFontText mtSince;
    @BindView(R.id.llEditProfile)
    LinearLayout llEditProfile;
    @BindView(R.id.llChangePin)
    LinearLayout llChangePin;
    @BindView(R.id.llLogout)
    LinearLayout llLogout;
    @BindView(R.id.mbVerify)
    MyFontButton mbVerify;
    @BindView(R.id.ivEditProfile)
    ImageView ivEditProfile;
    @BindView(R.id.ivChangePin)
    ImageView ivChangePin;
    @BindView(R.id.ivLogout)
    ImageView ivLogout;
    @BindView(R.id.rvChildAccount)
    RecyclerView rvChildAccount;
    @BindView(R.id.rvMembershipCard)
    ExpandedRecyclerView rvMembershipCard;
    @BindView(R.id.mtTapChildAccountDes)
    MyFontText mtTapChildAccountDes;
    @BindView(R.id.llAddChildAccount)
    LinearLayout llAddChildAccount;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ld)
    LoadingCompound ld;
    @BindView(R.id.llSwimSafer)
    LinearLayout llSwimSafer;
    @BindView(R.id.llSettings)
    LinearLayout llSettings;
    @BindView(R.id.llUserGuide)
    LinearLayout llUserGuide;
    @BindView(R.id.llContactUs)
    LinearLayout llContactUs;
    @BindView(R.id.llOthers)
    LinearLayout llOthers;
    @BindView(R.id.tbBack)
    ImageView tbBack;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    /**
     * Each of these is created by its matching set...Observer method through
     * ViewModelProviders.of(this), so it is scoped to this fragment. Those methods run only in the
     * non-guest branch, so in guest mode all four stay null.
     */
    private ProfileViewModel profileViewModel;
    private ChildAccountViewModel childAccountViewModel;
    private GetMembershipListingViewModel getMembershipListingViewModel;
    private SwitchChildAccountViewModel switchChildAccountViewModel;

    /**
     * Both adapters are rebuilt each time new data arrives rather than refilled.
     */
    private MeChildAccountAdapter meChildAccountAdapter;
    private MembershipListingAdapter membershipListingAdapter;

    /**
     * Holds the binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;
    /**
     * Kept so setListener can pass the inflated root to setBackButtonToolbarStyleOne.
     */
    private View rootView;
    /**
     * One executor created with the fragment, handed to the profile, child-account and switch view
     * models before each of their loads.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();

    public MeFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        // The binding must be stored here; onDestroyView calls unbind on it, so a view destroyed
        // before this line ran would fail there.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the superclass call drops this fragment's references to the detached
        // view hierarchy.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Listeners are attached before the guest check, so they exist in both modes; in guest
        // mode the profile header that holds most of these views is hidden.
        setListener();

        if (!home().isGuest()) {
            // setProfileAPIObserver must run first because it creates profileViewModel, which the
            // next two lines use.
            setProfileAPIObserver();
            profileViewModel.setExecutorService(executorService);
            profileViewModel.loadData();

            // The child-account, switch and membership view models are created here. The profile
            // observer calls childAccountViewModel after a 101 result, and the child-account
            // success observer calls getMembershipListingViewModel, so both must exist before
            // those results arrive.
            setChildAccountAPIObserver();
            setSwitchChildAccountAPIObserver();

            setGetMembershipListingAPIObserver();

            // Signed-in users see the profile header and no toolbar; guests get the reverse.
            top_view_ll.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
        } else {
            top_view_ll.setVisibility(View.GONE);
            tbBack.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);

            // In guest mode the toolbar back arrow is the only way out, and it defers to the
            // host's back handling.
            tbBack.setImageResource(R.drawable.header_back);

            tbBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    home().onBackPressed();
                }
            });
        }
    }

    /**
     * Creates the child-account view model and wires its LiveData streams. On success it chains
     * the membership load and decides the account list, its caption and whether the add-child row
     * is shown.
     */
    private void setChildAccountAPIObserver() {
        childAccountViewModel = ViewModelProviders.of(this).get(ChildAccountViewModel.class);

        // The same loading overlay ld is also driven by the profile, membership and switch view
        // models, so whichever reports last decides whether it shows.
        childAccountViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        childAccountViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Even when the child-account call fails, the verify badge, verify button and
                // add-child row are still set from the already loaded profile.
                checkSwitchAccountViewState();
            }
        });

        // The no-internet, maintenance and expired-login observers come from the base fragment and
        // are shared by all four view models.
        childAccountViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        childAccountViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        childAccountViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        childAccountViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // The membership cards load only after child accounts succeed, so a failed
                    // child-account call leaves the cards unloaded.
                    getMembershipListingViewModel.loadData();
                    checkSwitchAccountViewState();

                    // This role comes from stored preferences, while the try block below reads the
                    // role from the loaded profile; the two checks can disagree.
                    int roleID = Preference.getInstance(getActivity()).getRoleId();
                    boolean isToShowAddSingAccount = true;

                    for (BeanAccount account : childAccountViewModel.getChildAccountList()) {
                    }

                    // For roles 3 and 43 the list shows parent accounts so the user can switch
                    // back; every other role gets the child list. Any exception while reading the
                    // profile lands in the catch, which builds the same child-list view as the
                    // else branch.
                    try {
                        if (profileViewModel.getProfileInfo().getRoleId() == 3 || profileViewModel.getProfileInfo().getRoleId() == 43) {
                            if (childAccountViewModel.getParentAccountList().size() == 0) {
                                llAddChildAccount.setVisibility(View.GONE);
                            } else {
                                // Example: a profile aged 11 hides the add-child row and one aged
                                // 12 shows it; the limit is inclusive.
                                if (profileViewModel.getProfileInfo().getAge() >= 12)
                                    llAddChildAccount.setVisibility(View.VISIBLE);
                                else llAddChildAccount.setVisibility(View.GONE);
                            }

                            mtTapChildAccountDes.setText("Switch back to your account");
                            mtTapChildAccountDes.setContentDescription("Switch back to your account");
                            meChildAccountAdapter = new MeChildAccountAdapter(getActivity(), childAccountViewModel.getParentAccountList());
                            meChildAccountAdapter.setParent(true);
                        } else {
                            // A list of zero or one entry gets the add prompt. This matches the
                            // click listener, where position 0 opens AddChildFragment, so the
                            // first entry acts as the add entry.
                            if (childAccountViewModel.getChildAccountList().size() <= 1) {
                                mtTapChildAccountDes.setText("Add Child below 12 years");
                                mtTapChildAccountDes.setContentDescription("Add Child below 12 years");
                            } else {
                                mtTapChildAccountDes.setText("Switch to your child's account");
                                mtTapChildAccountDes.setContentDescription("Switch to your child's account");
                            }

                            meChildAccountAdapter = new MeChildAccountAdapter(getActivity(), childAccountViewModel.getChildAccountList());
                            meChildAccountAdapter.setParent(false);
                        }
                    } catch (Exception e) {
                        if (childAccountViewModel.getChildAccountList().size() <= 1) {
                            mtTapChildAccountDes.setText("Add Child below 12 years");
                            mtTapChildAccountDes.setContentDescription("Add Child below 12 years");
                        } else {
                            mtTapChildAccountDes.setText("Switch to your child's account");
                            mtTapChildAccountDes.setContentDescription("Switch to your child's account");
                        }
                        meChildAccountAdapter = new MeChildAccountAdapter(getActivity(), childAccountViewModel.getChildAccountList());
                        meChildAccountAdapter.setParent(false);
                    }

                    // The flag starts true. It turns false if any parent account is active, if the
                    // stored role is 3 or 43, or if the parent list is empty. Example: stored role
                    // 4 with one inactive parent account keeps it true, so the add-child row is
                    // shown below.
                    isToShowAddSingAccount = true;

                    for (BeanAccount account : childAccountViewModel.getParentAccountList()) {
                        if (account.isActive()) {
                            isToShowAddSingAccount = false;
                        }
                    }

                    if (roleID == 3 || roleID == 43) {
                        isToShowAddSingAccount = false;
                    }

                    if (childAccountViewModel.getParentAccountList().size() == 0) {
                        isToShowAddSingAccount = false;
                    }

                    // This block runs after the first one and overwrites the add-child visibility
                    // set there, so it decides the final state. Role 1 always hides the row; any
                    // other role not covered falls back to the age-12 check.
                    try {
                        if (!isToShowAddSingAccount) {
                            if (roleID == 3 || roleID == 43) {
                                llAddChildAccount.setVisibility(View.GONE);
                            } else if (roleID == 1) {
                                llAddChildAccount.setVisibility(View.GONE);
                            } else {
                                if (profileViewModel.getProfileInfo().getAge() >= 12)
                                    llAddChildAccount.setVisibility(View.VISIBLE);
                                else llAddChildAccount.setVisibility(View.GONE);
                            }
                        } else {
                            llAddChildAccount.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // If reading the profile age throws, the row is shown rather than hidden.
                        llAddChildAccount.setVisibility(View.VISIBLE);
                    }

                    // The stored parent flag is the inverse of the show-add decision just made.
                    Preference.getInstance(getActivity()).setParent(!isToShowAddSingAccount);

                    rvChildAccount.setAdapter(meChildAccountAdapter);
                    // The click listener is attached to each newly built adapter; setting the
                    // adapter alone would leave taps unhandled.
                    meChildAccountAdapter.setOnItemClickListener(addChildAccountClickListener);
                }
            }
        });
    }

    /**
     * The tapped position is used as an index into the same list the adapter was built from. For
     * roles 3 and 43 that is the parent list. Otherwise position 0 opens AddChildFragment with the
     * current profile, and any other position indexes the child list.
     */
    private MeChildAccountAdapter.ItemClickListener addChildAccountClickListener = new MeChildAccountAdapter.ItemClickListener() {
        @Override
        public void itemClick(View view, int position) {
            if (profileViewModel.getProfileInfo().getRoleId() == 3 || profileViewModel.getProfileInfo().getRoleId() == 43) {
                showSwitchDialog(childAccountViewModel.getParentAccountList().get(position));
            } else {
                if (position == 0) {
                    AddChildFragment addChildFragment = new AddChildFragment();
                    addChildFragment.setParentData(profileViewModel.getProfileInfo());

                    home().setFragment(addChildFragment);
                } else {
                    showSwitchDialog(childAccountViewModel.getChildAccountList().get(position));
                }
            }
        }
    };

    /**
     * Creates the membership view model and wires its streams; its load is started from the
     * child-account success observer.
     */
    private void setGetMembershipListingAPIObserver() {
        getMembershipListingViewModel = ViewModelProviders.of(this).get(GetMembershipListingViewModel.class);

        getMembershipListingViewModel.isLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        getMembershipListingViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Any error hides the membership cards instead of showing an alert.
                rvMembershipCard.setVisibility(View.GONE);
            }
        });

        getMembershipListingViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        getMembershipListingViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        getMembershipListingViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        getMembershipListingViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == GetMembershipListingViewModel.NEXT_STEP) {
                    try {
                        rvMembershipCard.setVisibility(View.VISIBLE);
                        // The results are cast to a raw ArrayList for the adapter. Any exception
                        // while building it is only printed, leaving the card list as it was apart
                        // from being made visible.
                        membershipListingAdapter = new MembershipListingAdapter((ArrayList) getMembershipListingViewModel.getMembershipListing().getResults(), getActivity());
                        membershipListingAdapter.setMembershipListingAdapterListener(new MembershipListingAdapter.MembershipListingAdapterListener() {
                            @Override
                            public void onClick(int position) {
                            }
                        });

                        rvMembershipCard.setAdapter(membershipListingAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private MeOptionListAdapter.ItemClickListener itemClickListener = new MeOptionListAdapter.ItemClickListener() {
        @Override
        public void itemClick(View v, int position) {
            // guests have no settings entry, so their positions start one further
            switch (home().isGuest() ? position + 1 : position) {
                case 0:
                    home().setFragment(new MySettingFragment());
                    break;
                case 1:
                    WebViewFragment webViewFragment1 = new WebViewFragment();
                    webViewFragment1.setType(10);
                    home().setFragment(webViewFragment1);
                    break;
                case 2:
                    WebViewFragment webViewFragment2 = new WebViewFragment();
                    webViewFragment2.setType(12);
                    home().setFragment(webViewFragment2);
                    break;
                case 3:
                    WebViewFragment webViewFragment3 = new WebViewFragment();
                    webViewFragment3.setType(11);
                    home().setFragment(webViewFragment3);
                    break;
                case 4:
                    home().setFragment(new AboutActiveSGFragment());
                    break;
                case 5:
                    WebViewFragment webViewFragment5 = new WebViewFragment();
                    webViewFragment5.setType(18);
                    home().setFragment(webViewFragment5);
                    break;
                case 6:
                    // Cases 6 and 7 leave the app: one opens an external browser on the URL from
                    // getApi(), the other starts an email with the address and subject taken from
                    // string resources.
                    Helper.intentWeb(getActivity(), getApi().getSettingCompliment());
                    break;
                case 7:
                    Helper.intentEmail(getActivity(), getString(R.string.obnomex_email), getString(R.string.activesg_feedback));
                    break;
            }
        }
    };

    /**
     * Attaches the click handlers for the header and the option rows. It needs rootView from
     * onCreateView and runs in both guest and signed-in mode.
     */
    private void setListener() {
        setBackButtonToolbarStyleOne(rootView);

        ivIsVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().setFragment(new VerificationSuccessFragment(11));
            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The avatar only responds for role 2; the profile observer also strips the
                // accessibility click action for every other role so screen readers agree.
                if (profileViewModel.getProfileInfo().getRoleId() == 2) {
                    home().setFragment(new VerificationSuccessFragment(11));
                }
            }
        });

        mbVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Roles 3 and 43 get the child verification explanation; others get the general
                // one, which receives this fragment.
                if (profileViewModel.getProfileInfo().getRoleId() == 3 || profileViewModel.getProfileInfo().getRoleId() == 43) {
                    home().setFragment(new ChildExplanationVerifyFragment());
                } else {
                    home().setFragment(new ExplanationVerifyFragment(MeFragment.this));
                }
            }
        });

        llEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit profile does not navigate directly. It reloads the profile with true, and
                // the trigger observer navigates when the result is 102 or 103.
                profileViewModel.loadData(true);

            }
        });

        llChangePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().setFragment(new MyChangePasswordFragment(null));
            }
        });

        llLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row opens the wallet PIN tab screen, passing 11 when the profile already
                // has a wallet passcode and 10 when it does not.
                if (profileViewModel.getProfileInfo().isHasEwalletPasscode()) {
                    home().setFragment(new ActiveWalletPinTabFragment(11));
                } else {
                    home().setFragment(new ActiveWalletPinTabFragment(10));
                }
            }
        });

        llSwimSafer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().setFragment(new SwimsaferListFragment());
            }
        });

        llSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().setFragment(new MySettingFragment());
            }
        });

        llUserGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment webViewFragment = new WebViewFragment();
                // Types 12 and 18 here match option-list cases 2 and 5, so both entry points open
                // the same pages.
                webViewFragment.setType(12);
                home().setFragment(webViewFragment);
            }
        });

        llContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewFragment webViewFragment = new WebViewFragment();
                webViewFragment.setType(18);
                home().setFragment(webViewFragment);
            }
        });

        llOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().setFragment(new OthersFragment());
            }
        });
    }

    /**
     * Creates the switch view model and wires its streams; a load is started only from the
     * dialog's confirm button.
     */
    private void setSwitchChildAccountAPIObserver() {
        switchChildAccountViewModel = ViewModelProviders.of(this).get(SwitchChildAccountViewModel.class);

        switchChildAccountViewModel.isLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        switchChildAccountViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // Switch failures are shown to the user as an alert with the server message.
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        switchChildAccountViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        switchChildAccountViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        switchChildAccountViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        switchChildAccountViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // After a successful switch, the target account's id is stored when its role
                    // is 3 or 43; any other role stores 0.
                    if (switchChildAccountViewModel.getBeanAccount().getRoleId() == 3 || switchChildAccountViewModel.getBeanAccount().getRoleId() == 43) {
                        Preference.getInstance(getActivity()).setSwithcAccountRoleId(switchChildAccountViewModel.getBeanAccount().getId());
                    } else {
                        Preference.getInstance(getActivity()).setSwithcAccountRoleId(0);
                    }

                    // Queues a profile job on the host, then reloads this screen's profile. The
                    // 101 result then refreshes the header, child accounts and membership cards
                    // for the new account.
                    home().getThreadSyncNo2ViewModel().addJob("GET_PROFILE");

                    profileViewModel.setExecutorService(executorService);
                    profileViewModel.loadData();
                }
            }
        });
    }

    /**
     * Creates the profile view model and wires its streams. Its trigger observer is the hub that
     * fills the header, starts the child-account load or opens the edit-profile screens.
     */
    public void setProfileAPIObserver() {
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);

        profileViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        profileViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        profileViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        profileViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        profileViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        // The view model outlives the view, and observers here are tied to the fragment, not its
        // view. Without this guard a recreated view would add a second trigger observer and every
        // result would navigate or refresh twice.
        if (!profileViewModel.getTrigger().hasObservers()) profileViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // 101 is the loaded-profile result; 102 and 103 come from the edit-profile reload
                // started by llEditProfile.
                if (integer == 101) {
                    // Matches the avatar click handler, which acts only for role 2, by removing
                    // the click action screen readers would announce.
                    if (profileViewModel.getProfileInfo().getRoleId() != 2) {
                        View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
                            @Override
                            public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
                                super.onInitializeAccessibilityNodeInfo(v, info);

                                // remove the existing click action
                                info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                                info.setClickable(false);
                            }
                        };
                        ivAvatar.setAccessibilityDelegate(accessibilityDelegate);
                    }

                    // The host's view model can be null, so both refresh signals are posted only
                    // when it exists.
                    if (home().getSuperMainFragmentViewModel() != null) {
                        home().getSuperMainFragmentViewModel().getRefreshCheckSuspendedMainFragment().postValue(true);
                        home().getSuperMainFragmentViewModel().getRefreshCheckSuspendedSuperMainFragment().postValue(true);
                    }

                    try {
                        // A failed image load is logged rather than thrown, so the name and header
                        // below are still filled.
                        ImageHelper.loadImage(getActivity(), profileViewModel.getProfileInfo().getProfilePicture(),
                                ivAvatar, R.drawable.icon_default_avatar);
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }

                    mtName.setText(profileViewModel.getProfileInfo().getName());
                    ivAvatar.setContentDescription(profileViewModel.getProfileInfo().getName());

                    //Set to Shared Pref
                    try {
                        // Saving the name and signalling the host share one try, so if saving
                        // throws, the signal is skipped and only logged.
                        Preference.getInstance(getActivity()).setUserProfileName(profileViewModel.getProfileInfo().getName());
                        home().getSuperMainFragmentViewModel().getOnViewCreatedMainFragment().postValue(true);
                    } catch (Exception e) {
                        Helper.logException(null, e);
                    }

                    try {
                        // The picture URL is copied to a static field and into the stored login so
                        // other screens can read the new picture without another request.
                        SuperMainFragment.profileUrl = profileViewModel.getProfileInfo().getProfilePicture();

                        UserLogin userLogin = Preference.getInstance(getContext()).getUserLogin();
                        userLogin.getResults().getProfile().setPicture(profileViewModel.getProfileInfo().getProfilePicture());
                        Preference.getInstance(getContext()).saveUserLogin(userLogin);
                    } catch (Exception e) {
                        Helper.logException(getActivity(), e);
                    }

                    // Header height rule: verifyType 0 gives 240dp with the verify button; any
                    // other value gives 205dp with the date line. Role 1 then overrides this with
                    // 185dp and no button. Example: role 1 with verifyType 0 ends at 185dp with
                    // the button hidden.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlHeader.getLayoutParams();

                    if (profileViewModel.getProfileInfo().getVerifyType() == 0) {
                        layoutParams.height = Helper.dpToPx(getActivity(), 240);

                        mtSince.setVisibility(View.GONE);
                        mbVerify.setVisibility(View.VISIBLE);
                    } else {
                        layoutParams.height = Helper.dpToPx(getActivity(), 205);

                        mtSince.setVisibility(View.VISIBLE);

                        try {
                            // A non-null verification date shows the credited message with that
                            // date. Otherwise, or if formatting throws, the line shows the account
                            // creation date, both in dd MMMM yyyy form.
                            if (profileViewModel.getProfileInfo().getVerifiedAt() != null) {
                                mtSince.setText("ActiveSG $100 has been credited on " + HelperUtils.formatDateTime(profileViewModel.getProfileInfo().getVerifiedAt(), "dd MMMM yyyy"));
                            } else {
                                mtSince.setText("ActiveSG Member since " + HelperUtils.formatDateTime(profileViewModel.getProfileInfo().getCreatedAt(), "dd MMMM yyyy"));
                            }
                        } catch (Exception e) {
                            mtSince.setText("ActiveSG Member since " + HelperUtils.formatDateTime(profileViewModel.getProfileInfo().getCreatedAt(), "dd MMMM yyyy"));
                        }
                    }

                    if (profileViewModel.getProfileInfo().getRoleId() == 1) {
                        layoutParams.height = Helper.dpToPx(getActivity(), 185);

                        mbVerify.setVisibility(View.GONE);
                    }

                    // Setting the params back is what applies the new height to the header.
                    rlHeader.setLayoutParams(layoutParams);

                    // The child-account load starts only here, so the account list depends on a
                    // successful profile load.
                    childAccountViewModel.setExecutorService(executorService);
                    childAccountViewModel.loadData();

                } else if (integer == 102) {
                    GenericFragmentSSC genericFragmentSSC;

                    // A non-empty method list from ppCheck leads to the change-password step in
                    // edit-profile mode; an empty list leads to the edit screen for users without
                    // mobile or email. Both receive the same ppCheck.
                    if (profileViewModel.ppCheck.getResults().getMethod().size() > 0) {
                        genericFragmentSSC = new ChangePasswordStep1Fragment();
                        ((ChangePasswordStep1Fragment) genericFragmentSSC).setEditProfile(true);

                        ((ChangePasswordStep1Fragment) genericFragmentSSC).setPpCheck(profileViewModel.ppCheck);
                    } else {
                        genericFragmentSSC = new EditProfileNoMobileNoEmailFragment();
                        ((EditProfileNoMobileNoEmailFragment) genericFragmentSSC).setPpCheck(profileViewModel.ppCheck);
                    }

                    home().setFragment(genericFragmentSSC);
                } else if (integer == 103) {
                    home().setFragment(new EditProfileFragment());
                }

                // Runs after every trigger value, including ones not handled above; the bottom
                // navigation is shown only when the suspension flag set by this check is false.
                home().checkIsAccountSuspended();
                if (!Statics.isAccountGotSuspended) {
                    home().showNavigationBottom();
                }
            }
        });
    }

    /*
        Show Switch Dialog
     */
    private void showSwitchDialog(BeanAccount account) {
        // Builds a confirmation dialog for switching to the given account. The local avatar and
        // name views shadow the fragment's fields, so the header is not changed.
        final Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_switch_account_layout, null);

        MyFontText mtTitle = view.findViewById(R.id.mtTitle);
        ImageView ivAvatar = view.findViewById(R.id.ivAvatar);
        MyFontText mtName = view.findViewById(R.id.mtName);
        MyFontButton mbNo = view.findViewById(R.id.mbNo);
        MyFontButton mbYes = view.findViewById(R.id.mbYes);

        dialog.setContentView(view);

        // The title depends on the signed-in profile's role, not on the role of the account being
        // switched to.
        if (profileViewModel.getProfileInfo().getRoleId() == 3 || profileViewModel.getProfileInfo().getRoleId() == 43) {
            mtTitle.setText(getResources().getString(R.string.do_you_want_to_switch_back_to_the_main_account));
        } else {
            mtTitle.setText(getResources().getString(R.string.do_you_want_to_switch_to_child_account));
        }

        mtName.setText(account.getName());

        try {
            // If the account picture fails to load, the error is ignored and the default child
            // avatar is used.
            ImageHelper.loadImage(dialog.getContext(), account.getAccImg(), ivAvatar, R.drawable.icon_child_default_avatar);
        } catch (Exception e) {
        }

        mbNo.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog.dismiss();
            }
        });

        mbYes.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog.dismiss();

                // The executor and target account must be set before loadData, because the switch
                // success observer reads getBeanAccount to decide which role id to store.
                switchChildAccountViewModel.setExecutorService(executorService);
                switchChildAccountViewModel.setBeanAccount(account);
                switchChildAccountViewModel.loadData(String.valueOf(account.getId()));
            }
        });

        dialog.show();
    }

    /**
     * Sets the verified badge, verify button and add-child row from the loaded profile; it is
     * called on both child-account error and success. Any exception, including reading a profile
     * that has not loaded yet, is logged and leaves the views as they were. On success the
     * observer may overwrite the add-child row afterwards.
     */
    public void checkSwitchAccountViewState() {
        try {
            if (profileViewModel.getProfileInfo().getVerifyType() == 0) {
                ivIsVerify.setVisibility(View.GONE);
                mbVerify.setVisibility(View.VISIBLE);

                // When unverified, roles 3 and 43 show the add-child row from age 12 up and other
                // roles hide it. Role 4 then applies the age check again, so role 4 aged 30 ends
                // visible.
                if (profileViewModel.getProfileInfo().getRoleId() == 3 || profileViewModel.getProfileInfo().getRoleId() == 43) {
                    if (profileViewModel.getProfileInfo().getAge() >= 12)
                        llAddChildAccount.setVisibility(View.VISIBLE);
                    else llAddChildAccount.setVisibility(View.GONE);
                } else {
                    llAddChildAccount.setVisibility(View.GONE);
                }

                if (profileViewModel.getProfileInfo().getRoleId() == 4) {
                    if (profileViewModel.getProfileInfo().getAge() >= 12)
                        llAddChildAccount.setVisibility(View.VISIBLE);
                    else llAddChildAccount.setVisibility(View.GONE);
                }

                // Role 1 never shows the verify button, even when unverified.
                if (profileViewModel.getProfileInfo().getRoleId() == 1) {
                    mbVerify.setVisibility(View.GONE);
                }
            } else {
                ivIsVerify.setVisibility(View.VISIBLE);
                mbVerify.setVisibility(View.GONE);

                // A verified profile shows the badge and uses only the age-12 check, whatever its
                // role.
                if (profileViewModel.getProfileInfo().getAge() >= 12)
                    llAddChildAccount.setVisibility(View.VISIBLE);
                else llAddChildAccount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Helper.logException(null, e);
        }
    }
}
