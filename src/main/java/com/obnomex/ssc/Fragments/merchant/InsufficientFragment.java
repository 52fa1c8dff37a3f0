/*
 * Shows a merchant screen with top-up and cancel buttons, and wires those buttons only after the
 * e-wallet listing has been fetched. onViewCreated starts GetEwalletlistingAsyncTask. Its
 * onPostExecute checks the OAuth result, parses the response, stores one or two wallet beans and
 * then calls setContent to attach the button listeners. If the call fails or returns a different
 * status, the buttons never get listeners.
 */
package com.obnomex.ssc.Fragments.merchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Fragments.wallet_new.TopUpMyCashFragment;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanEwallet;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONObject;

public class InsufficientFragment extends GenericFragmentSSC {

    private View view;
    private BeanEwallet mWalletCash;
    private BeanEwallet mWalletActive;

    private void callApi(){
        // Each call builds a new task, points it at the e-wallet listing URL, gives it the
        // activity and the OAuth token, turns caching off and runs it.
        ApiTask ewalletlisting = new GetEwalletlistingAsyncTask();
        ewalletlisting.setUrl(Api.getInstance(getActivity()).getEwalletListing());
        ewalletlisting.setAct(getActivity());
        Helper.applyOauthToken(ewalletlisting, this);
        ewalletlisting.setCache(false);
        ewalletlisting.execute();
    }

    private void setContent(){
        Button btnTopUp = (Button)view.findViewById(R.id.btnTopUp);
        btnTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().popBackstack();
                home().setFragment(new TopUpMyCashFragment());
            }
        });

        Button btnCancel = (Button)view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().onBackPressed();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field because setContent looks up the buttons later, from
        // the async callback.
        view = inflater.inflate(R.layout.fragment_merchant_insufficient, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callApi();
    }

    public class GetEwalletlistingAsyncTask extends ApiTask {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // Returns here when Helper.isValidOauth rejects the response, so nothing below runs
            // and the buttons stay without listeners.
            if (!Helper.isValidOauth(this, result, getActivity()))
                return;

            JSONObject resultJSON = HelperUtils.handleResponse(result, true, getActivity());
            if(resultJSON != null){
                try {
                    int status_code = resultJSON.getInt("status_code");
                    // Only status code 1049 is handled; any other code leaves the screen without
                    // button listeners.
                    if(status_code == 1049){
                        // Throws if the results array is missing
                        resultJSON.getJSONObject("results").getJSONArray("results");
                        // With two or more wallets, the first is stored as mWalletCash and the
                        // second as mWalletActive; with one, only mWalletCash is set. An empty
                        // array makes getJSONObject(0) throw, the catch below absorbs it, and
                        // setContent is skipped.
                        if(resultJSON.getJSONObject("results").getJSONArray("results").length() > 1){
                            mWalletCash = Converter.toBeanEwallet(resultJSON.getJSONObject("results").getJSONArray("results").getJSONObject(0));
                            mWalletActive = Converter.toBeanEwallet(resultJSON.getJSONObject("results").getJSONArray("results").getJSONObject(1));
                        }else{
                            mWalletCash = Converter.toBeanEwallet(resultJSON.getJSONObject("results").getJSONArray("results").getJSONObject(0));
                        }
                        setContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
