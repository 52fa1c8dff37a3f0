/*
 * Screens open through setFragment and its variants, which tag each pushed fragment by depth and
 * give the back stack entry the same name, so jumpToPreviousFragment can find it again. Every back
 * stack change runs onFlowChanged, which recomputes the static depth counters and shows or hides
 * SuperMainFragment and the chat bubble. View models scoped to this activity carry work in and
 * out; their LiveData, observed from onCreate, drive queued sync jobs, the Google Fit step sync,
 * partner login and merchant payment. The step sync runs callApiRoot(1), the last-sync trigger, a
 * background Fit read, then uploadSteps and endStepSync.
 */
package com.obnomex.ssc.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.recaptcha.Recaptcha;
import com.google.android.gms.recaptcha.RecaptchaHandle;
import com.google.android.gms.tasks.Tasks;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.ssc.Fragments.Payment.ConfirmPaymentFragment;
import com.obnomex.ssc.Fragments.UserSuspendedDialogFragment;
import com.obnomex.ssc.Fragments.booking_passes.MyBookingPassedFragment;
import com.obnomex.ssc.Fragments.chatbot.ChatbotMainFragment;
import com.obnomex.ssc.Fragments.wallet_new.ActiveWalletFragment;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Base64Coder;
import com.obnomex.ssc.Helpers.CartTimer;
import com.obnomex.ssc.Helpers.GCMManager;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GetVersion;
import com.obnomex.ssc.Helpers.GetWifiList;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.SpeechService;
import com.obnomex.ssc.Helpers.Statics;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.SyncFlowListener;
import com.obnomex.ssc.Objects.BeanCart;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.Objects.HealthStatsObjects.BeanCampaign;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;
import com.obnomex.ssc.viewmodel.ThreadSyncNo2ViewModel;
import com.obnomex.ssc.viewmodel.ewallet.WalletInfoViewModel;
import com.obnomex.ssc.viewmodel.gateway.PostGatewayLoginViewModel;
import com.obnomex.ssc.viewmodel.merchant_pay.MerchantPayInitiateViewModel;
import com.obnomex.ssc.viewmodel.myhealth.MyHealthGetLastSyncDateViewModel;
import com.obnomex.ssc.views.TopOfMainAsABlankFragment;
import com.obnomex.ssc.views.activities.FreeCreditsInfoFragment;
import com.obnomex.ssc.views.activities.SuperMainActivity;
import com.obnomex.ssc.views.activities.SuperMainFragment;
import com.obnomex.ssc.views.activities.notification.NotificationDetailFragment;
import com.obnomex.ssc.views.fragments.FragmentInterest;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;
import com.obnomex.ssc.views.fragments.HomepageOnboardingFragment;
import com.obnomex.ssc.views.fragments.me.MyChangePasswordFragment;
import com.obnomex.ssc.views.fragments.me.activewalletpin.ActiveWalletPinTabFragment;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;
import com.obnomex.ssc.views.gateway.ConsentPageFragment;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;

/**
 * The launcher and the host of the app's screens. SuperMainFragment (the bottom tabs) lies in
 * frame_container; above it, content_frame holds the stack of screens, each tagged
 * "MainFlowFragment" + its depth, with a blank TopOfMainAsABlankFragment at depth 0. Home is
 * visible when the blank is the top of that stack. Also holds the cart timer, the chatbot bubble,
 * the session flag and the Google Fit, location and reCAPTCHA hooks.
 */
public class ActivityHome extends GenericActivitySSC {

    /** Depth the next screen of the stack gets. */
    public static int MAIN_FLOW_INDEX = 1;
    /** Depth of the chatbot screen while one is on the stack, else 0. */
    public static int CHAT_BOT_FLOW_INDEX = 0;
    /** Set when the app was opened by a partner app, so no PIN set-up screen is pushed over it. */
    public static boolean dontShowCozFrmDeeplink = false;

    /**
     * Tags and back stack names are this prefix plus the depth, e.g. MainFlowFragment3 for the
     * third screen.
     */
    private static final String TAG_FLOW = "MainFlowFragment";
    /**
     * Tag of the single SuperMainFragment, used to find it again in getSuperMainFragment.
     */
    private static final String TAG_SUPER_MAIN = SuperMainFragment.class.getName();
    /**
     * Tag that keeps a second suspension dialog from opening while one is shown.
     */
    private static final String TAG_SUSPENDED = "UserSuspendedDialogFragment";
    /**
     * Action and extra of the broadcast that sendFitResult sends to the health screens.
     */
    private static final String ACTION_FRAGMENT_LISTENER = "current_fragment_listener";
    private static final String EXTRA_FRAGMENT_LISTENER = "current_fragment_listener_intent";
    /** Google Fit result codes of the health screens' receivers: account chosen, access granted, not connected. */
    private static final int FIT_RESULT_SIGNED_IN = 1001;
    private static final int FIT_RESULT_PERMITTED = 1002;
    private static final int FIT_RESULT_FAILED = 1003;
    /**
     * Request code of the activity recognition permission, answered in onRequestPermissionsResult.
     */
    private static final int REQUEST_FIT_PERMISSION = 1240;
    /**
     * Request code of the scanner started from onBackPressedGoToScanQR; results are told apart by
     * result code, not by this.
     */
    private static final int REQUEST_SCAN = 1231;
    /**
     * Result codes the scanner activities finish with: a scanned code, or a wish to log in, sign
     * up or chat.
     */
    private static final int RESULT_SCANNED = 1233;
    private static final int RESULT_SCAN_LOGIN = 1234;
    private static final int RESULT_SCAN_SIGN_UP = 1235;
    private static final int RESULT_SCAN_CHAT = 1236;
    /**
     * Extra that holds the scanned code's text in a RESULT_SCANNED answer.
     */
    private static final String KEY_SCANNED = "key_object_qrcode_displayvalue";
    private static final String RECAPTCHA_SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY";

    /**
     * Shared screen-wide spinner; the partner login and merchant pay observers both show and hide
     * it.
     */
    public LoadingDialog ld;
    /** Loading dialog of the Singpass login; SuperMainFragment closes it on "singpass_logged_in". */
    public LoadingDialog ld3;

    private ImageView chatBubble;
    /**
     * The bubble choice last made by showOrHideChat(boolean); every stack change applies it again.
     */
    private boolean chatShown;
    /**
     * The running cart hold, or null; timerStop clears it.
     */
    private CartTimer cartTimer;
    /**
     * The cart the running hold belongs to, kept for timerExpired.
     */
    private int timerCartId;
    private SpeechService mSpeechService;
    private RecaptchaHandle handleCaptcha;
    /**
     * Selection state shared by screens through the getters below; the list itself is handed out,
     * not a copy, so changes made by one screen are seen by all.
     */
    private boolean resultChanged;
    private final ArrayList<BeanSelection> resultList = new ArrayList<>();
    /**
     * Each view model's observers are attached once per activity; later calls only start a new
     * request.
     */
    private boolean merchantObserversSet;
    private boolean gatewayObserversSet;
    /**
     * The latest partner id and scanned code; the observers are registered once and read these
     * fields, so they act on the newest request.
     */
    private String gatewayAgency;
    private String scannedBarcode;
    /** A step sync is reading or sending; another one started meanwhile is dropped, as both would sign with one nonce. */
    private boolean stepSyncing;

    /**
     * mSubscribeResultCallback hears the outcome of connectAndRecordToGFit and the failures of
     * reportFitUnavailable.
     */
    private ResultCallback<Status> mSubscribeResultCallback;
    private ResultCallback<Status> mCancelSubscriptionResultCallback;
    private ResultCallback<? extends Result> mListSubscriptionsResultCallBack;

    /**
     * Each update replaces mlocation, the position the base class keeps; updates arrive on the
     * main looper, as connectLocation requests.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mlocation = location;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        UserInfoManager user = UserInfoManager.getInstance(this);
        // Guest unless both the account id and the auth token are stored; this is set first, as
        // handleIntent and the screens read it.
        setGuest(user.getAccountId() == null || user.getAuthToken() == null);

        // Both dialogs are made now, tied to this activity's window, and reused for every show.
        ld = new LoadingDialog(this);
        ld3 = new LoadingDialog(this);

        chatBubble = findViewById(R.id.chat_img);
        chatBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(new ChatbotMainFragment());
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        // Every push, pop or reset ends in onFlowChanged, which keeps the depth counters and
        // home's visibility right.
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                onFlowChanged();
            }
        });
        // Only on a fresh start: after recreation the fragment manager restores the fragments with
        // their tags and back stack, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            // The static counter outlives the activity within its process, so a fresh start must
            // reset it.
            MAIN_FLOW_INDEX = 1;
            // SuperMainFragment and the blank depth-0 screen come first; pushes made after this
            // commit queue behind it, so the onboarding screen lands on top of the blank.
            fm.beginTransaction()
                    .add(R.id.frame_container, new SuperMainFragment(), TAG_SUPER_MAIN)
                    .add(R.id.content_frame, new TopOfMainAsABlankFragment(), TAG_FLOW + 0)
                    .commit();
            // Onboarding gets depth 1, since the back stack is still empty and max(1, 0 + 1) is 1.
            if (!Preference.getInstance(this).getIsHomepageOnboardingScreenShowedAlready()) {
                setFragment(new HomepageOnboardingFragment());
            }
            // The launching intent is handled only on a fresh start, so a recreated activity does
            // not open its notification or partner login twice.
            handleIntent(getIntent());
        }

        // Observers are attached on every creation because LiveData observers belong to this
        // instance's lifecycle and end with it; the view models themselves survive recreation.
        observeThreadSync();
        observeStepSync();
        GetVersion.getInstance(this);
        // The reCAPTCHA handle is fetched at start so facility bookings can take it from
        // getHandleCaptcha later.
        initRecaptcha();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent from now on.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The cart countdown and location updates are stopped before the activity goes, so they do
        // not keep running after it.
        timerStop();
        disconnectGoogleApiClient();
        super.onDestroy();
    }

    //region FRAGMENT STACK
    public void setFragment(Fragment fragment) {
        pushFragment(fragment, true, false);
    }

    /** Like setFragment, but the screen below keeps its view. */
    public void setFragmentByAdd(Fragment fragment) {
        pushFragment(fragment, false, false);
    }

    public void setFragmentWithTransition(Fragment fragment) {
        pushFragment(fragment, true, true);
    }

    private void pushFragment(Fragment fragment, boolean replace, boolean animate) {
        // The keyboard of the screen being left is closed before the new one covers it.
        Helper.hideSoftKeyboard(this);
        FragmentManager fm = getSupportFragmentManager();
        // Depth is the larger of the counter and the stack size + 1, because commits run later:
        // two pushes before the first commit both see the same stack size, but the counter has
        // moved on. Example: stack 2, counter 3 gives depths 3 and then 4, not 3 twice.
        int depth = Math.max(MAIN_FLOW_INDEX, fm.getBackStackEntryCount() + 1);
        MAIN_FLOW_INDEX = depth + 1;
        String tag = TAG_FLOW + depth;
        FragmentTransaction transaction = fm.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
        if (replace) {
            // replace takes every fragment out of content_frame, the blank one included; popping
            // brings them back.
            transaction.replace(R.id.content_frame, fragment, tag);
        } else {
            // add leaves the screens below in the container with their views.
            transaction.add(R.id.content_frame, fragment, tag);
        }
        // The entry is named with the tag, which jumpToPreviousFragment uses to find the fragment
        // again.
        transaction.addToBackStack(tag);
        // commitAllowingStateLoss commits even after the state is saved; such a change may be lost
        // if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /** Keeps the depth counters and home's visibility in step with the stack. */
    private void onFlowChanged() {
        FragmentManager fm = getSupportFragmentManager();
        // Example: three entries on the stack give MAIN_FLOW_INDEX 4 and a scan of tags 1 to 3.
        MAIN_FLOW_INDEX = fm.getBackStackEntryCount() + 1;
        CHAT_BOT_FLOW_INDEX = 0;
        // The deepest chatbot wins, as later matches overwrite earlier ones; none leaves 0.
        for (int i = 1; i < MAIN_FLOW_INDEX; i++) {
            if (fm.findFragmentByTag(TAG_FLOW + i) instanceof ChatbotMainFragment) {
                CHAT_BOT_FLOW_INDEX = i;
            }
        }
        Fragment superMain = getSuperMainFragment();
        boolean homeOnTop = isTopExistOnStack();
        // This acts only on a mismatch: home on top but hidden, or covered but shown.
        if (superMain != null && homeOnTop == superMain.isHidden()) {
            FragmentTransaction transaction = fm.beginTransaction();
            if (homeOnTop) {
                // While covered, SuperMainFragment is held at STARTED so it is not resumed under
                // another screen; on top it may resume again.
                transaction.show(superMain).setMaxLifecycle(superMain, Lifecycle.State.RESUMED);
            } else {
                transaction.hide(superMain).setMaxLifecycle(superMain, Lifecycle.State.STARTED);
            }
            transaction.commitAllowingStateLoss();
        }
        checkChatBotBubbleState();
    }

    /** Places a fragment into a container of a screen; it is not part of the stack. */
    public void setFragmentInFragment(int containerId, Fragment fragment, String tag) {
        // There is no back stack entry, so back does not undo this and the depth counters ignore
        // it.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public void removeFragmentInFragment(int containerId, String tag) {
        // Found by tag alone, across the whole manager.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Adds a fragment into a container of a screen, tagged with the group name clearFragmentBackstack removes. */
    public void addChildFragment(Fragment fragment, int containerId, String group) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, group).commitAllowingStateLoss();
    }

    public void clearFragmentBackstack(String group) {
        FragmentManager fm = getSupportFragmentManager();
        // Pops the entry named group and everything above it; with no such entry nothing is
        // popped. The pop is queued, and then every fragment still tagged group is removed as
        // well.
        fm.popBackStack(group, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (group.equals(fragment.getTag())) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public void removeAllSpecificFragment(String className) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            // The class name must match exactly, so subclasses are not removed.
            if (fragment.getClass().getName().equals(className)) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /** Shows the tab fragment with this tag (adding it the first time) and hides the other tabs. */
    public void setOrShowExistingFragmentByTag(int containerId, String tag, String backStackName,
                                               Fragment fragment, List<String> mainTabTags) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Tabs not named in mainTabTags are left as they are.
        for (String other : mainTabTags) {
            Fragment tab = fm.findFragmentByTag(other);
            if (!other.equals(tag) && tab != null && !tab.isHidden()) {
                transaction.hide(tab);
            }
        }
        Fragment existing = fm.findFragmentByTag(tag);
        // An existing tab is shown again with its state; the fragment passed in is used only when
        // none exists yet.
        if (existing != null) {
            transaction.show(existing);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void popBackstack() {
        getSupportFragmentManager().popBackStack();
    }

    /** Back to home: every screen of the stack is removed. */
    public void resetFragmentStack() {
        FragmentManager fm = getSupportFragmentManager();
        // Popping down to and including the first entry empties the stack and leaves the blank
        // depth-0 screen on top, so onFlowChanged shows home.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** Pops the screens above the nearest one of the given class; nothing happens if there is none. */
    public void jumpToPreviousFragment(String className) {
        FragmentManager fm = getSupportFragmentManager();
        // Searched from the top down, so the nearest match wins; only stack screens are found, as
        // entries are named by their tags. Example: with screens A, B, C, class B pops only C.
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            Fragment fragment = fm.findFragmentByTag(entry.getName());
            if (fragment != null && fragment.getClass().getName().equals(className)) {
                // Flag 0 keeps the matched entry itself.
                fm.popBackStack(entry.getId(), 0);
                return;
            }
        }
    }

    public void jumpToPreviousFragmentThenGoTo(String className, Fragment fragment) {
        // The pop is queued before the push, so the new screen lands on top of the found one, or
        // on top of everything when none matched.
        jumpToPreviousFragment(className);
        setFragment(fragment);
    }

    /** Legacy menu navigation; "navigate_program_booking" opens the bookings from home. */
    public void navigateAutoFromTo(String fromTitle, String destination) {
        // Other destinations do nothing here.
        if ("navigate_program_booking".equals(destination)) {
            resetFragmentStack();
            setFragment(new MyBookingPassedFragment());
        }
    }

    public String getTitle(int resId) {
        return getString(resId);
    }

    public Fragment getCurrentFragment() {
        // findFragmentById gives the fragment most recently added to content_frame that is still
        // there, which is the top screen.
        return getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    public Fragment getFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public Fragment getFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Nothing is stacked over home. */
    public boolean isTopExistOnStack() {
        return getCurrentFragment() instanceof TopOfMainAsABlankFragment;
    }

    public boolean isHomeVisible() {
        Fragment superMain = getSuperMainFragment();
        // isVisible also needs the fragment added with its view on screen, so it is false before
        // SuperMainFragment's view exists.
        return superMain != null && superMain.isVisible();
    }

    private SuperMainFragment getSuperMainFragment() {
        // The tag is SuperMainFragment's class name, and this activity adds only that fragment
        // under it.
        return (SuperMainFragment) getSupportFragmentManager().findFragmentByTag(TAG_SUPER_MAIN);
    }

    /**
     * The back key goes first to the top screen's own onBackPressed(), where it has one (the multi-page screens step
     * back a page there), else to its onKeyDown(int, KeyEvent), where it has one; a key that made the screen go
     * elsewhere (a fragment transaction) was handled there, even where the screen answers false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getCurrentFragment();
        if (fragment != null && keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // getMethod finds only public methods, so only screens that declare a public
                // onBackPressed() are called; back is then consumed whatever that method did.
                fragment.getClass().getMethod("onBackPressed").invoke(fragment);
                return true;
            } catch (NoSuchMethodException e) {
                // this screen has no back handling of its own
            } catch (Exception e) {
                // Any other failure inside the screen's method is logged, and the key goes on to
                // the next handler.
                Helper.logException(this, e);
            }
        }
        // Any key reaches a screen's onKeyDown, but back reaches it only when the screen has no
        // onBackPressed.
        if (fragment != null) {
            try {
                Method onKeyDown = fragment.getClass().getMethod("onKeyDown", int.class, KeyEvent.class);
                // The method must return boolean for the cast. A false answer still counts as
                // handled when executePendingTransactions finds transactions the screen queued and
                // runs them now.
                if ((Boolean) onKeyDown.invoke(fragment, keyCode, event) || getSupportFragmentManager().executePendingTransactions()) {
                    return true;
                }
            } catch (NoSuchMethodException e) {
                // this screen has no key handling of its own
            } catch (Exception e) {
                Helper.logException(this, e);
            }
        }
        // Otherwise the base activity handles the key; for back, that leads to onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is closed before the pop, while the focused view still exists.
        Helper.hideSoftKeyboard(this);
        super.onBackPressed();
    }

    public void superOnBackPressed() {
        // Base back handling, without closing the keyboard.
        super.onBackPressed();
    }

    /** Back from the payment confirmation returns to the scanner. */
    public void onBackPressedGoToScanQR() {
        popBackstack();
        // The scanner's answer comes to onActivityResult, which goes by result code.
        startActivityForResult(new Intent(this, ActivityScanQRCode.class), REQUEST_SCAN);
    }
    //endregion

    //region TABS AND SCREENS
    /** Clears the stack and, for a tab value (SuperMainFragment constants), selects that tab; -1 only clears. */
    public void selectItem(int position) {
        // The stack is cleared even for -1, which displayRedirectMessage uses to reach home before
        // opening the cart.
        resetFragmentStack();
        if (position < 0) {
            return;
        }
        // Gym and gift card are pages of the fourth tab: FOURTH_TAB_GYM selects FOURTH_TAB and
        // posts 1 as the page, and FOURTH_TAB_GIFTCARD posts 2; postValue delivers later on the
        // main thread.
        if (position == SuperMainFragment.FOURTH_TAB_GYM || position == SuperMainFragment.FOURTH_TAB_GIFTCARD) {
            selectTab(SuperMainFragment.FOURTH_TAB);
            getSuperMainFragmentViewModel().getSwimGymPosition()
                    .postValue(position == SuperMainFragment.FOURTH_TAB_GYM ? 1 : 2);
        } else {
            selectTab(position);
        }
    }

    /** Selects a tab of SuperMainFragment once its views are there. */
    private void selectTab(int tab) {
        SuperMainFragment superMain = getSuperMainFragment();
        // Errors from setCurrentItem are logged, not thrown, so callers such as logout go on.
        try {
            if (superMain != null) {
                superMain.setCurrentItem(tab);
            }
        } catch (Exception e) {
            Helper.logException(this, e);
        }
    }

    public void goToDashboardScreen() {
        resetFragmentStack();
        // Guests land on the sixth tab, members on the third.
        selectTab(isGuest() ? SuperMainFragment.SIXTH_TAB : SuperMainFragment.THIRD_TAB);
        refreshSuperMainScreen();
    }

    public void refreshSuperMainScreen() {
        getSuperMainFragmentViewModel().refresh();
    }

    public void refreshSuperMainScreen2() {
        getSuperMainFragmentViewModel().onViewCreated();
    }

    public void reloadFirst() {
        resetFragmentStack();
        refreshSuperMainScreen();
    }

    public void superMainFragmentClickable(boolean clickable) {
        Fragment superMain = getSuperMainFragment();
        // With no view yet, nothing is changed.
        if (superMain != null && superMain.getView() != null) {
            superMain.getView().setClickable(clickable);
        }
    }

    public void showNavigationBottom() {
        getSuperMainFragmentViewModel().showBottomNavigation();
    }

    public void hideNavigationBottom() {
        getSuperMainFragmentViewModel().hideBottomNavigation();
    }

    /** The menu of the legacy screens hangs on the action bar's home button. */
    public void enableDrawer(boolean enable) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(enable);
        }
    }

    public void refreshAnyFragmentInterestExist() {
        // Two FragmentInterest classes from different packages are matched, and each is refreshed
        // its own way.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentInterest) {
                ((FragmentInterest) fragment).interestsChecks();
            } else if (fragment instanceof com.obnomex.ssc.Fragments.FragmentInterest) {
                ((com.obnomex.ssc.Fragments.FragmentInterest) fragment).onStartLoading();
            }
        }
    }

    public void setResultChanged(boolean resultChanged) {
        this.resultChanged = resultChanged;
    }

    public boolean isResultChanged() {
        return resultChanged;
    }

    public ArrayList<BeanSelection> getResultList() {
        return resultList;
    }

    public SuperMainFragmentViewModel getSuperMainFragmentViewModel() {
        // ViewModelProviders.of(this) hands out one instance per class for this activity, kept
        // across recreation, so every screen that asks through home shares it.
        return ViewModelProviders.of(this).get(SuperMainFragmentViewModel.class);
    }

    public MyHealthGetLastSyncDateViewModel getMyHealthGetLastSyncDateViewModel() {
        return ViewModelProviders.of(this).get(MyHealthGetLastSyncDateViewModel.class);
    }

    public ThreadSyncNo2ViewModel getThreadSyncNo2ViewModel() {
        return ViewModelProviders.of(this).get(ThreadSyncNo2ViewModel.class);
    }

    /** Runs the jobs queued on the ThreadSyncNo2ViewModel once its wait is over. */
    private void observeThreadSync() {
        final ThreadSyncNo2ViewModel sync = getThreadSyncNo2ViewModel();
        // SuperMainFragment shows the sync progress; nothing is shown while it is absent.
        sync.getIsLoading().observe(this, loading -> {
            SuperMainFragment superMain = getSuperMainFragment();
            if (superMain == null) {
                return;
            }
            if (loading) {
                superMain.threadSyncStart();
            } else {
                superMain.threadSyncFinish();
            }
        });
        sync.getTrigger().observe(this, trigger -> {
            // The list is taken and the model reset before the jobs run, so jobs queued while
            // these run go into a new batch.
            ArrayList<String> jobs = sync.getHttpList();
            sync.reset();
            if (jobs == null) {
                return;
            }
            SuperMainFragment superMain = getSuperMainFragment();
            for (String job : jobs) {
                // Names match regardless of case; profile and cart jobs need SuperMainFragment and
                // are dropped without it, and unknown names are ignored.
                if ("GET_PROFILE".equalsIgnoreCase(job) && superMain != null) {
                    superMain.callProfileAPi();
                } else if ("GET_CART_LISTING".equalsIgnoreCase(job) && superMain != null) {
                    superMain.callAPIGetCartListing();
                } else if ("GET_WIFI_LIST".equalsIgnoreCase(job)) {
                    // A new GetWifiList is made for each job.
                    GetWifiList getWifiList = new GetWifiList();
                    getWifiList.setActivity(this);
                    getWifiList.setAct(this);
                    getWifiList.setUrl(Api.getInstance(this).getWifiList());
                    getWifiList.setMethod("get");
                    getWifiList.execute();
                }
            }
        });
    }
    //endregion

    //region SESSION
    public boolean isGuest() {
        return isGuest;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public void logout() {
        try {
            // This runs before the local logout, while the account's data is still stored; a
            // failure is logged and does not stop the logout.
            new GCMManager().unregisterDeviceToken(this);
        } catch (Exception e) {
            Helper.logException(this, e);
        }
        UserInfoManager.getInstance(this).logout();
        // SuperMainFragment's static state outlives the account, so it is cleared for the next
        // one.
        SuperMainFragment.alreadyCheckHasEwalletPasscode = false;
        SuperMainFragment.profileUrl = null;
        // Any cart hold ends with the account.
        timerStop();
        // Then the stack is cleared, and the guest home tab is shown and refreshed.
        setGuest(true);
        resetFragmentStack();
        selectTab(SuperMainFragment.SIXTH_TAB);
        refreshSuperMainScreen();
    }

    public void displayGuestMessage() {
        // Confirming opens the login screen; declining leaves the user where they are.
        HelperUtils.confirm(this, "", "Please log in to continue.", () -> setFragment(new GuestLoginFragment()));
    }

    public void checkIsAccountSuspended() {
        // The preference mirrors the flag on every call, false included, before the dialog check.
        Preference.getInstance(this).setAccountSuspended(Statics.isAccountGotSuspended);
        // The tag lookup keeps a second dialog from stacking on one already shown.
        if (!Statics.isAccountGotSuspended || getSupportFragmentManager().findFragmentByTag(TAG_SUSPENDED) != null) {
            return;
        }
        try {
            // show can throw once the activity's state is saved; that is logged and the dialog is
            // skipped.
            new UserSuspendedDialogFragment().show(getSupportFragmentManager(), TAG_SUSPENDED);
        } catch (Exception e) {
            Helper.logException(this, e);
        }
    }

    /** A suspended account may not book: it is taken from the facility and programme tabs to home. */
    public void checkIfSuspendedThisHaltGoFrmThisFragments() {
        if (!Statics.isAccountGotSuspended) {
            return;
        }
        // Other tabs are left alone; selectItem also clears the stack.
        if (SuperMainFragment.currentTab == SuperMainFragment.FIRST_TAB || SuperMainFragment.currentTab == SuperMainFragment.SECOND_TAB) {
            selectItem(isGuest() ? SuperMainFragment.SIXTH_TAB : SuperMainFragment.THIRD_TAB);
        }
        checkIsAccountSuspended();
    }

    /** "Added to cart" answer of a booking: starts the cart hold and offers the cart. */
    public void displayRedirectMessage(String message, BeanCart cart, boolean closeScreen) {
        if (cart != null) {
            // The hold starts before the dialog, so it counts down while the user decides.
            timerCreate(cart);
        }
        // Confirm clears the stack and opens the cart; cancel closes the booking screen only when
        // closeScreen is set.
        HelperUtils.confirm(this, "", message, () -> {
            selectItem(-1);
            setFragment(new ShoppingCartFragment());
        }, () -> {
            if (closeScreen) {
                popBackstack();
            }
        });
    }

    public void setEasyImageListener(DefaultCallback listener) {
        // Stored in a static field of SuperMainActivity, where it stays until replaced.
        SuperMainActivity.easyImageListener = listener;
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Guests get no notification detail.
        if (intent.getBooleanExtra("is_notification", false) && !isGuest()) {
            try {
                NotificationDetailFragment detail = new NotificationDetailFragment();
                // parseInt throws NumberFormatException for a missing or non-numeric id; that is
                // logged and the screen is skipped.
                detail.setId(Integer.parseInt(intent.getStringExtra("notification_id")));
                setFragment(detail);
            } catch (NumberFormatException e) {
                Helper.logException(this, e);
            }
        }
        if (intent.getBooleanExtra("login", false)) {
            // Only the first matching destination opens; the login message shows whichever
            // destination was chosen.
            if (intent.getBooleanExtra("go to change password", false)) {
                goChangePasswordFrmChatbot();
            } else if (intent.getBooleanExtra("go to set ewallet pin", false)) {
                displaySetPin();
            } else if (intent.getBooleanExtra("go to booking", false)) {
                setFragment(new MyBookingPassedFragment());
            } else if (intent.getBooleanExtra("go to active wallet", false)) {
                goActiveWalletFrmChatbot();
            }
            if (!HelperUtils.isEmpty(intent.getStringExtra("login_message"))) {
                Helper.showAlert(this, intent.getStringExtra("login_message"));
            }
        }
        String clientId = intent.getStringExtra("client_id");
        Uri data = intent.getData();
        // The extra wins over the link; getQueryParameter needs a hierarchical URI, as opaque ones
        // throw.
        if (clientId == null && data != null && data.isHierarchical()) {
            clientId = data.getQueryParameter("client_id");
        }
        if (!HelperUtils.isEmpty(clientId)) {
            requestGatewayLogin(clientId);
        }
    }

    /** A partner app asks to log in with this account: its request is fetched, then the consent screen (or login) shows. */
    private void requestGatewayLogin(String agency) {
        // The flag stays set for the rest of the process; nothing here clears it.
        dontShowCozFrmDeeplink = true;
        // Kept in a field because the trigger observer, set once, reads it when the answer comes.
        gatewayAgency = agency;
        final PostGatewayLoginViewModel gateway = ViewModelProviders.of(this).get(PostGatewayLoginViewModel.class);
        // Observers exist already, so only a new request is made.
        if (gatewayObserversSet) {
            gateway.callRequest("login", agency);
            return;
        }
        gatewayObserversSet = true;
        gateway.getIsLoading().observe(this, loading -> {
            if (loading) {
                ld.showLoading();
            } else {
                ld.hideLoading();
            }
        });
        gateway.getErrorMessage().observe(this, error -> Helper.showAlert(this, error.getMessage()));
        // Only LOGIN_REQUEST_SUCCESS acts, with guest status read when the answer arrives: a guest
        // is sent to log in first, marked as coming from an external app, and a member goes
        // straight to consent.
        gateway.getTrigger().observe(this, trigger -> {
            if (!PostGatewayLoginViewModel.LOGIN_REQUEST_SUCCESS.equals(trigger)) {
                return;
            }
            if (isGuest()) {
                GuestLoginFragment login = new GuestLoginFragment();
                login.setFrmExternalApp(true);
                login.setRequestLogin(gateway.getRequestLogin());
                setFragment(login);
            } else {
                ConsentPageFragment consent = new ConsentPageFragment();
                consent.setRequestLogin(gateway.getRequestLogin());
                consent.setAgency(gatewayAgency);
                setFragment(consent);
            }
        });
        gateway.callRequest("login", agency);
    }
    //endregion

    //region SCAN
    /**
     * The scanners (this one's and the guest's PayActiveWallet) are mostly started by fragments,
     * whose request codes reach the activity renumbered; their own result codes tell them apart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_SCANNED needs data; the other codes only open a screen.
        if (resultCode == RESULT_SCANNED && data != null) {
            onBarcodeScanned(data.getStringExtra(KEY_SCANNED));
        } else if (resultCode == RESULT_SCAN_LOGIN) {
            setFragment(new GuestLoginFragment());
        } else if (resultCode == RESULT_SCAN_SIGN_UP) {
            setFragment(new FreeCreditsInfoFragment());
        } else if (resultCode == RESULT_SCAN_CHAT) {
            setFragment(new ChatbotMainFragment());
        }
    }

    /** A merchant code was scanned: a guest logs in first (the login screen pays it), a member pays it now. */
    private void onBarcodeScanned(String barcode) {
        if (HelperUtils.isEmpty(barcode)) {
            return;
        }
        if (isGuest()) {
            // The code travels with the login screen, which pays it after login.
            GuestLoginFragment login = new GuestLoginFragment();
            login.setBarcode(barcode);
            setFragment(login);
            return;
        }
        // Stored for the confirm screen, as the observer below is attached once and reads the
        // field.
        scannedBarcode = barcode;
        final MerchantPayInitiateViewModel merchantPay = ViewModelProviders.of(this).get(MerchantPayInitiateViewModel.class);
        if (!merchantObserversSet) {
            merchantObserversSet = true;
            merchantPay.getIsLoading().observe(this, loading -> {
                if (loading) {
                    ld.showLoading();
                } else {
                    ld.hideLoading();
                }
            });
            merchantPay.getErrorMessage().observe(this, error -> Helper.showAlert(this, error.getMessage()));
            merchantPay.getTrigger().observe(this, trigger -> {
                // Trigger 1 means the merchant was found, and the confirm screen gets it together
                // with the code; null or any other value does nothing.
                if (trigger != null && trigger == 1) {
                    ConfirmPaymentFragment confirm = new ConfirmPaymentFragment();
                    confirm.setMerchant(merchantPay.getMerchant());
                    confirm.setBarcodeDisplayValue(scannedBarcode);
                    setFragment(confirm);
                }
            });
        }
        merchantPay.setBarcode(barcode);
        // The barcode is set before loading so the request uses this one.
        merchantPay.loadData();
    }
    //endregion

    //region CART TIMER
    /** Starts the countdown of the cart hold, from the server's time to the cart's expiry. */
    public void timerCreate(BeanCart cart) {
        if (cart == null || cart.getDateExpiry() == null || cart.getDateCurrent() == null) {
            return;
        }
        // Both times come from the cart, so the device clock plays no part. Example: an expiry of
        // 12:10:00 and a current time of 12:05:30 give 270 s.
        long seconds = (cart.getDateExpiry().getMillis() - cart.getDateCurrent().getMillis()) / 1000;
        // A hold that is already over starts nothing and leaves any running timer as it is, since
        // this returns before timerStop.
        if (seconds <= 0) {
            return;
        }
        // Only one hold runs, so the old one is stopped and its display hidden first.
        timerStop();
        timerCartId = cart.getId();
        final CartTimer timer = new CartTimer(this, seconds);
        // The listener uses the local timer, so each timer reports its own time left.
        timer.setCartTimerListener(new CartTimer.CartTimerListener() {
            @Override
            public void onStillTicking(String timeToDisplay) {
                // Both refreshTimer overloads are fed on each tick.
                SuperMainFragmentViewModel model = getSuperMainFragmentViewModel();
                model.refreshTimer(timer.getTimeLeftInMilis(), timeToDisplay);
                model.refreshTimer(timeToDisplay);
            }
        });
        cartTimer = timer;
        timer.startTimer(null);
        timerDisplay();
    }

    public CartTimer timerGet() {
        return cartTimer;
    }

    public void timerStop() {
        // The display is hidden only when a timer was running.
        if (cartTimer != null) {
            cartTimer.stopTimer();
            cartTimer = null;
            timerHide();
        }
    }

    public void timerDisplay() {
        getSuperMainFragmentViewModel().showTimer();
    }

    public void timerHide() {
        getSuperMainFragmentViewModel().hideTimer();
    }

    /** Called by CartTimer when the hold runs out. */
    public void timerExpired() {
        // Uses the cart id saved by timerCreate.
        displayTimerExpired(timerCartId);
    }

    public void displayTimerExpired(int cartId) {
        // Stopped first, so the display is gone before the alert shows.
        timerStop();
        HelperUtils.showAlert(this, "", "The items in your cart have expired.", (dialog, which) -> {
            // After the alert, a cart screen on top is closed, and a cart reload is queued on the
            // sync model, which observeThreadSync runs.
            if (getCurrentFragment() instanceof ShoppingCartFragment) {
                popBackstack();
            }
            getThreadSyncNo2ViewModel().addJob("GET_CART_LISTING");
        });
    }
    //endregion

    //region ACTIVEWALLET PIN AND CHATBOT
    public void displaySetPin() {
        setFragment(new ActiveWalletPinTabFragment(10));
    }

    public void goActiveWalletFrmChatbot() {
        setFragment(new ActiveWalletFragment());
    }

    public void goChangePasswordFrmChatbot() {
        setFragment(new MyChangePasswordFragment(null));
    }

    /** The chatbot's wallet lookup decides between setting and changing the PIN. */
    public void goChangePinFrmChatbot(boolean afterLogin) {
        // Only fragments this activity's manager holds are checked; the wallet lookup runs on that
        // chatbot's own view model, whose observer decides.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatbotMainFragment) {
                ViewModelProviders.of(fragment).get(WalletInfoViewModel.class).loadData();
                return;
            }
        }
        // Without a chatbot, the set-PIN screen opens directly.
        displaySetPin();
    }

    public void showOrHideChat(boolean show) {
        // The choice is kept so later stack changes apply it again.
        chatShown = show;
        showChatBubble(show);
    }

    /** Shows or hides the bubble for the moment, leaving the choice of showOrHideChat(boolean). */
    public void showOrHideChat2(boolean show) {
        // The next stack change or checkChatBotBubbleState applies the kept choice again.
        showChatBubble(show);
    }

    /** A screen came up: no bubble over the chatbot itself. */
    public void showOrHideChat(Fragment fragment) {
        showChatBubble(chatShown && !(fragment instanceof ChatbotMainFragment));
    }

    public void checkChatBotBubbleState() {
        // Called on each stack change; the bubble stays hidden while the chatbot is the top
        // screen.
        showChatBubble(chatShown && !(getCurrentFragment() instanceof ChatbotMainFragment));
    }

    private void showChatBubble(boolean show) {
        if (chatBubble != null) {
            chatBubble.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public SpeechService getmSpeechService() {
        // Made on first use and reused for the activity's life.
        if (mSpeechService == null) {
            mSpeechService = new SpeechService(this);
        }
        return mSpeechService;
    }
    //endregion

    //region GOOGLE FIT, LOCATION, RECAPTCHA
    /** Builds the location client (true) or the Google Fit client (false). */
    @Override
    public void buildGoogleApiClient(boolean forLocation) {
        // Fit branch: with the permission the screens hear 1002 at once; without it the system
        // asks, and onRequestPermissionsResult finishes the job.
        if (forLocation) {
            connectLocation();
        } else if (isGoogleFitPermissionGranted()) {
            sendFitResult(FIT_RESULT_PERMITTED);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, REQUEST_FIT_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again rather than read from grantResults; a refusal fails
        // through reportFitUnavailable.
        if (requestCode == REQUEST_FIT_PERMISSION) {
            if (isGoogleFitPermissionGranted()) {
                sendFitResult(FIT_RESULT_PERMITTED);
            } else {
                reportFitUnavailable();
            }
        }
    }

    @Override
    public void disconnectGoogleApiClient() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            // Removes every update request of the listener, from both providers.
            manager.removeUpdates(locationListener);
        }
    }

    /** The phone lets the app read its activity (the steps), as Google Fit's history needs. */
    @Override
    public boolean isGoogleFitPermissionGranted() {
        // Before Android 10, activity recognition is not a runtime permission, so it counts as
        // granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
    }

    private FitnessOptions fitnessOptions() {
        // Read access to step deltas only, which is all the history read needs.
        return FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ).build();
    }

    private GoogleSignInAccount fitAccount() {
        // getAccountForExtension gives an account usable with these options, without a sign-in
        // screen.
        return GoogleSignIn.getAccountForExtension(this, fitnessOptions());
    }

    /** Google Fit is the member's tracker on this phone, but the phone no longer lets the app read it. */
    public boolean checkIsFitAuthorizationRevoked() {
        return Preference.getInstance(this).getIsChooseGoogleFitTracker() && !isGoogleFitPermissionGranted();
    }

    /** A Fit request that cannot be served fails through the subscription callback and result 1003. */
    private void reportFitUnavailable() {
        // Clears the chooser flag so the screens stop waiting for it.
        Statics.googleFitAccountChooserIsBeingDisplayed = false;
        if (mSubscribeResultCallback != null) {
            // SIGN_IN_REQUIRED is the status the subscription callback gets for this failure.
            mSubscribeResultCallback.onResult(new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
        }
        sendFitResult(FIT_RESULT_FAILED);
    }

    /** Tells the health screens' "current_fragment_listener" receivers how the Fit request went. */
    private void sendFitResult(int code) {
        Intent intent = new Intent(ACTION_FRAGMENT_LISTENER);
        // setPackage keeps the broadcast inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_FRAGMENT_LISTENER, code);
        sendBroadcast(intent);
    }

    /** The device's Google account is the Fit account; the screens register their receiver just after asking. */
    public void accountChooser(boolean forceChooser) {
        Statics.googleFitAccountChooserIsBeingDisplayed = false;
        Preference.getInstance(this).setIsAlreadyLoginToGservices(true);
        // Posted to the main looper, so the broadcast goes out after the caller's current work, by
        // which time its receiver is registered.
        new Handler(Looper.getMainLooper()).post(() -> sendFitResult(FIT_RESULT_SIGNED_IN));
    }

    public void startResolutionConnectionResult() {
        // Same as asking for the Fit permission.
        buildGoogleApiClient(false);
    }

    /** Subscribes to Fit's recording of the device's steps; the screens' subscription callback gets the outcome. */
    public void connectAndRecordToGFit(boolean fromSync) {
        if (!isGoogleFitPermissionGranted()) {
            reportFitUnavailable();
        } else if (mSubscribeResultCallback != null) {
            // With the permission, the callback hears SUCCESS at once.
            mSubscribeResultCallback.onResult(new Status(CommonStatusCodes.SUCCESS));
        }
    }

    public void connectAndRecordToGFit2() {
        connectAndRecordToGFit(false);
    }

    /** Syncs the steps as callApiRoot(1) does; the listener hears how it ended (1 done, 2 failed). */
    public void syncGoogleFitHealthData(SyncFlowListener listener) {
        // The listener is set before loading, so endStepSync finds it.
        getMyHealthGetLastSyncDateViewModel().setSyncFlowListener(listener);
        callApiRoot(1);
    }

    /**
     * Reads the daily step totals from the start of the day of from until now and queues one
     * record a day for the upload; true when Fit did not answer in time or the read failed. Blocks: not on the main thread.
     */
    public boolean displayStepsInTimeInterval(Date from) {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        // The read starts at local midnight of from's day, so the first day is read whole.
        // Example: a from of 15:20 gives 00:00 of that day and one bucket per day up to now.
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        DataReadRequest request = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(start.getTimeInMillis(), System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .build();
        // Each record's date is its bucket's start day at 00:00:00, in the device's time zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.US);
        try {
            // Tasks.await blocks for up to 30 s and throws when called on the main thread, so the
            // caller runs this on a worker.
            DataReadResponse response = Tasks.await(Fitness.getHistoryClient(this, fitAccount()).readData(request), 30, TimeUnit.SECONDS);
            for (Bucket bucket : response.getBuckets()) {
                int steps = 0;
                // A bucket may hold several data sets; all their step values are summed, and a
                // bucket without points gives 0.
                for (DataSet set : bucket.getDataSets()) {
                    for (DataPoint point : set.getDataPoints()) {
                        steps += point.getValue(Field.FIELD_STEPS).asInt();
                    }
                }
                // Records are appended to the view model's array and stay there until an upload
                // gets a valid answer.
                addtoStepTimeArray(new JSONObject().put("type", "S").put("s_value", String.valueOf(steps))
                        .put("date", day.format(new Date(bucket.getStartTime(TimeUnit.MILLISECONDS))))
                        .put("d_value", "0").put("device", "A"));
            }
            return false;
        } catch (TimeoutException e) {
            // true means failed; a timeout adds no records, while an error part-way may leave some
            // queued.
            return true;
        } catch (Exception e) {
            Helper.logException(this, e);
            return true;
        }
    }

    /** Step 1 of the step sync: the server's last sync date. */
    public void callApiRoot(int step) {
        // Other steps do nothing.
        if (step == 1) {
            getMyHealthGetLastSyncDateViewModel().loadData();
        }
    }

    public void addtoStepTimeArray(org.json.JSONObject record) {
        getMyHealthGetLastSyncDateViewModel().getStepTimeJsonArray().put(record);
    }

    /** Once the last sync date is in (step 1), a member who tracks with Google Fit here has the steps since then read and sent. */
    private void observeStepSync() {
        // Only trigger 1 acts, and one that arrives during a sync is dropped by stepSyncing.
        getMyHealthGetLastSyncDateViewModel().getTrigger().observe(this, step -> {
            if (step == null || step != 1 || stepSyncing) {
                return;
            }
            if (!Preference.getInstance(this).getIsChooseGoogleFitTracker() || !isGoogleFitPermissionGranted()) {
                // When the member does not track with Fit, or the app may not read it, the sync
                // ends as done without reading.
                endStepSync(1);
                return;
            }
            stepSyncing = true;
            // Read on the main thread, before the worker starts.
            final Date from = getMyHealthGetLastSyncDateViewModel().getDateAddStep();
            // The Fit read blocks, so it runs on Helper's executor, and the result comes back to
            // the main thread for the upload.
            Helper.createTPENoQueue().execute(() -> {
                final boolean timeout = displayStepsInTimeInterval(from);
                runOnUiThread(() -> {
                    if (timeout) {
                        endStepSync(2);
                    } else {
                        uploadSteps();
                    }
                });
            });
        });
    }

    private void endStepSync(int step) {
        stepSyncing = false;
        MyHealthGetLastSyncDateViewModel sync = getMyHealthGetLastSyncDateViewModel();
        SyncFlowListener listener = sync.syncFlowListener;
        // The listener is cleared before it is called, so it hears each sync once, and a listener
        // set inside its callback for a next sync is kept.
        sync.setSyncFlowListener(null);
        if (listener != null) {
            listener.onSyncComplete(step);
        }
    }

    /**
     * Sends the queued records as LeaderBoardFragment's upload does: each signed with the saved
     * nonce (the session token before the first) and AES-encrypted behind its IV, the AES key
     * RSA-encrypted as "tag"; the answer's nonce signs the next upload, and My health shows the new steps.
     */
    private void uploadSteps() {
        JSONArray records = getMyHealthGetLastSyncDateViewModel().getStepTimeJsonArray();
        // With nothing queued, the sync ends as done without a request.
        if (records.length() == 0) {
            endStepSync(1);
            return;
        }
        try {
            UserInfoManager user = UserInfoManager.getInstance(this);
            String token = user.getAuthToken();
            String nonce = user.getNonce();
            // One fresh random key serves every record of this upload; its UTF-8 bytes are the AES
            // key, so their count must be 16, 24 or 32.
            String key = user.getRandomString(32);
            SecretKeySpec aes = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            ArrayList<String> sealed = new ArrayList<>();
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                // Example: type S, 1234 steps, d_value 0 and device A sign "S1234" + date + "0A" +
                // nonce, or + token when no nonce is saved yet.
                String signed = record.getString("type") + record.getString("s_value") + record.getString("date")
                        + record.getString("d_value") + record.getString("device") + (nonce == null ? token : nonce);
                // The signature is added to the record before it is encrypted, so it travels
                // inside the ciphertext.
                record.put("signature", user.hmacSha256(token, signed));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                byte[] iv = new byte[cipher.getBlockSize()];
                // Each record gets a new random IV, which is put in front of the ciphertext so the
                // server can read it back.
                new SecureRandom().nextBytes(iv);
                cipher.init(Cipher.ENCRYPT_MODE, aes, new IvParameterSpec(iv));
                // The input is space-padded by padBytes before the cipher applies its own padding.
                byte[] data = cipher.doFinal(padBytes(record.toString().getBytes("UTF-8")));
                byte[] ivAndData = Arrays.copyOf(iv, iv.length + data.length);
                System.arraycopy(data, 0, ivAndData, iv.length, data.length);
                // Each quoted Base64 string becomes one element; sealed.toString() later joins
                // them as ["…", "…"], a JSON array of strings.
                sealed.add("\"" + new String(Base64Coder.encode(ivAndData)) + "\"");
            }
            ApiTask task = new ApiTask() {
                @Override
                protected void onPostExecute(ApiResponse response) {
                    // An invalid session fails the sync and keeps the records queued.
                    if (!Helper.isValidOauth(this, response, ActivityHome.this)) {
                        endStepSync(2);
                        return;
                    }
                    // Once the session is valid, the queue is emptied whatever the status, so a
                    // rejected batch is not sent again.
                    getMyHealthGetLastSyncDateViewModel().setStepTimeJsonArray(new JSONArray());
                    JSONObject json = HelperUtils.handleResponse(response, false, ActivityHome.this);
                    // 16000 is the success status; the nonce it carries signs the next upload.
                    if (json != null && json.optInt("status_code") == 16000) {
                        UserInfoManager.getInstance(ActivityHome.this).saveNonce(json.optString("nonce"));
                        getSuperMainFragmentViewModel().getRefreshMyHealthMainFragment().postValue(false); // the step UI
                        endStepSync(1);
                    } else {
                        endStepSync(2);
                    }
                }
            };
            task.setAct(this);
            task.setUrl(Api.getInstance(this).postAddSteps());
            task.setMethod("post");
            Helper.applyOauthToken(task, this);
            task.setCache(false);
            task.setPostParams("daily_records", sealed.toString());
            // tag carries the AES key, RSA-encrypted, so the server can open the records.
            task.setPostParams("tag", UserInfoManager.RSAEncrypt(this, key));
            // sync_date is the server's own last sync date from step 1.
            task.setPostParams("sync_date", getMyHealthGetLastSyncDateViewModel().getServerLastSyncDate());
            Helper.executeParalelHTTPAsyncTask(task);
        } catch (Exception e) {
            Helper.logException(this, e);
            // Any JSON or crypto error fails the sync and resets stepSyncing.
            endStepSync(2);
        }
    }

    /** The campaign running today, or null. */
    public BeanCampaign extractCurrentCampaign(ArrayList<BeanCampaign> campaigns) {
        Date now = new Date();
        for (BeanCampaign campaign : campaigns) {
            // Both ends count as running; campaigns without both dates are skipped, the first
            // match in list order wins, and a null list throws.
            if (campaign.getStartDate() != null && campaign.getEndDate() != null
                    && !now.before(campaign.getStartDate()) && !now.after(campaign.getEndDate())) {
                return campaign;
            }
        }
        return null;
    }

    /** Pads with spaces to whole 16-byte AES blocks. */
    public byte[] padBytes(byte[] data) {
        // Example: 20 bytes leave a remainder of 4, so 12 spaces make 32; 32 bytes come back as
        // the same array.
        int rest = data.length % 16;
        if (rest == 0) {
            return data;
        }
        byte[] padded = Arrays.copyOf(data, data.length + 16 - rest);
        Arrays.fill(padded, data.length, padded.length, (byte) ' ');
        return padded;
    }

    public void setmSubscribeResultCallback(ResultCallback<Status> callback) {
        // Kept for connectAndRecordToGFit and reportFitUnavailable.
        mSubscribeResultCallback = callback;
    }

    public void setmCancelSubscriptionResultCallback(ResultCallback<Status> callback) {
        mCancelSubscriptionResultCallback = callback;
    }

    public void setmListSubscriptionsResultCallBack(ResultCallback<? extends Result> callback) {
        mListSubscriptionsResultCallBack = callback;
    }

    /** Takes the last known position and follows the device's location while allowed. */
    public void connectLocation() {
        // Either fine or coarse access is enough to go on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            // GPS comes first, then network: when both have a last position, the network one is
            // kept, as it comes last.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null) {
                        mlocation = last;
                    }
                    // Updates come every 10 s with no minimum distance, delivered on the main
                    // looper to locationListener.
                    manager.requestLocationUpdates(provider, 10000, 0, locationListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // A provider can refuse despite the check above, e.g. GPS when only coarse access is
            // granted; that is logged.
            Helper.logException(this, e);
        }
    }

    private void initRecaptcha() {
        // Listeners tied to the activity are removed when it stops, so an answer that arrives
        // after that leaves the handle null.
        Recaptcha.getClient(this).init(RECAPTCHA_SITE_KEY)
                .addOnSuccessListener(this, handle -> handleCaptcha = handle)
                .addOnFailureListener(this, e -> Helper.logException(this, e));
    }

    /** Handle of the reCAPTCHA client for facility bookings; null until the client is ready. */
    public RecaptchaHandle getHandleCaptcha() {
        return handleCaptcha;
    }
    //endregion

    /** The screen-wide loading indicator (home().ld). */
    public static class LoadingDialog extends Dialog {

        public LoadingDialog(Context context) {
            super(context);
            // Requested before setContentView, as window features must be requested before content
            // is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(new ProgressBar(context));
            // Not cancelable: back and outside touches leave it up until hideLoading.
            setCancelable(false);
            if (getWindow() != null) {
                // The window is transparent, so only the spinner shows.
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        public void showLoading() {
            // The dim is set on every show because one dialog serves both styles.
            setDim(0f);
            show();
        }

        /** Loading over a darkened screen. */
        public void showLoadingOverlay() {
            setDim(0.5f);
            show();
        }

        public void hideLoading() {
            dismiss();
        }

        private void setDim(float amount) {
            if (getWindow() != null) {
                getWindow().setDimAmount(amount);
            }
        }
    }
}
