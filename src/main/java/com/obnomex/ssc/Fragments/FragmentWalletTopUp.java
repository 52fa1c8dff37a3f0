/*
 * Shows the customer's wallet balance, loads the available top-up options from the server into a
 * spinner, and sends a top-up payment request. onCreateView inflates and binds the views.
 * onViewCreated runs initView, which shows the balance and attaches an adapter over mTopups, then
 * wires the click listeners and calls callApi(1). GetTopupAsync hands the server's results to
 * extractTopupList, which refills the spinner's lists in place. Each pay button first sets
 * methodParam and then calls callApi(2), which takes the amount either from the selected item or,
 * for the last spinner entry, from edtAmount. The number picker fills edtAmount through
 * onDialogNumberSet.
 */
package com.obnomex.ssc.Fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.CustomSpinnerDetectShowHide;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanTopupItem;
import com.obnomex.ssc.R;

import ui.widgets.SelectionAdapter2;
import com.obnomex.libs.objects.ApiResponse;
import com.obnomex.libs.objects.SimpleObject;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer wallet
 */


public class FragmentWalletTopUp extends GenericFragmentSSC implements NumberPickerDialogFragment.NumberPickerDialogHandler {


    /**
     * View fields are filled by FragmentWalletTopUp_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and are cleared again on unbind, so they are null outside that window.
     */
    TextView tvWalletBalance;

    CustomSpinnerDetectShowHide spOption;

    EditText edtAmount;

    Button btnPay;

    Button btnPayNets;

    LoadingCompound ld;

    /**
     * Only the wallet argument is kept; it becomes the balance that initView formats into
     * tvWalletBalance.
     */
    public FragmentWalletTopUp(String  from, String order_id, double wallet) {
        this.value  = wallet;
    }

    /**
     * Stays 0.0 when the no-argument constructor is used.
     */
    private double value;
    /**
     * Wraps the same mTopups list instance, so extractTopupList can refresh the spinner by editing
     * that list and calling notifyDataSetChanged.
     */
    private SelectionAdapter2<SimpleObject> adapter;
    /**
     * Holds the amount computed by the most recent callApi(2) and is sent as origin_price.
     */
    private Double topupAmount = 0.0;
    /**
     * Starts as credit_card and is overwritten by whichever pay button was pressed last, just
     * before callApi(2) reads it.
     */
    private String methodParam="credit_card";

    /**
     * Parallel lists holding the same BeanTopupItem objects at the same indices, so spinner
     * position i always maps to mTopupItems.get(i).
     */
    private ArrayList<BeanTopupItem> mTopupItems = new ArrayList<BeanTopupItem>();
    private ArrayList<SimpleObject> mTopups = new ArrayList<SimpleObject>();

    public FragmentWalletTopUp() {
    }

    /**
     * Must run after binding, because it dereferences the bound views. Any exception is caught and
     * ignored, which leaves the spinner without an adapter.
     */
    private void initView(){
        try{
            tvWalletBalance.setText(HelperUtils.formatCurrency(value));

            adapter = new SelectionAdapter2<SimpleObject>(getActivity(), mTopups);
            adapter.setSpinnerLayout(true);
            adapter.setDropDownViewResource(R.layout.spinner_style_one);
            adapter.setPrimaryTextColor(Color.WHITE);
            spOption.setAdapter(adapter);
            spOption.setOnItemSelectedListener(ListenerItemChanged);
            // Both opening and closing the spinner reset the text colour to white and redraw the
            // rows.
            spOption.setSpinnerEventsListener(new CustomSpinnerDetectShowHide.OnSpinnerEventsListener() {
                @Override
                public void onSpinnerClosed(Spinner spinner) {
                    adapter.setPrimaryTextColor(Color.WHITE);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onSpinnerOpened(Spinner spinner) {
                    adapter.setPrimaryTextColor(Color.WHITE);
                    adapter.notifyDataSetChanged();
                }
            });


        }catch (Exception e){

        }

    }


    // The last spinner entry lets the user enter a custom amount
    public AdapterView.OnItemSelectedListener ListenerItemChanged = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Only the last entry reveals the custom amount field. For example, with four options,
            // position 3 shows edtAmount and positions 0 to 2 hide it.
            if (position == mTopups.size() - 1) {
                edtAmount.setVisibility(View.VISIBLE);
            } else {
                edtAmount.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Type 1 fetches the top-up list and type 2 posts a payment. Any other value returns without
     * starting a task.
     */
    public void callApi(int type) {

        ApiTask apiTask = null;
        switch (type) {
            case 1:
                apiTask = new GetTopupAsync();
                apiTask.setAct(getActivity());
                apiTask.setUrl(getApi().getTopupList());
                Helper.applyOauthToken(apiTask, this);
                break;
            case 2:

                // When the custom entry is selected, the text must match the pattern '$'#,##0.00.
                // For example, "$1,234.50" parses to 1234.5, while text without the leading $
                // raises ParseException, which shows an alert and sends no request.
                if (spOption.getSelectedItemPosition() == mTopups.size() - 1) {

                    try {
                        topupAmount = new DecimalFormat("'$'#,##0.00").parse(edtAmount.getText().toString()).doubleValue();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        HelperUtils.showAlert(getActivity(), R.string.ssc_alert_invalid_amount);
                        return;
                    }
                } else {
                    // For a preset option, the amount is that item's price.
                    topupAmount = mTopupItems.get(spOption.getSelectedItemPosition()).getPrice();
                }
                apiTask = new PostTopupPayAsync();
                apiTask.setAct(getActivity());
                apiTask.setUrl(getApi().postEwalletTopup());
                Helper.applyOauthToken(apiTask, this);
                // item_id always comes from the selected index, so the custom last entry still
                // sends that item's id together with the typed amount.
                apiTask.setPostParams("item_id", mTopupItems.get(spOption.getSelectedItemPosition()).getId());
                apiTask.setPostParams("channel", "android");
                apiTask.setPostParams("origin_price", topupAmount.doubleValue());
                apiTask.setPostParams("method", methodParam);

                // Caching is turned off only for the payment post; the list fetch keeps ApiTask's
                // default.
                apiTask.setCache(false);
                break;
            default:
                return;

        }
        apiTask.execute();

    }

    public class GetTopupAsync extends ApiTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // On an invalid token the method returns before ld.hide, so the loading view keeps its
            // current state.
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;
            ld.hide();
            JSONObject responseObject = HelperUtils.handleResponse(response, ld);
            if (responseObject != null) {
                try {
                    // The payload must contain a "results" array. If it is missing, a
                    // JSONException switches ld to its error state.
                    JSONArray results = responseObject.getJSONArray("results");
                    extractTopupList(results);
                } catch (JSONException e) {
                    ld.showError();
                    e.printStackTrace();
                }
            }
        }
    }

    public class PostTopupPayAsync extends ApiTask {
        private ProgressDialog progressDialog;

        /**
         * Shows a blocking progress dialog for the payment post.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            // The dialog is dismissed before the token check, so it closes even when that check
            // fails.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (!Helper.isValidOauth(this, response, getActivity()))
                return;

        }
    }

    /**
     * Clears both lists and rebuilds them together. Items that Converter returns as null are
     * skipped in both lists, which keeps their indices aligned. A JSONException partway through
     * leaves the lists partly filled and skips the adapter refresh.
     */
    public void extractTopupList(JSONArray results) {
        try {
            mTopupItems.clear();
            mTopups.clear();
            for (int i = 0; i < results.length(); i++) {
                BeanTopupItem item = Converter.toBeanTopupItem(results.getJSONObject(i));
                if (item != null) {
                mTopups.add(item);
                    mTopupItems.add(item);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            HelperUtils.showUnknownResponseError(getActivity());
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ewallet_topup, container, false);

        Helper.setupToolBar(home(), v);
        setTitle(R.string.ssc_title_wallet_topup);
        // Binding must happen here, before onViewCreated uses the views.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDialogNumberSet(int reference, int number, double decimal, boolean isNegative, double fullNumber) {
        // Writes the picker's fullNumber into edtAmount as formatted currency; the other picker
        // values are not used.
        edtAmount.setText(HelperUtils.formatCurrency(fullNumber));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView runs before callApi(1), so the adapter exists by the time the list results
        // arrive.
        initView();


        // One ClickListener class serves both edtAmount and btnPay and tells them apart by view
        // id.
        edtAmount.setOnClickListener(new ClickListener());
        btnPay.setOnClickListener(new ClickListener());
        btnPayNets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the method before calling the API, because callApi(2) reads methodParam
                // when it builds the post parameters.
                methodParam="nets";
                callApi(2);
            }
        });
        callApi(1);

    }

    public void setIsFromShopCart(boolean b) {

    }

    public class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (v.getId() == btnPay.getId()) {
                methodParam="credit_card";
                callApi(2);
            } else if (v.getId() == edtAmount.getId()) {

                // Opens a number picker with the plus/minus toggle hidden. Registering this
                // fragment as the handler routes the chosen value to onDialogNumberSet.
                com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder frag = new com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder();
                frag.setFragmentManager(getFragmentManager());
                frag.setStyleResId(R.style.BetterPickersDialogFragment);
                frag.setPlusMinusVisibility(View.GONE);
                frag.addNumberPickerDialogHandler(FragmentWalletTopUp.this);
                frag.show();
            }

        }
    }
}
