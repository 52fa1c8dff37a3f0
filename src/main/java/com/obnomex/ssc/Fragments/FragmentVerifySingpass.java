/*
 * Screen that offers verification through Singpass or lets the user skip it. One shared click
 * listener dispatches on integer tags set in onViewCreated. Tag 1 runs SingpassLoginAsyncTask,
 * whose returned URL is handed, with this fragment, to a new FragmentSingpass. Tag 3 goes back.
 * verifySingpass posts a uuid through PostVerifyAsyncTask, and on status code 1113 the screen is
 * replaced by FragmentVerifiedSingpass. Both tasks send the OAuth token and show a loading dialog
 * from onPreExecute until onPostExecute.
 */
package com.obnomex.ssc.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentVerifySingpass extends GenericFragmentSSC  {

    /**
     * Filled by ButterKnife.bind in onCreateView through FragmentVerifySingpass_ViewBinding, so
     * the fields are not private.
     */
    RelativeLayout btnVerifySingpass;
    ImageButton btnInfo;

    Button btnSkip;

    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the tag set in onViewCreated, so every view using this listener needs an
            // Integer tag.
            int tagID = (int) v.getTag();
            switch (tagID) {
                case 1:
                    // A new task is built per click, because its URL and token must be set before
                    // execute.
                    ApiTask t = new SingpassLoginAsyncTask();
                    t.setUrl(getApi().getSingpassLoginurl());
                    Helper.applyOauthToken(t, FragmentVerifySingpass.this);
                    t.execute();
                   break;
                   case 2:
                    break;
                   case 3:
                    //skip singpass verification
                    home().onBackPressed();
                    break;

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_verify_singpass, container, false);
        // Binding must happen here, before onViewCreated reads the three button fields.
        ButterKnife.bind(this, v);
        setTitle(R.string.ssc_not_verified);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Helper.logEvent(getActivity(),"Page : Verify via Singpas");

        // Tags pick the switch case: 1 starts login, 2 is the info button, 3 skips.
        btnVerifySingpass.setTag(1);
        btnVerifySingpass.setOnClickListener(ListenerClick);

        btnInfo.setTag(2);
        btnInfo.setOnClickListener(ListenerClick);


        btnSkip.setTag(3);
        btnSkip.setOnClickListener(ListenerClick);
    }

    public void verifySingpass(String uuid, String message) {
        // When the uuid is empty, nothing is posted and the given message is shown as an alert.
        if (!HelperUtils.isEmpty(uuid)) {
            ApiTask t = new PostVerifyAsyncTask();
            t.setUrl(getApi().postMobileVerifySingpass());
            Helper.applyOauthToken(t, this);
            t.setPostParams("uuid", uuid);
            t.execute();
        } else {
            Helper.showAlert(getActivity(), message);
        }
    }

    public class PostVerifyAsyncTask extends ApiTask {
        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // The progress dialog is dismissed before the token check, so it never stays visible.
            mDialog.dismiss();
            // If the token check fails, the method stops here and the response is not parsed.
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }


            // A null from handleResponse ends the method with no navigation.
            JSONObject tokenResponse = HelperUtils.handleResponse(result, true, getActivity());
            if (tokenResponse != null) {
                try {
                    int statusCode = tokenResponse.getInt("status_code");
                    // Code 1113 marks the result as changed, pops this screen and then shows the
                    // verified screen. Any other code just goes back.
                    if (statusCode == 1113) {
                        home().setResultChanged(true);
                        home().popBackstack();
                        home().setFragment(new FragmentVerifiedSingpass(1));
                    } else {
                        home().onBackPressed();
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    HelperUtils.showUnknownResponseError(getActivity());
                    home().onBackPressed();
                }


            }
        }
    }

    public class SingpassLoginAsyncTask extends ApiTask {
        private ProgressDialog mDialog;

        @Override
        protected void onPreExecute() {
            mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.obnomex__loading));
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            mDialog.dismiss();
            if (!Helper.isValidOauth(this, result, getActivity())) {
                return;
            }


            JSONObject tokenResponse = HelperUtils.handleResponse(result, true, getActivity());
            if (tokenResponse != null) {
                try {
                    // Expects results.url in the body. Any exception shows an error and leaves
                    // this screen in place.
                    JSONObject obj = tokenResponse.getJSONObject("results");
                    String url= obj.getString("url");
                    FragmentSingpass fragment = new FragmentSingpass();
                    fragment.setFragmentVerifySingpass(FragmentVerifySingpass.this);
                    fragment.setUrl(url);
                    home().setFragment(fragment);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    HelperUtils.showUnknownResponseError(getActivity());
                }
            }
        }

    }
}
