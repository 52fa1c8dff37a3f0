/*
 * Drives the profile edit screen: it loads the citizenship, race and employment-status lists one
 * after another, then the user's profile, copies that profile into UpdateProfileViewModel and
 * fills the form from that model. Edits flow back through updateParamsFromUIField, which writes
 * each field into both the view model and mBeanProfile, while beanProfileOriginal keeps an
 * untouched copy that backButtonPressed compares against before leaving. Saving runs validate,
 * then either submits the update at once or, when a parent section is filled, first runs an
 * account check and submits only when that check's trigger reports success. MyInfo retrieval,
 * avatar picking and Facebook linking feed more data into the same view model and form. Every
 * set...APIObserver method must run before any load call, because each one obtains its view model
 * and wires its observers.
 */
package com.obnomex.ssc.views.fragments.me;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.ClearableAutoCompleteTextViewAsDropDown;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.FragmentSingpass;
import com.obnomex.ssc.Helpers.Constants;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.Objects.BeanType;
import com.obnomex.ssc.Objects.Vcard.Vcard;
import com.obnomex.ssc.Objects.myinfo.MyInfo;
import com.obnomex.ssc.R;
import com.obnomex.ssc.observer.signup.FreeCreditsInfoActivityObserver;
import com.obnomex.ssc.viewmodel.AddressViewModel;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.CheckAccountViewModel;
import com.obnomex.ssc.viewmodel.CitizenshipViewModel;
import com.obnomex.ssc.viewmodel.EmpViewModel;
import com.obnomex.ssc.viewmodel.RaceViewModel;
import com.obnomex.ssc.viewmodel.me.LinkFaceBookViewModel;
import com.obnomex.ssc.viewmodel.me.ProfileViewModel;
import com.obnomex.ssc.viewmodel.me.RetrieveMyInfoProfileViewModel;
import com.obnomex.ssc.viewmodel.me.SingpassRequestProfileViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateProfileViewModel;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.adapters.me.MeSportInterestListAdapter;

import ui.widgets.SelectionAdapter2;
import com.obnomex.libs.objects.ApiResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.joda.time.DateTime;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class EditProfileFragment extends GenericFragmentSSC {


    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_sms)
    ImageView ivSMS;
    @BindView(R.id.iv_phone_call)
    ImageView ivPhoneCall;
    @BindView(R.id.edtFullName)
    ClearableEditText edtFullName;
    @BindView(R.id.edtEmail)
    MyEdittext edtEmail;
    @BindView(R.id.edtMobileNo)
    MyEdittext edtMobileNo;
    @BindView(R.id.edtHomeContactNo)
    ClearableEditText edtHomeContactNo;
    @BindView(R.id.edtGender)
    ClearableAutoCompleteTextViewAsDropDown edtGender;
    @BindView(R.id.edtDob)
    MyEdittext edtDob;
    @BindView(R.id.actCitizenship)
    ClearableAutoCompleteTextViewAsDropDown actCitizenship;
    @BindView(R.id.actRace)
    ClearableAutoCompleteTextViewAsDropDown actRace;
    @BindView(R.id.actEmployerStatus)
    ClearableAutoCompleteTextViewAsDropDown actEmployerStatus;
    @BindView(R.id.rvSportsInterest)
    ExpandedRecyclerView rvSportsInterest;
    @BindView(R.id.edtOtherSportInterest)
    ClearableEditText edtOtherSportInterest;
    @BindView(R.id.edtPostalCode)
    ClearableEditText edtPostalCode;
    @BindView(R.id.edtUnitFloor)
    ClearableEditText edtUnitFloor;
    @BindView(R.id.edtUnitNo)
    ClearableEditText edtUnitNo;
    @BindView(R.id.mbChangePassword)
    MyFontButton mbChangePassword;
    @BindView(R.id.mbSave)
    MyFontButton mbSave;
    @BindView(R.id.ivArrowMobileNo)
    ImageView ivArrowMobileNo;
    @BindView(R.id.ivArrowEmail)
    ImageView ivArrowEmail;

    /**
     * Each CustomTextInputLayout wraps one input; initUI gives it the button typeface, and
     * validate and the account-check observers put error text on it rather than on the input
     * itself.
     */
    @BindView(R.id.tiFullName)
    CustomTextInputLayout tiFullName;
    @BindView(R.id.tiEmail)
    CustomTextInputLayout tiEmail;
    @BindView(R.id.tiMobileNo)
    CustomTextInputLayout tiMobileNo;
    @BindView(R.id.tiHomeContactNo)
    CustomTextInputLayout tiHomeContactNo;
    @BindView(R.id.tiGender)
    CustomTextInputLayout tiGender;
    @BindView(R.id.tiDob)
    CustomTextInputLayout tiDob;
    @BindView(R.id.tiCitizenship)
    CustomTextInputLayout tiCitizenship;
    @BindView(R.id.tiRace)
    CustomTextInputLayout tiRace;
    @BindView(R.id.tiEmployerStatus)
    CustomTextInputLayout tiEmployerStatus;
    @BindView(R.id.tiOtherSportInterest)
    CustomTextInputLayout tiOtherSportInterest;
    @BindView(R.id.tiPostalCode)
    CustomTextInputLayout tiPostalCode;
    @BindView(R.id.tiUnitFloor)
    CustomTextInputLayout tiUnitFloor;
    @BindView(R.id.tiUnitNo)
    CustomTextInputLayout tiUnitNo;

    /**
     * Layout-level views: the toolbar gets its back action from setBackButtonToolbarStyleTwo, and
     * loadingView is the shared overlay that every loading observer shows and hides, and that
     * showConnectionFailed turns into a retry screen.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mtYourInformation)
    MyFontText mtYourInformation;
    @BindView(R.id.loadingView)
    LoadingCompound loadingView;
    @BindView(R.id.tiParentFullName)
    CustomTextInputLayout tiParentFullName;
    @BindView(R.id.tiParentNRIC)
    CustomTextInputLayout tiParentNRIC;
    @BindView(R.id.tiParentMobileNo)
    CustomTextInputLayout tiParentMobileNo;
    @BindView(R.id.tiParentEmail)
    CustomTextInputLayout tiParentEmail;
    @BindView(R.id.edtParentFullName)
    ClearableEditText edtParentFullName;
    @BindView(R.id.edtParentEmail)
    ClearableEditText edtParentEmail;
    @BindView(R.id.edtParentMobileNo)
    ClearableEditText edtParentMobileNo;
    @BindView(R.id.edtParentNRIC)
    ClearableEditText edtParentNRIC;
    @BindView(R.id.llLinkToFacebook)
    LinearLayout llLinkToFacebook;
    @BindView(R.id.tvAvatar)
    MyFontText tvAvatar;
    @BindView(R.id.llMyInfo)
    LinearLayout llMyInfo;
    @BindView(R.id.viewMyInfoTopGreyLine)
    View viewMyInfoTopGreyLine;
    @BindView(R.id.viewMyInfoBottomGreyLine)
    View viewMyInfoBottomGreyLine;
    /**
     * Two separate parent sections exist: llParentConsent is shown to ordinary users aged 16 or
     * under, llSupplementaryParentConsent to users with role id 3 or 43; initProfileData picks at
     * most one, and validate checks only a section that is visible.
     */
    @BindView(R.id.llSupplementaryParentConsent)
    LinearLayout llSupplementaryParentConsent;
    @BindView(R.id.llParentConsent)
    LinearLayout llParentConsent;
    @BindView(R.id.llContainerUnutFloor)
    LinearLayout llContainerUnutFloor;
    @BindView(R.id.tiSupplementaryParentFullName)
    CustomTextInputLayout tiSupplementaryParentFullName;
    @BindView(R.id.tiSupplementaryParentNRIC)
    CustomTextInputLayout tiSupplementaryParentNRIC;
    @BindView(R.id.tiSupplementaryParentMobileNo)
    CustomTextInputLayout tiSupplementaryParentMobileNo;
    @BindView(R.id.tiSupplementaryParentEmail)
    CustomTextInputLayout tiSupplementaryParentEmail;
    @BindView(R.id.edtSupplementaryParentFullName)
    ClearableEditText edtSupplementaryParentFullName;
    @BindView(R.id.edtSupplementaryParentEmail)
    ClearableEditText edtSupplementaryParentEmail;
    @BindView(R.id.edtSupplementaryParentMobileNo)
    ClearableEditText edtSupplementaryParentMobileNo;
    @BindView(R.id.edtSupplementaryParentNRIC)
    ClearableEditText edtSupplementaryParentNRIC;
    /**
     * LLDummyFocusView only receives focus: the dropdown touch handlers move focus here so no text
     * field keeps the keyboard while a list is open.
     */
    @BindView(R.id.LLDummyFocusView)
    LinearLayout LLDummyFocusView;
    @BindView(R.id.rlEmail)
    RelativeLayout rlEmail;
    @BindView(R.id.rlMobileNo)
    RelativeLayout rlMobileNo;
    @BindView(R.id.mtPendingVerification)
    MyFontText mtPendingVerification;
    @BindView(R.id.ivRetrieveMyInfo)
    ImageView ivRetrieveMyInfo;
    @BindView(R.id.mbVerify)
    MyFontButton mbVerify;
    /**
     * The edtMyInfo... views are read-only labels inside llMyInfo; updateMyInfoIntoTheUiField
     * writes each MyInfo value into them, or "N/A" when that value is empty.
     */
    @BindView(R.id.edtMyInfoFullName)
    MyFontText edtMyInfoFullName;
    @BindView(R.id.edtMyInfoGender)
    MyFontText edtMyInfoGender;
    @BindView(R.id.edtMyInfoDob)
    MyFontText edtMyInfoDob;
    @BindView(R.id.edtMyInfoCitizenship)
    MyFontText edtMyInfoCitizenship;
    @BindView(R.id.edtMyInfoRace)
    MyFontText edtMyInfoRace;
    @BindView(R.id.edtMyInfoAddress)
    MyFontText edtMyInfoAddress;
    @BindView(R.id.edtMyInfoNric)
    MyFontText edtMyInfoNric;
    /**
     * mtStreet and mtHouseBlock show the address looked up from the postal code; the address
     * observer sets them, and updateMyInfoIntoTheUiField may first write the full MyInfo address
     * into mtStreet.
     */
    @BindView(R.id.mtStreet)
    MyFontText mtStreet;
    @BindView(R.id.mtHouseBlock)
    MyFontText mtHouseBlock;

    /**
     * Kept from onCreateView so onViewCreated can hand the whole layout to
     * setBackButtonToolbarStyleTwo.
     */
    private View rootView;
    Unbinder unbinder;
    /**
     * Snapshot copy of the profile taken when it first arrives from the server; backButtonPressed
     * compares the edited mBeanProfile against it, and updateOriginalProfileObj attaches the
     * matching lookup objects to it.
     */
    private BeanProfile beanProfileOriginal;
    /**
     * Filled by populateGender with a placeholder at index 0, then "Male" and "Female";
     * initProfileData and updateMyInfoIntoTheUiField search it by display name.
     */
    private ArrayList<BeanType> mGender;
    private int genderSelectedPosition;
    /**
     * adapterGender is built once in onViewCreated; the other three are rebuilt each time their
     * list arrives, so the spinner listeners that use them only work after the matching list has
     * loaded.
     */
    private SelectionAdapter2<BeanType> adapterGender, adapterCitizenship, adapterRace, adapterEmp;
    /**
     * One executor handed to each list and profile view model before it loads, so the chained
     * requests share the same pool.
     */
    private ExecutorService executorService = Helper.createTPENoQueue();
    /**
     * The picked avatar file, compressed in place by launchPickerImage; when set it takes priority
     * over the server picture, marks the form as changed and is sent as the avatar path on save.
     */
    private File imagePhoto;


    /**
     * The view models are fetched with ViewModelProviders.of(this) inside the set...APIObserver
     * methods, so each field stays null until its method has run, and the same instance is
     * returned while this fragment lives.
     */
    private UpdateProfileViewModel updateProfileViewModel;
    private ProfileViewModel profileViewModel;
    private AddressViewModel addressViewModel;
    private CitizenshipViewModel citizenshipViewModel;
    private RaceViewModel raceViewModel;
    private EmpViewModel empViewModel;
    private CheckAccountViewModel checkAccountViewModel;
    private SingpassRequestProfileViewModel singpassRequestProfileViewModel;
    private LinkFaceBookViewModel linkFaceBookViewModel;
    /**
     * The live profile being edited; null until ProfileViewModel delivers data, after which
     * updateParamsFromUIField writes each edit into it so backButtonPressed can compare it with
     * beanProfileOriginal.
     */
    private BeanProfile mBeanProfile;
    /**
     * Identity number read from the virtual-card response; the parent check on save cannot run
     * without it, so save fetches the card first while it is still null.
     */
    private String userIdNo;
    private RetrieveMyInfoProfileViewModel retrieveMyInfoProfileViewModel;


    /**
     * Returns the working profile object that carries the current edits, or null if the profile
     * has not loaded yet.
     */
    public BeanProfile getmBeanProfile() {
        return mBeanProfile;
    }

    /**
     * Returns the unchanged snapshot of the profile as first loaded, or null before the profile
     * arrives.
     */
    public BeanProfile getBeanProfileOriginal() {
        return beanProfileOriginal;
    }

    /** The screen's view model, also before its view is made (after the system made it anew). */
    public ProfileViewModel getProfileViewModel() {
        // ViewModelProviders scopes the instance to this fragment, so this returns the same object
        // that setProfileAPIObserver stores in profileViewModel.
        return ViewModelProviders.of(this).get(ProfileViewModel.class);
    }

    /**
     * Created in onViewCreated; onActivityResult forwards every result to it so that the callback
     * registered in fbLogin receives the login outcome.
     */
    private CallbackManager callbackManager;

    /**
     * Each lookup list pairs with a selected position that starts at -1; a pick from the dropdown
     * or a match found while filling the form sets it, and validate rejects text that has no
     * selected position.
     */
    private List<BeanType> citizenshipList;
    private int citizenSelectedPosition = -1;
    private List<BeanType> raceList;
    private int raceSelectedPosition = -1;
    private List<BeanType> empList;
    private int empSelectedPosition = -1;
    /**
     * Rebuilt on each initProfileData call from the view model's sport-interest list.
     */
    private MeSportInterestListAdapter meSportInterestListAdapter;
    /**
     * While true, initProfileData keeps the MyInfo section visible, and a successful MyInfo result
     * also stores its token on the update model, then resets this flag.
     */
    private boolean isVerifyingSingpassMyInfo;
    /**
     * Identifier set from outside through setMyInfoToken; once the profile and lists are loaded it
     * is passed as the uuid for a MyInfo retrieval, and it is cleared when that retrieval succeeds
     * or fails.
     */
    public String myInfoToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, binds every @BindView field and keeps the
        // root for onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releasing the bindings after the parent call means the view fields no longer refer to
        // the destroyed layout.
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The Facebook SDK must be initialised before the CallbackManager is created and before
        // fbLogin uses LoginManager.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        initUI();
        setListener();
        setBackButtonToolbarStyleTwo(rootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonPressed();
            }
        });
        // Each call both assigns its view model field and subscribes to it; the chained loads in
        // the isLoading observers read raceViewModel, empViewModel, profileViewModel and
        // retrieveMyInfoProfileViewModel, so all of them must be set before
        // citizenshipViewModel.loadData runs.
        setCitizenshipAPIObserver();
        setRaceAPIObserver();
        setEmployerStatusAPIObserver();
        setAddressAPIObserver();
        setLinkFaceBookAPIObserver();
        setUpdateProfileAPIObserver();
        setProfileAPIObserver();
        setRetrieveMyInfoProfileAPIObserver();
        setSingpassRequestProfileAPIObserver();
        setCheckAccountAPIObserver();

        // Background fetch of the virtual card, without the loading flag, so userIdNo is usually
        // known before the user presses save; with showLoading false the task neither shows the
        // overlay nor clicks save when it finishes.
        ApiTask task = new GetMyVirtualCardAsyncTask();
        task.setAct(getActivity());
        task.setAct(getActivity());
        task.setUrl(getApi().getMyVirtualCard());
        Helper.applyOauthToken(task,this);
        task.setCache(false);
        Helper.executeParalelHTTPAsyncTask(task);

        // populateGender also fills mGender, which initProfileData searches later, so the adapter
        // must be created before any profile data is applied.
        adapterGender = new SelectionAdapter2<>(getActivity(), populateGender());
        adapterGender.setDropDownViewResource(R.layout.spinner_style_one);
        adapterGender.setPrimaryTextColor(Color.BLACK);
        adapterGender.setSpinnerLayout(true);
        edtGender.setImgSpinner(R.drawable.md_transparent);
        edtGender.setAdapter(adapterGender);

        // Records the index of the picked gender row; row 0 is the placeholder.
        edtGender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, final View arg1, int position, long arg3) {
                genderSelectedPosition = position;
            }
        });
        // Opening and closing the list both reset the text colour to black and redraw the rows, so
        // the colour is the same in either state.
        edtGender.setSpinnerEventsListener(new ClearableAutoCompleteTextViewAsDropDown.SpinnerEventsListener() {
            @Override
            public void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterGender.setPrimaryTextColor(Color.BLACK );
                adapterGender.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterGender.setPrimaryTextColor(Color.BLACK );
                adapterGender.notifyDataSetChanged();
            }
        });
        // On finger-up the handler moves focus to the dummy view, hides the keyboard and opens the
        // list; returning true for every event means the field never opens a keyboard, so gender
        // can only be chosen from the list.
        edtGender.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    edtGender.showDropDown();

                    edtGender.handleTouch(v, event);
                }
                return true;
            }
        });

        // This single load starts the chain: when citizenship stops loading the race list loads,
        // then employment status, then the profile.
        citizenshipViewModel.setExecutorService(executorService);
        citizenshipViewModel.loadData();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // This runs after the framework has restored saved widget state, so once a profile is held
        // the fields are refilled from the view model over whatever text was restored.
        super.onViewStateRestored(savedInstanceState);
        if (mBeanProfile != null) {
            initProfileData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login screen returns through the activity result, and the callback manager
        // routes it to the callback fbLogin registered.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void initUI() {

        // Font file names come from string resources; the button font is used on the avatar label
        // and on every input layout, the text font on the three lookup dropdowns.
        Typeface tfButton = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_button));
        Typeface tfText = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.ssc_font_ubuntu_r));

        actEmployerStatus.setTypeface(tfText);
        actRace.setTypeface(tfText);
        actCitizenship.setTypeface(tfText);

        tvAvatar.setTypeface(tfButton);
        tiFullName.setTypeface(tfButton);
        tiEmail.setTypeface(tfButton);
        tiMobileNo.setTypeface(tfButton);
        tiHomeContactNo.setTypeface(tfButton);
        tiGender.setTypeface(tfButton);
        tiDob.setTypeface(tfButton);
        tiCitizenship.setTypeface(tfButton);
        tiRace.setTypeface(tfButton);
        tiEmployerStatus.setTypeface(tfButton);
        tiOtherSportInterest.setTypeface(tfButton);
        tiPostalCode.setTypeface(tfButton);
        tiUnitFloor.setTypeface(tfButton);
        tiUnitNo.setTypeface(tfButton);

        tiParentFullName.setTypeface(tfButton);
        tiParentNRIC.setTypeface(tfButton);
        tiParentMobileNo.setTypeface(tfButton);
        tiParentEmail.setTypeface(tfButton);

        // Main-parent inputs get their clear button set up here; the other inputs only have the
        // grey clear icon assigned below.
        edtParentFullName.setupClearButton();
        edtParentEmail.setupClearButton();
        edtParentMobileNo.setupClearButton();
        edtParentNRIC.setupClearButton();

        edtFullName.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
        edtHomeContactNo.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
        edtOtherSportInterest.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
        edtPostalCode.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
        edtUnitNo.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
        edtUnitFloor.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));

        edtParentEmail.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
        edtParentNRIC.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
        edtParentMobileNo.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
        edtParentEmail.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));

        edtSupplementaryParentFullName.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
        edtSupplementaryParentNRIC.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
        edtSupplementaryParentMobileNo.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
        edtSupplementaryParentEmail.setImgClearButton(getResources().getDrawable(R.drawable.icon_dot_clear_grey));
    }

    private void setListener() {

        // The verify button and the MyInfo icon hand this fragment to the next screen, so that
        // screen can work with this screen's state.
        mbVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home().setFragment(new ExplanationVerifyFragment(EditProfileFragment.this));
            }
        });

        ivRetrieveMyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retrieveMyInfo();
            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPickerImage();
            }
        });

        // Before leaving, the form is copied into the view model so the email screen sees current
        // values; if a non-empty email reset request is pending, the resend screen opens instead
        // of the change-email screen.
        edtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateParamsFromUIField();
                if(updateProfileViewModel != null) {
                    // The original email comes from the loaded snapshot, so this relies on the
                    // profile having arrived.
                    updateProfileViewModel.setOriginalEmail(beanProfileOriginal.getEmail());
                    if(!HelperUtils.isEmpty(updateProfileViewModel.getEmailResetRequest().getValue())) {
                        home().setFragment(new UpdateEmailResendFragment(EditProfileFragment.this));
                    } else {
                        home().setFragment(new UpdateEmailFragment(EditProfileFragment.this));
                    }
                }
            }
        });

        // Syncs the form into the model first so the mobile-number screen works with current
        // values.
        edtMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateParamsFromUIField();
                home().setFragment(new UpdateMobileFragment(EditProfileFragment.this));
            }
        });

        // After a pick the index is stored and the model updated at once; if race is still empty,
        // focus moves on to it, guiding the user citizenship, race, employment status, then postal
        // code.
        actCitizenship.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                citizenSelectedPosition = i;
                updateParamsFromUIField();
                if(HelperUtils.isEmpty(actRace)) {
                    actRace.requestFocus();
                }
            }
        });
        actCitizenship.setSpinnerEventsListener(new ClearableAutoCompleteTextViewAsDropDown.SpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterCitizenship.setPrimaryTextColor(Color.BLACK );
                adapterCitizenship.notifyDataSetChanged();
            }
            @Override
            public void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterCitizenship.setPrimaryTextColor(Color.BLACK );
                adapterCitizenship.notifyDataSetChanged();
            }
        });
        // Same touch handling as gender, plus onDropDownShown on the dropdown before the touch is
        // passed to its own handler.
        actCitizenship.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    actCitizenship.showDropDown();

                    actCitizenship.onDropDownShown();
                    actCitizenship.handleTouch(v, event);
                }
                return true;
            }
        });

        // Race pick: stores the index, syncs the model and moves focus to employment status when
        // that is still empty.
        actRace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                raceSelectedPosition = i;
                updateParamsFromUIField();
                if(HelperUtils.isEmpty(actEmployerStatus)) {
                    actEmployerStatus.requestFocus();
                }
            }
        });
        actRace.setSpinnerEventsListener(new ClearableAutoCompleteTextViewAsDropDown.SpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterRace.setPrimaryTextColor(Color.BLACK );
                adapterRace.notifyDataSetChanged();
            }
            @Override
            public void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterRace.setPrimaryTextColor(Color.BLACK );
                adapterRace.notifyDataSetChanged();
            }
        });
        actRace.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    actRace.showDropDown();

                    actRace.onDropDownShown();
                    actRace.handleTouch(v, event);
                }
                return true;
            }
        });

        // Employment pick: stores the index, syncs the model and moves focus to the postal code
        // when it is still empty.
        actEmployerStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                empSelectedPosition = i;
                updateParamsFromUIField();
                if(HelperUtils.isEmpty(edtPostalCode)) {
                    edtPostalCode.requestFocus();
                }
            }
        });
        actEmployerStatus.setSpinnerEventsListener(new ClearableAutoCompleteTextViewAsDropDown.SpinnerEventsListener() {
            @Override
            public void onSpinnerOpened(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterEmp.setPrimaryTextColor(Color.BLACK );
                adapterEmp.notifyDataSetChanged();
            }
            @Override
            public void onSpinnerClosed(ClearableAutoCompleteTextViewAsDropDown spinner) {
                adapterEmp.setPrimaryTextColor(Color.BLACK );
                adapterEmp.notifyDataSetChanged();
            }
        });
        actEmployerStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    LLDummyFocusView.requestFocus();
                    Helper.hideSoftKeyboard(getActivity());
                    actEmployerStatus.showDropDown();

                    actEmployerStatus.onDropDownShown();
                    actEmployerStatus.handleTouch(v, event);
                }
                return true;
            }
        });

        // When focus leaves a non-empty postal code, the address is looked up; the address
        // observer then fills street and block. Any exception is only logged.
        edtPostalCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (!hasFocus && !HelperUtils.isEmpty(edtPostalCode.getText().toString())) {
                        addressViewModel.loadData(edtPostalCode.getText().toString());
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(),e);
                }
            }
        });

        // Syncs the form so the change-password screen, which gets this fragment, sees current
        // values.
        mbChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateParamsFromUIField();
                home().setFragment(new MyChangePasswordFragment(EditProfileFragment.this));
            }
        });

        llLinkToFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fbLogin();
            }
        });

        // The selected state is the stored preference: updateParamsFromUIField turns it into "Y"
        // or "N", so each tap flips it.
        ivSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSMS.setSelected(!ivSMS.isSelected());
            }
        });

        ivPhoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPhoneCall.setSelected(!ivPhoneCall.isSelected());
            }
        });

        mbSave.setOnClickListener(new View.OnClickListener() {
            // Save flow: nothing happens unless validate passes; the avatar path is set first,
            // then the form is synced so the model holds the final values before any request
            // starts.
            @Override
            public void onClick(View v) {
                if(validate()) {
                    if (imagePhoto != null) {
                        updateProfileViewModel.getAvatar().setValue(imagePhoto.getAbsolutePath());
                    }
                    updateParamsFromUIField();
                    // With both parent names empty the update is sent straight away; otherwise an
                    // account check runs first, and its trigger observer sends the update only on
                    // success.
                    if (HelperUtils.isEmpty(edtParentFullName) && HelperUtils.isEmpty(edtSupplementaryParentFullName)) {
                        updateProfileViewModel.loadData();
                    } else {

                        // When both parent sections have a name the main one is checked, because
                        // this branch is tested first. Only non-empty fields are passed to the
                        // check.
                        if (!HelperUtils.isEmpty(edtParentFullName)) {
                            checkAccountViewModel.setTypeCheck(3);
                            if (userIdNo != null) {
                                checkAccountViewModel.setIdentityNumber(userIdNo);
                                if (!HelperUtils.isEmpty(edtParentMobileNo)) {
                                    checkAccountViewModel.setParentContactMobile(edtParentMobileNo.getText().toString());
                                }
                                if (!HelperUtils.isEmpty(edtParentEmail)) {
                                    checkAccountViewModel.setParentEmail(edtParentEmail.getText().toString());
                                }
                                if (!HelperUtils.isEmpty(edtParentNRIC)) {
                                    checkAccountViewModel.setParentIdentityNumber(edtParentNRIC.getText().toString());
                                }
                                if (!HelperUtils.isEmpty(edtParentFullName.getText().toString())) {
                                    checkAccountViewModel.setParentName(edtParentFullName.getText().toString());
                                }

                            } else {
                                // the ID number is not known yet: fetch it first, the task clicks save again when done
                                GetMyVirtualCardAsyncTask task = new GetMyVirtualCardAsyncTask();
                                task.setShowLoading(true);
                                task.setAct(getActivity());
                                task.setUrl(getApi().getMyVirtualCard());
                                Helper.applyOauthToken(task,EditProfileFragment.this);
                                task.setCache(false);
                                Helper.executeParalelHTTPAsyncTask(task);
                                return;
                            }
                        } else {
                            // Same check for the supplementary parent fields, again with check
                            // type 3 and the user's identity number.
                            checkAccountViewModel.setTypeCheck(3);
                            if (userIdNo != null) {
                                checkAccountViewModel.setIdentityNumber(userIdNo);
                                if (!HelperUtils.isEmpty(edtSupplementaryParentMobileNo)) {
                                    checkAccountViewModel.setParentContactMobile(edtSupplementaryParentMobileNo.getText().toString());
                                }
                                if (!HelperUtils.isEmpty(edtSupplementaryParentEmail)) {
                                    checkAccountViewModel.setParentEmail(edtSupplementaryParentEmail.getText().toString());
                                }
                                if (!HelperUtils.isEmpty(edtSupplementaryParentNRIC)) {
                                    checkAccountViewModel.setParentIdentityNumber(edtSupplementaryParentNRIC.getText().toString());
                                }
                                if (!HelperUtils.isEmpty(edtSupplementaryParentFullName.getText().toString())) {
                                    checkAccountViewModel.setParentName(edtSupplementaryParentFullName.getText().toString());
                                }

                            } else {
                                // Same deferral as above: with no identity number yet, the card is
                                // fetched with showLoading set, and its completion clicks save
                                // again.
                                GetMyVirtualCardAsyncTask task = new GetMyVirtualCardAsyncTask();
                                task.setAct(getActivity());
                                task.setShowLoading(true);
                                task.setUrl(getApi().getMyVirtualCard());
                                Helper.applyOauthToken(task,EditProfileFragment.this);
                                task.setCache(false);
                                Helper.executeParalelHTTPAsyncTask(task);
                                return;
                            }
                        }

                        // The check receives the user's own birth date from the loaded profile,
                        // formatted as yyyy-MM-dd.
                        String strDOB = HelperUtils.formatDateTime(mBeanProfile.getDob(), "yyyy-MM-dd");
                        checkAccountViewModel.setDob(strDOB);
                        checkAccountViewModel.loadData();
                    }
                }
            }
        });
    }


    /**
     * Rebuilds the whole form from the view model. It runs after each profile or lookup-list
     * arrival and after view-state restore, so it first resets visibility and enabled state and
     * then applies the rules for this profile.
     */
    private void initProfileData() {
        try {
            // A newly picked local photo wins over the server picture; the label reads CHANGE
            // PHOTO when a picture exists and UPLOAD YOUR PHOTO otherwise, including when loading
            // throws.
            if (imagePhoto != null) {
                ImageHelper.loadImage(getActivity(), imagePhoto.getAbsolutePath(), ivAvatar, R.drawable.icon_default_avatar);
                if (imagePhoto.getAbsolutePath() == null) {
                    tvAvatar.setText("UPLOAD YOUR PHOTO");
                } else {
                    tvAvatar.setText("CHANGE PHOTO");
                }
            } else {
                ImageHelper.loadImage(getActivity(), mBeanProfile.getProfilePicture(), ivAvatar, R.drawable.icon_default_avatar);
                if (mBeanProfile.getProfilePicture() == null) {
                    tvAvatar.setText("UPLOAD YOUR PHOTO");
                } else {
                    tvAvatar.setText("CHANGE PHOTO");
                }
            }
        } catch (Exception e) {
            tvAvatar.setText("UPLOAD YOUR PHOTO");
        }

        int verifyType = updateProfileViewModel.getVerifyType().getValue();

        // Everything MyInfo-related is hidden and the editable identity and address fields are
        // shown before the rules below, so repeated calls never keep state from an earlier pass.
        mbVerify.setVisibility(View.GONE);
        mtYourInformation.setVisibility(View.GONE);
        viewMyInfoTopGreyLine.setVisibility(View.GONE);
        llMyInfo.setVisibility(View.GONE);
        viewMyInfoBottomGreyLine.setVisibility(View.GONE);

        tiFullName.setVisibility(View.VISIBLE);
        tiCitizenship.setVisibility(View.VISIBLE);
        tiRace.setVisibility(View.VISIBLE);
        tiPostalCode.setVisibility(View.VISIBLE);
        mtStreet.setVisibility(View.VISIBLE);
        mtHouseBlock.setVisibility(View.VISIBLE);
        tiUnitFloor.setVisibility(View.VISIBLE);
        tiUnitNo.setVisibility(View.VISIBLE);

        try {
            // A profile that already has MyInfo hides the editable name, address, gender, birth
            // date, citizenship and race inputs; the MyInfo block stays visible only while
            // isVerifyingSingpassMyInfo is set.
            if(mBeanProfile.hasMyInfo()) {
                tiFullName.setVisibility(View.GONE);
                edtFullName.setVisibility(View.GONE);
                edtPostalCode.setVisibility(View.GONE);
                tiPostalCode.setVisibility(View.GONE);
                mtStreet.setVisibility(View.GONE);
                mtHouseBlock.setVisibility(View.GONE);
                llContainerUnutFloor.setVisibility(View.GONE);
                if (isVerifyingSingpassMyInfo) {
                    llMyInfo.setVisibility(View.VISIBLE);
                }
                else{
                    llMyInfo.setVisibility(View.GONE);
                }

                tiGender.setVisibility(View.GONE);
                edtGender.setVisibility(View.GONE);
                tiDob.setVisibility(View.GONE);
                edtDob.setVisibility(View.GONE);
                tiCitizenship.setVisibility(View.GONE);
                actCitizenship.setVisibility(View.GONE);
                tiRace.setVisibility(View.GONE);
                actRace.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Helper.logException(getActivity(),e);
        }


        // Default editing rules: name, race and postal code are editable, email and mobile open
        // their own screens on click, gender, birth date and citizenship start locked; gender and
        // birth date are unlocked below when the profile has no value for them.
        edtFullName.setEnabled(true);
        edtEmail.setClickable(true);
        edtMobileNo.setClickable(true);
        edtGender.setEnabled(false);
        edtDob.setClickable(false);
        actCitizenship.setEnabled(false);
        actCitizenship.setFocusable(false);
        actCitizenship.setFocusableInTouchMode(false);
        actRace.setEnabled(true);
        edtPostalCode.setEnabled(true);

        // Role id 3 or 43 hides the user's own email and mobile and shows the supplementary parent
        // section, prefilled from the model; other roles see their own contacts and, when aged 16
        // or under, the main parent section. Example: age 16 shows it, age 17 hides it.
        if(updateProfileViewModel.getRoleId().getValue() == 3 || updateProfileViewModel.getRoleId().getValue() == 43) {
            tiEmail.setVisibility(View.GONE);
            edtEmail.setVisibility(View.GONE);
            tiMobileNo.setVisibility(View.GONE);
            edtMobileNo.setVisibility(View.GONE);
            llParentConsent.setVisibility(View.GONE);
            ivArrowMobileNo.setVisibility(View.GONE);
            ivArrowEmail.setVisibility(View.GONE);
            rlEmail.setVisibility(View.GONE);
            rlMobileNo.setVisibility(View.GONE);

            llSupplementaryParentConsent.setVisibility(View.VISIBLE);
            if(!HelperUtils.isEmpty(updateProfileViewModel.getParentName().getValue())) {
                edtSupplementaryParentFullName.setText(updateProfileViewModel.getParentName().getValue());
            }
            if(!HelperUtils.isEmpty(updateProfileViewModel.getParentIdentityNumber().getValue())) {
                edtSupplementaryParentNRIC.setText(updateProfileViewModel.getParentIdentityNumber().getValue());
            }
            if(!HelperUtils.isEmpty(updateProfileViewModel.getParentContactMobile().getValue())) {
                edtSupplementaryParentMobileNo.setText(updateProfileViewModel.getParentContactMobile().getValue());
            }
            if(!HelperUtils.isEmpty(updateProfileViewModel.getParentEmail().getValue())) {
                edtSupplementaryParentEmail.setText(updateProfileViewModel.getParentEmail().getValue());
            }
        }
        else {
            tiEmail.setVisibility(View.VISIBLE);
            tiMobileNo.setVisibility(View.VISIBLE);
            llSupplementaryParentConsent.setVisibility(View.GONE);
            if(updateProfileViewModel.getAge().getValue() > 16) {
                llParentConsent.setVisibility(View.GONE);
            }
            else {
                llParentConsent.setVisibility(View.VISIBLE);
                if (!HelperUtils.isEmpty(updateProfileViewModel.getParentName().getValue())) {
                    edtParentFullName.setText(updateProfileViewModel.getParentName().getValue());
                }
                if (!HelperUtils.isEmpty(updateProfileViewModel.getParentIdentityNumber().getValue())) {
                    edtParentNRIC.setText(updateProfileViewModel.getParentIdentityNumber().getValue());
                }
                if (!HelperUtils.isEmpty(updateProfileViewModel.getParentContactMobile().getValue())) {
                    edtParentMobileNo.setText(updateProfileViewModel.getParentContactMobile().getValue());
                }
                if (!HelperUtils.isEmpty(updateProfileViewModel.getParentEmail().getValue())) {
                    edtParentEmail.setText(updateProfileViewModel.getParentEmail().getValue());
                }
            }
        }

        edtFullName.setText(updateProfileViewModel.getFullName().getValue());

        // Case-insensitive equal request and email: the pending label shows only if the request is
        // non-empty. If they differ, the label shows and the field holds the requested new
        // address. A null request makes equalsIgnoreCase throw, and the catch shows the current
        // email without the label.
        try {
            if (updateProfileViewModel.getEmailResetRequest().getValue().equalsIgnoreCase(updateProfileViewModel.getEmail().getValue())) {
                if(!HelperUtils.isEmpty(updateProfileViewModel.getEmailResetRequest().getValue())) {
                    mtPendingVerification.setVisibility(View.VISIBLE);
                    edtEmail.setText(updateProfileViewModel.getEmail().getValue());
                } else {
                    mtPendingVerification.setVisibility(View.GONE);
                    edtEmail.setText(updateProfileViewModel.getEmail().getValue());
                }
            }
            else {
                mtPendingVerification.setVisibility(View.VISIBLE);
                edtEmail.setText(updateProfileViewModel.getEmailResetRequest().getValue());
            }
        } catch (Exception e) {
            mtPendingVerification.setVisibility(View.GONE);
            edtEmail.setText(updateProfileViewModel.getEmail().getValue());
        }

        edtMobileNo.setText(updateProfileViewModel.getMobileNo().getValue());

        try {
            // A home number of exactly "0" counts as none and is left blank; a null value throws
            // and is only logged.
            if (updateProfileViewModel.getHomeContactNo().getValue().compareToIgnoreCase("0") != 0) {
                edtHomeContactNo.setText(updateProfileViewModel.getHomeContactNo().getValue());
            }
        } catch (Exception e) {
            Helper.logException(getActivity(),e);
        }

        // The stored code "M" maps to "Male", any other code to "Female". The loop enables the
        // field on each non-matching row and disables it on the match, so with "Male" the
        // placeholder row enables it, then row 1 sets the text and locks it.
        if(!HelperUtils.isEmpty(updateProfileViewModel.getGender().getValue())) {
            String genderName = updateProfileViewModel.getGender().getValue().equalsIgnoreCase("M") ? "Male" : "Female";
            for (BeanType genderObj : mGender) {
                if (genderName.equalsIgnoreCase(genderObj.getName())) {
                    edtGender.setText(genderObj.getName());
                    edtGender.setEnabled(false);
                    break;
                }
                edtGender.setEnabled(true);
            }
        }
        else {
            edtGender.setEnabled(true);
        }

        // A known birth date is locked and reformatted for display, for example 2001-03-05 becomes
        // 05 Mar 2001; without one the field stays editable.
        if(!HelperUtils.isEmpty(updateProfileViewModel.getDob().getValue())) {
            edtDob.setEnabled(false);
            edtDob.setText(HelperUtils.formatDateTime(updateProfileViewModel.getDob().getValue(), "yyyy-MM-dd", "dd MMM yyyy"));
        } else {
            edtDob.setEnabled(true);
        }

        // the stored value may be either the type id or the display name
        if(!HelperUtils.isEmpty(updateProfileViewModel.getCitizenshipId().getValue())) {
            // First pass compares the stored value with each type id, second pass with each name;
            // neither loop breaks, so the last match sets the text and citizenSelectedPosition.
            // Example: stored "2" matches the entry whose id is "2" at index 1, so the position
            // becomes 1.
            boolean isItemFound = false;
            int i = 0;
            for (BeanType item : citizenshipList) {
                if (String.valueOf(item.getTypeId()).compareToIgnoreCase(updateProfileViewModel.getCitizenshipId().getValue()) == 0) {
                    actCitizenship.setText(item.getName());
                    citizenSelectedPosition = i;
                    isItemFound = true;
                }
                i++;
            }
            if(!isItemFound) {
                i = 0;
                for (BeanType item : citizenshipList) {
                    if (String.valueOf(item.getName()).compareToIgnoreCase(updateProfileViewModel.getCitizenshipId().getValue()) == 0) {
                        actCitizenship.setText(item.getName());
                        citizenSelectedPosition = i;
                    }
                    i++;
                }
            }
        }

        // Race uses the same two-pass match, by id and then by name, and sets raceSelectedPosition
        // to the matching index.
        if(!HelperUtils.isEmpty(updateProfileViewModel.getRaceId().getValue())) {
            boolean isItemFound = false;
            int i = 0;
            for (BeanType item : raceList) {
                if (String.valueOf(item.getTypeId()).compareToIgnoreCase(updateProfileViewModel.getRaceId().getValue()) == 0) {
                    actRace.setText(item.getName());
                    raceSelectedPosition = i;
                    isItemFound = true;
                }
                i++;
            }
            if(!isItemFound) {
                i = 0;
                for (BeanType item : raceList) {
                    if (String.valueOf(item.getName()).compareToIgnoreCase(updateProfileViewModel.getRaceId().getValue()) == 0) {
                        actRace.setText(item.getName());
                        raceSelectedPosition = i;
                    }
                    i++;
                }
            }
        }

        // Employment status uses the same two-pass match and sets empSelectedPosition.
        if(!HelperUtils.isEmpty(updateProfileViewModel.getEmpId().getValue())) {
            boolean isItemFound = false;
            int i = 0;
            for (BeanType item : empList) {
                if (String.valueOf(item.getTypeId()).compareToIgnoreCase(updateProfileViewModel.getEmpId().getValue()) == 0) {
                    actEmployerStatus.setText(item.getName());
                    empSelectedPosition = i;
                    isItemFound = true;
                }
                i++;
            }
            if(!isItemFound) {
                i = 0;
                for (BeanType item : empList) {
                    if (String.valueOf(item.getName()).compareToIgnoreCase(updateProfileViewModel.getEmpId().getValue()) == 0) {
                        actEmployerStatus.setText(item.getName());
                        empSelectedPosition = i;
                    }
                    i++;
                }
            }
        }

        if(!HelperUtils.isEmpty(updateProfileViewModel.getOtherSportsInterest().getValue())) {
            edtOtherSportInterest.setText(updateProfileViewModel.getOtherSportsInterest().getValue());
        }

        // A stored postal code triggers an address lookup so street and block are refreshed;
        // without one the street, building and block in the model are cleared.
        if(!HelperUtils.isEmpty(updateProfileViewModel.getPostalCode().getValue())) {
            edtPostalCode.setText(updateProfileViewModel.getPostalCode().getValue());
            addressViewModel.loadData(updateProfileViewModel.getPostalCode().getValue());
        } else {
            updateProfileViewModel.getStreet().setValue("");
            updateProfileViewModel.getBuildingName().setValue("");
            updateProfileViewModel.getHouseBlock().setValue("");
        }
        edtUnitFloor.setText(updateProfileViewModel.getUnitFloor().getValue());
        edtUnitNo.setText(updateProfileViewModel.getUnitNo().getValue());

        // A new adapter is built from the model's interest list on every call; the first row opens
        // the picker and the delete callback removes a row.
        meSportInterestListAdapter = new MeSportInterestListAdapter(getActivity(), updateProfileViewModel.getMeSportInterestList());
        rvSportsInterest.setAdapter(meSportInterestListAdapter);
        meSportInterestListAdapter.setOnItemClickListener(itemClickListener);
        meSportInterestListAdapter.setOnDeleteItemClickListener(deleteItemListener);

        // Both contact preferences are shown as selected only when the model holds "Y", compared
        // without case.
        ivSMS.setSelected(updateProfileViewModel.getSms().getValue().compareToIgnoreCase("Y") == 0 ? true : false);
        ivPhoneCall.setSelected(updateProfileViewModel.getPhoneCall().getValue().compareToIgnoreCase("Y") == 0 ? true : false);

    }


    /**
     * Returning false lets touches on the MyInfo labels continue to their normal handling;
     * updateMyInfoIntoTheUiField attaches this to each label.
     */
    private View.OnTouchListener myInfoOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Copies every form field into the view model and into mBeanProfile, keeping the two in step.
     * A thrown exception, such as when no profile has loaded yet, is logged and the remaining
     * fields are left as they were.
     */
    private void updateParamsFromUIField() {
        try {
                updateProfileViewModel.getFullName().setValue(edtFullName.getText().toString());
                mBeanProfile.setName(edtFullName.getText().toString());
                updateProfileViewModel.getEmail().setValue(edtEmail.getText().toString());
                mBeanProfile.setEmail(edtEmail.getText().toString());
                updateProfileViewModel.getMobileNo().setValue(edtMobileNo.getText().toString());
                mBeanProfile.setContactMobile(edtMobileNo.getText().toString());
                updateProfileViewModel.getHomeContactNo().setValue(edtHomeContactNo.getText().toString());
                mBeanProfile.setContactHome(edtHomeContactNo.getText().toString());
                // Any gender text other than "Female", including the placeholder or empty text, is
                // stored as "M"; only "Female" gives "F".
                updateProfileViewModel.getGender().setValue(edtGender.getText().toString().compareToIgnoreCase("Female") == 0 ? "F" : "M");
                mBeanProfile.setGender(edtGender.getText().toString().compareToIgnoreCase("Female") != 0 ? "M" : "F");
                // Lookup text is matched by name to a list entry and that entry's id is stored;
                // text that matches no entry leaves the previously stored id in place.
                if(citizenshipList != null) {
                    for (BeanType beanType : citizenshipList) {
                        if (beanType.getName().compareToIgnoreCase(actCitizenship.getText().toString()) == 0) {
                            updateProfileViewModel.getCitizenshipId().setValue(beanType.getTypeId());
                            mBeanProfile.setCitizenship(beanType.getTypeId());
                        }
                    }
                }
                if(raceList != null) {
                    for (BeanType beanType : raceList) {
                        if (beanType.getName().compareToIgnoreCase(actRace.getText().toString()) == 0) {
                            updateProfileViewModel.getRaceId().setValue(beanType.getTypeId());
                            mBeanProfile.setRace(beanType.getTypeId());
                        }
                    }
                }
                if(empList != null) {
                    for (BeanType beanType : empList) {
                        if (beanType.getName().compareToIgnoreCase(actEmployerStatus.getText().toString()) == 0) {
                            updateProfileViewModel.getEmpId().setValue(String.valueOf(beanType.getTypeId()));
                            mBeanProfile.setEmpStatus(beanType.getTypeId());
                        }
                    }
                }

                updateProfileViewModel.getOtherSportsInterest().setValue(edtOtherSportInterest.getText().toString());
                mBeanProfile.setSportsInterestOther(edtOtherSportInterest.getText().toString());
                updateProfileViewModel.getPostalCode().setValue(edtPostalCode.getText().toString());
                mBeanProfile.setPostalCode(edtPostalCode.getText().toString());

                updateProfileViewModel.getUnitFloor().setValue(edtUnitFloor.getText().toString());
                mBeanProfile.setUnitFloor(edtUnitFloor.getText().toString());
                updateProfileViewModel.getUnitNo().setValue(edtUnitNo.getText().toString());
                mBeanProfile.setUnitNo(edtUnitNo.getText().toString());

                updateProfileViewModel.getSms().setValue(ivSMS.isSelected() ? "Y" : "N");
                mBeanProfile.setDncSms(ivSMS.isSelected());
                updateProfileViewModel.getPhoneCall().setValue(ivPhoneCall.isSelected() ? "Y" : "N");
                mBeanProfile.setDncPhone(ivPhoneCall.isSelected());

                // Parent values are copied only when non-empty, so clearing a field keeps the
                // stored value; the supplementary fields are copied after the main ones, so their
                // values win when both are filled.
                if(!HelperUtils.isEmpty(edtParentFullName)) {
                    updateProfileViewModel.getParentName().setValue(edtParentFullName.getText().toString());
                    mBeanProfile.setParentName(edtParentFullName.getText().toString());
                }
                if(!HelperUtils.isEmpty(edtParentEmail)) {
                    updateProfileViewModel.getParentEmail().setValue(edtParentEmail.getText().toString());
                    mBeanProfile.setParentEmail(edtParentEmail.getText().toString());
                }
                if(!HelperUtils.isEmpty(edtParentMobileNo)) {
                    updateProfileViewModel.getParentContactMobile().setValue(edtParentMobileNo.getText().toString());
                    mBeanProfile.setParentContactMobile(edtParentMobileNo.getText().toString());
                }
                if(!HelperUtils.isEmpty(edtParentNRIC)) {
                    updateProfileViewModel.getParentIdentityNumber().setValue(edtParentNRIC.getText().toString());
                    mBeanProfile.setParentIdentityNumber(edtParentNRIC.getText().toString());
                }

                if(!HelperUtils.isEmpty(edtSupplementaryParentFullName)) {
                    updateProfileViewModel.getParentName().setValue(edtSupplementaryParentFullName.getText().toString());
                    mBeanProfile.setParentName(edtSupplementaryParentFullName.getText().toString());
                }
                if(!HelperUtils.isEmpty(edtSupplementaryParentEmail)) {
                    updateProfileViewModel.getParentEmail().setValue(edtSupplementaryParentEmail.getText().toString());
                    mBeanProfile.setParentEmail(edtSupplementaryParentEmail.getText().toString());
                }
                if(!HelperUtils.isEmpty(edtSupplementaryParentMobileNo)) {
                    updateProfileViewModel.getParentContactMobile().setValue(edtSupplementaryParentMobileNo.getText().toString());
                    mBeanProfile.setParentContactMobile(edtSupplementaryParentMobileNo.getText().toString());
                }
                if(!HelperUtils.isEmpty(edtSupplementaryParentNRIC)) {
                    updateProfileViewModel.getParentIdentityNumber().setValue(edtSupplementaryParentNRIC.getText().toString());
                    mBeanProfile.setParentIdentityNumber(edtSupplementaryParentNRIC.getText().toString());
                }
        } catch (Exception e) {
            Helper.logException(getActivity(),e);
        }
    }

    /**
     * Only the first row opens the sport-interest picker; it receives the adapter's current list,
     * which is cast to ArrayList.
     */
    private MeSportInterestListAdapter.ItemClickListener itemClickListener = new MeSportInterestListAdapter.ItemClickListener() {
        @Override
        public void itemClick(View v, int position) {
            if(position == 0) {
                SelectSportInterestsFragment fragment = new SelectSportInterestsFragment(EditProfileFragment.this, 10);
                fragment.setSelectedSportInterests((ArrayList<BeanSelection>) meSportInterestListAdapter.getSportInterestList());
                home().setFragment(fragment);
            }
        }
    };

    private MeSportInterestListAdapter.ItemClickListener deleteItemListener = new MeSportInterestListAdapter.ItemClickListener() {
        @Override
        public void itemClick(View v, int position) {
            // The interest is removed from the model by name, then the first adapter row with the
            // same name, ignoring case, is removed. Example: deleting "Tennis" at position 2
            // removes index 2 unless an earlier row has the same name.
            updateProfileViewModel.removeSportInterest(meSportInterestListAdapter.getSportInterestList().get(position).getName());

            try {
                int i = 0;
                for (BeanSelection data : meSportInterestListAdapter.getSportInterestList()) {
                    if (data.getName().equalsIgnoreCase(meSportInterestListAdapter.getSportInterestList().get(position).getName())) {
                        break;
                    }
                    i++;
                }
                meSportInterestListAdapter.getSportInterestList().remove(i);
            } catch (Exception e) {
                Helper.logException(getActivity(),e);
            }

            meSportInterestListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Copies a server profile into the update model. Most text fields are copied only when
     * non-empty, so existing values survive; verify type, role, age, e-wallet flag and both
     * contact preferences are always overwritten. A null profile changes nothing.
     */
    private void updateParamFrmProfile(BeanProfile beanProfile) {
        if (beanProfile != null) {

            updateProfileViewModel.getVerifyType().setValue(beanProfile.getVerifyType());

            updateProfileViewModel.getRoleId().setValue(beanProfile.getRoleId());
            updateProfileViewModel.getAge().setValue(beanProfile.getAge());
            if(!HelperUtils.isEmpty(beanProfile.getFacebookId())) {
                updateProfileViewModel.getFacebookId().setValue(beanProfile.getFacebookId());
            }
            updateProfileViewModel.getHasEwalletPasscode().setValue(beanProfile.isHasEwalletPasscode());
            if(!HelperUtils.isEmpty(beanProfile.getEmailResetRequest())) {
                updateProfileViewModel.getEmailResetRequest().setValue(beanProfile.getEmailResetRequest());
            }

            if (!HelperUtils.isEmpty(beanProfile.getName())) {
                updateProfileViewModel.getFullName().setValue(beanProfile.getName());
            }
            if (!HelperUtils.isEmpty(beanProfile.getEmail())) {
                updateProfileViewModel.getEmail().setValue(beanProfile.getEmail());
            }
            if (!HelperUtils.isEmpty(beanProfile.getContactMobile())) {
                updateProfileViewModel.getMobileNo().setValue(beanProfile.getContactMobile());
            }
            if (!HelperUtils.isEmpty(beanProfile.getContactHome())) {
                updateProfileViewModel.getHomeContactNo().setValue(beanProfile.getContactHome());
            }
            if (!HelperUtils.isEmpty(beanProfile.getGender())) {
                updateProfileViewModel.getGender().setValue(beanProfile.getGender());
            }
            try {
                // The birth date is stored as yyyy-MM-dd text; a failure to format is only logged.
                updateProfileViewModel.getDob().setValue(HelperUtils.formatDateTime(beanProfile.getDob(), "yyyy-MM-dd"));
            } catch (Exception e) {
                Helper.logException(getActivity(),e);
            }

            // The profile's citizenship may hold a name or an id: a name match is tried first,
            // then an id match, and the id is stored either way. With the list not loaded yet this
            // is skipped, which is why each list observer calls this method again.
            try {
                if(citizenshipList != null) {
                    boolean isItemFound = false;
                    for (BeanType item : citizenshipList) {
                        if (item.getName().compareToIgnoreCase(beanProfile.getCitizenship()) == 0) {
                            updateProfileViewModel.getCitizenshipId().setValue(item.getTypeId());
                            isItemFound = true;
                        }
                    }
                    if(!isItemFound) {
                        for (BeanType item : citizenshipList) {
                            if (item.getTypeId().compareToIgnoreCase(beanProfile.getCitizenship()) == 0) {
                                updateProfileViewModel.getCitizenshipId().setValue(item.getTypeId());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Helper.logException(getActivity(),e);
            }

            // Race is resolved the same way, name first and id second, storing the type id.
            try {
                if(raceList != null) {
                    boolean isItemFound = false;
                    for (BeanType item : raceList) {
                        if (item.getName().compareToIgnoreCase(beanProfile.getRace()) == 0) {
                            updateProfileViewModel.getRaceId().setValue(item.getTypeId());
                            isItemFound = true;
                        }
                    }
                    if (!isItemFound) {
                        for (BeanType item : raceList) {
                            if (item.getTypeId().compareToIgnoreCase(beanProfile.getRace()) == 0) {
                                updateProfileViewModel.getRaceId().setValue(item.getTypeId());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Helper.logException(getActivity(),e);
            }

            // Employment status is resolved the same way and likewise needs its list to be loaded.
            try {
                if (empList != null) {
                    boolean isItemFound = false;
                    for (BeanType item : empList) {
                        if (item.getName().compareToIgnoreCase(beanProfile.getEmpStatus()) == 0) {
                            updateProfileViewModel.getEmpId().setValue(item.getTypeId());
                            isItemFound = true;
                        }
                    }
                    if (!isItemFound) {
                        for (BeanType item : empList) {
                            if (item.getTypeId().compareToIgnoreCase(beanProfile.getEmpStatus()) == 0) {
                                updateProfileViewModel.getEmpId().setValue(item.getTypeId());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Helper.logException(getActivity(),e);
            }

            try {
                // Interests replace the model's list only when the profile has at least one; a
                // null list throws and is only logged.
                if (beanProfile.getInterests().size() > 0) {
                    updateProfileViewModel.getSportInterests().setValue(beanProfile.getInterests());
                }
            } catch (Exception e) {
                Helper.logException(getActivity(),e);
            }

            if (!HelperUtils.isEmpty(beanProfile.getSportsInterestOther())) {
                updateProfileViewModel.getOtherSportsInterest().setValue(beanProfile.getSportsInterestOther());
            }

            if (!HelperUtils.isEmpty(beanProfile.getPostalCode())) {
                updateProfileViewModel.getPostalCode().setValue(beanProfile.getPostalCode());
            }
            if (!HelperUtils.isEmpty(beanProfile.getStreet())) {
                updateProfileViewModel.getStreet().setValue(beanProfile.getStreet());
            }
            if (!HelperUtils.isEmpty(beanProfile.getBuilding())) {
                updateProfileViewModel.getBuildingName().setValue(beanProfile.getBuilding());
            }
            if (!HelperUtils.isEmpty(beanProfile.getHouseBlock())) {
                updateProfileViewModel.getHouseBlock().setValue(beanProfile.getHouseBlock());
            }
            if (!HelperUtils.isEmpty(beanProfile.getUnitFloor())) {
                updateProfileViewModel.getUnitFloor().setValue(beanProfile.getUnitFloor());
            }
            if (!HelperUtils.isEmpty(beanProfile.getUnitNo())) {
                updateProfileViewModel.getUnitNo().setValue(beanProfile.getUnitNo());
            }

            if (!HelperUtils.isEmpty(beanProfile.getParentName())) {
                updateProfileViewModel.getParentName().setValue(beanProfile.getParentName());
            }
            if (!HelperUtils.isEmpty(beanProfile.getParentIdentityNumber())) {
                updateProfileViewModel.getParentIdentityNumber().setValue(beanProfile.getParentIdentityNumber());
            }
            if (!HelperUtils.isEmpty(beanProfile.getParentContactMobile())) {
                updateProfileViewModel.getParentContactMobile().setValue(beanProfile.getParentContactMobile());
            }
            if (!HelperUtils.isEmpty(beanProfile.getParentEmail())) {
                updateProfileViewModel.getParentEmail().setValue(beanProfile.getParentEmail());
            }

            // The two do-not-contact flags become "Y" or "N" strings in the model, which
            // initProfileData turns into the selected state of the icons.
            updateProfileViewModel.getSms().setValue(beanProfile.isDncSms() ? "Y" : "N");
            updateProfileViewModel.getPhoneCall().setValue(beanProfile.isDncPhone() ? "Y" : "N");
        }
    }

    /**
     * Builds a fresh list each call: a placeholder with an empty code at index 0, then Male with
     * "M" and Female with "F". The result is also kept in mGender.
     */
    public ArrayList<BeanType> populateGender() {
        mGender = new ArrayList<>();
        mGender.add(new BeanType(0, getString(R.string.ssc_signup_gender), ""));
        mGender.add(new BeanType(1, "Male", "M"));
        mGender.add(new BeanType(2, "Female", "F"));
        return mGender;
    }

    /**
     * Attaches to the snapshot the lookup objects whose names match the dropdown text; it only
     * runs from the list observers once a profile exists.
     */
    private void updateOriginalProfileObj() {

        if(citizenshipList != null) {
            for (BeanType beanType : citizenshipList) {
                if (beanType.getName().compareToIgnoreCase(actCitizenship.getText().toString()) == 0) {
                    beanProfileOriginal.setCitizenshipObj(beanType);
                }
            }
        }

        if(raceList != null) {
            for (BeanType beanType : raceList) {
                if (beanType.getName().compareToIgnoreCase(actRace.getText().toString()) == 0) {
                    beanProfileOriginal.setRaceObj(beanType);
                }
            }
        }

        if(empList != null) {
            for (BeanType beanType : empList) {
                if (beanType.getName().compareToIgnoreCase(actEmployerStatus.getText().toString()) == 0) {
                    beanProfileOriginal.setEmpStatusObj(beanType);
                }
            }
        }
    }

    /**
     * Registers the picker callback on the host activity first, since the camera or gallery result
     * arrives there, then offers the source dialog.
     */
    public void launchPickerImage() {
        home().setEasyImageListener(new DefaultCallback() {
            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
            }

            @Override
            public void onImagePicked(final File imageFile, final EasyImage.ImageSource source, int type) {
                try {
                    // The compression format follows the path: ".jpg" or ".jpeg" anywhere in it
                    // gives JPEG, anything else PNG. Example: "photo.jpeg" is JPEG, "photo.png" is
                    // PNG.
                    if (imageFile.getAbsolutePath().contains(".jpg") || imageFile.getAbsolutePath().contains(".jpeg")) {
                        ImageHelper.compressImage(imageFile.getAbsolutePath(), 1000, 1000, 2000, 100, Bitmap.CompressFormat.JPEG);
                    }
                    else {
                        ImageHelper.compressImage(imageFile.getAbsolutePath(), 1000, 1000, 2000, 100, Bitmap.CompressFormat.PNG);
                    }
                    // Only after compression succeeds is the file kept and shown; any exception
                    // leaves the earlier photo in place.
                    imagePhoto = imageFile;
                    ImageHelper.loadImage(getActivity(), imageFile, ivAvatar);
                    tvAvatar.setText("CHANGE PHOTO");
                    // After a photo is picked, focus moves to the name field if it is still empty.
                    if(HelperUtils.isEmpty(edtFullName)) {
                        edtFullName.requestFocus();
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(),e);
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(e, source, type);
            }
        });

        final AlertDialog.Builder builder = HelperUtils.buildAlert(getActivity(), "Select image source", null);
        builder.setItems(R.array.imageSource, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the camera, item 1 the gallery; both ask for camera and storage
                // permissions, open the picker when already granted or when the grant comes back
                // true, and do nothing when refused.
                switch (which) {
                    case 0:
                        checkPermissions(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), new PermissionListener() {
                            @Override
                            public void onPermissionALreadyGranted() {
                                EasyImage.openCamera(getActivity(), 0);
                            }

                            @Override
                            public void onUserNotGrantedThePermission() {

                            }

                            @Override
                            public void onCheckPermission(String permission, boolean b) {
                                if(b) {
                                    EasyImage.openCamera(getActivity(), 0);
                                }
                            }
                        });
                        break;
                    case 1:
                        checkPermissions(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), new PermissionListener() {
                            @Override
                            public void onPermissionALreadyGranted() {
                                EasyImage.openGallery(getActivity(), 0);
                            }

                            @Override
                            public void onUserNotGrantedThePermission() {

                            }

                            @Override
                            public void onCheckPermission(String permission, boolean b) {
                                if(b) {
                                    EasyImage.openGallery(getActivity(), 0);
                                }
                            }
                        });
                        break;
                }
            }
        });
        builder.setNeutralButton(android.R.string.cancel, null); // dismisses by default
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Syncs the form, then marks it changed if any compared field differs; each comparison ignores
     * case, so "john" to "John" is not a change. When a compare throws on a null value, the
     * fallback counts a change only when exactly one side is empty, so null against "" is not one.
     */
    public void backButtonPressed() {
        updateParamsFromUIField();
        boolean isDirty = false;
        try {
            try {
                if (mBeanProfile.getName().compareToIgnoreCase(beanProfileOriginal.getName()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(beanProfileOriginal.getName()) && HelperUtils.isEmpty(mBeanProfile.getName())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(beanProfileOriginal.getName()) && !HelperUtils.isEmpty(mBeanProfile.getName())) {
                    isDirty = true;
                }
            }


            try {
                if (mBeanProfile.getIdentityNumber().compareToIgnoreCase(beanProfileOriginal.getIdentityNumber()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(beanProfileOriginal.getIdentityNumber()) && HelperUtils.isEmpty(mBeanProfile.getIdentityNumber())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(beanProfileOriginal.getIdentityNumber()) && !HelperUtils.isEmpty(mBeanProfile.getIdentityNumber())) {
                    isDirty = true;
                }
            }

            try {
                if (mBeanProfile.getEmail().compareToIgnoreCase(beanProfileOriginal.getEmail()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(beanProfileOriginal.getEmail()) && HelperUtils.isEmpty(mBeanProfile.getEmail())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(beanProfileOriginal.getEmail()) && !HelperUtils.isEmpty(mBeanProfile.getEmail())) {
                    isDirty = true;
                }
            }

            try {
                if (mBeanProfile.getContactMobile().compareToIgnoreCase(beanProfileOriginal.getContactMobile()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(beanProfileOriginal.getContactMobile()) && HelperUtils.isEmpty(mBeanProfile.getContactMobile())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(beanProfileOriginal.getContactMobile()) && !HelperUtils.isEmpty(mBeanProfile.getContactMobile())) {
                    isDirty = true;
                }
            }

            try {
                if (mBeanProfile.getContactHome().compareToIgnoreCase(beanProfileOriginal.getContactHome()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(beanProfileOriginal.getContactHome()) && HelperUtils.isEmpty(mBeanProfile.getContactHome())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(beanProfileOriginal.getContactHome()) && !HelperUtils.isEmpty(mBeanProfile.getContactHome())) {
                    isDirty = true;
                }
            }


            // The snapshot may hold the citizenship as a name; it is turned into the matching id,
            // with the last name match winning, before being compared with the model's id.
            String mBeanProfileCitizenship = beanProfileOriginal.getCitizenship();
            try {
                if(citizenshipList != null) {
                    for (BeanType beanType : citizenshipList) {
                        if (beanType.getName().compareToIgnoreCase(mBeanProfileCitizenship) == 0) {
                            mBeanProfileCitizenship = beanType.getTypeId();
                        }
                    }
                }
                if (mBeanProfileCitizenship.compareToIgnoreCase(updateProfileViewModel.getCitizenshipId().getValue()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(mBeanProfileCitizenship) && HelperUtils.isEmpty(updateProfileViewModel.getCitizenshipId().getValue())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(mBeanProfileCitizenship) && !HelperUtils.isEmpty(updateProfileViewModel.getCitizenshipId().getValue())) {
                    isDirty = true;
                }
            }


            // Race and employment status are converted the same way, but the loop stops at the
            // first name match.
            String mBeanProfileRace = beanProfileOriginal.getRace();
            try {
                if(raceList != null) {
                    for (BeanType beanType : raceList) {
                        if (beanType.getName().compareToIgnoreCase(mBeanProfileRace) == 0) {
                            mBeanProfileRace = beanType.getTypeId();
                            break;
                        }
                    }
                }
                if (mBeanProfileRace.compareToIgnoreCase(updateProfileViewModel.getRaceId().getValue()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(mBeanProfileRace) && HelperUtils.isEmpty(updateProfileViewModel.getRaceId().getValue())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(mBeanProfileRace) && !HelperUtils.isEmpty(updateProfileViewModel.getRaceId().getValue())) {
                    isDirty = true;
                }
            }

            String mBeanProfileEmpStatus = beanProfileOriginal.getEmpStatus();
            try {
                if(empList != null) {
                    for (BeanType beanType : empList) {
                        if (beanType.getName().compareToIgnoreCase(mBeanProfileEmpStatus) == 0) {
                            mBeanProfileEmpStatus = beanType.getTypeId();
                            break;
                        }
                    }
                }
                if (mBeanProfileEmpStatus.compareToIgnoreCase(updateProfileViewModel.getEmpId().getValue()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(mBeanProfileEmpStatus) && HelperUtils.isEmpty(updateProfileViewModel.getEmpId().getValue())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(mBeanProfileEmpStatus) && !HelperUtils.isEmpty(updateProfileViewModel.getEmpId().getValue())) {
                    isDirty = true;
                }
            }


            try {
                if ( mBeanProfile.getSportsInterestOther().compareToIgnoreCase(beanProfileOriginal.getSportsInterestOther()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(beanProfileOriginal.getSportsInterestOther()) && HelperUtils.isEmpty(mBeanProfile.getSportsInterestOther())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(beanProfileOriginal.getSportsInterestOther()) && !HelperUtils.isEmpty(mBeanProfile.getSportsInterestOther())) {
                    isDirty = true;
                }
            }


            try {
                // Interest lists are compared through their toString text, ignoring case.
                if ( mBeanProfile.getInterests().toString().compareToIgnoreCase(beanProfileOriginal.getInterests().toString()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(beanProfileOriginal.getInterests().toString()) && HelperUtils.isEmpty(mBeanProfile.getInterests().toString())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(beanProfileOriginal.getInterests().toString()) && !HelperUtils.isEmpty(mBeanProfile.getInterests().toString())) {
                    isDirty = true;
                }
            }


            try {
                if ( mBeanProfile.getPostalCode().toString().compareToIgnoreCase(beanProfileOriginal.getPostalCode().toString()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(beanProfileOriginal.getPostalCode()) && HelperUtils.isEmpty(mBeanProfile.getPostalCode())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(beanProfileOriginal.getPostalCode()) && !HelperUtils.isEmpty(mBeanProfile.getPostalCode())) {
                    isDirty = true;
                }
            }


            try {
                if (mBeanProfile.getUnitFloor().compareToIgnoreCase(beanProfileOriginal.getUnitFloor()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(beanProfileOriginal.getUnitFloor()) && HelperUtils.isEmpty(mBeanProfile.getUnitFloor())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(beanProfileOriginal.getUnitFloor()) && !HelperUtils.isEmpty(mBeanProfile.getUnitFloor())) {
                    isDirty = true;
                }
            }

            try {
                if (mBeanProfile.getUnitNo().compareToIgnoreCase(beanProfileOriginal.getUnitNo()) != 0) {
                    isDirty = true;
                }
            }catch (Exception e) {
                if(!HelperUtils.isEmpty(beanProfileOriginal.getUnitNo()) && HelperUtils.isEmpty(mBeanProfile.getUnitNo())) {
                    isDirty = true;
                }
                if(HelperUtils.isEmpty(beanProfileOriginal.getUnitNo()) && !HelperUtils.isEmpty(mBeanProfile.getUnitNo())) {
                    isDirty = true;
                }
            }

            // Any newly picked photo counts as a change even if every field matches.
            if(imagePhoto != null) {
                isDirty = true;
            }

            // With changes a confirmation dialog asks first; only "yes" leaves, "no" keeps the
            // user here. Without changes, or if anything above throws, the screen is left at once.
            if (isDirty) {
                HelperUtils.confirm(getActivity(), getResources().getString(R.string.are_you_sure), getResources().getString(R.string.you_edits_will_not_be_saved), new HelperUtils.ConfirmYesListener() {
                    @Override
                    public void onYes() {
                        home().superOnBackPressed();
                    }
                }, new HelperUtils.ConfirmNoListener() {
                    @Override
                    public void onNo() {

                    }
                });
            } else {
                home().superOnBackPressed();
            }
        } catch (Exception e) {
            home().superOnBackPressed();
        }
    }

    /**
     * Wires the update request: loading toggles the overlay, errors show the server message, and
     * on success the cached profile URL is cleared, the success screen opens and the main and
     * interest screens are refreshed.
     */
    public void setUpdateProfileAPIObserver() {
        updateProfileViewModel = ViewModelProviders.of(this).get(UpdateProfileViewModel.class);
        updateProfileViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading) {
                    loadingView.showLoading();
                } else {
                    loadingView.hide();
                }
            }
        });
        updateProfileViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        updateProfileViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        updateProfileViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        updateProfileViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        updateProfileViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShowContent) {
                if(isShowContent) {
                    SuperMainFragment.profileUrl = null;
                    home().setFragment(new UpdateProfileSuccessfulFragment());
                    home().refreshSuperMainScreen();
                    home().refreshAnyFragmentInterestExist();
                }
            }
        });
    }


    /**
     * Wires the profile request, which is the last step of the load chain. Errors show the retry
     * screen instead of an alert.
     */
    public void setProfileAPIObserver() {
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        profileViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading) {
                    loadingView.showLoading();
                } else {
                    loadingView.hide();
                }
            }
        });
        profileViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                showConnectionFailed();
            }
        });
        profileViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        profileViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        profileViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        profileViewModel.getData().observe(this, new Observer<BeanProfile>() {
            @Override
            public void onChanged(BeanProfile beanProfile) {
                // The copy is taken before any edit is applied, so the snapshot keeps the server
                // values even though mBeanProfile is later changed in place.
                mBeanProfile = beanProfile;
                beanProfileOriginal = beanProfile.copy();
                mBeanProfile.hasMyInfo();
                ivRetrieveMyInfo.setImageResource(R.drawable.icon_retrieve_myinfo);
                // The model is filled before the form is built, because initProfileData reads only
                // the model; a pending MyInfo token is then used once both are ready.
                updateParamFrmProfile(beanProfile);
                initProfileData();
                if (myInfoToken != null) {
                    loadRetrieveMyInfoData();
                }
            }
        });
    }

    /**
     * Wires the citizenship list; any error shows the retry screen, whose retry restarts the chain
     * here.
     */
    public void setCitizenshipAPIObserver() {
        citizenshipViewModel = ViewModelProviders.of(this).get(CitizenshipViewModel.class);
        citizenshipViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading) {
                    loadingView.showLoading();
                } else {
                    // the lookup lists load in sequence: citizenship, race, employment status, then the profile
                    raceViewModel.setExecutorService(executorService);
                    raceViewModel.loadData();
                }
            }
        });
        citizenshipViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                showConnectionFailed();
            }
        });
        // Stores the list and rebuilds its adapter; if the profile is already loaded, the snapshot
        // objects, the model and the form are refreshed so the citizenship text can now be
        // resolved.
        citizenshipViewModel.getCitizenships().observe(this, new Observer<List<BeanType>>() {
            @Override
            public void onChanged(List<BeanType> meCitizenshipList) {
                citizenshipList = meCitizenshipList;
                adapterCitizenship = new SelectionAdapter2<>(getActivity(), citizenshipList);
                adapterCitizenship.setDropDownViewResource(R.layout.spinner_style_one);
                adapterCitizenship.setSpinnerLayout(true);
                actCitizenship.setAdapter(adapterCitizenship);
                if (mBeanProfile != null) {
                    updateOriginalProfileObj();
                    updateParamFrmProfile(mBeanProfile);
                    initProfileData();
                }
            }
        });
    }

    /**
     * Wires the race list; when race stops loading, the employment list is requested next.
     */
    public void setRaceAPIObserver() {
        raceViewModel = ViewModelProviders.of(this).get(RaceViewModel.class);
        raceViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading) {
                    loadingView.showLoading();
                } else {
                    empViewModel.setExecutorService(executorService);
                    empViewModel.loadData();
                }
            }
        });
        raceViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                showConnectionFailed();
            }
        });
        // As for citizenship, a newly arrived race list refreshes the snapshot, model and form
        // when a profile exists.
        raceViewModel.getMeRaceData().observe(this, new Observer<List<BeanType>>() {
            @Override
            public void onChanged(List<BeanType> meRaceList) {
                raceList = meRaceList;
                adapterRace = new SelectionAdapter2<>(getActivity(), raceList);
                adapterRace.setDropDownViewResource(R.layout.spinner_style_one);
                adapterRace.setSpinnerLayout(true);
                actRace.setAdapter(adapterRace);
                if (mBeanProfile != null) {
                    updateOriginalProfileObj();
                    updateParamFrmProfile(mBeanProfile);
                    initProfileData();
                }
            }
        });
    }

    /**
     * Wires the employment list. When it stops loading and no MyInfo is held yet, the profile is
     * loaded if missing; otherwise the overlay is hidden and a pending MyInfo token is used.
     */
    public void setEmployerStatusAPIObserver() {
        empViewModel = ViewModelProviders.of(this).get(EmpViewModel.class);
        empViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading) {
                    loadingView.showLoading();
                } else {
                    if (retrieveMyInfoProfileViewModel.getMyInfo() == null) {
                        if(mBeanProfile == null) {
                            profileViewModel.setExecutorService(executorService);
                            profileViewModel.loadData();
                        }
                        else {
                            loadingView.hide();
                            if(myInfoToken != null) {
                                loadRetrieveMyInfoData();
                            }
                        }
                    }
                }
            }
        });
        empViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                showConnectionFailed();
            }
        });
        empViewModel.getMeEmpData().observe(this, new Observer<List<BeanType>>() {
            @Override
            public void onChanged(List<BeanType> empList) {
                // The field is set through EditProfileFragment.this because the parameter has the
                // same name.
                EditProfileFragment.this.empList = empList;
            adapterEmp = new SelectionAdapter2<>(getActivity(), EditProfileFragment.this.empList);
            adapterEmp.setDropDownViewResource(R.layout.spinner_style_one);
                adapterEmp.setSpinnerLayout(true);
                actEmployerStatus.setAdapter(adapterEmp);
                if (mBeanProfile != null) {
                    updateOriginalProfileObj();
                    updateParamFrmProfile(mBeanProfile);
                    initProfileData();
                }
            }
        });
    }

    /**
     * Wires the postal-code lookup: the result's street, building and block go into the update
     * model, and the labels show the street and "building block", for example building "B" and
     * block "12" give "B 12".
     */
    public void setAddressAPIObserver() {
        addressViewModel = ViewModelProviders.of(this).get(AddressViewModel.class);
        addressViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        addressViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        addressViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        addressViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        addressViewModel.getData().observe(this, new Observer<BeanProfile>() {
            @Override
            public void onChanged(BeanProfile beanProfile) {
                updateProfileViewModel.getStreet().setValue(addressViewModel.getData().getValue().getStreet());
                updateProfileViewModel.getBuildingName().setValue(addressViewModel.getData().getValue().getBuilding());
                updateProfileViewModel.getHouseBlock().setValue(addressViewModel.getData().getValue().getHouseBlock());

                mtStreet.setText(beanProfile.getStreet());
                mtHouseBlock.setText(beanProfile.getBuilding() + " " + beanProfile.getHouseBlock());
            }
        });
    }

    /**
     * Wires the MyInfo profile request; when it needs a login, a login screen opens with the
     * returned URL, and its success callback passes the uuid on to the retrieve model.
     */
    public void setSingpassRequestProfileAPIObserver() {
        singpassRequestProfileViewModel = ViewModelProviders.of(this).get(SingpassRequestProfileViewModel.class);
        singpassRequestProfileViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading) {
                    loadingView.showLoading();
                } else {
                    loadingView.hide();
                }
            }
        });
        singpassRequestProfileViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        singpassRequestProfileViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        singpassRequestProfileViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        singpassRequestProfileViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        singpassRequestProfileViewModel.getIsNeedLogin().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isNeedLogin) {
                if(isNeedLogin) {
                    FragmentSingpass singpassFrag = new FragmentSingpass();
                    singpassFrag.setUrl(singpassRequestProfileViewModel.getUrl());
                    singpassFrag.setThisInterface2(new FreeCreditsInfoActivityObserver.ThisInterface2() {
                        @Override
                        public void onLoginSingpassSuccess(String uuid) {
                            retrieveMyInfoProfileViewModel.getUuid().setValue(uuid);
                            retrieveMyInfoProfileViewModel.loadData();
                        }
                    });
                    singpassFrag.setFragmentVerifySingpass(null);
                    // Settings handed to the login screen unchanged; their meaning is defined by
                    // FragmentSingpass.
                    singpassFrag.setType(30402);
                    home().setFragment(singpassFrag);
                }
            }
        });
        singpassRequestProfileViewModel.getData().observe(this, new Observer<BeanProfile>() {
            @Override
            public void onChanged(BeanProfile beanProfile) {
                // The age comes from whole years between the profile's birth date and now; only
                // users aged 15 or over get the token, profile data and MyInfo fields applied.
                // Example: a birth date 14 years and 11 months ago gives 14, so nothing is
                // applied.
                DateTimeFormat.forPattern("yyyy-MM-dd");
                int age = Years.yearsBetween(mBeanProfile.getDob(), DateTime.now()).getYears();
                    if (age >= 15) {
                        updateProfileViewModel.getMyInfoToken().setValue(singpassRequestProfileViewModel.getMyInfoToken());
                        updateParamFrmProfile(beanProfile);
                        updateMyInfoIntoTheUiField(singpassRequestProfileViewModel.getMyInfo());
                }
            }
        });
    }

    /**
     * Picks what the MyInfo icon does: role id 3 or 43 always opens the explanation screen
     * whatever the age; other users request their MyInfo profile directly if they already have
     * MyInfo or hold role id 2, and otherwise see the explanation screen. It reads the birth date
     * from mBeanProfile, so it needs a loaded profile.
     */
    public void retrieveMyInfo() {
        DateTimeFormat.forPattern("yyyy-MM-dd");
        int age = Years.yearsBetween(mBeanProfile.getDob(), DateTime.now()).getYears();
        if (profileViewModel.getProfileInfo().getRoleId() == 3 || profileViewModel.getProfileInfo().getRoleId() == 43) {
            if(age <=12) {
                home().setFragment(new ExplanationVerifyFragment(EditProfileFragment.this));
            }
            else{
                home().setFragment(new ExplanationVerifyFragment(EditProfileFragment.this));

            }
        } else {
            if (profileViewModel.getProfileInfo().hasMyInfo() || profileViewModel.getProfileInfo().getRoleId() == 2) {
                singpassRequestProfileViewModel.loadData();
            } else {
                home().setFragment(new ExplanationVerifyFragment(EditProfileFragment.this));
            }
        }
    }

    public void setCheckAccountAPIObserver() {
        checkAccountViewModel = ViewModelProviders.of(this).get(CheckAccountViewModel.class);
        checkAccountViewModel.getIsLoading().observe(this, new Observer<Boolean>() {

            // The dialog lives in this observer object so the hide event can dismiss the dialog
            // the show event created.
            private ProgressDialog mDialog;

            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading) {
                    mDialog =  ProgressDialog.show(getActivity(), "",
                            getString(R.string.obnomex__loading));
                } else {
                    mDialog.dismiss();
                }
            }
        });
        checkAccountViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                try {
                    if (errorMessageModel != null) {
                        // Error text is matched by keyword: "identity" marks whichever parent ID
                        // field is filled, "mobile" whichever parent mobile field is filled, and
                        // anything else is shown as an alert. Example: "Invalid identity number"
                        // puts "invalid entry" on the filled ID field.
                        if (errorMessageModel.getMessage().toLowerCase().contains("identity")) {
                            if (!HelperUtils.isEmpty(edtParentNRIC)) {
                                tiParentNRIC.setError("invalid entry");
                            }
                            if (!HelperUtils.isEmpty(edtSupplementaryParentNRIC)) {
                                tiSupplementaryParentNRIC.setError("invalid entry");
                            }
                        } else if (errorMessageModel.getMessage().toLowerCase().contains("mobile")) {
                            if (!HelperUtils.isEmpty(edtParentMobileNo)) {
                                tiParentMobileNo.setError("invalid entry");
                            }
                            if (!HelperUtils.isEmpty(edtSupplementaryParentMobileNo)) {
                                tiSupplementaryParentMobileNo.setError("invalid entry");
                            }
                        } else {
                            Helper.showAlert(getActivity(), errorMessageModel.getMessage());
                        }
                    }
                }catch (Exception e) {
                    Helper.logException(getActivity(),e);
                }
            }
        });
        checkAccountViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // Only SUCCESS_CHECKING sends the profile update; a reply in an unexpected format
                // is matched against the same keywords on the raw response, and without a keyword
                // nothing is shown.
                if (state == CheckAccountViewModel.SUCCESS_CHECKING) {
                    updateProfileViewModel.loadData();
                }
                else if (state == CheckAccountViewModel.RESPONSE_OK_BUT_NOT_CORRECT_FORMAT) {
                    try {

                            if (checkAccountViewModel.getRawResponse().toLowerCase().contains("identity")) {
                                if (!HelperUtils.isEmpty(edtParentNRIC)) {
                                    tiParentNRIC.setError("invalid entry");
                                }
                                if (!HelperUtils.isEmpty(edtSupplementaryParentNRIC)) {
                                    tiSupplementaryParentNRIC.setError("invalid entry");
                                }
                            } else if (checkAccountViewModel.getRawResponse().toLowerCase().contains("mobile")) {
                                if (!HelperUtils.isEmpty(edtParentMobileNo)) {
                                    tiParentMobileNo.setError("invalid entry");
                                }
                                if (!HelperUtils.isEmpty(edtSupplementaryParentMobileNo)) {
                                    tiSupplementaryParentMobileNo.setError("invalid entry");
                                }
                            }
                    }catch (Exception e) {
                        Helper.logException(getActivity(),e);
                    }
                }
            }
        });
    }

    /**
     * Hands the stored token to the retrieve model as its uuid and starts the request; the token
     * is cleared only by that request's result.
     */
    public void loadRetrieveMyInfoData(){
        retrieveMyInfoProfileViewModel.getUuid().setValue(myInfoToken);
        retrieveMyInfoProfileViewModel.loadData();
    }

    /**
     * Wires MyInfo retrieval: on error the message is shown and the token cleared, so a later
     * profile reload does not retry it; on success the token is cleared and the MyInfo values are
     * applied to the form.
     */
    public void setRetrieveMyInfoProfileAPIObserver() {
        retrieveMyInfoProfileViewModel = ViewModelProviders.of(this).get(RetrieveMyInfoProfileViewModel.class);
        retrieveMyInfoProfileViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if(isLoading) {
                    loadingView.showLoading();
                } else {
                    loadingView.hide();
                }
            }
        });
        retrieveMyInfoProfileViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
                myInfoToken = null;
            }
        });
        retrieveMyInfoProfileViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        retrieveMyInfoProfileViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        retrieveMyInfoProfileViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        retrieveMyInfoProfileViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShowContent) {
                if(isShowContent) {
                    myInfoToken = null;
                    updateMyInfoIntoTheUiField(retrieveMyInfoProfileViewModel.getMyInfo());
                    // During verification the result's MyInfo token is stored for the update, the
                    // flag is reset, and the overlay is hidden after 5000 ms; the null check
                    // covers a view that was unbound in the meantime.
                    if (isVerifyingSingpassMyInfo) {
                        updateProfileViewModel.getMyInfoToken().setValue(retrieveMyInfoProfileViewModel.getMyInfo().getResults().getMyinfoToken());
                        isVerifyingSingpassMyInfo = false;
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingView != null)
                                    loadingView.hide();
                            }
                        }, 5000);
                    }
                }
            }
        });
    }

    /**
     * Wires the Facebook link request; on success the linked id is copied into the update model
     * and the link row is hidden.
     */
    public void setLinkFaceBookAPIObserver() {
        linkFaceBookViewModel = ViewModelProviders.of(this).get(LinkFaceBookViewModel.class);
        linkFaceBookViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    loadingView.showLoading();
                } else {
                    loadingView.hide();
                }
            }
        });
        linkFaceBookViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), errorMessageModel.getMessage());
            }
        });
        linkFaceBookViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        linkFaceBookViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        linkFaceBookViewModel.getShowContent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShowContent) {
                if (isShowContent) {
                    updateProfileViewModel.getFacebookId().setValue(linkFaceBookViewModel.getFacebookId().getValue());
                    llLinkToFacebook.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Callers set this before the profile finishes loading; the profile observer or the
     * employment-list observer then starts the MyInfo retrieval with it.
     */
    public void setMyInfoToken(String myInfoToken) {
        this.myInfoToken = myInfoToken;
    }

    public void fbLogin()

    {
        // Logging out first makes each attempt start a new web-only login; the callback is
        // registered each time, and the login result arrives later through onActivityResult.
        facebookLogout();
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        LoginManager.getInstance().logInWithReadPermissions(this, Constants.FB_PERMISSION);
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult login_result) {
                        try {
                            loadingView.showLoading();
                            // On login success a Graph "me" request reads the user's id, which is
                            // handed to the link view model to attach the account; a missing id is
                            // only logged.
                            GraphRequest request = GraphRequest.newMeRequest(login_result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {

                                @Override
                                public void onCompleted(JSONObject user, GraphResponse response) {
                                    loadingView.hide();
                                    try {
                                        String facebookId = user.getString("id");
                                        linkFaceBookViewModel.getFacebookId().setValue(facebookId);
                                        linkFaceBookViewModel.loadData();
                                    } catch (Exception e) {
                                        Helper.logException(getActivity(),e);
                                    }
                                }
                            });

                            Bundle parameters = new Bundle();
                            parameters.putString("fields", "id, first_name, last_name, email, gender, birthday, location");
                            request.setParameters(parameters);
                            request.executeAsync();
                        } catch (Exception e) {
                            facebookLogout();
                            HelperUtils.showAlert(getActivity(), R.string.ssc_networkerror,
                                    R.string.ssc_fbError);
                        }
                    }

                    @Override
                    public void onCancel() {
                        facebookLogout();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        facebookLogout();
                        HelperUtils.showAlert(getActivity(), R.string.ssc_networkerror,
                                R.string.ssc_fbError);
                    }
                });
    }

    /**
     * Turns the overlay into an error screen with retry; retry reloads the citizenship list, which
     * restarts the whole chain through race, employment status and profile.
     */
    public void showConnectionFailed() {
        loadingView.setRetryEnabled(true);
        loadingView.setOnStartLoadingListener(new LoadingCompound.OnStartLoadingListener() {
            @Override
            public void onStartLoading() {
                citizenshipViewModel.setExecutorService(executorService);
                citizenshipViewModel.loadData();
            }
        });
        loadingView.showError("", Helper.getErrorMessage(getActivity(), null));
    }

    /**
     * Applies retrieved MyInfo to the form. It shows the MyInfo block, locks the identity fields,
     * then hides the editable identity and address inputs so the read-only MyInfo labels take
     * their place; each value below fills its field and label, or sets "N/A" and unlocks the field
     * when empty.
     */
    public void updateMyInfoIntoTheUiField(MyInfo myInfo) {
        ivRetrieveMyInfo.setEnabled(false);
        ivRetrieveMyInfo.setImageResource(R.drawable.icon_myinfo_retrieved);
        mtYourInformation.setVisibility(View.VISIBLE);
        viewMyInfoTopGreyLine.setVisibility(View.VISIBLE);
        llMyInfo.setVisibility(View.VISIBLE);
        viewMyInfoBottomGreyLine.setVisibility(View.VISIBLE);

        tiFullName.setVisibility(View.VISIBLE);
        tiGender.setVisibility(View.VISIBLE);
        tiDob.setVisibility(View.VISIBLE);
        tiCitizenship.setVisibility(View.VISIBLE);
        tiRace.setVisibility(View.VISIBLE);
        tiPostalCode.setVisibility(View.VISIBLE);
        mtStreet.setVisibility(View.VISIBLE);
        mtHouseBlock.setVisibility(View.VISIBLE);
        tiUnitFloor.setVisibility(View.VISIBLE);
        tiUnitNo.setVisibility(View.VISIBLE);

        edtFullName.setEnabled(false);
        edtEmail.setClickable(false);
        edtMobileNo.setClickable(false);
        edtGender.setEnabled(false);
        edtDob.setClickable(false);
        actCitizenship.setEnabled(false);
        actRace.setEnabled(false);
        edtPostalCode.setEnabled(false);

            tiFullName.setVisibility(View.GONE);
            edtFullName.setVisibility(View.GONE);
            edtPostalCode.setVisibility(View.GONE);
            tiPostalCode.setVisibility(View.GONE);
            mtStreet.setVisibility(View.GONE);
            mtHouseBlock.setVisibility(View.GONE);
            llContainerUnutFloor.setVisibility(View.GONE);

            tiGender.setVisibility(View.GONE);
            edtGender.setVisibility(View.GONE);
            tiDob.setVisibility(View.GONE);
            edtDob.setVisibility(View.GONE);
            tiCitizenship.setVisibility(View.GONE);
            actCitizenship.setVisibility(View.GONE);
            tiRace.setVisibility(View.GONE);
            actRace.setVisibility(View.GONE);





        try {
            if (!HelperUtils.isEmpty(myInfo.getResults().getName())) {
                edtFullName.setText(myInfo.getResults().getName());
                edtFullName.setEnabled(false);
                edtFullName.setupClearButton();
                edtMyInfoFullName.setText(myInfo.getResults().getName());
            } else {
                edtMyInfoFullName.setText("N/A");
                edtFullName.setEnabled(true);
            }
            edtMyInfoFullName.setOnTouchListener(myInfoOnTouchListener);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        // Gender matching works like initProfileData: non-matching rows set "N/A" and enable the
        // field, and the match then overwrites the label and locks it. A missing gender leaves the
        // label unchanged.
        if(!HelperUtils.isEmpty(myInfo.getResults().getGender())) {
            String genderName = myInfo.getResults().getGender().equalsIgnoreCase("M") ? "Male" : "Female";
            try {
                for (BeanType genderObj : mGender) {
                    if (genderName.equalsIgnoreCase(genderObj.getName())) {
                        edtGender.setText(genderObj.getName());
                        edtMyInfoGender.setText(genderObj.getName());
                        edtGender.setEnabled(false);
                        break;
                    }
                    edtGender.setEnabled(true);
                    edtMyInfoGender.setText("N/A");
                }
            } catch (Exception e){
                Helper.logException(getActivity(), e);
            }
            edtMyInfoGender.setOnTouchListener(myInfoOnTouchListener);
        }

        // The birth date is shown as dd MMM yyyy, for example 1990-07-01 becomes 01 Jul 1990, and
        // copied into the MyInfo label.
        if(!HelperUtils.isEmpty(myInfo.getResults().getDob())) {
            edtDob.setText(HelperUtils.formatDateTime(myInfo.getResults().getDob(), "yyyy-MM-dd", "dd MMM yyyy"));
            edtDob.setEnabled(false);
            edtMyInfoDob.setText(edtDob.getText().toString());
            Years.yearsBetween(DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(myInfo.getResults().getDob()), DateTime.now()).getYears();
        } else {
            edtDob.setEnabled(true);
            edtMyInfoDob.setText("N/A");
        }
        edtMyInfoDob.setOnTouchListener(myInfoOnTouchListener);

        if(!HelperUtils.isEmpty(myInfo.getResults().getIdentityNumber())) {
            edtMyInfoNric.setText(myInfo.getResults().getIdentityNumber());
        } else {
            edtMyInfoNric.setText("N/A");
        }
        edtMyInfoNric.setOnTouchListener(myInfoOnTouchListener);

        // A race name matching a list entry locks the dropdown with the locked style and sets
        // raceSelectedPosition to 0, so validate accepts the text; rows before the match set "N/A"
        // and unlock it.
        if(!HelperUtils.isEmpty(myInfo.getResults().getRace())) {
            try {
                for (BeanType ethnicObj : raceList) {
                    if (myInfo.getResults().getRace().equalsIgnoreCase(ethnicObj.getName())) {
                        actRace.setText(ethnicObj.getName());
                        edtMyInfoRace.setText(ethnicObj.getName());
                        actRace.setEnabled(false);
                        actRace.applyLockedDropDownStyle();
                        raceSelectedPosition = 0;
                        break;
                    }
                    edtMyInfoRace.setText("N/A");
                    actRace.setEnabled(true);
                }
            } catch (Exception e){
                Helper.logException(getActivity(), e);
            }
        }
        edtMyInfoRace.setOnTouchListener(myInfoOnTouchListener);

        // Citizenship matching works the same way but stores the real list index in
        // citizenSelectedPosition.
        if(!HelperUtils.isEmpty(myInfo.getResults().getCitizenship())) {
            try {
                int i = 0;
                for (BeanType citizenshipObj : citizenshipList) {
                    if (citizenshipObj.getName().equalsIgnoreCase(myInfo.getResults().getCitizenship())) {
                        actCitizenship.setText(citizenshipObj.getName());
                        edtMyInfoCitizenship.setText(citizenshipObj.getName());
                        actCitizenship.setEnabled(false);
                        actCitizenship.applyLockedDropDownStyle();
                        citizenSelectedPosition = i;
                        break;
                    }
                    edtMyInfoCitizenship.setText("N/A");
                    actCitizenship.setEnabled(true);
                    i++;
                }
            } catch (Exception e){
                Helper.logException(getActivity(), e);
            }
        }
        edtMyInfoCitizenship.setOnTouchListener(myInfoOnTouchListener);


        // The full MyInfo address goes into its label and into mtStreet; a postal-code lookup
        // below can later replace mtStreet with the looked-up street.
        if(!HelperUtils.isEmpty(myInfo.getResults().getAddress())) {
            edtMyInfoAddress.setText(myInfo.getResults().getAddress());
            edtMyInfoAddress.setEnabled(false);
            mtStreet.setText(myInfo.getResults().getAddress());
        } else {
            edtMyInfoAddress.setText("N/A");
        }
        edtMyInfoAddress.setOnTouchListener(myInfoOnTouchListener);

        if(myInfo != null) {
            try {
                // A MyInfo postal code is locked and looked up at once so the street and block
                // labels match it; without one, or on an exception, the postal code stays
                // editable.
                if (!HelperUtils.isEmpty(myInfo.getResults().getPostalCode())) {
                    edtPostalCode.setText(myInfo.getResults().getPostalCode());
                    edtPostalCode.setEnabled(false);
                    edtPostalCode.setupClearButton();
                    addressViewModel.loadData(edtPostalCode.getText().toString());
                } else {
                    edtPostalCode.setEnabled(true);
                }
            } catch (Exception e) {
                Helper.logException(getActivity(), e);
                edtPostalCode.setEnabled(true);
            }
        }

        // Floor and unit number are filled from MyInfo when present but stay editable.
        if(!HelperUtils.isEmpty(myInfo.getResults().getFloorNo())) {
            edtUnitFloor.setText(myInfo.getResults().getFloorNo());
        }

        if(!HelperUtils.isEmpty(myInfo.getResults().getUnitNo())) {
            edtUnitNo.setText(myInfo.getResults().getUnitNo());
        }
    }

    /**
     * Checks every rule instead of stopping at the first failure, so all errors show at once;
     * focus moves only to the first failing field among name and the three lookups. A lookup with
     * text but no selected position, that is typed or unmatched text, fails, while an empty lookup
     * passes.
     */
    public boolean validate() {
        boolean isValid = true;

        if(HelperUtils.isEmpty(edtFullName)) {
            tiFullName.setError("Please enter your valid ID number");
            isValid = false;
            tiFullName.requestFocus();
        }
        if(!HelperUtils.isEmpty(actCitizenship.getText().toString()) && citizenSelectedPosition == -1) {
            tiCitizenship.setError("Please enter your valid citizenship");
            if(isValid) {
                tiCitizenship.requestFocus();
            }
            isValid = false;
        }
        if(!HelperUtils.isEmpty(actRace.getText().toString()) && raceSelectedPosition == -1) {
            tiRace.setError("Please enter your valid race");
            if(isValid) {
                tiRace.requestFocus();
            }
            isValid = false;
        }
        if(!HelperUtils.isEmpty(actEmployerStatus.getText().toString()) && empSelectedPosition == -1) {
            tiEmployerStatus.setError("Please enter your valid employment status");
            if(isValid) {
                tiEmployerStatus.requestFocus();
            }
            isValid = false;
        }

        // The main parent section is checked only while visible: its name and mobile are required,
        // the ID number is optional but must be exactly 9 characters when given, for example an
        // 8-character entry fails, and the email is optional.
        if(llParentConsent.getVisibility() == View.VISIBLE) {
            if (HelperUtils.isEmpty(edtParentFullName)) {
                tiParentFullName.setError("Please enter valid full name");
                isValid = false;
            }
            if (!Helper.isValidName(edtParentFullName)) {
                tiParentFullName.setError("Please enter valid full name");
                isValid = false;
            }
            if (!Helper.isValidInput(edtParentFullName)) {
                tiParentFullName.setError("Please enter valid full name");
                isValid = false;
            }

            if (!HelperUtils.isEmpty(edtParentNRIC)) {
                if (HelperUtils.isEmpty(edtParentNRIC)) {
                    tiParentNRIC.setError("Please enter a valid ID Number");
                    isValid = false;
                }
                if (!Helper.isValidInput(edtParentNRIC)) {
                    tiParentNRIC.setError("Please enter a valid ID Number");
                    isValid = false;
                }
                if (edtParentNRIC.getText().toString().length() != 9) {
                    tiParentNRIC.setError("Please enter a valid ID Number");
                    isValid = false;
                }
            }

            if (HelperUtils.isEmpty(edtParentMobileNo)) {
                tiParentMobileNo.setError("Please type in a valid mobile no.");
                isValid = false;
            }
            if (!Helper.isValidInput(edtParentMobileNo)) {
                tiParentMobileNo.setError("Please type in a valid mobile no.");
                isValid = false;
            }
            if (!Helper.isValidMobileNumber(edtParentMobileNo.getText().toString())) {
                tiParentMobileNo.setError("Please type in a valid mobile no.");
                isValid = false;
            }

            // Both email checks can fail, and the later message wins: "abc" fails the format check
            // and then ends with the single-@ message.
            if(!HelperUtils.isEmpty(edtParentEmail)) {
                if (!Helper.isValidEmailAddress(edtParentEmail.getText().toString())) {
                    tiParentEmail.setError("Please enter valid email address");
                    isValid = false;
                }
                if (!edtParentEmail.getText().toString().contains("@")) {
                    tiParentEmail.setError("An email address must contain a single @");
                    isValid = false;
                }
            }
        }

        // The supplementary section is stricter: name, ID number (exactly 9 characters) and mobile
        // are all required, and only the email is optional.
        if(llSupplementaryParentConsent.getVisibility() == View.VISIBLE) {
            if (HelperUtils.isEmpty(edtSupplementaryParentFullName)) {
                tiSupplementaryParentFullName.setError("Please enter valid full name");
                isValid = false;
            }
            if (!Helper.isValidName(edtSupplementaryParentFullName)) {
                tiSupplementaryParentFullName.setError("Please enter valid full name");
                isValid = false;
            }
            if (!Helper.isValidInput(edtSupplementaryParentFullName)) {
                tiSupplementaryParentFullName.setError("Please enter valid full name");
                isValid = false;
            }

            if (HelperUtils.isEmpty(edtSupplementaryParentNRIC)) {
                tiSupplementaryParentNRIC.setError("Please enter a valid ID Number");
                isValid = false;
            }
            if (!Helper.isValidInput(edtSupplementaryParentNRIC)) {
                tiSupplementaryParentNRIC.setError("Please enter a valid ID Number");
                isValid = false;
            }
            if (edtSupplementaryParentNRIC.getText().toString().length() != 9) {
                tiSupplementaryParentNRIC.setError("Please enter a valid ID Number");
                isValid = false;
            }

            if (HelperUtils.isEmpty(edtSupplementaryParentMobileNo)) {
                tiSupplementaryParentMobileNo.setError("Please type in a valid mobile no.");
                isValid = false;
            }
            if (!Helper.isValidInput(edtSupplementaryParentMobileNo)) {
                tiSupplementaryParentMobileNo.setError("Please type in a valid mobile no.");
                isValid = false;
            }
            if (!Helper.isValidMobileNumber(edtSupplementaryParentMobileNo.getText().toString())) {
                tiSupplementaryParentMobileNo.setError("Please type in a valid mobile no.");
                isValid = false;
            }

            if(!HelperUtils.isEmpty(edtSupplementaryParentEmail.getText().toString())) {
                if (!Helper.isValidEmailAddress(edtSupplementaryParentEmail.getText().toString())) {
                    tiSupplementaryParentEmail.setError("Please enter valid email address");
                    isValid = false;
                }
                if (!edtSupplementaryParentEmail.getText().toString().contains("@")) {
                    tiSupplementaryParentEmail.setError("An email address must contain a single @");
                    isValid = false;
                }
            }
        }

        return isValid;
    }


    /**
     * Fetches the virtual card to learn the user's identity number. The instance started on view
     * creation runs silently; one started from save shows the overlay and clicks save again once
     * the number is known.
     */
    public class GetMyVirtualCardAsyncTask extends ApiTask {

        private boolean showLoading = false;

        @Override
        protected void onPostExecute(ApiResponse response) {
            try {
                // The overlay is hidden whatever the result, then the JSON is parsed with Gson;
                // only status code 1022 stores the identity number, and a parse failure is only
                // logged.
                loadingView.hide();
                    try {
                        Vcard vcardBody = new GsonBuilder().create().fromJson(response.getJson().toString(), Vcard.class);

                        if (vcardBody.getStatusCode() == 1022) {
                            userIdNo = vcardBody.getResults().getIdentityNumber();
                        }

                } catch (Exception e) {
                    Helper.logException(getActivity(),e);
                }
                // Only the task started from the save button has showLoading set; clicking save
                // again runs the parent check once userIdNo is known. If the lookup keeps
                // failing, every save click repeats the fetch.
                if(showLoading && userIdNo != null) {
                    mbSave.performClick();
                }
            } catch (Exception e) {
                Helper.logException(getActivity(),e);
            }
        }

        @Override
        protected void onPreExecute() {
            if(loadingView != null) {
                if (showLoading)
                    loadingView.showLoading();
            }
        }

        /**
         * Set before execution; it controls both the overlay and the repeated save click.
         */
        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }
    }
}
