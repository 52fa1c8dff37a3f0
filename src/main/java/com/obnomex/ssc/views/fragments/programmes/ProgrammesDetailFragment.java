/*
 * Shows the details of one programme passed in at construction and lets the user favourite it,
 * share it, open it on a map, call or email its contact, and open its sessions or a suggested
 * programme. On view creation it fills the header from that programme, wires the click handlers,
 * registers observers on four view models and asks the programme-info view model to load. When
 * that load reports content, its observer rebuilds the session and suggestion lists and starts the
 * more-info load; the more-info trigger then fills the contact, about, location and target-group
 * fields. The field beanProgram is the shared state: every request, share text and map intent
 * reads it, and picking a suggestion replaces it and reloads. Favourite state lives both in the
 * header heart's selected flag and in the programme's own favourite flag, and the toggle methods
 * set one from the other.
 */
package com.obnomex.ssc.views.fragments.programmes;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Interface.ItemClickListener;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanCost;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.Classification;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramFavAddViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramFavDeleteViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramInfoViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramMoreInfoViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.adapters.programmes.ProgrammesListAdapter;
import com.obnomex.ssc.views.adapters.programmes.SessionListAdapter;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;

public class ProgrammesDetailFragment extends GenericFragmentSSC {

    @BindView(R.id.mtName) MyFontText mtName;
    @BindView(R.id.mtDes) MyFontText mtDes;
    @BindView(R.id.mtDistance) MyFontText mtDistance;
    @BindView(R.id.mtLocation) MyFontText mtLocation;
    @BindView(R.id.tvClassification) MyFontText tvClassification;
    @BindView(R.id.LLClass) LinearLayout LLClass;
    @BindView(R.id.ivHeader) ImageView ivHeader;
    @BindView(R.id.rvSession) ExpandedRecyclerView rvSession;
    @BindView(R.id.llMore) LinearLayout llMore;
    @BindView(R.id.llLocation) LinearLayout llLocation;
    @BindView(R.id.tvMore) MyFontText tvMore;
    @BindView(R.id.ivMore) ImageView ivMore;
    @BindView(R.id.llDetailMore) LinearLayout llDetailMore;
    @BindView(R.id.llHide) LinearLayout llHide;
    @BindView(R.id.mtPhoneNo) MyFontText mtPhoneNo;
    @BindView(R.id.llPhoneNo) LinearLayout llPhoneNo;
    @BindView(R.id.mtEmail) MyFontText mtEmail;
    @BindView(R.id.llEmail) LinearLayout llEmail;
    @BindView(R.id.llPhoneCall) LinearLayout llPhoneCall;
    @BindView(R.id.mtAbout) MyFontText mtAbout;
    @BindView(R.id.mtTargetGroup) MyFontText mtTargetGroup;
    @BindView(R.id.ivBackWhite) ImageView ivBackWhite;
    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.ivFav) ImageView ivFav;
    @BindView(R.id.appbar) AppBarLayout appbar;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.loadingCompound) LoadingCompound ld;
    @BindView(R.id.RLTop) RelativeLayout RLTop;
    @BindView(R.id.llShare) LinearLayout llShare;
    @BindView(R.id.tvTitle) MyFontText tvTitle;

    @BindView(R.id.tvYouMayLikeThis) MyFontText tvYouMayLikeThis;
    @BindView(R.id.mtMoreInformation) MyFontText mtMoreInformation;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.llAddress) LinearLayout llAddress;
    private ProgrammesListAdapter programmesListAdapter;
    private SessionListAdapter sessionListAdapter;

    private ProgramInfoViewModel programInfoViewModel;
    private ProgramFavAddViewModel programFavAddViewModel;
    private ProgramFavDeleteViewModel programFavDeleteViewModel;
    private ProgramMoreInfoViewModel programMoreInfoViewModel;

    /**
     * The programme currently on screen. It starts as the constructor argument and is replaced
     * when a suggestion is tapped, so every later request, share text and map intent uses the ids
     * of whichever programme was picked last.
     */
    private BeanFacility beanProgram;

    private View rootView;
    /**
     * Comes from the bind in onCreateView and is released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Only stores the programme. Nothing reads it until onViewCreated runs initUI.
     */
    public ProgrammesDetailFragment(BeanFacility programme) {
        this.beanProgram = programme;
    }

    /**
     * Runs on view creation, again each time the info load reports content, and when a suggestion
     * is picked. Each run adds a new offset listener to the app bar. The image load is wrapped so
     * that a failure is only logged and the name, venue and classification still get filled.
     */
    private void initUI() {
        toolbar.setNavigationIcon(null);

        try {
            ImageHelper.loadImage(getActivity(), beanProgram.getImgUrl(), R.drawable.placeholder_image_revamp, this.ivHeader);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        mtName.setText(beanProgram.getName());
        ivHeader.setContentDescription(beanProgram.getName());
        mtDes.setText(beanProgram.getVenueName());
        // A blank distance leaves whatever text the distance view already shows.
        if (!HelperUtils.isEmpty(beanProgram.getDistance()))
            mtDistance.setText(beanProgram.getDistance());


        if (getCurrentLocation() != null) {
            // The programme's coordinates are read but not used further.
            beanProgram.getLatitude();
            beanProgram.getLongitude();
        }
        // Fades the top bar in as the header collapses and swaps the white back arrow for the dark
        // one at a threshold. Guests switch at a quarter of the scroll range, other users at half.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                try {
                    // The scroll range is the app bar height minus the toolbar height. For
                    // example, with a 600 px app bar and a 150 px toolbar the range is 450 px, so
                    // non-guests switch at 225 px and guests at 112.5 px.
                    final float maxOffset = (float) appBarLayout.getHeight() - toolbar.getHeight();

                    if (!home().isGuest()) {
                        if (Math.abs(verticalOffset) < maxOffset / 2) {
                            // For example, at an offset of -100 with a 450 px range the alpha is
                            // 100 / 450 ≈ 0.22. Below the threshold the alpha stays under 0.5, or
                            // under 0.25 for guests, and past the threshold it jumps to 1.
                            float percent = Math.abs(verticalOffset) / maxOffset;
                            RLTop.setAlpha(percent);
                            ivBack.setVisibility(View.GONE);
                            ivBackWhite.setVisibility(View.VISIBLE);
                        } else {
                            RLTop.setAlpha(1);
                            ivBack.setVisibility(View.VISIBLE);
                            ivBackWhite.setVisibility(View.GONE);
                        }
                    } else {
                        if (Math.abs(verticalOffset) < maxOffset / 4) {
                            float percent = Math.abs(verticalOffset) / maxOffset;
                            RLTop.setAlpha(percent);
                            ivBack.setVisibility(View.GONE);
                            ivBackWhite.setVisibility(View.VISIBLE);
                        } else {
                            RLTop.setAlpha(1);
                            ivBack.setVisibility(View.VISIBLE);
                            ivBackWhite.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // A null or empty classification list hides both the label and the icon row.
        if (beanProgram.getClassificationList() != null && beanProgram.getClassificationList().size() > 0) {
            tvClassification.setVisibility(View.VISIBLE);
            LLClass.setVisibility(View.VISIBLE);
            // Clears the row first, so that repeated initUI calls do not stack a second set of
            // icons.
            LLClass.removeAllViews();
            for (Classification classification : beanProgram.getClassificationList()) {
                // The icon is inflated with the row as parent but not attached, so it gets the
                // row's layout params, and is then added explicitly.
                ImageView ivClass = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.image_cassification, LLClass, false);
                ivClass.setImageResource(Helper.getResourceClassification(classification.getName()));
                LLClass.addView(ivClass);
            }
        } else {
            tvClassification.setVisibility(View.GONE);
            LLClass.setVisibility(View.GONE);
        }

    }

    /**
     * Wires the static controls once per view. The listeners read beanProgram only when tapped, so
     * they follow a suggestion pick without being re-registered.
     */
    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        ivBackWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

        // Guests must log in first. After the login screen closes, the callback can only add the
        // favourite, never remove it. Signed-in users toggle.
        ivFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home().isGuest()) {
                    GuestLoginFragment fragment = new GuestLoginFragment();
                    // The callback runs when the login fragment closes, and then tries only to add
                    // the current programme.
                    fragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                        @Override
                        public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                            checkFavouriteJustToAdd();
                        }
                    });
                    home().setFragment(fragment);
                } else {
                    checkFavourite();
                }
            }
        });

        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the current beanProgram at tap time, so after a suggestion pick it maps the
                // new programme.
                Helper.intentMap(ProgrammesDetailFragment.this, beanProgram);
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The shared text ends with the fixed members path followed by the programme
                    // id and the venue id of the current programme.
                    String strShareText = "Hey! This is interesting. Check it out!\n" +
                            "https://members.programmehub.example/programmes/view/program/" + beanProgram.getId() + "/venue/" + beanProgram.getVenueId();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, strShareText);
                    // The programme name is the chooser title. Any failure, such as no app being
                    // able to handle the send, is only logged.
                    startActivity(Intent.createChooser(intent, beanProgram.getName()));
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        // Toggles the extra details panel. The label and the arrow icon always change together
        // with its visibility.
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llDetailMore.getVisibility() == View.GONE) {
                    tvMore.setText("HIDE");
                    llDetailMore.setVisibility(View.VISIBLE);
                    ivMore.setImageResource(R.drawable.arrow_up);
                } else {
                    tvMore.setText("MORE");
                    llDetailMore.setVisibility(View.GONE);
                    ivMore.setImageResource(R.drawable.ssc_facprog_toprow_more);
                }
            }
        });
        // Only collapses the panel, and resets the label and icon the same way the collapse branch
        // above does.
        llHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMore.setText("MORE");
                llDetailMore.setVisibility(View.GONE);
                ivMore.setImageResource(R.drawable.ssc_facprog_toprow_more);
            }
        });
    }

    /**
     * The add view model is scoped to this fragment, so the header heart and the suggestion list
     * share one instance. Errors show an alert, and loading drives the same overlay the other
     * three view models use.
     */
    private void setProgramFavAddAPIObserver() {
        programFavAddViewModel = ViewModelProviders.of(this).get(ProgramFavAddViewModel.class);

        programFavAddViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        programFavAddViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // The one loading overlay is shared by all four view models, so whichever reports
                // last decides whether it shows.
                if (isLoading)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });

        programFavAddViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        programFavAddViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        // Trigger value 1 sets the header heart from the displayed programme's flag. It fires for
        // adds started from the suggestion list too, because both paths share this view model.
        programFavAddViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                if (trigger == 1)
                    ivFav.setSelected(beanProgram.isFavourite());
            }
        });
    }

    /**
     * Mirrors the add observer setup for removals, with the same alert, overlay and network and
     * OAuth handlers.
     */
    private void setProgramFavDeleteAPIObserver() {
        programFavDeleteViewModel = ViewModelProviders.of(this).get(ProgramFavDeleteViewModel.class);

        programFavDeleteViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });

        programFavDeleteViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });

        programFavDeleteViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        programFavDeleteViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        // Trigger value 1 sets the header heart from the displayed programme's flag. Deletes
        // started from the suggestion list share this view model, so they reach here as well.
        programFavDeleteViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                if (trigger == 1)
                    ivFav.setSelected(beanProgram.isFavourite());
            }
        });
    }

    /**
     * Registers the observers for the main detail load. These must be in place before
     * callProgrammeDetails is called in onViewCreated.
     */
    private void setProgramInfoAPIObserver() {
        programInfoViewModel = ViewModelProviders.of(this).get(ProgramInfoViewModel.class);

        programInfoViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                try {
                    // Retry is enabled and rewired on every error, so tapping retry in the overlay
                    // calls callProgrammeDetails again with the current programme's ids.
                    ld.setRetryEnabled(true);
                    ld.setOnStartLoadingListener(new LoadingCompound.OnStartLoadingListener() {
                        @Override
                        public void onStartLoading() {
                            callProgrammeDetails();
                        }
                    });

                    // A null error still enables retry but shows no error text.
                    if (errorMessageModel != null) {
                        ld.showError("", errorMessageModel.getMessage());
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        });

        programInfoViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });

        programInfoViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        programInfoViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        // A true value means the detail load finished. It refreshes the header, starts the
        // more-info load and rebuilds both adapters from the lists the view model now holds. A
        // false value does nothing.
        programInfoViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    initUI();
                      // This requires programMoreInfoViewModel to be already assigned by
                      // setProgramMoreInfoAPIObserver when content arrives.
                      programMoreInfoViewModel.setProgrammeId(beanProgram.getId());
                    programMoreInfoViewModel.setParams(beanProgram.getId(), beanProgram.getVenueId());
                    programMoreInfoViewModel.loadData();


                    // The session adapter gets the instance list and the cost list side by side. A
                    // tap pairs them by position.
                    sessionListAdapter = new SessionListAdapter(getActivity(), programInfoViewModel.getBeanInstanceList(),
                            programInfoViewModel.getBeanCostList());
                    rvSession.setAdapter(sessionListAdapter);
                    sessionListAdapter.setItemClickListener(new SessionListAdapter.ItemClickListener() {
                        @Override
                        public void itemClick(View view, int position) {
                            try {

                                BeanCost beanCost;
                                try {
                                    // If the cost list has no entry at the tapped position, the
                                    // first cost is used. For example, with 3 sessions and 1 cost,
                                    // a tap on position 2 falls back to cost 0.
                                    beanCost = programInfoViewModel.getBeanCostList().get(position);
                                } catch (Exception e) {
                                    beanCost = programInfoViewModel.getBeanCostList().get(0);
                                }

                                // The instance lookup is not guarded separately. An out-of-range
                                // position falls to the outer catch and is only logged, so no
                                // screen opens.
                                home().setFragment(new SessionDetailsFragment(beanProgram, programInfoViewModel.getBeanInstanceList().get(position),
                                        beanCost, programMoreInfoViewModel.getBeanInfoDetails()));
                            } catch (Exception e) {
                                Helper.logException(getActivity(), e);
                            }
                        }
                    });

                    // The "you may like" heading is shown only when there is at least one
                    // suggestion.
                    tvYouMayLikeThis.setVisibility(programInfoViewModel.getMayAlsoLikeList().size() > 0 ? View.VISIBLE : View.GONE);
                    programmesListAdapter = new ProgrammesListAdapter(getActivity(), programInfoViewModel.getMayAlsoLikeList());
                    recyclerView.setAdapter(programmesListAdapter);
                    programmesListAdapter.setOnItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            super.onItemClick(view, position);
                            // Switches the whole screen to the picked suggestion: the heart comes
                            // from its flag, the header is redrawn, and a new detail load runs.
                            // When that load's content arrives, the adapters are rebuilt and
                            // more-info is reloaded.
                            beanProgram = programInfoViewModel.getMayAlsoLikeList().get(position);
                            ivFav.setSelected(beanProgram.isFavourite());
                            initUI();
                            callProgrammeDetails();
                        }
                    });
                    programmesListAdapter.setOnItemIsFavClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            super.onItemClick(view, position);
                            BeanFacility item = programInfoViewModel.getMayAlsoLikeList().get(position);

                            // The current flag picks the request: a favourite sends a delete and
                            // any other item sends an add. The flag is flipped right after,
                            // without waiting for the response.
                            if (item.isFavourite()) {
                                programFavDeleteViewModel.setParams(item.getId(), item.getVenueId());
                                programFavDeleteViewModel.loadData();
                            } else {
                                programFavAddViewModel.setParams(item.getId(), item.getVenueId());
                                programFavAddViewModel.loadData();
                            }
                            // The item's flag is flipped locally, and the whole list is redrawn so
                            // its heart matches.
                            programInfoViewModel.getMayAlsoLikeList().get(position).setFavourite(!item.isFavourite());
                            programmesListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * The trigger value 1 means the more-info response is available. The handler then fills the
     * text fields and rewires the contact, address and more-info rows each time it fires.
     */
    private void setProgramMoreInfoAPIObserver() {
        programMoreInfoViewModel = ViewModelProviders.of(this).get(ProgramMoreInfoViewModel.class);

        programMoreInfoViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        programMoreInfoViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                if (trigger == 1) {
                    // Every contact lookup reads the first entry of the contact list, so the
                    // contact fields are filled only when the list has an entry.
                    if (!programMoreInfoViewModel.getBeanMoreInfo().getResults().getContact().isEmpty()) {
                        mtPhoneNo.setText(programMoreInfoViewModel.getBeanMoreInfo().getResults().getContact().get(0)
                                .getContact_person_mobile());
                        mtEmail.setText(programMoreInfoViewModel.getBeanMoreInfo().getResults().getContact().get(0)
                                .getContact_person_email());
                    }
                    mtAbout.setText(programMoreInfoViewModel.getBeanMoreInfo().getResults().getProfile_short_description());
                    // The location is built as address, then ", Singapore ", then postal code. For
                    // example, "1 Main Rd" and "123456" give "1 Main Rd, Singapore 123456".
                    mtLocation.setText(programMoreInfoViewModel.getBeanMoreInfo().getResults().getAddress() + ", Singapore " + programMoreInfoViewModel.getBeanMoreInfo().getResults().getPostal_code());

                    // The comparison ignores case: "B" or "b" gives "Male & Female", "M" or "m"
                    // gives "Male", and any other value gives "Female".
                    String gender = programMoreInfoViewModel.getBeanMoreInfo().getResults().getParticipant_gender().compareToIgnoreCase("B")
                            == 0 ? "Male & Female" :
                            programMoreInfoViewModel.getBeanMoreInfo().getResults().getParticipant_gender().compareToIgnoreCase("M") == 0 ?
                                    "Male" : "Female";
                    // For example, "M" with ages 7 and 12 reads "Male, 7 - 12 years old".
                    mtTargetGroup.setText(gender + ", " + programMoreInfoViewModel.getBeanMoreInfo().getResults().getMin_age() + " - " +
                            programMoreInfoViewModel.getBeanMoreInfo().getResults().getMax_age() + " years old");

                    // The same more-info string is shown as text and also passed to the web intent
                    // on tap. A failure to open it is logged.
                    mtMoreInformation.setText(programMoreInfoViewModel.getBeanMoreInfo().getResults().getMore_info());
                    mtMoreInformation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Helper.intentWeb(getActivity(), programMoreInfoViewModel.getBeanMoreInfo().getResults().getMore_info());
                            } catch (Exception e) {
                                Helper.logException(getActivity(), e);
                            }
                        }
                    });

                    // The phone and call rows both dial the first contact's mobile number, and do
                    // nothing when the contact list is empty.
                    llPhoneNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (programMoreInfoViewModel.getBeanMoreInfo().getResults().getContact().isEmpty()) return;
                            Helper.intentCall(getActivity(), programMoreInfoViewModel.getBeanMoreInfo().getResults().getContact().get(0)
                                    .getContact_person_mobile());
                        }
                    });
                    llPhoneCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (programMoreInfoViewModel.getBeanMoreInfo().getResults().getContact().isEmpty()) return;
                            Helper.intentCall(getActivity(), programMoreInfoViewModel.getBeanMoreInfo().getResults().getContact().get(0)
                                    .getContact_person_mobile());
                        }
                    });
                    try {
                        // An empty contact list makes get(0) throw here, so the phone row keeps
                        // its previous description and the exception is only logged.
                        String already = programMoreInfoViewModel.getBeanMoreInfo().getResults().getContact().get(0).getContact_person_mobile();
                        // Replacing the empty string puts a space around every character, and trim
                        // drops the outer ones. For example, "612" becomes "6 1 2". The loop then
                        // adds a no-break space after every character, spaces included, so the
                        // description lists the digits one by one.
                        String newString = already.replace("", " ").trim();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < newString.length(); i++) {
                            stringBuilder.append(newString.charAt(i));
                            stringBuilder.append("\u00A0");
                        }
                        llPhoneNo.setContentDescription("phone number " + stringBuilder);
                    } catch (Exception e) {
                        // Logged without an activity, unlike the other handlers here.
                        Helper.logException(null, e);
                    }
                    llEmail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (programMoreInfoViewModel.getBeanMoreInfo().getResults().getContact().isEmpty()) return;
                            Helper.intentEmail(getActivity(), programMoreInfoViewModel.getBeanMoreInfo().getResults().getContact().get(0)
                                    .getContact_person_email(), "");
                        }
                    });
                    // The email description is set only when a contact exists. Otherwise it keeps
                    // its previous value.
                    if (!programMoreInfoViewModel.getBeanMoreInfo().getResults().getContact().isEmpty())
                        llEmail.setContentDescription("email " + programMoreInfoViewModel.getBeanMoreInfo().getResults().getContact().get(0)
                                .getContact_person_email());

                    // Taps here open the map for the current programme, the same as the location
                    // row.
                    llAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Helper.intentMap(ProgrammesDetailFragment.this, beanProgram);
                        }
                    });
                    // Reads the location text set a few lines above, so the description matches
                    // what is shown.
                    llAddress.setContentDescription("location " + mtLocation.getText());
                }
            }
        });
    }

    /**
     * Starts the detail load for the current programme and venue. The results arrive through the
     * observers set up in setProgramInfoAPIObserver.
     */
    public void callProgrammeDetails() {
        programInfoViewModel.setParams(beanProgram.getId(), beanProgram.getVenueId());
        programInfoViewModel.loadData();
    }

    /**
     * The heart's selected state decides the request: a selected heart sends a delete and an
     * unselected one sends an add. The heart is flipped at once, without waiting for the response,
     * and the programme's flag is copied from it.
     */
    public void checkFavourite() {
        if (ivFav.isSelected()) {
            programFavDeleteViewModel.setParams(beanProgram.getId(), beanProgram.getVenueId());
            programFavDeleteViewModel.loadData();

        } else {
            programFavAddViewModel.setParams(beanProgram.getId(), beanProgram.getVenueId());
            programFavAddViewModel.loadData();
        }
        ivFav.setSelected(!ivFav.isSelected());
        beanProgram.setFavourite(ivFav.isSelected());
    }

    /**
     * Used after a guest logs in. It only sends an add, and only when the heart is not already
     * selected, and marks the programme as a favourite. An already selected heart causes no
     * request.
     */
    public void checkFavouriteJustToAdd() {
        if (!ivFav.isSelected()) {
            programFavAddViewModel.setParams(beanProgram.getId(), beanProgram.getVenueId());
            programFavAddViewModel.loadData();
            beanProgram.setFavourite(true);
        }
        ivFav.setSelected(ivFav.isSelected());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the views to the inflated layout. The unbinder kept here is released in
        // onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_programmes_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the view is destroyed, so the bound view fields must not be touched from
        // callbacks that arrive later.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The header is filled from the constructor programme before any network data arrives.
        // Listeners are wired before loading.
        initUI();
        setListener();
        // With a suspended account, the main container switches to its third tab while this view
        // is still being set up.
        if (Statics.isAccountGotSuspended)
            home().selectItem(SuperMainFragment.THIRD_TAB);
        // The info observers are registered before the load starts, and the more-info and
        // favourite view models are created after callProgrammeDetails is called.
        setProgramInfoAPIObserver();
        callProgrammeDetails();
        setProgramMoreInfoAPIObserver();
        setProgramFavAddAPIObserver();
        setProgramFavDeleteAPIObserver();
        // The heart starts from the constructor programme's favourite flag. The toggles and the
        // trigger observers update it later.
        ivFav.setSelected(beanProgram.isFavourite() ? true : false);
    }
}
