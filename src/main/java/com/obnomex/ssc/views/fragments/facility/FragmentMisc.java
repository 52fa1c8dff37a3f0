/*
 * Collects the misc and merchandise items chosen for each selected booking slot, then posts them
 * as a new facility booking or as an edit of an existing cart item. A constructor stores the
 * selected slots and the facility and saves them into the arguments, and onCreate reads them back.
 * onViewCreated builds one FragmentMiscList page per slot in a view pager, and each page reports
 * through isEmptyList whether it has any items. addMisc and addMerchandise hold the chosen items
 * keyed by slot id until the submit button on the last page calls callApi. PostBookAsync then
 * handles the reply and moves on to the cart, a payment popup or the previous screen; mType 11
 * marks the cart-edit path throughout.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.TabAdapter;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentLocation;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Interface.GetInfoCallback;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanBookSlot;
import com.obnomex.ssc.Objects.BeanCartEdit;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.BeanMerchandise;
import com.obnomex.ssc.Objects.BeanMisc;
import com.obnomex.ssc.Objects.BeanOptionFacility;
import com.obnomex.ssc.Objects.InterfaceAddItem;
import com.obnomex.ssc.Objects.InterfaceEmptyList;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.fragments.shoppingcart.ShoppingCartFragment;
import com.viewpagerindicator.CirclePageIndicator;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the pager callbacks for the submit button text, the item and empty-list callbacks
 * used by its pages, and Parcelable, which it meets by writing only its arguments.
 */
public class FragmentMisc extends GenericFragmentLocation implements ViewPager.OnPageChangeListener, InterfaceAddItem, InterfaceEmptyList, Parcelable {

    /**
     * ButterKnife fills these views in onCreateView, so they are null before that and must not be
     * touched from the constructors or onCreate.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager vp;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.llIndicatorMisc)
    LinearLayout llIndicatorMisc;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.statusActivity)
    LoadingCompound ld;
    @BindView(R.id.tvSubmit)
    MyFontText tvSubmit;

    /**
     * Becomes true once an express booking succeeds and the e-wallet popup opens. From then on,
     * the submit button on the last page no longer posts, so the same booking cannot be sent
     * twice.
     */
    private boolean goPopupEwallet = false;
    /**
     * Set by onPause and cleared by onResume; writeToParcel reads it.
     */
    private boolean isOnPause;

    /**
     * Maps each booking key to its slots. A TreeMap iterates keys in sorted order, so pages and
     * the bookings array follow that order; for yyyy-MM-dd keys this is date order.
     */
    private TreeMap<String, ArrayList<BeanBookSlot>> mSelected = new TreeMap<String, ArrayList<BeanBookSlot>>();
    /**
     * Keyed by the slot id as a string, which is the form constructJSON uses to look items up.
     * Adding under an existing id replaces the earlier list.
     */
    private HashMap<String, ArrayList<BeanMerchandise>> mMerchandise = new HashMap<String, ArrayList<BeanMerchandise>>();
    private HashMap<String, ArrayList<BeanMisc>> mMisc = new HashMap<String, ArrayList<BeanMisc>>();
    /**
     * mFrags holds the pages now shown and shrinks as empty pages are removed. mAllFrags is a copy
     * taken when the pages are first created, so a reported position still finds the right page
     * after removals.
     */
    private ArrayList<Fragment> mFrags = new ArrayList<Fragment>();
    private ArrayList<Fragment> mAllFrags = new ArrayList<Fragment>();
    private TabAdapter mAdapter;
    private BeanFacility mFacility;

    /**
     * Set through setTokenRecaptcha or restored from the "token" argument, and sent as "token"
     * only on the new-booking post.
     */
    String tokenRecaptcha;

    /**
     * 1 selects the add-to-cart path and 2 the express path that sends is_express=Y. Any other
     * value, including 0 in edit mode, leaves setButtonText and the non-edit response handling
     * with nothing to do.
     */
    private int mAction;
    /**
     * countEmpty and countLoad count page reports; mCountFrag counts pages created, and the load
     * summary runs when countLoad reaches it.
     */
    private int countEmpty;
    private int countLoad;
    /**
     * 11 marks editing an existing cart item; the new-booking constructor leaves it at 0.
     */
    private int mType;
    private int mCountFrag;
    private BeanCartEdit mEdit;

    /**
     * The system calls this constructor when it recreates the fragment; the state then comes only
     * from the arguments read in onCreate.
     */
    public FragmentMisc() {
    }

    /**
     * Builds a single slot from the cart item being edited. mEdit.getObj() must be a
     * BeanOptionFacility, or the cast throws ClassCastException.
     */
    public FragmentMisc(BeanCartEdit mEdit) {
        ArrayList<BeanBookSlot> lsSlot = new ArrayList<BeanBookSlot>();
        BeanOptionFacility obj = (BeanOptionFacility) mEdit.getObj();
        BeanBookSlot bookSlot = new BeanBookSlot(obj.getActSubvenueId(), obj.getName());
        bookSlot.setTimeStart(obj.getTimeFrom());
        bookSlot.setTimeEnd(obj.getTimeTo());
        bookSlot.setShortName(obj.getSubvenueName());
        bookSlot.setItems(mEdit.getItems());
        // Copies the slot's id into its activity subvenue id, so both fields carry the same value.
        bookSlot.setActivitySubvenueId(bookSlot.getId());
        lsSlot.add(bookSlot);
        // Uses the booking date formatted as yyyy-MM-dd as the only key, holding exactly one slot.
        mSelected.put(obj.getBookingAt().toString("yyyy-MM-dd"), lsSlot);
        mFacility = obj;
        mType = 11;
        this.mEdit = mEdit;
        // Runs last because it reads mSelected, mFacility, mEdit and mType, which must all be set
        // first.
        keepInArguments();
    }

    @SuppressLint("ValidFragment")
    public FragmentMisc(int act, BeanFacility fac, TreeMap<String, ArrayList<BeanBookSlot>> sel) {
        // Clears the field's initial empty map. The field then refers to the caller's map itself,
        // so later changes the caller makes to that map show here until onCreate replaces it.
        if (mSelected != null) {
            mSelected.clear();
        }
        mSelected = sel;
        mFacility = fac;
        mAction = act;
        keepInArguments();
    }

    /**
     * Keeps the picks in the arguments, from which onCreate reads them back when the system makes
     * the screen anew (the device turns).
     */
    private void keepInArguments() {
        Bundle picks = new Bundle();
        for (String time : mSelected.keySet()) {
            picks.putParcelableArrayList(time, mSelected.get(time));
        }
        Bundle args = new Bundle();
        args.putBundle("selected", picks);
        args.putParcelable("facility", mFacility);
        args.putParcelable("edit", mEdit);
        args.putInt("action", mAction);
        args.putInt("type", mType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are arguments, the state is rebuilt from them, replacing what the constructor
        // set. After recreation, the slots are parceled copies rather than the caller's objects.
        if (getArguments() != null) {
            Bundle picks = getArguments().getBundle("selected");
            mSelected = new TreeMap<String, ArrayList<BeanBookSlot>>();
            // keepInArguments always writes "selected", so this bundle is present for any fragment
            // built by the two constructors.
            for (String time : picks.keySet()) {
                mSelected.put(time, picks.<BeanBookSlot>getParcelableArrayList(time));
            }
            mFacility = getArguments().getParcelable("facility");
            mEdit = getArguments().getParcelable("edit");
            mAction = getArguments().getInt("action");
            mType = getArguments().getInt("type");
            // Present only if setTokenRecaptcha ran after the arguments existed; otherwise the
            // token is null.
            tokenRecaptcha = getArguments().getString("token");
        }
    }

    public void addMerchandise(String id, ArrayList<BeanMerchandise> merchandises) {
        mMerchandise.put(id, merchandises);
    }

    public void addMisc(String id, ArrayList<BeanMisc> lsMisc) {
        mMisc.put(id, lsMisc);
    }

    /**
     * Posts one request: in edit mode, the cart item ids plus flat item arrays; otherwise, the
     * full bookings array with the token, optional location and express flag. PostBookAsync
     * handles the reply on the main thread.
     */
    public void callApi() {
        PostBookAsync task;
        task = new PostBookAsync();
        task.setAct(getActivity());
        if (mType== 11) {
            task.setUrl(getApi().postCartEditMisc());
            // Attaches the OAuth token to the task, after the URL is set and before the post
            // parameters.
            Helper.applyOauthToken(task, this);
            task.setPostParams("shopping_cart_id", mEdit.getId());
            task.setPostParams("shopping_cart_item_id", mEdit.getCartItemId());
            task.setPostParams("activity_subvenue_id", ((BeanOptionFacility)mEdit.getObj()).getActSubvenueId());
            task.setPostParams("booking_id", mEdit.getBookingId());
            // Misc items and merchandise items are each sent only when their array is not empty;
            // constructJSONCart is called again to produce the sent text.
            if (constructJSONCart(true).length() > 0) {
                task.setPostParams("misc_items", constructJSONCart(true).toString());
            }
            if (constructJSONCart(false).length() > 0) {
                task.setPostParams("merchandise_items", constructJSONCart(false).toString());
            }
        }else{
            task.setUrl(getApi().postFacilityBookAdd());
            task.setPostParams("token", tokenRecaptcha);
            Helper.applyOauthToken(task, this);
            // Location is sent only when connected; onViewCreated asks the host to connect
            // location for this.
            if (isConnected()) {
                task.setPostParams("lat", getLocation().getLatitude());
                task.setPostParams("long", getLocation().getLongitude());
            }
            // Only the express path adds is_express; the add-to-cart path omits the field.
            if (mAction ==2) {
                task.setPostParams("is_express", "Y");
            }
            task.setPostParams("bookings", constructJSON().toString());
        }
        task.execute();
    }

    /**
     * Builds one object per selected slot, in key order and then list order, each holding its own
     * misc and merchandise arrays. For example, a key "d1" with slots 5 and 7 and mMisc {"5":
     * [misc 3, qty 2]} gives two objects: timeslot_id 5 with misc_items [{misc_item_id 3, quantity
     * 2}] and empty merchandise_items, then timeslot_id 7 with both arrays empty.
     */
    public JSONArray constructJSON() {
        JSONObject objBook;
        JSONObject objItem;
        JSONArray array = null;
        try {
            array = new JSONArray();
            for (String way : mSelected.keySet()) {
                for (BeanBookSlot book : mSelected.get(way)) {
                    objBook = new JSONObject();
                    objBook.put("activity_subvenue_id", book.getActivitySubvenueId());
                    objBook.put("booking_at", way);
                    objBook.put("timeslot_id", book.getId());
                    JSONArray arrayBookingsMisc = new JSONArray();
                    JSONArray arrayBookingsMerc = new JSONArray();
                    // A slot with no entry in mMisc or mMerchandise still gets an empty array, so
                    // every booking object carries both keys.
                    if (mMisc.containsKey(Integer.toString(book.getId()))) {
                        for (BeanMisc misc : mMisc.get(Integer.toString(book.getId()))) {
                            objItem = new JSONObject();
                            objItem.put("misc_item_id", misc.getId());
                            objItem.put("quantity", misc.getQty());
                            arrayBookingsMisc.put(objItem);
                        }
                    }
                    objBook.put("misc_items", arrayBookingsMisc);
                    if (mMerchandise.containsKey(Integer.toString(book.getId()))) {
                        for (BeanMerchandise merc : mMerchandise.get(Integer.toString(book.getId()))) {
                            objItem = new JSONObject();
                            objItem.put("merchandise_item_id", merc.getId());
                            objItem.put("quantity", merc.getQty());
                            arrayBookingsMerc.put(objItem);
                        }
                    }
                    objBook.put("merchandise_items", arrayBookingsMerc);
                    array.put(objBook);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Returns from inside the loop at the first key whose slot list is not empty, so at most one
     * array is built. That array holds the items of every key in mMisc or mMerchandise, in HashMap
     * order and not grouped by slot; for example, {"5": [a, b], "7": [c]} gives a flat array of a,
     * b and c. If every slot list is empty, or mSelected has no keys, it returns null.
     */
    public JSONArray constructJSONCart(boolean isMisc) {
        try {
            for (String way : mSelected.keySet()) {
                if (mSelected.get(way).size() > 0) {
                    if (isMisc) {
                        JSONArray array = new JSONArray();
                        for (String misc : mMisc.keySet()) {
                            for (BeanMisc mis : mMisc.get(misc)) {
                                JSONObject objMisc = new JSONObject();
                                objMisc.put("misc_item_id", mis.getId());
                                objMisc.put("quantity", mis.getQty());
                                array.put(objMisc);
                            }
                        }
                        return array;
                    } else {
                        JSONObject objMerc;
                        JSONArray array = new JSONArray();
                        for (String merc : mMerchandise.keySet()) {
                            for (BeanMerchandise item : mMerchandise.get(merc)) {
                                objMerc = new JSONObject();
                                objMerc.put("merchandise_item_id", item.getId());
                                objMerc.put("quantity", item.getQty());
                                array.put(objMerc);
                            }
                        }
                        return array;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Hides both the dots and their container; used when only one page exists.
     */
    public void hideIndicator() {
        indicator.setVisibility(View.GONE);
        llIndicatorMisc.setVisibility(View.GONE);
    }

    @Override
    public void isEmptyList(boolean isEmpty, int pos) {
        // Every report counts, empty or not, so the summary below runs once exactly mCountFrag
        // reports have arrived.
        countLoad++;
        if (isEmpty) {
            try {
                // The position indexes the pages as first created, so the reporting page itself
                // is removed even after earlier pages have gone. A position that is out of range
                // is ignored, but the report still counts toward countLoad and countEmpty.
                mFrags.remove(mAllFrags.get(pos));
            } catch (IndexOutOfBoundsException ex) {

            }
            mAdapter.notifyDataSetChanged();
            indicator.notifyDataSetChanged();
            countEmpty++;
        } else {
            // While reports are still due, the pager jumps to each page that reported items.
            if (countLoad <= mCountFrag) {
                vp.setCurrentItem(pos);
            }
        }
        // With 3 pages and 1 empty, countLoad reaches 3 and countEmpty 1. The empty page is gone,
        // and after 100 ms the pager returns to the first of the 2 remaining pages. If all 3 were
        // empty, noMisc runs instead.
        if (countLoad == mCountFrag) {
            ld.hide();
            if (countLoad == countEmpty) {
                noMisc();
            } else {
                // The move back to page 0 is delayed so that it comes after the adapter has
                // applied the page removals.
                vp.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vp.setCurrentItem(0);
                        ld.hide();
                    }
                }, 100);
            }
        }
    }

    /**
     * Shows the no-items message and presses submit. With every page removed, ListenerClick skips
     * the advance and posts straight away.
     */
    public void noMisc(){
        ld.showMessage("", getString(R.string.ssc_alert_no_misc));
        tvSubmit.performClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the views; the listeners and pages are set up later in
        // onViewCreated.
        View v = inflater.inflate(R.layout.fragment_misc_revamp, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * The last page shows the submit or pay-now text from setButtonText; every other page shows
     * "next".
     */
    @Override
    public void onPageSelected(int arg0) {
        if (vp.getCurrentItem() == mFrags.size() - 1) {
            setButtonText();
        } else {
            tvSubmit.setText(R.string.ssc_next);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnPause = false;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });
        // Asks the host to connect location, so that callApi can send latitude and longitude when
        // connected.
        home().connectLocation();
        indicator.setPageColor(Color.parseColor("#6B6B6B"));
        indicator.setFillColor(ContextCompat.getColor(getActivity(), R.color.ssc_black));
        tvSubmit.setTvStyle("bn");
        // Pages are created before the adapter so that it receives the full list. The adapter
        // keeps mFrags itself, so later removals show after notifyDataSetChanged.
        populateFragment();
        mAdapter = new TabAdapter(getChildFragmentManager(), mFrags);
        vp.setAdapter(mAdapter);
        indicator.setViewPager(vp);
        indicator.setOnPageChangeListener(this);
        // A single page has nothing to swipe to, so the indicator is hidden and the button shows
        // its final text at once.
        if (mFrags.size() == 1) {
            hideIndicator();
            setButtonText();
        } else {
            tvSubmit.setText(R.string.ssc_next);
        }
        tvSubmit.setOnClickListener(ListenerClick);
        // Shows the stored info text in a dialog. A JSONException, such as a missing key, yields
        // the no-info text, and empty stored info shows a toast and stops.
        llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = "";
                try {
                    String jsonInfo = Preference.getInstance(getActivity()).getInfo();
                    if (HelperUtils.isEmpty(jsonInfo)) {
                        Toast.makeText(getActivity(), R.string.ssc_alert_no_info, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject obj = new JSONObject(jsonInfo);
                    info = obj.getString(Integer.toString(1301));
                } catch (JSONException ex) {
                    info = getString(R.string.ssc_alert_no_info);
                }

                // The comparison is by text, so a stored value equal to the no-info string also
                // triggers a refresh. The dialog is shown from the refresh callbacks instead,
                // whether the refresh succeeds or fails.
                if (info.equalsIgnoreCase(getString(R.string.ssc_alert_no_info))){
                    refreshInfo(new GetInfoCallback() {
                        @Override
                        public void onGetInfoFailed() {
                            String info = "";
                            try {
                                String jsonInfo = Preference.getInstance(getActivity()).getInfo();
                                if (HelperUtils.isEmpty(jsonInfo)) {
                                    Toast.makeText(getActivity(), R.string.ssc_alert_no_info, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                JSONObject obj = new JSONObject(jsonInfo);
                                info = obj.getString(Integer.toString(1301));
                            } catch (JSONException ex) {
                                info = getString(R.string.ssc_alert_no_info);
                            }
                            DialogMessFragment dialog = new DialogMessFragment();
                            dialog.setTitle("Additional Items");
                            dialog.setTxSub(info);
                            dialog.setSuccessfulTick2(false);
                            dialog.show(getChildFragmentManager(), "dialog");
                            dialog.setRightButtonTx(getString(R.string.ok));
                            dialog.setChangeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }

                        @Override
                        public void onGetInfoLoadingDone() {
                            ld.hide();
                        }

                        // The loading view covers the refresh and is hidden by
                        // onGetInfoLoadingDone.
                        @Override
                        public void onGetInfoShowLoading() {
                            ld.showLoading();
                        }

                        @Override
                        public void onGetInfoSuccess() {
                            String info = "";
                            try {
                                String jsonInfo = Preference.getInstance(getActivity()).getInfo();
                                if (HelperUtils.isEmpty(jsonInfo)) {
                                    Toast.makeText(getActivity(), R.string.ssc_alert_no_info, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                JSONObject obj = new JSONObject(jsonInfo);
                                info = obj.getString(Integer.toString(1301));
                            } catch (JSONException ex) {
                                info = getString(R.string.ssc_alert_no_info);
                            }
                            DialogMessFragment dialog = new DialogMessFragment();
                            dialog.setTitle("Additional Items");
                            dialog.setTxSub(info);
                            dialog.setSuccessfulTick2(false);
                            dialog.show(getChildFragmentManager(), "dialog");
                            dialog.setRightButtonTx(getString(R.string.ok));
                            dialog.setChangeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                    });
                    return;
                }else{
                    DialogMessFragment dialog = new DialogMessFragment();
                    dialog.setTitle("Additional Items");
                    dialog.setTxSub(info);
                    dialog.setSuccessfulTick2(false);
                    dialog.show(getChildFragmentManager(), "dialog");
                    dialog.setRightButtonTx(getString(R.string.ok));
                    dialog.setChangeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }


            }
        });
    }

    /**
     * Advances one page per press until the last page. On the last page, or when no pages are
     * left, it posts the booking unless the e-wallet popup has already opened.
     */
    public View.OnClickListener ListenerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!mFrags.isEmpty()
                    && vp.getCurrentItem() != mFrags.size() - 1
                    ) {
                vp.setCurrentItem(vp.getCurrentItem() + 1, true);
            } else {
                if (!goPopupEwallet) {
                    callApi();
                }
            }
        }

    };

    /**
     * Creates one page per selected slot; each page reaches this fragment as its parent fragment.
     * mCountFrag is not reset, so calling this again would raise the number of reports the load
     * summary waits for.
     */
    public void populateFragment() {
        // Clears the shown pages but not mCountFrag; each slot adds one FragmentMiscList page
        // built from its slot, facility and key.
        mFrags.clear();
        for (String time : mSelected.keySet()) {
            for (BeanBookSlot book : mSelected.get(time)) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("slot", book);
                bundle.putParcelable("facility", mFacility);
                bundle.putString("time", time);
                // This is the slot's index within its own key's list, found with indexOf, so it
                // restarts at 0 for each key.
                bundle.putInt("position", mSelected.get(time).indexOf(book));
                mFrags.add(Fragment.instantiate(getActivity(), FragmentMiscList.class.getName(), bundle));
                mCountFrag++;
            }
        }
        // The snapshot is taken after every page is built, which is the list that isEmptyList
        // positions index into.
        mAllFrags = new ArrayList<Fragment>(mFrags);
    }

    /**
     * Edit mode always shows "submit". Otherwise mAction 1 shows "submit" and mAction 2 shows "pay
     * now"; any other value leaves the current text.
     */
    public void setButtonText() {
        if (mAction == 1 || mType==11) {
            tvSubmit.setText(R.string.ssc_submit);
        } else if (mAction == 2) {
            tvSubmit.setText(R.string.ssc_pay_now);
        }
    }

    /**
     * Inner task, so its callbacks read the fragment's mode fields and host directly; the fragment
     * must still be attached when the reply arrives.
     */
    public class PostBookAsync extends ApiTask {

        private ProgressDialog mDialog;

        @Override
        protected void onPostExecute(ApiResponse response) {
            // The progress dialog is dismissed before the token check, so it never stays visible.
            mDialog.dismiss();
            // An invalid token stops the handling here, and Helper.isValidOauth is given the task
            // and response to deal with it.
            if (!Helper.isValidOauth(this, response, getActivity())) {
                return;
            }
            // A null result means the response was already reported as failed. Outside edit mode,
            // the screen then goes back.
            JSONObject jObj = HelperUtils.handleResponse(response, true, getActivity());
            if (jObj != null) {
                try {
                    // The add-to-cart and edit paths both mark the result changed. Only a new
                    // booking starts the payment timer from the nested results.results object and
                    // shows the added-to-cart dialog.
                    if (mAction == 1 || mType==11) {
                        home().setResultChanged(true);
                        if (mType !=11) {
                            home().timerCreate(Converter.toBeanCartAdd(jObj.getJSONObject("results").getJSONObject("results")));
                            DialogMessFragment dialog = new DialogMessFragment();
                            dialog.setTitle("ADDED TO CART");
                            dialog.setTxSub("Please make payment within 10 mins to secure booking.");
                            dialog.show(getChildFragmentManager(), "dialog");
                            dialog.setLeftButtonTx("PAY LATER");
                            dialog.setRightButtonTx("PAY NOW");
                            dialog.setLeftImage(R.drawable.tick);
                            // The change listener opens the shopping cart, while the back listener
                            // marks the result changed and leaves this screen.
                            dialog.setChangeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    home().selectItem(-1);
                                    home().setFragment(new ShoppingCartFragment());
                                }
                            });
                            dialog.setBackListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    home().setResultChanged(true);
                                    home().onBackPressed();
                                }
                            });
                        }else{
                            home().selectItem(-1);
                            home().setFragment(new ShoppingCartFragment());
                        }
                    } else if (mAction == 2) {
                        // For express bookings, the flag is set before the popup so that a later
                        // submit press cannot post again.
                        if (mType !=11) {
                            goPopupEwallet = true;
                            popupEwallet(true);
                        }else{
                            home().selectItem(-1);
                            home().setFragment(new ShoppingCartFragment());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HelperUtils.showUnknownResponseError(getActivity());
                    if (mType!=11) {
                        home().onBackPressed();
                    }
                }
            } else {
                if (mType!=11) {
                    home().onBackPressed();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Shows the progress dialog before the request runs; onPostExecute relies on mDialog
            // having been set here.
            mDialog = ProgressDialog.show(getActivity(), "",
                    getString(R.string.obnomex__loading));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The arguments are written only while the fragment is not paused, so a parcel made while
        // paused carries nothing for this fragment.
        if (!isOnPause) {
            dest.writeBundle(getArguments());
        }
    }

    /**
     * Also writes the token into the arguments when they exist, so onCreate restores it after
     * recreation. Without arguments, only the field holds it.
     */
    public void setTokenRecaptcha(String tokenRecaptcha) {
        this.tokenRecaptcha= tokenRecaptcha;
        if (getArguments() != null) {
            getArguments().putString("token", tokenRecaptcha);
        }
    }
}
