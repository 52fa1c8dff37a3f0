/*
 * Shows one step challenge's leaderboard: it fetches campaign details, fills a ranking list (team
 * rows with expandable member sublists, or individual rows), and places position circles and an
 * animated stick man along a horizontal track. onViewCreated wires the views, registers a
 * broadcast receiver, and starts two things: the campaign request and a health-data sync whose
 * success fetches the details again. callApi is the single entry for the three requests, and their
 * ApiTask subclasses update the shared fields mCampaignDetails, selectedMember and the adapters in
 * onPostExecute. Step upload encrypts each queued record with AES and signs it with an HMAC that
 * includes a nonce, which each accepted upload replaces.
 */
package com.obnomex.ssc.Fragments.ActiveChallenge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.DimensionHelper;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.ActiveChallenge.IndividualLeaderBoardAdapter;
import com.obnomex.ssc.Adapters.ActiveChallenge.LeaderBoardAdapter;
import com.obnomex.ssc.Fragments.myHealth.MyHealthSyncUtil;
import com.obnomex.ssc.Helpers.Base64Coder;
import com.obnomex.ssc.Helpers.ExpandedListView;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Helpers.UserInfoManager;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Interface.MyHealthCallBack;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.CampaignDetails;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.TeamMember;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.TopAndBottomCampaignStepCount;
import com.obnomex.ssc.Objects.simple_model.SimpleModel;
import com.obnomex.ssc.R;
import com.natasa.progressviews.LineProgressBar;

import com.obnomex.libs.objects.ApiResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kr.pe.burt.android.lib.faimageview.FAImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardFragment extends GenericFragmentSSC {
    /**
     * Bound by ButterKnife in onCreateView. In this class it is made visible only by
     * ThisFragmentReceiver2.onReceive.
     */
    @BindView(R.id.layout_tracker)
    LinearLayout LLContainerTracker;
    /**
     * Its click handler is attached only when the broadcast arrives, and then calls changeTracker
     * with the loading view.
     */
    @BindView(R.id.tv_change)
    TextView tvChange;
    private View rootView;

    private LoadingCompound loadingCompound;

    /**
     * Replaced by every parsed details response. leaderBoard, userPosition, the remove-member
     * request and the info menu all read it, so it is null until the first response arrives, which
     * onOptionsItemSelected checks for.
     */
    private CampaignDetails mCampaignDetails;

    /**
     * Set by the member sublist click before the removal confirm. callApi(7789903) reads its team
     * name, and PostDeleteMemberTask removes exactly this object from the team list.
     */
    private TeamMember selectedMember;

    /**
     * Supplied through setChallengeId and sent as camp_id on the details request.
     */
    private String challengeId;

    private TextView tvCount;
    private TextView tvUnit;

    private ListView lv;
    private ImageView ivAddParticipant;

    Unbinder unbinder;
    /**
     * Screen width in pixels, captured in leaderBoard and reused by userPosition for the track
     * arithmetic.
     */
    int width = 0;
    /**
     * Running x translation in pixels for the circle or stick man being placed. It is reset to the
     * right-hand base before each placement, then reduced by a per-rank dp offset.
     */
    int additional = 0;
    /**
     * 4dp converted to pixels. It is added to each circle's translation but not to its labels.
     */
    int two = 0;

    /**
     * Track margins in pixels: 41dp at the right end and 28dp at the left start, with
     * widthStickmanCanPositioned as the span between them. Start plus that span equals width minus
     * the right margin, which is the base all offsets are subtracted from.
     */
    float EndPositionForStickman = 0;
    float startPositionForStickman = 0;
    float widthStickmanCanPositioned = 0;

    /**
     * Circles for ranks 1 to 5, the last rank, and one in-between rank. Each gets an integer tag
     * in leaderBoard that ListenerClick hands to hideRest.
     */
    private View first, second, third, fourth, fifth, last, otherNumber;

    /**
     * Position labels (tvFirst to tvLast) and step labels paired with those circles, plus the sync
     * status texts and tvmyPosition, which moves with the stick man.
     */
    private TextView tvFirst, tvSecond, tvThird, tvFourth, tvFifth, tvLast,
            tvLastStep, tvFirstStep, tvSecondSteps, tvThirdSteps, tvFourthSteps,
            tvFifthSteps, tvotherNumber, tvSyncTimeRight, tvUnableToSync,
            tvmyPosition;
    private FAImageView ivStickMan ;

    private LineProgressBar line_progressbar;

    /**
     * Built by the confirm handler with a single name/contact_mobile object and sent as
     * team_members inside the removal options.
     */
    private JSONArray teamMemberJsonArray;

    private IndividualLeaderBoardAdapter individualLeaderBoardAdapter;
    /**
     * teamMemberLeaderBoardAdapter holds the adapter created by the most recent
     * addTeamLeaderBoardChildView call, and PostDeleteMemberTask refreshes that one.
     */
    private LeaderBoardAdapter leaderBoardAdapter, teamMemberLeaderBoardAdapter;

    /**
     * Only the add-participant icon carries tag 101. Tapping it opens CreateTeamFragment in
     * add-member mode for the loaded campaign.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if ((int) view.getTag() == 101) {
                CreateTeamFragment createTeamFragment = new CreateTeamFragment();
                createTeamFragment.setCampaignDetails(mCampaignDetails);
                createTeamFragment.setAddMember(true);
                home().setFragment(createTeamFragment);
            }
        }
    };

    /**
     * Builds and starts one request chosen by code: 7789901 fetches details, 7789903 removes the
     * selected member, and 7789902 uploads queued step records. Any other code does nothing. The
     * first two break out of the switch and reach execute() at the end. The upload returns early
     * because it is started on the parallel executor instead.
     */
    private void callApi(int what) {
        ApiTask sscAsyncTask;
        switch (what) {
            case 7789901: // campaign details
                sscAsyncTask = new PostCampaignDetailsTask();
                sscAsyncTask.setAct(getActivity());
                sscAsyncTask.setUrl(getApi().getStepCampaign(), home());
                sscAsyncTask.setMethod("post");
                sscAsyncTask.setPostParams("camp_id", challengeId);
                Helper.applyOauthToken(sscAsyncTask, getActivity());

                break;
            case 7789903: // remove team member
                sscAsyncTask = new PostDeleteMemberTask();
                sscAsyncTask.setAct(getActivity());
                sscAsyncTask.setUrl(getApi().postDeleteMember(), home());
                Helper.applyOauthToken(sscAsyncTask, getActivity());
                sscAsyncTask.setMethod("post");
                // Unlike the details request, removal takes the campaign id from the loaded
                // details, so mCampaignDetails must already be set.
                sscAsyncTask.setPostParams("camp_id", mCampaignDetails.getResults().getCampId());

                // options is a JSON string holding selectedMember's team name and the one-member
                // array from the confirm handler. If put throws, the request is still sent with
                // whatever the object holds.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("team_name", selectedMember.getTeamName());
                    jsonObject.put("team_members", teamMemberJsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sscAsyncTask.setPostParams("options", jsonObject.toString());
                break;
            case 7789902: // upload step records

                // The whole upload is skipped while this flag is false.
                if(!checkGoogleAccountForFit)
                    return;

                try {
                    sscAsyncTask = new AddStepsAsyncTask();
                    sscAsyncTask.setAct(getActivity());
                    sscAsyncTask.setUrl(getApi().postAddSteps());
                    sscAsyncTask.setMethod("post");
                    Helper.applyOauthToken(sscAsyncTask, this);
                    sscAsyncTask.setCache(false);

                    // The auth token is passed to hmacSha256 for every record, and it also ends
                    // the signed string when no nonce is stored.
                    String token = UserInfoManager.getInstance(getActivity()).getAuthToken();

                    // Rebuilt on every attempt, so a retry encrypts the current queue rather than
                    // appending to earlier ciphertexts.
                    myStepData = new ArrayList<>();

                    // One AES key per upload, made from the UTF-8 bytes of a 32-character random
                    // string. That is 32 bytes when each character encodes to one byte, and the
                    // same key encrypts every record in the batch.
                    String iv_key = UserInfoManager.getInstance(getActivity()).getRandomString(32);
                    byte[] raw_key = new byte[0];

                    try {
                        raw_key = iv_key.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The same key object is exported and RSA-encrypted as tag after the loop.
                    SecretKey skeySpec = new SecretKeySpec(raw_key, 0, raw_key.length, "AES");
                    Cipher sCipher = null;
                    int block_size = 0;
                    byte[] iv = null;
                    // Each record gets a new AES/CBC/PKCS5Padding cipher and a fresh block-size IV
                    // (16 bytes for AES) from SHA1PRNG, so identical records still produce
                    // different ciphertexts.
                    for(int i = 0; i < getStepTimeArray().length(); i++) {
                        try{
                        sCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        block_size = sCipher.getBlockSize();
                        iv =  new byte[block_size];
                        SecureRandom ivRandom = SecureRandom.getInstance("SHA1PRNG");
                        ivRandom.nextBytes(iv);
                        sCipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        } catch (NoSuchPaddingException e) {
                            e.printStackTrace();
                        } catch (InvalidKeyException e) {
                            e.printStackTrace();
                        } catch (InvalidAlgorithmParameterException e) {
                            e.printStackTrace();
                        }

                        try {
                            // getJSONObject returns the stored element, so adding signature below
                            // also changes the queued record in the view model array.
                            JSONObject obj = getStepTimeArray().getJSONObject(i);

                            // The signed string concatenates type, s_value, date, d_value and
                            // device, followed by the stored nonce. When no nonce has been saved
                            // yet, for example before any upload has returned one, the token is
                            // used instead.
                            String nonce = UserInfoManager.getInstance(getActivity()).getNonce();
                            String stringToSign = "";

                            if(nonce == null) {
                                stringToSign = obj.getString("type") + obj.getString("s_value") + obj.getString("date") + obj.getString("d_value") + obj.getString("device") + token;
                            } else {
                                stringToSign = obj.getString("type") + obj.getString("s_value") + obj.getString("date") + obj.getString("d_value") + obj.getString("device") + nonce;
                            }

                            // The signature goes into the record before encryption, so it travels
                            // only inside the ciphertext.
                            obj.put("signature", UserInfoManager.getInstance(getActivity()).hmacSha256(token, stringToSign));

                            byte[] data = obj.toString().getBytes("UTF-8");
                            // The JSON bytes pass through home().padBytes before doFinal applies
                            // the cipher's own PKCS5 padding.
                            data = home().padBytes(data);

                            byte[] encrypted = sCipher.doFinal(data);
                            String base64EncryptedExamSeries = Base64Coder.encodeString(new String(encrypted));

                            // IV is sent in front of the encrypted record
                            byte[] iv_and_data = new byte[iv.length + encrypted.length];
                            // Each record's wire format is the IV bytes followed by the
                            // ciphertext, then Base64 encoded. For example, 64 ciphertext bytes
                            // with a 16-byte IV make an 80-byte buffer.
                            byte[] ivv = sCipher.getIV();
                            System.arraycopy(ivv, 0, iv_and_data, 0, block_size);
                            System.arraycopy(encrypted, 0, iv_and_data, block_size, encrypted.length);

                            char[] new_enc = Base64Coder.encode(iv_and_data);
                            base64EncryptedExamSeries = new String(new_enc);

                            // Each entry is wrapped in quotes so that ArrayList.toString later
                            // yields a JSON-style array such as ["a", "b"].
                            myStepData.add("\"" + base64EncryptedExamSeries + "\"");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (BadPaddingException e) {
                            e.printStackTrace();
                        } catch (IllegalBlockSizeException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // The key bytes, as a String, are RSA-encrypted and sent as tag alongside
                    // daily_records.
                    String s = new String(skeySpec.getEncoded());
                    String tag = UserInfoManager.getInstance(getActivity()).RSAEncrypt(getActivity(), s);
                    sscAsyncTask.setPostParams("daily_records", myStepData.toString());
                    sscAsyncTask.setPostParams("tag", tag);
                    // sync_date comes from the same view model that holds the queued records.
                    sscAsyncTask.setPostParams("sync_date", home().getMyHealthGetLastSyncDateViewModel().getServerLastSyncDate());
                    // Started on the parallel executor. The return below keeps execute() from
                    // being called a second time.
                    Helper.executeParalelHTTPAsyncTask(sscAsyncTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            default:
                return;

        }
        sscAsyncTask.execute();
    }

    private ArrayList<String> myStepData;

    /**
     * Reads the queue from the host view model on each call. AddStepsAsyncTask replaces it with an
     * empty array after an accepted upload.
     */
    private JSONArray getStepTimeArray() {
        return home().getMyHealthGetLastSyncDateViewModel().getStepTimeJsonArray();
    }

    public void setType(String type) {

    }

    /**
     * The tags set in leaderBoard (1 to 5 for ranks, 9 for the last slot) choose which step label
     * to reveal. Any other tag is ignored.
     */
    public View.OnClickListener ListenerClick = new View.OnClickListener() {
        public void onClick(View view) {

            int type_id = (int) view.getTag();
            switch (type_id) {
                case 1:
                    hideRest(1);
                    break;

                case 2:
                    hideRest(2);
                    break;

                case 3:
                    hideRest(3);
                    break;

                case 4:
                    hideRest(4);
                    break;

                case 5:
                    hideRest(5);
                    break;
                case 9:
                    hideRest(9);
                    break;
            }
        }
    };

    /**
     * Shows exactly one of the six step labels and hides the other five, so tapping a circle swaps
     * which rank displays its value. tvotherNumber is not touched.
     */
    private void hideRest(int type) {
        switch (type) {
            case 1: // first
                tvFirstStep.setVisibility(View.VISIBLE);
                tvSecondSteps.setVisibility(View.GONE);
                tvThirdSteps.setVisibility(View.GONE);
                tvFourthSteps.setVisibility(View.GONE);
                tvFifthSteps.setVisibility(View.GONE);
                tvLastStep.setVisibility(View.GONE);
                break;

            case 2: // second
                tvFirstStep.setVisibility(View.GONE);
                tvSecondSteps.setVisibility(View.VISIBLE);
                tvThirdSteps.setVisibility(View.GONE);
                tvFourthSteps.setVisibility(View.GONE);
                tvLastStep.setVisibility(View.GONE);
                tvFifthSteps.setVisibility(View.GONE);
                break;

            case 3: // Third
                tvFirstStep.setVisibility(View.GONE);
                tvSecondSteps.setVisibility(View.GONE);
                tvThirdSteps.setVisibility(View.VISIBLE);
                tvFourthSteps.setVisibility(View.GONE);
                tvLastStep.setVisibility(View.GONE);
                tvFifthSteps.setVisibility(View.GONE);
                break;

            case 4: // Fourth
                tvFirstStep.setVisibility(View.GONE);
                tvSecondSteps.setVisibility(View.GONE);
                tvThirdSteps.setVisibility(View.GONE);
                tvFourthSteps.setVisibility(View.VISIBLE);
                tvLastStep.setVisibility(View.GONE);
                tvFifthSteps.setVisibility(View.GONE);

                break;

            case 5: // Fifth
                tvFirstStep.setVisibility(View.GONE);
                tvSecondSteps.setVisibility(View.GONE);
                tvThirdSteps.setVisibility(View.GONE);
                tvFourthSteps.setVisibility(View.GONE);
                tvFifthSteps.setVisibility(View.VISIBLE);
                tvLastStep.setVisibility(View.GONE);
                break;

            case 9: // last
                tvFirstStep.setVisibility(View.GONE);
                tvSecondSteps.setVisibility(View.GONE);
                tvThirdSteps.setVisibility(View.GONE);
                tvFourthSteps.setVisibility(View.GONE);
                tvFifthSteps.setVisibility(View.GONE);
                tvLastStep.setVisibility(View.VISIBLE);

                break;
        }
    }


    /**
     * After individual results load, this points at the campaign's own ranking list, and the
     * header row is inserted into that same list.
     */
    private ArrayList<TopAndBottomCampaignStepCount> individualTopAndBottomLeaderBoard = new ArrayList<>();

    /**
     * Must run after rootView is inflated. leaderBoard, userPosition and the typeface setup in
     * onViewCreated all use these fields.
     */
    private void initUI() {
        tvCount = rootView.findViewById(R.id.tvCount);
        tvUnit = rootView.findViewById(R.id.tvUnit);
        ivAddParticipant = rootView.findViewById(R.id.iv_add_team_member);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.lv_personal);
        lv = rootView.findViewById(R.id.lv_team_members);
        loadingCompound = rootView.findViewById(R.id.loadingCompound);
        ivStickMan = rootView.findViewById(R.id.ivStickMan);
        line_progressbar = rootView.findViewById(R.id.line_progressbar);

        // big & small circle
        first = rootView.findViewById(R.id.first);
        second = rootView.findViewById(R.id.second);
        third = rootView.findViewById(R.id.third);
        fourth = rootView.findViewById(R.id.fourth);
        fifth = rootView.findViewById(R.id.fifth);
        last = rootView.findViewById(R.id.last);
        otherNumber = rootView.findViewById(R.id.otherNumber);

        // name & position
        tvFirst = (TextView) rootView.findViewById(R.id.tvFirst);
        tvSecond = (TextView) rootView.findViewById(R.id.tvSecond);
        tvThird = (TextView) rootView.findViewById(R.id.tvThird);
        tvFourth = (TextView) rootView.findViewById(R.id.tvFourth);
        tvFifth = (TextView) rootView.findViewById(R.id.tvFifth);
        tvLast = (TextView) rootView.findViewById(R.id.tvLast);

        // name & step
        tvLastStep = (TextView) rootView.findViewById(R.id.tvLastSteps);
        tvFirstStep = (TextView) rootView.findViewById(R.id.tvFirstSteps);
        tvSecondSteps = (TextView) rootView.findViewById(R.id.tvSecondSteps);
        tvThirdSteps = (TextView) rootView.findViewById(R.id.tvThirdSteps);
        tvFourthSteps = (TextView) rootView.findViewById(R.id.tvFourthSteps);
        tvFifthSteps = (TextView) rootView.findViewById(R.id.tvFifthSteps);

        tvotherNumber = (TextView) rootView.findViewById(R.id.tvOtherNumber);
        tvSyncTimeRight = (TextView) rootView.findViewById(R.id.tvSyncTimeRight);
        tvUnableToSync = (TextView) rootView.findViewById(R.id.tvUnableToSync);
        tvmyPosition = (TextView) rootView.findViewById(R.id.tvmyPosition);

        Helper.setupToolBar(home(), rootView);
    }

    /**
     * Lays out the track from the ranking entries, where each entry's position picks a slot. The
     * entry whose position equals the list size goes to the last slot, positions 1 to 5 to their
     * own circles, and anything else may show otherNumber. Slots 2 to 5 and otherNumber are
     * shifted left from the right-hand base by fixed dp offsets. Tags and click handlers are then
     * attached, and userPosition places the stick man.
     */
    private void leaderBoard(ArrayList<TopAndBottomCampaignStepCount> topAndBottomCampaignStepCount) {
        showStickMan();
        additional = 0;

        Display display = getActivity().getWindowManager().getDefaultDisplay();

        // Display width in pixels, the base for every translation below.
        width = display.getWidth();
        display.getHeight();

        // For example, 12px at density 3.
        two = (int) DimensionHelper.dpToPx(4, getActivity());
        if (topAndBottomCampaignStepCount != null) {
            // Two or more entries use the slot mapping, and exactly one entry fills only the first
            // slot. Zero entries or a null list hide the whole track.
            if (topAndBottomCampaignStepCount.size() > 1) {

                // myPosition and lastposition are read from the campaign results rather than from
                // the argument. Both callers pass that same results list.
                int myPosition = mCampaignDetails.getResults().getUserCampaignStepCount().getPosition();

                int lastposition = mCampaignDetails.getResults().getTopAndBottomCampaignStepCount().get(mCampaignDetails.getResults().getTopAndBottomCampaignStepCount().size() - 1).getPosition();

                for (int i = 0; i < topAndBottomCampaignStepCount.size(); i++) {

                    if (i != topAndBottomCampaignStepCount.size()) {
                        // The base is recomputed on each iteration, so every slot offset is
                        // measured from the same point rather than from the previous slot. At
                        // 1080px width and density 3, the end is 123px, the start 84px, the usable
                        // width 873px, and additional 957px.
                        EndPositionForStickman = DimensionHelper.dpToPx(41, getActivity());

                        try {
                            startPositionForStickman = DimensionHelper.dpToPx(28, getActivity());
                            widthStickmanCanPositioned = width - (startPositionForStickman + EndPositionForStickman);
                            additional = (int) (startPositionForStickman + widthStickmanCanPositioned);
                        } catch (Exception e) {
                            e.printStackTrace();
                            additional = (int) DimensionHelper.dpToPx(50, getActivity());
                        }

                        // This is checked before the rank cases. With two entries at positions 1
                        // and 2, the second lands in the last slot, not the second circle.
                        if (topAndBottomCampaignStepCount.size() == topAndBottomCampaignStepCount.get(i).getPosition()) {
                            int position = topAndBottomCampaignStepCount.get(i).getPosition();

                            String step = "";
                            // Unit S shows the raw steps string. Any other unit divides by 1000
                            // and formats with distance_value, so 12345 becomes 12.345 before
                            // formatting.
                            if (mCampaignDetails.getResults().getUnitType().equalsIgnoreCase("S")) {
                                step = topAndBottomCampaignStepCount.get(i).getSteps();
                            } else {
                                double km = Double.parseDouble(topAndBottomCampaignStepCount.get(i).getSteps()) / 1000;
                                step = getString(R.string.distance_value, km);
                            }

                            last.setVisibility(View.VISIBLE);
                            tvLast.setVisibility(View.VISIBLE);
                            tvLastStep.setText("" + step);
                            tvLast.setText(Helper.numberTextFormat(position));
                            tvLastStep.setVisibility(View.GONE);

                        } else if(topAndBottomCampaignStepCount.get(i).getPosition() == 1) {
                            int position = topAndBottomCampaignStepCount.get(i).getPosition();

                            String step = "";
                            if (mCampaignDetails.getResults().getUnitType().equalsIgnoreCase("S")) {
                                step = topAndBottomCampaignStepCount.get(i).getSteps();
                            } else {
                                double km = Double.parseDouble(topAndBottomCampaignStepCount.get(i).getSteps()) / 1000;
                                step = getString(R.string.distance_value, km);
                            }

                            first.setVisibility(View.VISIBLE);
                            // For the user's own rank the label visibility is left as it was,
                            // since tvmyPosition marks that rank instead.
                            if (myPosition != topAndBottomCampaignStepCount.get(i).getPosition()) {
                                tvFirst.setVisibility(View.VISIBLE);
                                tvFirstStep.setVisibility(View.GONE);
                            }
                            tvFirst.setText(Helper.numberTextFormat(position));
                            tvFirstStep.setText("" + step);
                        } else if (topAndBottomCampaignStepCount.get(i).getPosition() == 2) {
                            int position = topAndBottomCampaignStepCount.get(i).getPosition();

                            String step = "";
                            if (mCampaignDetails.getResults().getUnitType().equalsIgnoreCase("S")) {
                                step = topAndBottomCampaignStepCount.get(i).getSteps();
                            } else {
                                double km = Double.parseDouble(topAndBottomCampaignStepCount.get(i).getSteps()) / 1000;
                                step = getString(R.string.distance_value, km);
                            }

                            second.setVisibility(View.VISIBLE);
                            if (myPosition != topAndBottomCampaignStepCount.get(i).getPosition()) {
                                tvSecond.setVisibility(View.VISIBLE);
                                tvSecondSteps.setVisibility(View.GONE);
                            }
                            tvSecond.setText(Helper.numberTextFormat(position));
                            tvSecondSteps.setText("" + step);
                            // The second circle sits 45dp left of the base. In the example, labels
                            // go to 957 - 135 = 822px and the circle to 834px with the 4dp nudge.
                            additional = additional - (int) DimensionHelper.dpToPx(45, getActivity());
                            second.setTranslationX(additional + two);
                            tvSecond.setTranslationX(additional);
                            tvSecondSteps.setTranslationX(additional);
                        } else if (topAndBottomCampaignStepCount.get(i).getPosition() == 3) {
                            int position = topAndBottomCampaignStepCount.get(i).getPosition();

                            String step = "";
                            if (mCampaignDetails.getResults().getUnitType().equalsIgnoreCase("S")) {
                                step = topAndBottomCampaignStepCount.get(i).getSteps();
                            } else {
                                double km = Double.parseDouble(topAndBottomCampaignStepCount.get(i).getSteps()) / 1000;
                                step = getString(R.string.distance_value, km);
                            }

                            third.setVisibility(View.VISIBLE);
                            if (myPosition != topAndBottomCampaignStepCount.get(i).getPosition()) {
                                tvThird.setVisibility(View.VISIBLE);
                                tvThirdSteps.setVisibility(View.GONE);
                            }
                            tvThird.setText(Helper.numberTextFormat(position));
                            tvThirdSteps.setText("" + step);
                            // Offsets grow by 30dp per rank: 45, 75, 105 and 135dp for ranks 2 to
                            // 5.
                            additional = additional - (int) DimensionHelper.dpToPx(75, getActivity());
                            third.setTranslationX(additional + two);
                            tvThird.setTranslationX(additional);
                            tvThirdSteps.setTranslationX(additional);
                        } else if (topAndBottomCampaignStepCount.get(i).getPosition() == 4) {
                            int position = topAndBottomCampaignStepCount.get(i).getPosition();

                            String step = "";
                            if (mCampaignDetails.getResults().getUnitType().equalsIgnoreCase("S")) {
                                step = topAndBottomCampaignStepCount.get(i).getSteps();
                            } else {
                                double km = Double.parseDouble(topAndBottomCampaignStepCount.get(i).getSteps()) / 1000;
                                step = getString(R.string.distance_value, km);
                            }

                            fourth.setVisibility(View.VISIBLE);
                            if (myPosition != topAndBottomCampaignStepCount.get(i).getPosition()) {
                                tvFourth.setVisibility(View.VISIBLE);
                                tvFourthSteps.setVisibility(View.GONE);
                            }
                            tvFourth.setText(Helper.numberTextFormat(position));
                            tvFourthSteps.setText("" + step);
                            additional = additional - (int) DimensionHelper.dpToPx(105, getActivity());
                            fourth.setTranslationX(additional + two);
                            tvFourth.setTranslationX(additional);
                            tvFourthSteps.setTranslationX(additional);
                        } else if (topAndBottomCampaignStepCount.get(i).getPosition() == 5) {
                            int position = topAndBottomCampaignStepCount.get(i).getPosition();

                            String step = "";
                            if (mCampaignDetails.getResults().getUnitType().equalsIgnoreCase("S")) {
                                step = topAndBottomCampaignStepCount.get(i).getSteps();
                            } else {
                                double km = Double.parseDouble(topAndBottomCampaignStepCount.get(i).getSteps()) / 1000;
                                step = getString(R.string.distance_value, km);
                            }

                            fifth.setVisibility(View.VISIBLE);
                            if (myPosition != topAndBottomCampaignStepCount.get(i).getPosition()) {
                                tvFifth.setVisibility(View.VISIBLE);
                                tvFifthSteps.setVisibility(View.GONE);
                            }
                            tvFifth.setText(Helper.numberTextFormat(position));
                            tvFifthSteps.setText("" + step);
                            additional = additional - (int) DimensionHelper.dpToPx(135, getActivity());
                            fifth.setTranslationX(additional + two);
                            tvFifth.setTranslationX(additional);
                            tvFifthSteps.setTranslationX(additional);
                        } else {
                            // otherNumber marks the gap between rank 5 and the last rank. It is
                            // shown only when the last rank exceeds 6 and the user's rank lies in
                            // 6..last, at 175dp left of the base. Its label stays hidden when the
                            // user holds the last rank.
                            if ((lastposition > 6) && (mCampaignDetails.getResults().getUserCampaignStepCount().getPosition() <= lastposition) && (mCampaignDetails.getResults().getUserCampaignStepCount().getPosition() > 5)) {
                                if (myPosition != lastposition) {
                                    tvotherNumber.setVisibility(View.VISIBLE);
                                }
                                otherNumber.setVisibility(View.VISIBLE);
                                additional = additional - (int) DimensionHelper.dpToPx(175, getActivity());
                                otherNumber.setTranslationX(additional + two);
                                tvotherNumber.setTranslationX(additional);
                            }
                        }
                    } else {
                        if(lastposition > 5) {
                            int position = topAndBottomCampaignStepCount.get(i).getPosition();

                            String step = "";
                            if (mCampaignDetails.getResults().getUnitType().equalsIgnoreCase("S")) {
                                step = topAndBottomCampaignStepCount.get(i).getSteps();
                            } else {
                                double km = Double.parseDouble(topAndBottomCampaignStepCount.get(i).getSteps()) / 1000;
                                step = getString(R.string.distance_value, km);
                            }

                            last.setVisibility(View.VISIBLE);
                            if (myPosition != lastposition) {
                                tvLast.setVisibility(View.VISIBLE);
                                tvLastStep.setVisibility(View.GONE);
                            }
                            tvLastStep.setText("" + step);
                            tvLast.setText(Helper.numberTextFormat(position));
                        }
                    }
                }

                /** if last profile not appear -show**/
                if (last.getVisibility() == View.GONE) {
                    if (lastposition > 5) {
                        try {
                            int position = topAndBottomCampaignStepCount.get(mCampaignDetails.getResults().getTopAndBottomCampaignStepCount().size() - 1).getPosition();

                            String step = "";
                            if (mCampaignDetails.getResults().getUnitType().equalsIgnoreCase("S")) {
                                step = topAndBottomCampaignStepCount.get(mCampaignDetails.getResults().getTopAndBottomCampaignStepCount().size() - 1).getSteps();
                            } else {
                                double km = Double.parseDouble(topAndBottomCampaignStepCount.get(mCampaignDetails.getResults().getTopAndBottomCampaignStepCount().size() - 1).getSteps()) / 1000; //km
                                step = getString(R.string.distance_value, km);
                            }

                            last.setVisibility(View.VISIBLE);
                            tvLastStep.setText(String.valueOf(step));
                            tvLast.setVisibility(View.VISIBLE);
                            tvLastStep.setVisibility(View.VISIBLE);
                            if (myPosition == lastposition) {
                                tvLast.setVisibility(View.GONE);
                                tvLastStep.setVisibility(View.GONE);
                            }
                            tvLast.setText(Helper.numberTextFormat(position));
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (topAndBottomCampaignStepCount.size() == 1) {
                // A single entry fills only the first slot, with its raw steps value.
                TopAndBottomCampaignStepCount item = topAndBottomCampaignStepCount.get(0);
                first.setVisibility(View.VISIBLE);
                tvFirst.setVisibility(View.VISIBLE);
                tvFirstStep.setVisibility(View.VISIBLE);
                tvFirst.setText(Helper.numberTextFormat(item.getPosition()));
                tvFirstStep.setText("" + item.getSteps());
            } else {
                // With no entries, the end circles, progress line, stick man and position label
                // are all hidden.
                first.setVisibility(View.GONE);
                tvFirst.setVisibility(View.GONE);
                tvFirstStep.setVisibility(View.GONE);

                last.setVisibility(View.GONE);
                tvLast.setVisibility(View.GONE);
                tvLastStep.setVisibility(View.GONE);

                line_progressbar.setVisibility(View.GONE);
                ivStickMan.setVisibility(View.GONE);
                tvmyPosition.setVisibility(View.GONE);
            }
        } else {
            first.setVisibility(View.GONE);
            tvFirst.setVisibility(View.GONE);
            tvFirstStep.setVisibility(View.GONE);

            last.setVisibility(View.GONE);
            tvLast.setVisibility(View.GONE);
            tvLastStep.setVisibility(View.GONE);

            line_progressbar.setVisibility(View.GONE);
            ivStickMan.setVisibility(View.GONE);
            tvmyPosition.setVisibility(View.GONE);
        }

        // ListenerClick reads these tags back. 9 marks the last slot, keeping it distinct from
        // ranks 1 to 5.
        first.setTag(1);
        tvFirst.setTag(1);
        tvSecond.setTag(2);
        second.setTag(2);
        tvThird.setTag(3);
        third.setTag(3);
        tvFourth.setTag(4);
        fourth.setTag(4);
        tvFifth.setTag(5);
        fifth.setTag(5);

        tvLast.setTag(9);
        last.setTag(9);

        first.setOnClickListener(ListenerClick);
        tvFirst.setOnClickListener(ListenerClick);
        second.setOnClickListener(ListenerClick);
        tvSecond.setOnClickListener(ListenerClick);
        third.setOnClickListener(ListenerClick);
        tvThird.setOnClickListener(ListenerClick);
        fourth.setOnClickListener(ListenerClick);
        tvFourth.setOnClickListener(ListenerClick);
        fifth.setOnClickListener(ListenerClick);
        tvFifth.setOnClickListener(ListenerClick);
        last.setOnClickListener(ListenerClick);
        tvLast.setOnClickListener(ListenerClick);

        // Stick man placement needs width, which is set above, so it runs last.
        userPosition();
    }

    /**
     * Loops seven frames at interval 100 and starts the animation only when it isn't already
     * running.
     */
    private void showStickMan() {
        ivStickMan.setInterval(100);
        ivStickMan.setLoop(true);
        ivStickMan.addImageFrame(R.drawable.stick1);
        ivStickMan.addImageFrame(R.drawable.stick2);
        ivStickMan.addImageFrame(R.drawable.stick3);
        ivStickMan.addImageFrame(R.drawable.stick4);
        ivStickMan.addImageFrame(R.drawable.stick5);
        ivStickMan.addImageFrame(R.drawable.stick6);
        ivStickMan.addImageFrame(R.drawable.stick7);

        if (!ivStickMan.isAnimating())
            ivStickMan.startAnimaion();
    }

    /**
     * Moves the stick man and tvmyPosition to the user's rank on the track. A zero step count
     * parks them at x=1 with the ssc_na text. Otherwise it starts from the same right-hand base as
     * leaderBoard, applies a per-rank dp offset, then handles middle ranks, the last rank and the
     * top rank. The top-rank check comes last and overrides the others.
     */
    private void userPosition() {
        // Steps must parse as an integer, and a non-numeric value makes parseInt throw out of this
        // method.
        final int stepCount = Integer.parseInt(mCampaignDetails.getResults().getUserCampaignStepCount().getSteps());

        if (stepCount != 0) {
            int myPosition = mCampaignDetails.getResults().getUserCampaignStepCount().getPosition();
            int lastposition = mCampaignDetails.getResults().getTopAndBottomCampaignStepCount().get(mCampaignDetails.getResults().getTopAndBottomCampaignStepCount().size() - 1).getPosition();
            int topPosition = mCampaignDetails.getResults().getTopAndBottomCampaignStepCount().get(0).getPosition();

            try {
                EndPositionForStickman = DimensionHelper.dpToPx(41, getActivity());
                startPositionForStickman = DimensionHelper.dpToPx(28, getActivity());
                widthStickmanCanPositioned = width - (startPositionForStickman + EndPositionForStickman);
                additional = (int) (startPositionForStickman + widthStickmanCanPositioned);
            } catch (Exception e) {
            }

            // Ranks 1 to 5 sit 27, 55, 85, 115 and 145dp left of the base, near the circle
            // offsets. For example, rank 3 at 1080px and density 3 gives 957 - 255 = 702px.
            switch (myPosition) {
                case 1:
                    additional = additional - (int) DimensionHelper.dpToPx(27, getActivity());
                    break;

                case 2:
                    additional = additional - (int) DimensionHelper.dpToPx(55, getActivity());
                    break;

                case 3:
                    additional = additional - (int) DimensionHelper.dpToPx(85, getActivity());
                    break;

                case 4:
                    additional = additional - (int) DimensionHelper.dpToPx(115, getActivity());
                    break;

                case 5:
                    additional = additional - (int) DimensionHelper.dpToPx(145, getActivity());
                    break;

                default:
                    break;
            }

            // Ranks from 6 up to one below last use the otherNumber spot at 175dp, and that marker
            // is hidden so only the stick man shows there.
            if((myPosition > 5) && (myPosition < lastposition)){
                tvotherNumber.setVisibility(View.GONE);
                otherNumber.setVisibility(View.GONE);
                additional = additional - (int) DimensionHelper.dpToPx(175, getActivity());
            }else if(myPosition == lastposition){
                tvotherNumber.setVisibility(View.GONE);
                otherNumber.setVisibility(View.GONE);
                additional = (int) (additional - widthStickmanCanPositioned);
                if(additional < 0){
                    additional = 20;
                }
            }

            // For the top rank, the stick man moves to the usable width (873px in the example) and
            // the first circle's labels are hidden.
            if(myPosition == topPosition){
                tvotherNumber.setVisibility(View.GONE);
                otherNumber.setVisibility(View.GONE);
                additional = (int) widthStickmanCanPositioned;
                tvFirst.setVisibility(View.GONE);
                tvFirstStep.setVisibility(View.GONE);
            }

            ivStickMan.setTranslationX(additional);
            tvmyPosition.setTranslationX(additional);
            tvmyPosition.setText(Helper.numberTextFormat(myPosition));

            // The last slot is hidden when the user holds the last rank, leaving only the stick
            // man there.
            if (mCampaignDetails.getResults().getTopAndBottomCampaignStepCount() == null
                    || mCampaignDetails.getResults().getTopAndBottomCampaignStepCount().isEmpty()
                    || mCampaignDetails.getResults().getUserCampaignStepCount().getPosition().intValue() == mCampaignDetails.getResults().getTopAndBottomCampaignStepCount().get(mCampaignDetails.getResults().getTopAndBottomCampaignStepCount().size() - 1).getPosition().intValue()) {
                last.setVisibility(View.GONE);
                tvLast.setVisibility(View.GONE);
                tvLastStep.setVisibility(View.GONE);
            }
        } else {
                ivStickMan.setTranslationX(1);
                tvmyPosition.setText(R.string.ssc_na);
        }
    }


    /**
     * When request code 101 returns anything but cancel, the Google API client is rebuilt if Fit
     * permission is still missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            if (resultCode != Activity.RESULT_CANCELED) {
                if (!home().isGoogleFitPermissionGranted()) {
                    home().buildGoogleApiClient(false);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        home().callApiRoot(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_leader_board,
                container, false);

        // Binds LLContainerTracker and tvChange. The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        // Required for onPrepareOptionsMenu and onOptionsItemSelected to be called.
        this.setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Unregisters the receiver from onViewCreated, so later broadcasts no longer reach the unbound
     * tracker views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
        if(thisFragmentReceiver != null)
            getActivity().unregisterReceiver(thisFragmentReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Info opens only once details have loaded. Before that, the tap is consumed and nothing
        // happens.
        if(id == R.id.action_info) {
            if(mCampaignDetails != null) {
                ChallengeInfoFragment challengeInfoFragment = new ChallengeInfoFragment();
                challengeInfoFragment.setCampaignDetails(mCampaignDetails);
                home().setFragment(challengeInfoFragment);
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inflates menu_info, whose action_info is handled in onOptionsItemSelected.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Activity myAct = getActivity();
        MenuInflater mInflater = myAct.getMenuInflater();
        mInflater.inflate(R.menu.menu_info, menu);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The null check in onDestroyView covers the case where creating the receiver threw.
     */
    private ThisFragmentReceiver2 thisFragmentReceiver;

    /**
     * Starts out true, and callApi(7789902) returns immediately while it is false.
     */
    private boolean checkGoogleAccountForFit = true;

    /**
     * Order matters here. initUI must fill the view fields before the tag, receiver and typeface
     * setup use them. The first details request goes out below, and a health sync runs alongside
     * it that triggers another details request when it succeeds.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, rootView);

        initUI();

        ivAddParticipant.setTag(101);
        ivAddParticipant.setOnClickListener(clickListener);

        try {
            thisFragmentReceiver = new ThisFragmentReceiver2();
            // Listens for the uuid_check_receiver action. Registration failures are only logged.
            getActivity().registerReceiver(thisFragmentReceiver, new IntentFilter("uuid_check_receiver"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Activity mAct =getActivity();
        final AssetManager mngr = mAct.getAssets();
        // The font asset is applied to the counter and track labels, and tvmyPosition is also set
        // to size 10.
        Typeface tf = Typeface.createFromAsset(mngr, "BebasNeue.otf");

        tvCount.setTypeface(tf);
        tvUnit.setTypeface(tf);
        tvmyPosition.setTypeface(tf);
        tvmyPosition.setTextSize(10);
        tvFirst.setTypeface(tf);
        tvLast.setTypeface(tf);
        tvFirstStep.setTypeface(tf);
        tvLastStep.setTypeface(tf);
        tvThird.setTypeface(tf);
        tvThirdSteps.setTypeface(tf);
        tvFourth.setTypeface(tf);
        tvFourthSteps.setTypeface(tf);
        tvFifth.setTypeface(tf);
        tvFifthSteps.setTypeface(tf);
        tvSecond.setTypeface(tf);
        tvSecondSteps.setTypeface(tf);

        callApi(7789901);

        try {
            // The sync result drives the unable-to-sync notice. Success hides it and fetches
            // details again so the board shows the synced data, while failure shows it. Exceptions
            // are ignored.
            MyHealthSyncUtil myHealthSyncUtil = new MyHealthSyncUtil(getActivity());
            myHealthSyncUtil.callApi(myHealthSyncUtil.API_GET_LIST);
            myHealthSyncUtil.setCallBack(new MyHealthCallBack() {
                @Override
                public void callBack() {
                    super.callBack();
                    callApi(7789901);
                    tvUnableToSync.setVisibility(View.GONE);
                }

                @Override
                public void onFail() {
                    super.onFail();
                    tvUnableToSync.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
        }

        try {
            // Shows the last sync time string from preferences, and errors are ignored.
            Preference preferences = Preference.getInstance(getActivity());
            tvSyncTimeRight.setText(preferences.getMyHealthLastSyncTime());
        } catch (Exception e) {
        }
    }

    /**
     * Parses the details response. On status 16001 it builds the team or individual list adapter,
     * fills the user's counter and lays out the track. Any other status shows the helper's error
     * message, or the response's own message when that is empty.
     */
    private class PostCampaignDetailsTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            // An invalid OAuth result returns here before the loader is hidden.
            if (!Helper.isValidOauth(this, apiResponse, getActivity()))
                return;

            loadingCompound.hide();

            try {
                String errorMessage = Helper.getErrorMessage(getActivity(), apiResponse);
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Only fields marked @Expose in CampaignDetails are filled.
                gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                Gson gson = gsonBuilder.create();
                mCampaignDetails = gson.fromJson(apiResponse.getJson().toString(), CampaignDetails.class);

                if (mCampaignDetails.getStatusCode() == 16001) {
                    setTitle(mCampaignDetails.getResults().getCampName());

                    // set adapter to lv - SET VIEW STYLE BASE ON CTYPE
                    if (mCampaignDetails.getResults().getCType().equalsIgnoreCase("T")) { // T = Teams

                        // Members List
                        if( mCampaignDetails.getResults().getIsLeader() &&  mCampaignDetails.getResults().getStatus() != null) {

                            // For a leader with a status set, the add button is hidden when the
                            // team is full or today is past the registration end or campaign end,
                            // with dates in yyyy-MM-dd. For example, 5 members with a max of 5
                            // hides it. A null member list leaves it visible.
                            if(mCampaignDetails.getResults().getTeamMembers() != null) {
                                Date date = Helper.convertToDate(mCampaignDetails.getResults().getEndDate(), "yyyy-MM-dd");
                                Date sdate = Helper.convertToDate(mCampaignDetails.getResults().getRegEndDate(), "yyyy-MM-dd");
                                Date currentDate = new Date();

                                int currentNoOfMembers = mCampaignDetails.getResults().getTeamMembers().size();
                                int numberOfMembers = Integer.parseInt(mCampaignDetails.getResults().getMaxTeamSize());

                                if (currentNoOfMembers >= numberOfMembers || currentDate.after(sdate) || currentDate.after(date)) { // team full, registration or campaign over
                                    ivAddParticipant.setVisibility(View.GONE);
                                } else {
                                    ivAddParticipant.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ivAddParticipant.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivAddParticipant.setVisibility(View.GONE);
                        }

                        // Team rows are a header row with column labels, followed by one row per
                        // ranked team, each carrying its own member sublist view.
                        if(mCampaignDetails.getResults().getTopAndBottomCampaignStepCount() != null && mCampaignDetails.getResults().getStatus() != null) {
                            final ArrayList<TeamMember> memberlist = new ArrayList<>();

                            TeamMember header = new TeamMember();
                            header.setUnit("S");

                            if(mCampaignDetails.getResults().getUnitType().equalsIgnoreCase("S"))
                                header.setSteps("Steps");
                            else
                                header.setSteps("Distance");

                            header.setName("Team Name");
                            header.setStatus("Pos");
                            header.setMe(false);

                            for (TopAndBottomCampaignStepCount model : mCampaignDetails.getResults().getTopAndBottomCampaignStepCount()) {
                                TeamMember teamMember = new TeamMember();
                                teamMember.setType("T");
                                teamMember.setName(model.getName());
                                teamMember.setUnit(mCampaignDetails.getResults().getUnitType());
                                if(mCampaignDetails.getResults().getUnitType().equalsIgnoreCase("S"))
                                    teamMember.setSteps(model.getSteps());
                                else
                                    teamMember.setDistance(Double.parseDouble(model.getSteps()) / 1000);

                                teamMember.setStatus(String.valueOf(model.getPosition()));
                                // me is set only when true, so other rows keep TeamMember's
                                // default.
                                if(model.getMe())
                                    teamMember.setMe(model.getMe());

                                // A separate child view is inflated for every ranked row.
                                teamMember.setChildView(addTeamLeaderBoardChildView());
                                memberlist.add(teamMember);
                            }

                            // The header is inserted after the loop, so adapter positions are one
                            // higher than the ranking list positions.
                            memberlist.add(0, header);

                            leaderBoardAdapter = new LeaderBoardAdapter(getActivity(), memberlist, 22);
                            leaderBoardAdapter.setClickListener(new MyClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Only the user's own row toggles its expanded state. Taps on
                                    // the header and other rows are ignored.
                                    if(memberlist.get(position).isMe()) {
                                        memberlist.get(position).setExpand(!memberlist.get(position).isExpand());
                                        leaderBoardAdapter.notifyDataSetChanged();
                                    }
                                }
                            });

                            leaderBoardAdapter.setLeader(true);
                            lv.setAdapter(leaderBoardAdapter);
                        }
                    } else {
                        if(mCampaignDetails.getResults().getTopAndBottomCampaignStepCount() != null && mCampaignDetails.getResults().getStatus() != null) {
                            // This is a reference to the results list itself, so the header added
                            // below also lands in the campaign results.
                            individualTopAndBottomLeaderBoard = mCampaignDetails.getResults().getTopAndBottomCampaignStepCount();

                            TopAndBottomCampaignStepCount header = new TopAndBottomCampaignStepCount();
                            header.setHeader(true);
                            header.setTitle("Pos");
                            header.setMe(false);

                            if(mCampaignDetails.getResults().getUnitType().equalsIgnoreCase("S"))
                                header.setSteps("Steps");
                            else
                                header.setSteps("Distance");

                            // Inserted into the shared results list, so the track step below has
                            // to strip it before calling leaderBoard.
                            individualTopAndBottomLeaderBoard.add(0, header);

                            // The adapter gets a copy, so it keeps the header after the results
                            // list loses it.
                            individualLeaderBoardAdapter = new IndividualLeaderBoardAdapter(getActivity(), new ArrayList<>(individualTopAndBottomLeaderBoard), mCampaignDetails.getResults().getUnitType());
                            lv.setAdapter(individualLeaderBoardAdapter);
                        }
                        ivAddParticipant.setVisibility(View.GONE);
                    }

                    // set my steps header
                    if (mCampaignDetails.getResults().getUnitType().equalsIgnoreCase("S")) {
                        // Header counter: raw steps for unit S, otherwise km as value / 1000
                        // formatted with distance_value.
                        tvCount.setText(mCampaignDetails.getResults().getUserCampaignStepCount().getSteps());
                        tvUnit.setText(getString(R.string.steps));
                    } else {
                        double km = Double.parseDouble(mCampaignDetails.getResults().getUserCampaignStepCount().getSteps()) / 1000;
                        tvUnit.setText(getString(R.string.km));
                        tvCount.setText(getString(R.string.distance_value, km));
                    }

                    // place the circles and the stick man on the track
                    if(mCampaignDetails.getResults().getStatus() != null) {
                        // Team results never had a header inserted, so they go to leaderBoard as
                        // received.
                        if (mCampaignDetails.getResults().getCType().equalsIgnoreCase("T")) {// TEAM
                            leaderBoard(mCampaignDetails.getResults().getTopAndBottomCampaignStepCount());
                        } else {
                            // drop the header row added for the list
                            mCampaignDetails.getResults().getTopAndBottomCampaignStepCount().remove(0);
                            leaderBoard(mCampaignDetails.getResults().getTopAndBottomCampaignStepCount());
                        }
                    }
                } else {
                    if(!HelperUtils.isEmpty(errorMessage))
                        loadingCompound.showError("", errorMessage);
                    else
                        loadingCompound.showError("", mCampaignDetails.getMessage());
                }
            } catch (Exception e) {
                // A parse or layout exception keeps whatever was already updated and is only
                // logged.
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the removal response. Status 16017 removes selectedMember locally, refreshes the
     * sublist adapter, alerts and reloads details. Any other status only alerts. On an exception,
     * it alerts the helper error message that was computed before parsing.
     */
    private class PostDeleteMemberTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            if (!Helper.isValidOauth(this, apiResponse, getActivity()))
                return;

            loadingCompound.hide();
            String errorMessage = Helper.getErrorMessage(getActivity(), apiResponse);

            try {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                SimpleModel simpleModel = gson.fromJson(apiResponse.getJson().toString(), SimpleModel.class);

                if (simpleModel.getStatusCode() == 16017) {
                    mCampaignDetails.getResults().getTeamMembers().remove(selectedMember);
                    teamMemberLeaderBoardAdapter.notifyDataSetChanged();
                    Helper.showAlert(getActivity(), simpleModel.getMessage());
                    callApi(7789901);
                } else {
                    Helper.showAlert(getActivity(), simpleModel.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), errorMessage);
            }
        }
    }

    /**
     * Handles the upload response. A null parsed response, or any exception while reading it, arms
     * the loader's retry, which runs the whole upload again.
     */
    public class AddStepsAsyncTask extends ApiTask {

        @Override
        protected void onPreExecute() {
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            if (!Helper.isValidOauth(this, apiResponse, getActivity()))
                return;

            // A null result goes to the retry branch below.
            JSONObject algo = HelperUtils.handleResponse(apiResponse, false, getActivity());

            if(algo != null) {
                try {

                    int statusCode = algo.getInt("status_code");

                    if (statusCode == 16000) {
                        // The queued step records are cleared only once the upload is accepted.
                        home().getMyHealthGetLastSyncDateViewModel().setStepTimeJsonArray(new JSONArray());

                        // getString throws if nonce is absent. That happens after the queue was
                        // already emptied, so the catch then arms a retry over an empty queue.
                        String api_nonce = algo.getString("nonce");

                        // kept for signing the next upload
                        UserInfoManager.getInstance(getActivity()).saveNonce(api_nonce);
                    }
                } catch (Exception e) {
                    // The retry rebuilds the batch from whatever the queue holds at the time of
                    // the retry.
                    loadingCompound.setOnStartLoadingListener(new LoadingCompound.OnStartLoadingListener() {
                        @Override
                        public void onStartLoading() {
                            callApi(7789902);
                        }
                    });

                    loadingCompound.setRetryEnabled(true);
                }
            } else {
                loadingCompound.setOnStartLoadingListener(new LoadingCompound.OnStartLoadingListener() {
                    @Override
                    public void onStartLoading() {
                        callApi(7789902);
                    }
                });

                loadingCompound.setRetryEnabled(true);
            }
        }
    }

    /**
     * Inflates a member sublist for one team row. When members exist, each gets the campaign unit
     * and a grey, position-less adapter is attached. Tapping a member lets a leader remove anyone
     * whose status is not A. The confirm handler fills selectedMember and teamMemberJsonArray
     * before calling callApi(7789903), which reads both.
     */
    private View addTeamLeaderBoardChildView() {
        // Inflated without a parent, so the root's layout params are not applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_team_member_listview, null);
        // Cast to ExpandedListView, so the layout must declare that type for this id.
        ListView teamMemberListView = (ExpandedListView) view.findViewById(R.id.lv_team_members);

        if (mCampaignDetails.getResults().getTeamMembers() != null && !mCampaignDetails.getResults().getTeamMembers().isEmpty()) {
            for (TeamMember member: mCampaignDetails.getResults().getTeamMembers()) {
                member.setUnit(mCampaignDetails.getResults().getUnitType());
            }

            teamMemberLeaderBoardAdapter = new LeaderBoardAdapter(getActivity(), mCampaignDetails.getResults().getTeamMembers(), 21);
            teamMemberLeaderBoardAdapter.setLeader(true);
            teamMemberLeaderBoardAdapter.setShowPosition(false);
            teamMemberLeaderBoardAdapter.setGrey(true);
            teamMemberListView.setAdapter(teamMemberLeaderBoardAdapter);
            teamMemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Index i maps straight into the member list passed to the adapter.
                    selectedMember = mCampaignDetails.getResults().getTeamMembers().get(i);
                    if (mCampaignDetails.getResults().getIsLeader() && !selectedMember.getStatus().equalsIgnoreCase("A")) {
                        HelperUtils.confirm(getActivity(), "", "Remove this user from your team?", new HelperUtils.ConfirmListener() {
                            @Override
                            public void onYes() {
                                try {
                                    teamMemberJsonArray = new JSONArray();

                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("name", selectedMember.getName());
                                    jsonObject.put("contact_mobile", selectedMember.getContactMobile());

                                    teamMemberJsonArray.put(jsonObject);

                                    callApi(7789903);
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
        }

        return view;
    }

    /**
     * Should be set before the view is created, because onViewCreated sends the details request
     * with this id.
     */
    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    /**
     * On any received broadcast, reveals the tracker container and wires tvChange to changeTracker
     * with the loading view. A repeated broadcast just replaces that listener.
     */
    public final class ThisFragmentReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            LLContainerTracker.setVisibility(View.VISIBLE);
            tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeTracker(loadingCompound);
                }
            });
        }
    }
}
