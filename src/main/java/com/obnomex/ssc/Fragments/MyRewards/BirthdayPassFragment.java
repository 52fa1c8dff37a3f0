/*
 * Lets a user pick birthday gym and swim passes within fixed quotas and redeem them with a PIN. A
 * caller must pass in the quota info through setBirthdaySpecialInfo before the view is created,
 * because onViewCreated reads it straight away. onViewCreated loads the pass list through
 * GetBirthdayPassesTask, whose result goes to extractPass. extractPass splits the passes by venue
 * tag, builds the adapter, and wires the plus and minus callbacks that update the per-type
 * counters. The claim button checks the selections against the quotas and asks for a PIN once
 * through PopupPin. RedeemBirthdaySpecialPassTask then posts the chosen quantities and closes the
 * screen on success, or clears the PIN on failure.
 */
package com.obnomex.ssc.Fragments.MyRewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.Loyalty.BirthdayPassAdapter;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.CustomClickListener;
import com.obnomex.ssc.Objects.BeanPass;
import com.obnomex.ssc.Objects.InterfacePin;
import com.obnomex.ssc.Objects.Loyalty.birthday_special_info.BirthdaySpecialInfo;
import com.obnomex.ssc.Objects.Loyalty.redeem_birthday_special.RedeemBirthdayPass;
import com.obnomex.ssc.Popups.PopupPin;
import com.obnomex.ssc.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BirthdayPassFragment extends GenericFragmentSSC implements InterfacePin{


    ListView lv;
    LoadingCompound ld;
    LinearLayout llInfo;
    TextView tvClaimableGym;
    TextView tvClaimablePass;
    LinearLayout llClaim;
    Button btnClaim;
    View rootView;

    /**
     * Every loaded pass, reordered so gym passes come first. Adapter positions index into this
     * list, so the plus and minus callbacks look up their rows here.
     */
    private ArrayList<BeanPass> mBeanPassesList = new ArrayList<>();
    /**
     * Holds passes whose venue tag id is 741, while swimpasslist holds all others. Both are
     * replaced on each load, and the claim check uses their sizes to decide which quotas apply.
     */
    private ArrayList<BeanPass> gympasslist = new ArrayList<>();
    private ArrayList<BeanPass> swimpasslist = new ArrayList<>();

    private BirthdayPassAdapter adapter;
    private BirthdaySpecialInfo birthdaySpecialInfo;
    /**
     * Running totals of selected gym and swim passes. They are shown in the two labels as
     * count/quota and compared with the quotas before a claim.
     */
    private int gympassCount = 0;
    private int swimpassCount = 0;
    private RedeemBirthdayPass redeemBirthdayPass;

    /**
     * Kept as text and parsed to an integer only when the redeem request is built.
     */
    private String pin;
    /**
     * Set when a redemption fails with status 5010. The next PIN dialog then shows the
     * wrong-pass-code title once.
     */
    private boolean isWrongPasscode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_birthday_pass, container, false);
        ButterKnife.bind(this, rootView);
        Helper.setupToolBar(home(), rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle("Birthday Special");
        // The labels start at 0 of each quota. The quota strings are parsed as integers, so
        // birthdaySpecialInfo must already be set at this point.
        tvClaimableGym.setText("Claimable Gym Passes (" + String.valueOf(gympassCount) + "/" + Integer.parseInt(birthdaySpecialInfo.getResults().getGymQuantity()) + ")");
        tvClaimablePass.setText("Claimable Swim Passes (" + String.valueOf(swimpassCount) + "/" + Integer.parseInt(birthdaySpecialInfo.getResults().getPoolQuantity()) + ")");

        // Loads the claimable passes. The list stays empty until the response reaches extractPass.
        callApi(345001);
        llClaim.setVisibility(View.VISIBLE);
        // The tag 101 is how the shared click listener recognises the claim button.
        btnClaim.setTag(101);
        btnClaim.setOnClickListener(clickListener);

    }

    public void setBirthdaySpecialInfo(BirthdaySpecialInfo birthdaySpecialInfo) {
        this.birthdaySpecialInfo = birthdaySpecialInfo;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only views tagged 101 are handled. The cast expects every view using this listener
            // to carry an Integer tag.
            Integer id = (Integer) v.getTag();
            switch (id) {
                case 101:
                    // With both kinds listed, the claim is blocked only when both counts are
                    // partial, meaning above zero but not equal to their quota. Example: with gym
                    // quota 2 and pool quota 1, a selection of gym 1 and swim 0 passes this check,
                    // because the swim count is zero.
                    if ((gympasslist.size() > 0 && swimpasslist.size() > 0)) {
                        if ((gympassCount > 0 && gympassCount != Integer.parseInt(birthdaySpecialInfo.getResults().getGymQuantity())) && (swimpassCount > 0 && swimpassCount != Integer.parseInt(birthdaySpecialInfo.getResults().getPoolQuantity()))) {
                            Helper.showAlert(getActivity(), "Please claim all the claimable passes (both gym and swim passes) at the same time.");
                            return;
                        }
                    } else {
                        // When swim passes are listed, swim selections must exactly match the pool
                        // quota. With no passes listed at all the claim can never go ahead.
                        if ((swimpasslist.size() == 0 && gympasslist.size() == 0) || (swimpasslist.size() > 0 && swimpassCount != Integer.parseInt(birthdaySpecialInfo.getResults().getPoolQuantity()))) {
                            Helper.showAlert(getActivity(), "Please claim all the claimable passes (swim passes) at the same time.");
                            return;
                        }
                        else if(gympasslist.size() > 0 && gympassCount != Integer.parseInt(birthdaySpecialInfo.getResults().getGymQuantity())){
                            Helper.showAlert(getActivity(), "Please claim all the claimable passes (both gym and swim passes) at the same time.");
                            return;
                        }
                    }
                    // Makes the loader visible if it was gone, before it is shown or hidden below.
                    if (ld.getVisibility() == View.GONE) {
                        ld.setVisibility(View.VISIBLE);
                        ld.showLoading();
                    }

                    // The PIN is asked for once; later claims reuse the stored value and skip the
                    // dialog until a redemption fails and clears it.
                    if (pin == null) {
                        ld.hide();
                        showPinDialog();
                    } else {
                        ld.showLoading();
                        callApi(345002);
                    }
                    break;
            }
        }
    };

    public void showPinDialog() {
        // This local name shadows the pin field: it is the dialog, not the stored PIN.
        PopupPin pin = new PopupPin(this);
        // The wrong-pass-code flag is used up here, so the warning title appears on one dialog
        // only.
        if (isWrongPasscode) {
            isWrongPasscode = false;
            pin.setTitle(getString(R.string.ssc_wrong_pass_code));
        }
        pin.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void enterPin(String p) {
        // Callback of InterfacePin. A null value leaves the stored PIN null, and no request is
        // sent.
        pin = p;
        if (pin != null) {
            ld.showLoading();
            callApi(345002);
        }
    }

    /**
     * Dispatches on a request code: 345001 loads the pass list and 345002 redeems the current
     * selections. Any other code does nothing.
     */
    private void callApi(int type) {
        switch (type) {
            case 345001:
                ApiTask task = new GetBirthdayPassesTask();
                task.setAct(getActivity());
                task.setUrl(getApi().getLoyaltyPass());
                task.setMethod("get");
                task.setCache(false);
                Helper.applyOauthToken(task, this);
                task.execute();
                break;
            case 345002:
                // generatePasses returns null when no quantity is above zero; nothing is sent then.
                JSONArray passes = generatePasses();
                if (passes == null) {
                    ld.hide();
                    Helper.showAlert(getActivity(), "Please claim all the claimable passes (both gym and swim passes) at the same time.");
                    break;
                }

                ApiTask redeemBirthdaySpecialPass = new RedeemBirthdaySpecialPassTask();
                redeemBirthdaySpecialPass.setAct(getActivity());
                redeemBirthdaySpecialPass.setUrl(getApi().postRedeemBirthdaySpecialPass());
                redeemBirthdaySpecialPass.setMethod("post");
                redeemBirthdaySpecialPass.setCache(false);
                Helper.applyOauthToken(redeemBirthdaySpecialPass, this);
                // The post body carries the PIN as a number and the passes array as JSON text, for
                // example [{"pass_type_id":"12","quantity":1}].
                redeemBirthdaySpecialPass.setPostParams("ewallet_passcode", Integer.parseInt(pin));
                redeemBirthdaySpecialPass.setPostParams("passes", passes.toString());
                redeemBirthdaySpecialPass.execute();
                break;
        }
    }

    /**
     * Builds the redeem payload from mBeanPassesList, with one object for each pass whose quantity
     * is above zero, carrying its id as a string and its quantity. A pass that fails to serialise
     * is skipped. Returns null rather than an empty array when nothing is selected.
     */
    private JSONArray generatePasses() {
        JSONArray array = new JSONArray();
        for (BeanPass beanPass : mBeanPassesList) {
            if (beanPass.getQty() > 0) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("pass_type_id", String.valueOf(beanPass.getId()));
                    object.put("quantity", beanPass.getQty());
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (array.length() == 0) {
            return null;
        }
        return array;
    }

    /**
     * Rebuilds the list from the server results. Each object is converted with
     * Converter.toBeanPass and null results are dropped. The passes are then regrouped, gym first
     * and then swim, before a new adapter is attached. Any exception is printed and leaves the
     * previous adapter in place.
     */
    public void extractPass(JSONArray results) {
        try {
            BeanPass entity;
            mBeanPassesList.clear();
            gympasslist = new ArrayList<>();
            swimpasslist = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                JSONObject eachObject = results.getJSONObject(i);
                entity = Converter.toBeanPass(eachObject, 0);
                if (entity != null) {
                    mBeanPassesList.add(entity);
                }
            }
            // Venue tag 741 selects the gym list, and every other tag counts as swim.
            for (BeanPass pass : mBeanPassesList) {
                if (pass.getVenueTagId() == 741) {
                    gympasslist.add(pass);
                }else{
                    swimpasslist.add(pass);
                }
            }
            // The regrouping must happen before the adapter is built, because the callbacks map
            // row positions back into this list.
            mBeanPassesList.clear();
            mBeanPassesList.addAll(gympasslist);
            mBeanPassesList.addAll(swimpasslist);
            adapter = new BirthdayPassAdapter(getActivity(), mBeanPassesList, 2);
            adapter.setClickListener(new CustomClickListener() {
                @Override
                public void addQty(int position, int quantity) {
                    // Gym passes are capped by one quota across all gym rows, but only the tapped
                    // row is flagged at max. Example with quota 2: moving the count from 1 to 2
                    // sets the flag; a further tap raises it to 3, rolls it back to 2 and returns.
                    BeanPass obj = mBeanPassesList.get(position);
                    if (obj.getVenueTagId() == 741) {
                        gympassCount += quantity;
                        if (gympassCount > Integer.parseInt(birthdaySpecialInfo.getResults().getGymQuantity())) {
                            gympassCount -= quantity;
                            obj.setReachedMax(true);
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            obj.setQty(obj.getQty()+quantity);
                            if (gympassCount == Integer.parseInt(birthdaySpecialInfo.getResults().getGymQuantity())) {
                                obj.setReachedMax(true);
                            }
                        }

                    } else {
                        // All swim passes share one pool quota, so reaching or exceeding it flags
                        // every swim row at max together.
                        swimpassCount += quantity;
                        if (swimpassCount > Integer.parseInt(birthdaySpecialInfo.getResults().getPoolQuantity())) {
                            for (BeanPass pass : mBeanPassesList) {
                                if (pass.getVenueTagId() != 741) {
                                    pass.setReachedMax(true);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            obj.setQty(obj.getQty()+quantity);
                            if (swimpassCount == Integer.parseInt(birthdaySpecialInfo.getResults().getPoolQuantity())) {
                                for (BeanPass pass : mBeanPassesList) {
                                    if (pass.getVenueTagId() != 741) {
                                        pass.setReachedMax(true);
                                    }
                                }
                            }
                        }
                    }
                    // Labels and the button are refreshed only when the tap was accepted, because
                    // the early returns above skip this.
                    tvClaimableGym.setText("Claimable Gym Passes (" + String.valueOf(gympassCount) + "/" + Integer.parseInt(birthdaySpecialInfo.getResults().getGymQuantity()) + ")");
                    tvClaimablePass.setText("Claimable Swim Passes (" + String.valueOf(swimpassCount) + "/" + Integer.parseInt(birthdaySpecialInfo.getResults().getPoolQuantity()) + ")");
                    adapter.notifyDataSetChanged();
                    setBtnDisplay();
                }

                @Override
                public void minusQty(int position, int quantity) {
                    // A row is reduced only when its quantity and its type total are above zero.
                    // Falling below the quota clears the max flag, on the tapped row for gym
                    // passes or on every swim row for swim passes.
                    BeanPass obj = mBeanPassesList.get(position);
                    if (obj.getVenueTagId() == 741) {
                        if (gympassCount > 0 && obj.getQty() > 0) {
                            gympassCount = gympassCount - quantity;
                            obj.setQty(obj.getQty()-quantity);
                            if (gympassCount < Integer.parseInt(birthdaySpecialInfo.getResults().getGymQuantity())) {
                                obj.setReachedMax(false);
                            }
                        }
                    } else {
                        if (swimpassCount > 0) {
                            if (obj.getQty() > 0) {
                                swimpassCount = swimpassCount - quantity;
                                obj.setQty(obj.getQty()-quantity);
                            }
                            if (swimpassCount < Integer.parseInt(birthdaySpecialInfo.getResults().getPoolQuantity())) {
                                for (BeanPass pass : mBeanPassesList) {
                                    if (pass.getVenueTagId() != 741) {
                                        pass.setReachedMax(false);
                                    }

                                }
                            }
                        } else {
                            // With the swim total already at zero, every swim row is reset to 0
                            // and unflagged.
                            for (BeanPass pass : mBeanPassesList) {
                                if (pass.getVenueTagId() != 741) {
                                    pass.setQty(0);
                                    pass.setReachedMax(false);
                                }

                            }
                            swimpassCount = 0;
                        }

                    }
                    adapter.notifyDataSetChanged();
                    tvClaimableGym.setText("Claimable Gym Passes (" + String.valueOf(gympassCount) + "/" + Integer.parseInt(birthdaySpecialInfo.getResults().getGymQuantity()) + ")");
                    tvClaimablePass.setText("Claimable Swim Passes (" + String.valueOf(swimpassCount) + "/" + Integer.parseInt(birthdaySpecialInfo.getResults().getPoolQuantity()) + ")");

                    adapter.notifyDataSetChanged();
                    setBtnDisplay();
                }
            });
            // The loader hides only once the adapter is ready; until then the list has no adapter.
            ld.hide();
            lv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBtnDisplay() {
        llClaim.setVisibility(View.VISIBLE);
    }

    public class GetBirthdayPassesTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse resp) {
            // When the OAuth check fails, the method returns early and the loader is left as it
            // was.
            if (!Helper.isValidOauth(this, resp, getActivity()))
                return;

            ld.hide();
            JSONObject jObj;
            JSONArray jArrResult;
            // The server error message is read before parsing, so it takes precedence over the
            // exception text.
            String msg = Helper.getErrorMessage(getActivity(), resp);
            jObj = HelperUtils.handleResponse(resp, false, getActivity());

            // A null from handleResponse leaves the screen with neither a list nor an error.
            if (jObj != null) {
                try {
                    jArrResult = jObj.getJSONArray("results");
                    extractPass(jArrResult);
                } catch (Exception e) {
                    if (!HelperUtils.isEmpty(msg))
                        ld.showError("", msg);
                    else {
                        ld.showError("", e.getMessage());
                    }
                    e.printStackTrace();
                }
            }

        }
    }

    private class RedeemBirthdaySpecialPassTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            if (ld.getVisibility() == View.GONE) {
                ld.setVisibility(View.VISIBLE);
            }
            ld.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse resp) {
            if (!Helper.isValidOauth(this, resp, getActivity()))
                return;

            ld.hide();
            String msg = Helper.getErrorMessage(getActivity(), resp);
            Gson gson = null;
            try {
                GsonBuilder builder = new GsonBuilder();
                gson = builder
                        .create();
                // Maps the whole response JSON onto RedeemBirthdayPass with a default Gson.
                redeemBirthdayPass = gson.fromJson(resp.getJson().toString(), RedeemBirthdayPass.class);

                // Status 15344 is the only outcome that shows the server message and leaves the
                // screen. Every other status is thrown into the catch below, so it takes the same
                // failure path as parse errors.
                if (redeemBirthdayPass.getStatusCode().intValue() == 15344) {
                    Helper.showAlert(getActivity(), "",redeemBirthdayPass.getMessage());
                    home().onBackPressed();
                } else {
                    throw new Exception(redeemBirthdayPass.getMessage());
                }

            } catch (Exception e) {
                // Clearing the PIN makes the next claim open the dialog again. Status 5010 also
                // sets the wrong-pass-code title for that dialog.
                pin = null;
                isWrongPasscode = redeemBirthdayPass != null && Integer.valueOf(5010).equals(redeemBirthdayPass.getStatusCode());
                if (!HelperUtils.isEmpty(msg))
                    Helper.showAlert(getActivity(), "", msg);
                else {
                    Helper.showAlert(getActivity(), "", e.getMessage());
                }
                e.printStackTrace();
            }

        }
    }


}
