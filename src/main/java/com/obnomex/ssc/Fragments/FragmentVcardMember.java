/*
 * Shows the signed-in member's virtual card: name, role, profile photo, a list of membership,
 * add-on and corporate rows, and buttons that open other screens. When the view is created it
 * either redraws from the card already held in a field or shows a loading state and fetches the
 * card through GetMyVirtualCardAsyncTask; pull-to-refresh starts the same fetch. The task parses
 * the JSON into vCard with Gson and, on status 1022, stores the verification value in Preference,
 * fills the views through setContent and updates the supplementary button. All buttons share one
 * click listener that switches on integer tags set in onViewCreated, and the profile list's second
 * row opens a verification screen. initUI must run before any view field is read.
 */
package com.obnomex.ssc.Fragments;

import com.obnomex.ssc.views.fragments.me.EditProfileFragment;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.VCardProfileAdapter;
import com.obnomex.ssc.Fragments.ActiveChallenge.ChallengePagerFragment;
import com.obnomex.ssc.Fragments.MyRewards.BirthdayPassFragment;
import com.obnomex.ssc.Fragments.MyRewards.TierSystemFragment;
import com.obnomex.ssc.Fragments.booking_passes.MyBookingPassedFragment;
import com.obnomex.ssc.Fragments.swimsafer.SwimsaferListFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.Objects.Loyalty.birthday_special_info.BirthdaySpecialInfo;
import com.obnomex.ssc.Objects.Vcard.Vcard;
import com.obnomex.ssc.R;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * The view fields are rebound by initUI on each onViewCreated, while vCard lives on the fragment
 * instance, so a recreated view can redraw without a new request.
 */
public class FragmentVcardMember extends GenericFragmentSSC implements OnRefreshListener {
    // UI
    private PullToRefreshLayout mPullToRefresh;
    private Button btnSwim, btnHealthStats, btnQr;

    private ImageView imgProfile;

    private LinearLayout llMemberShip;

    private LoadingCompound loadingView;
    private View rootView;

    private TextView tvName, tvSerial, tvStatus;

    private ListView lvProfile;

    /**
     * Last parsed response, assigned before its status code is checked; null until the first fetch
     * completes.
     */
    private Vcard vCard; // vCard data
    /**
     * Rows for the profile list, rebuilt from scratch by each setContent call.
     */
    private ArrayList<BeanPairs> mPairs;
    private VCardProfileAdapter pAdapter;
    private Button btnBirthday;
    private BirthdaySpecialInfo birthdaySpecialInfo;

    private Button btnSupplementary;

    private Button btnMyCompetitions;

    private Button btnSwimSafer;

    private MenuItem menuItem;

    private Button btnMyBookings;

    /**
     * Sets the supplementary button from two role ids: the signed-in user's id from Preference and
     * the loaded card's role id. Both must be in the set 2, 3, 4, 43 for the button to end
     * visible; every other outcome, including no card yet, falls through to INVISIBLE. Runs once
     * the buttons are bound in onViewCreated and again after each successful fetch.
     */
    private void checkSupplementaryAccount() {
        int role_id = Preference.getInstance(getActivity()).getRoleId();

        if (getActivity() != null && role_id == 2 || role_id == 4 || role_id == 3 || role_id == 43) {

            if (vCard != null) {
                // getRoleId returns a string that each comparison parses, so a non-numeric value
                // throws NumberFormatException out of this method.
                if (Integer.parseInt(vCard.getResults().getRoleId()) == 2
                        || Integer.parseInt(vCard.getResults().getRoleId()) == 3
                        || Integer.parseInt(vCard.getResults().getRoleId()) == 4
                        || Integer.parseInt(vCard.getResults().getRoleId()) == 43) {
                    // Card roles 3 and 43 get the supplementary label, roles 2 and 4 the plain
                    // account label; for example a card role of "43" shows ssc_menu_account_supp.
                    if (Integer.parseInt(vCard.getResults().getRoleId()) == 3
                            || Integer.parseInt(vCard.getResults().getRoleId()) == 43) {
                        btnSupplementary.setVisibility(View.VISIBLE);
                        btnSupplementary.setText(R.string.ssc_menu_account_supp);

                        if (role_id != 43 && role_id != 3) {
                            btnSupplementary.setVisibility(View.VISIBLE);
                        } else {
                            btnSupplementary.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        btnSupplementary.setVisibility(View.VISIBLE);
                        btnSupplementary.setText(R.string.ssc_menu_account);
                    }

                    // This leaves the button visible on every path that reaches it, whatever the
                    // branches above set, and the return skips the INVISIBLE fallback below.
                    btnSupplementary.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        // Reached when the user's role is outside the set, no card is loaded yet, or the card's
        // role is outside the set.
        btnSupplementary.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks views up in rootView, so it must run after onCreateView has inflated the layout.
     * Several lookups go into locals and are not kept.
     */
    private void initUI() {
        tvName = rootView.findViewById(R.id.vcard_name);
        tvSerial = rootView.findViewById(R.id.vcard_serial);
        tvStatus = rootView.findViewById(R.id.vcard_status);
        TextView tvDescription = (TextView) rootView.findViewById(R.id.vcard_description);

        imgProfile = rootView.findViewById(R.id.vcard_profile_image);
        ImageView imgBackground = rootView.findViewById(R.id.vcard_profile_background);
        btnQr = rootView.findViewById(R.id.vcard_btnQr);
        btnSwim = rootView.findViewById(R.id.vcard_btnSwimPass);
        btnHealthStats = rootView.findViewById(R.id.vcard_btnHealthStats);

        loadingView = rootView.findViewById(R.id.loadingView);

        lvProfile = rootView.findViewById(R.id.lvProfile);

        llMemberShip = rootView.findViewById(R.id.llMembership);

        ImageView imgBanner = (ImageView) rootView.findViewById(R.id.imgBanner);
        TextView tvBalance = (TextView) rootView.findViewById(R.id.tvBalance);
        TextView tvExtra = (TextView) rootView.findViewById(R.id.tvExpiry);
        btnBirthday = (Button) rootView.findViewById(R.id.btnBirthday);

        btnSupplementary = rootView.findViewById(R.id.vcard_btn_supplementary);

        btnMyCompetitions = rootView.findViewById(R.id.vcard_btn_my_competitions);

        btnSwimSafer = rootView.findViewById(R.id.vcard_swimsafer_enrolment);

        btnMyBookings = rootView.findViewById(R.id.vcard_btnMyBook);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    }

    /**
     * Only id 1 is handled: it builds the card request, attaches the OAuth token and hands it to
     * Helper.executeParalelHTTPAsyncTask; any other id does nothing. The response is handled in
     * GetMyVirtualCardAsyncTask.onPostExecute.
     */
    public void callApi(int apiID) {
        ApiTask task;

        switch (apiID) {
            case 1:
                task = new GetMyVirtualCardAsyncTask();
                task.setAct(getActivity());
                task.setUrl(getApi()
                        .getMyVirtualCard());
                Helper.applyOauthToken(task, this);
                task.setCache(false);

                Helper.executeParalelHTTPAsyncTask(task);
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Asks the activity to rebuild its options menu once this fragment is attached.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_vcard_member, container, false);

        // Without this flag onCreateOptionsMenu is not called and the edit menu never appears.
        setHasOptionsMenu(true);

        Helper.setupToolBar(home(), rootView);

        try {
            // The drawer icon is tinted white with SRC_ATOP before becoming the navigation icon. A
            // failure in the tint alone is ignored and the untinted icon is still set, while any
            // other failure is logged and leaves the toolbar icon as setupToolBar set it.
            Drawable myDrawable = getActivity().getResources().getDrawable(R.drawable.ic_drawer);

            try {
                int color = getActivity().getResources().getColor(R.color.white);
                myDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } catch (Exception e) {

            }

            ((Toolbar) rootView.findViewById(R.id.toolbar)).setNavigationIcon(myDrawable);
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }

        setTitle(R.string.ssc_title_vcard);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_edit:

                home().setFragment(new EditProfileFragment());

                return true;
            case R.id.action_supplementary:
                // Returns true without navigating when no card has loaded, since the supplementary
                // screen needs the card's role id.
                if (vCard == null) return true;

                FragmentSupp fragmentSupp = new FragmentSupp();
                // Throws if the loaded card's role id is not numeric.
                fragmentSupp.setActiveRoleId(Integer.parseInt(vCard.getResults().getRoleId()));

                home().setFragment(fragmentSupp);

                return true;
        }

        // Items not matched above go to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is inflated each time the activity builds its options menu anew.
        inflater.inflate(R.menu.menu_edit, menu);

    }

    /**
     * Pull-to-refresh callback; the loading view is not switched here, and onPostExecute ends the
     * refresh with setRefreshComplete.
     */
    @Override
    public void onRefreshStarted(View view) {
        // start refreshing (call api using refresher)
        callApi(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs after onCreateView; everything below depends on initUI having bound the fields first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();

        // The font is loaded from the app's assets on each view creation and shared by the buttons
        // below.
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
        btnHealthStats.setTextColor(Color.WHITE);
        btnHealthStats.setTypeface(myTypeface);
        btnQr.setTypeface(myTypeface);
        btnSwim.setTypeface(myTypeface);

        // Set button ListenerClick
        btnBirthday.setTag(6);
        btnBirthday.setOnClickListener(ListenerClick);

        btnSwim.setTag(2);
        btnSwim.setOnClickListener(ListenerClick);

        btnHealthStats.setTag(3);
        // The health-stats button gets a tag and listener but is hidden, so tag 3 is only
        // reachable if the button is made visible again.
        btnHealthStats.setVisibility(View.GONE);

        // Set button ListenerClick
        btnHealthStats.setOnClickListener(ListenerClick);

        btnQr.setTag(5);
        btnQr.setOnClickListener(ListenerClick);

        // Set refresher
        mPullToRefresh = getPullToRefresh(view, R.id.ptr, this);

        // The held card is reused only when one exists and home().isResultChanged() is false;
        // otherwise the card is fetched again. A setContent failure is printed and the loading
        // view is still hidden.
        if (vCard != null && !home().isResultChanged()) {

            try {
                setContent();
            } catch (Exception aex) {
                aex.printStackTrace();
            }

            loadingView.hide();
        } else {
            // The loading state stays until onPostExecute hides it or shows an error.
            loadingView.showLoading();

            callApi(1);
        }

        llMemberShip.setTag(4);
        llMemberShip.setOnClickListener(ListenerClick);
        // The membership row is hidden here and again after each successful fetch.
        llMemberShip.setVisibility(View.GONE);

        btnSupplementary.setTag(9);
        btnSupplementary.setOnClickListener(ListenerClick);
        btnSupplementary.setTypeface(myTypeface);

        btnMyBookings.setTag(7);
        btnMyBookings.setOnClickListener(ListenerClick);
        btnMyBookings.setTypeface(myTypeface);

        btnMyCompetitions.setTypeface(myTypeface);
        btnMyCompetitions.setTag(8);
        btnMyCompetitions.setOnClickListener(ListenerClick);

        btnSwimSafer.setTypeface(myTypeface);
        btnSwimSafer.setTag(10);
        btnSwimSafer.setOnClickListener(ListenerClick);

        // With no card yet this hides the button; the fetch callback calls it again once the card
        // is parsed.
        checkSupplementaryAccount();
    }

    /**
     * set vCard content
     */
    public void setContent() {
        // Called from the held-card path in onViewCreated and from onPostExecute; returns silently
        // when no card exists.
        if (vCard == null) return;

        // Set name
        tvName.setText(vCard.getResults().getName());

        // setContent hides the serial every time it runs.
        tvSerial.setVisibility(View.GONE);

        // Both branches set the same status text; only menuItem's visibility differs, shown for
        // role 2 and hidden otherwise, and only when menuItem is set.
        if (Integer.parseInt(vCard.getResults().getRoleId()) == 2) {

            tvStatus.setText(vCard.getResults().getRoleName());

            if (menuItem != null) {
                menuItem.setVisible(true);
            }
        } else {
            tvStatus.setText(vCard.getResults().getRoleName());

            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }

        // Rebuilds the activity's options menu after the role-based menu change.
        getActivity().supportInvalidateOptionsMenu();

        // Profile Picture
        if (HelperUtils.isEmpty(vCard.getResults().getProfilePicture())) {
            imgProfile.setVisibility(View.GONE);
        } else {
            imgProfile.setVisibility(View.VISIBLE);
            // The image URL is the folder prefix from getFolder().getO() joined to the picture
            // name by plain concatenation, so the prefix must end with any separator it needs.
            loadImageRounded(vCard.getFolder().getO() + vCard.getResults().getProfilePicture(), imgProfile);
        }

        // Row 0 is the name; row 1 is the role row when a creation time exists, and position 1 is
        // what ListenerClickProfileItem treats as the verification entry.
        mPairs = new ArrayList<BeanPairs>();
        mPairs.add(new BeanPairs(0, vCard.getResults().getName(), ""));

        try {
            if (vCard.getResults().getCreatedAt() != null) {
                // createdAt must match yyyy-MM-dd HH:mm:ss and is reprinted as dd MMM yyyy (day,
                // short month name, year) inside a format string. A parse failure jumps to the
                // catch, dropping this row and every row after it.
                mPairs.add(new BeanPairs(1, vCard.getResults().getRoleName(), String.format(home().getString(R.string.ssc_format_activesgmember), DateTime.parse(vCard.getResults().getCreatedAt(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("dd MMM yyyy"))));
            }

            // Each add-on adds one row with its name and expiry in the same date format; a bad
            // date in any add-on stops the loop and skips the corporate row.
            if (vCard.getResults().getAccountAddOnListing() != null) {
                for (int i = 0; i < vCard.getResults().getAccountAddOnListing().size(); i++) {
                    mPairs.add(new BeanPairs(1, vCard.getResults().getAccountAddOnListing().get(i).getName(),
                            String.format(home().getString(R.string.ssc_format_addons), DateTime.parse(vCard.getResults().getAccountAddOnListing().get(i).getExpiredDate(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).toString("dd MMM yyyy"))));
                }
            }

            if (vCard.getResults().getCorpMember() != null) {
                // Example: a swim quota of 5 and a gym quota of 2 give "(Swim Passes Quota 5)", a
                // newline, then "(Gym Passes Quota 2)".
                mPairs.add(new BeanPairs(1, vCard.getResults().getCorpMember().getEmployee(), "(Swim Passes Quota " + vCard.getResults().getCorpMember().getSwimQuota() + ")" + "\n(Gym Passes Quota " + vCard.getResults().getCorpMember().getGymQuota() + ")"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new adapter is built on each call, so the list shows exactly the rows just built.
        pAdapter = new VCardProfileAdapter(getActivity(), mPairs);
        lvProfile.setAdapter(pAdapter);

        pAdapter.setRole_id(Integer.parseInt(vCard.getResults().getRoleId()));

        // The verified flag is true only when the verification value parses to nonzero and the
        // role is 2, 3, 4 or 43; for example verified "0" with role 2 gives false, verified "1"
        // with role 43 gives true. A non-numeric value throws here, and the callers' catch blocks
        // handle it.
        if (Integer.parseInt(vCard.getResults().getVerifiedSingpass()) != 0
                && (Integer.parseInt(vCard.getResults().getRoleId()) == 2
                || Integer.parseInt(vCard.getResults().getRoleId()) == 3
                || Integer.parseInt(vCard.getResults().getRoleId()) == 4
                || Integer.parseInt(vCard.getResults().getRoleId()) == 43)) {
            pAdapter.setSingPassVerified(true);
        } else {
            pAdapter.setSingPassVerified(false);
        }

        pAdapter.notifyDataSetChanged();

        lvProfile.setOnItemClickListener(ListenerClickProfileItem);
    }

    /**
     * Acts only on list position 1 for roles 2, 3, 4 and 43: a nonzero verification value opens
     * FragmentVerifiedSingpass with that value, zero opens FragmentVerifySingpass. It is attached
     * at the end of setContent, after the card was checked to be non-null.
     */
    public AdapterView.OnItemClickListener ListenerClickProfileItem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> aV, View arg1, int pos, long arg3)
        {
            if ((Integer.parseInt(vCard.getResults().getRoleId()) == 2
                    || Integer.parseInt(vCard.getResults().getRoleId()) == 3
                    || Integer.parseInt(vCard.getResults().getRoleId()) == 4
                    || Integer.parseInt(vCard.getResults().getRoleId()) == 43)
                    && pos == 1) {
                if (Integer.parseInt(vCard.getResults().getVerifiedSingpass()) != 0) {
                    home().setFragment(new FragmentVerifiedSingpass(Integer.parseInt(vCard.getResults().getVerifiedSingpass())));
                } else {
                    home().setFragment(new FragmentVerifySingpass());
                }
            }
        }
    };

    /**
     * Dispatches on the view's tag: 2 purchased passes, 3 challenges, 4 tier system, 5 QR code, 6
     * birthday pass, 7 bookings, 8 competitions, 9 supplementary accounts, 10 FragmentSwimsafer
     * list.
     */
    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is cast to Integer, so each view using this listener needs an Integer tag;
            // all of them are set in onViewCreated.
            switch ((Integer) view.getTag()) {
                case 2:
                    home().setFragment(new FragmentViewPagerPurchasedPass());
                    break;

                case 3:
                    home().setFragment(new ChallengePagerFragment());
                    break;

                case 4:
                    home().setFragment(new TierSystemFragment());
                    break;

                case 5:
                    // QR code page
                    try {
                        // When no card has loaded, the exception from vCard.getResults() is caught
                        // and a toast asks the user to retry; other failures are swallowed with no
                        // message.
                        home().setFragment(new FragmentQr(vCard.getResults().getVcardFile()));
                    } catch (Exception e) {
                        if (vCard == null) {
                            Toast.makeText(getActivity(), "Please try again in awhile. Your profile data is still loading....", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;

                case 6:
                    BirthdayPassFragment birthdayPassFragment = new BirthdayPassFragment();

                    // The birthday screen opens even without info; the setter is called only when
                    // some is held.
                    if (birthdaySpecialInfo != null)
                        birthdayPassFragment.setBirthdaySpecialInfo(birthdaySpecialInfo);

                    home().setFragment(birthdayPassFragment);

                    break;

                case 7:
                    home().setFragment(new FragmentMyBook());

                    home().setFragment(new MyBookingPassedFragment());

                    break;

                case 8:
                    home().setFragment(new FragmentMyCompetition());

                    break;

                case 9:

                    FragmentSupp fragmentSupp = new FragmentSupp();
                    // Passes the card's role id so the supplementary screen knows the active
                    // account type; this needs a loaded card with a numeric role id.
                    fragmentSupp.setActiveRoleId(Integer.parseInt(vCard.getResults().getRoleId()));

                    home().setFragment(fragmentSupp);

                    break;

                case 10:

                    home().setFragment(new SwimsaferListFragment());

                    break;

            }
        }
    };

    /**
     * Inner class, so it reads and writes the fragment's fields directly; onPostExecute receives
     * the response and updates the fragment's views.
     */
    public class GetMyVirtualCardAsyncTask extends ApiTask {

        @Override
        protected void onPostExecute(ApiResponse result) {
            // check if token still valid
            if (!Helper.isValidOauth(this, result, getActivity())) return;

            // end refreshing progress indication
            loadingView.hide();
            // Both progress indicators are cleared before parsing, so they stop even when the
            // response turns out to be an error.
            mPullToRefresh.setRefreshComplete();

            // check and execute result
            try {
                Gson gson = new GsonBuilder().create();
                // The raw JSON is mapped onto Vcard with default Gson settings, and vCard is
                // replaced before the status check.
                vCard = gson.fromJson(result.getJson().toString(), Vcard.class);

                // Only status code 1022 leads to display; any other code shows the error state and
                // leaves the previously drawn views unchanged.
                if (vCard.getStatusCode()==1022){
                    // Stores the verification value in Preference; a non-numeric value throws and
                    // lands in the error path below.
                    Preference.getInstance(getActivity()).setVerifyId(Integer.parseInt(vCard.getResults().getVerifiedSingpass()));

                    setContent();

                    checkSupplementaryAccount();

                    // The birthday button and membership row are hidden after every successful
                    // load.
                    btnBirthday.setVisibility(View.GONE);

                    llMemberShip.setVisibility(View.GONE);
                } else {
                    loadingView.showError();
                }
            } catch (Exception e) {
                e.printStackTrace();

                // Parse or display failures print the stack trace and show the error state instead
                // of crashing.
                loadingView.showError();
            }
        }

        /**
         * Nothing is prepared before the request; callers set the loading state themselves.
         */
        @Override
        protected void onPreExecute() {
        }
    }
}
