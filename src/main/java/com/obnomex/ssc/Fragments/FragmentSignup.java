/*
 * Hosts the two-step account sign-up: a pager holds a personal-details page and a confirmation
 * page, and one button either moves to the next page or, on the last page, gathers both pages'
 * bundles and posts them to the account-creation API. setupTab runs from onViewCreated after
 * initUI has found the views, and builds the page list and wires the pager, indicator and button,
 * so menu and activity-result handling that reach the adapter only work after that. The nested
 * task handles the reply: it starts push registration and a wifi-list fetch, stores a role id and,
 * for two status codes, replaces the screen with account verification.
 */
package com.obnomex.ssc.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Activities.ActivitySignUp;
import com.obnomex.ssc.Adapters.TabAdapter;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.GCMManager;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.GetWifiList;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.R;
import com.viewpagerindicator.CirclePageIndicator;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSignup extends GenericFragmentSSC implements ViewPager.OnPageChangeListener, Parcelable {

    private View rootView;
    private ViewPager vp;
    private TabAdapter adapter;
    /**
     * Page list given to the adapter; index 0 must be the personal page and index 1 the
     * confirmation page, because the click listener and onActivityResult cast by those positions.
     */
    private ArrayList<Fragment> alFrag;
    private Button btnNext;
    private CirclePageIndicator indicator;
    /**
     * Starts as the seed bundle handed to both pages; on submit it is cleared and refilled with
     * the merged form values that submit posts.
     */
    private Bundle bundle = new Bundle();

    /**
     * Set in onPause and cleared in onResume; writeToParcel reads it.
     */
    private boolean isPaused;

    /**
     * Created in onCreate and fed activity results in onActivityResult.
     */
    private CallbackManager callbackManager;


    /**
     * Must run after rootView is inflated, since it looks the views up there; setupTab uses the
     * three fields it sets.
     */
    private void initUI() {
        vp = rootView.findViewById(R.id.pager);
        btnNext = rootView.findViewById(R.id.btn_done);
        indicator = rootView.findViewById(R.id.tab_indicator);
    }

    public FragmentSignup() {
    }

    /**
     * The given bundle becomes the seed that setupTab wraps under the key object for both pages.
     */
    public FragmentSignup(Bundle bundle) {
        this.bundle = bundle;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes its arguments, and nothing while paused.
        if (!isPaused) {
            dest.writeBundle(getArguments());
        }
    }

    /**
     * Reads through the adapter, so it can only be used after setupTab has run.
     */
    public Fragment getItem(int i) {
        return adapter.getItem(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go first to the Facebook callback manager and then to the personal page at
        // adapter index 0, which handles its own requests.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        ((FragmentSignupPersonal) adapter.getItem(0)).onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialized with the application context before the callback manager is
        // created.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_active, container, false);

        setTitle(R.string.ssc_title_create_account);
        // Turns on menu callbacks, which onPrepareOptionsMenu and onOptionsItemSelected then pass
        // to the current page.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When a current page exists the item goes to it and its answer is returned; action_info
        // is consumed here only when no page is found.
        Fragment fragment = (GenericFragmentSSC) adapter.getItem(vp.getCurrentItem());
        if (fragment != null) {
            return fragment.onOptionsItemSelected(item);
        } else {
            int id = item.getItemId();

            if (id == R.id.action_info) {
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int arg) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // arg0 is the index of the leftmost visible page, so the label reads submit only once page
        // 1 fills the pager; while swiping from page 0 to page 1 it stays next until the scroll
        // reaches page 1.
        if (arg0 != 1)
            btnNext.setText(R.string.ssc_next);
        else
            btnNext.setText(R.string.ssc_submit);
    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Before the view exists vp is null and the fragment shows its own info menu; once the
        // pager is set, the current page decides the menu.
        if (vp == null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_info, menu);
        } else {
            Fragment fragment = (GenericFragmentSSC) adapter.getItem(vp.getCurrentItem());
            if (fragment != null) {
                fragment.onPrepareOptionsMenu(menu);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Helper.logEvent(getActivity(), "Page : Registration");
        initUI();
        setupTab();
    }

    /**
     * Both pages receive the same arguments, the seed bundle, and reach this fragment as their
     * parent fragment.
     */
    public void setupTab() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("object", this.bundle);

        Fragment fragmentPersonal = Fragment.instantiate(getActivity(), FragmentSignupPersonal.class.getName(), bundle);
        Fragment fragmentConfirm = Fragment.instantiate(getActivity(), FragmentSignupConfirm.class.getName(), bundle);

        // Existing pages are kept across view recreation, and the pages the system restored are
        // taken in place of new ones. The new instances above are discarded in those cases.
        if (this.alFrag == null || this.alFrag.isEmpty()) {
            this.alFrag = new ArrayList<>();
            this.alFrag.add(fragmentPersonal);
            this.alFrag.add(fragmentConfirm);
            for (Fragment restored : getChildFragmentManager().getFragments()) {
                if (restored instanceof FragmentSignupPersonal) this.alFrag.set(0, restored);
                if (restored instanceof FragmentSignupConfirm) this.alFrag.set(1, restored);
            }
        }

        // A new adapter is made on every view creation, over the page list kept in alFrag.
        adapter = new TabAdapter(getChildFragmentManager(), alFrag);

        vp.setAdapter(adapter);
        indicator.setViewPager(vp);
        // This fragment is registered as page listener through the indicator, which is how
        // onPageScrolled keeps the button label in step.
        indicator.setOnPageChangeListener(this);
        btnNext.setOnClickListener(ListenerClick);
    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On page 0 the button only advances; on page 1 both pages are validated and their
            // values merged.
            if (vp.getCurrentItem() != 1) {
                vp.setCurrentItem(vp.getCurrentItem() + 1);
            } else {
                // Values from an earlier attempt are dropped, so a retry posts only the current
                // form values.
                bundle.clear();

                //evaluate personal
                FragmentSignupPersonal personalFragment = (FragmentSignupPersonal) alFrag.get(0);
                Bundle personalBundle = personalFragment.getBundle();
                // A null bundle means that page's own validation failed; nothing is posted and the
                // user stays on the pager.
                if (personalBundle == null) {
                    return;
                }

                //evaluate confirm
                FragmentSignupConfirm confirmFragment = (FragmentSignupConfirm) alFrag.get(1);
                Bundle confirmBundle = confirmFragment.getBundle();
                if (confirmBundle == null) {
                    return;
                }
                // The confirmation values are added last, so on a shared key they replace the
                // personal value.
                bundle.putAll(personalBundle);
                bundle.putAll(confirmBundle);

                submit();
            }

        }
    };

    public void submit() {

        PostCreateActiveSGAsync asyncActiveSG = new PostCreateActiveSGAsync();
        asyncActiveSG.setAct(getActivity());
        asyncActiveSG.setUrl(getApi().postAccountCreate_V2());
        // The token is applied to the task before it runs.
        Helper.applyOauthToken(asyncActiveSG, this);

        asyncActiveSG.setCache(false);
        // Every key in the merged bundle is sent as a string post parameter.
        Set<String> Keys = bundle.keySet();
        for (String key : Keys) {
            asyncActiveSG.setPostParams(key, bundle.getString(key));
        }
        // A photo path is also attached as an image under photo_file; bytes stored under file are
        // sent under that same photo_file name.
        if (bundle.containsKey("photo_file")) {
            asyncActiveSG.setImageParams("photo_file", bundle.getString("photo_file"));
        }
        if (bundle.containsKey("file")) {
            asyncActiveSG.setByteParams("photo_file", bundle.getByteArray("file"));
        }

        asyncActiveSG.execute();
    }

    public class PostCreateActiveSGAsync extends ApiTask {
        /**
         * Shown in onPreExecute and dismissed at the start of onPostExecute.
         */
        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute(){
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse response){
            // The progress dialog is dismissed before the token check, so it never stays visible.
            mDialog.dismiss();
            if(!Helper.isValidOauth(this, response, getActivity()))
                return;


            // handleResponse returns null for a reply it cannot use, which leads to the generic
            // error message.
            final JSONObject json = HelperUtils.handleResponse(response, true, getActivity());

            if(json != null){
                try {
                    // Both keys are read first, so a reply without status_code or results goes to
                    // the catch block before push registration or the wifi fetch start.
                    int statusCode = json.getInt("status_code");
                    JSONObject results = json.getJSONObject("results");

                    // Push registration runs for every parsed reply, whatever its status code; its
                    // callback saves the registration to the server through Helper.
                    GCMManager gcmManager = new GCMManager();
                    GCMManager.GCMManagerInterface gcmManagerInterface = new GCMManager.GCMManagerInterface() {
                        @Override
                        public void onSaveServer() {
                            Helper.saveRegToServer(getActivity());
                        }
                    };
                    gcmManager.initialize(getActivity(), gcmManagerInterface);

                    // The wifi-list fetch likewise runs for every parsed reply, as a GET to the
                    // API's wifi-list address.
                    GetWifiList getWifiList = new GetWifiList();
                    getWifiList.setActivity(getActivity());
                    getWifiList.setAct(getActivity());
                    getWifiList.setUrl(Api.getInstance(getActivity()).getWifiList());
                    getWifiList.setMethod("get");
                    getWifiList.execute();

                    // Only codes 1018 and 1005 lead on to verification; any other code leaves the
                    // user on this screen with no further action.
                    switch(statusCode){
                        case 1018:
                        case 1005:

                            // Sign-up type 1 always takes role_id from the reply; other types keep
                            // a stored role id of 43 and otherwise take role_id from the reply.
                            if(((ActivitySignUp) getActivity()).getType() == 1){
                                Preference.getInstance(getActivity()).setRoleId(results.getInt("role_id"));
                            }else{
                                if(Preference.getInstance(getActivity()).getRoleId() == 43){
                                    Preference.getInstance(getActivity()).setRoleId(43);
                                }else{
                                    Preference.getInstance(getActivity()).setRoleId(results.getInt("role_id"));
                                }
                            }

                            // profile_id, email and contact_mobile must all be in results; a
                            // missing one throws JSONException and shows the error after push
                            // registration and the wifi fetch have already started.
                            FragmentVerifyAccount verifyAccount = new FragmentVerifyAccount(results.getInt("profile_id"),
                                    results.getString("email"),
                                    results.getString("contact_mobile"));
                            if(((ActivitySignUp) getActivity()).getType() == 1){
                                verifyAccount.setType(1);
                            }

                            ((ActivitySignUp) getActivity()).setFragment(verifyAccount);
                            break;
                    }


                } catch (JSONException e) {
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }else{
                HelperUtils.showUnknownResponseError(getActivity());
            }
        }
    }
}
