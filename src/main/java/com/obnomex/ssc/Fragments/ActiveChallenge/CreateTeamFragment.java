/*
 * Builds or extends a team for a campaign. The member grid shows a list of TeamMember entries: a
 * placeholder entry (isNew) opens AddMemberFragment to add a member, and any other entry opens it
 * in edit mode after a confirmation. onViewCreated works out the member count from the campaign
 * details and the list, and uses it to fill the label, show the submit button and drop the
 * placeholder at the maximum size. Submit checks the team name and posts either a join or an
 * add-participant request, chosen by addMember. Each response task parses the reply and opens the
 * leaderboard when it gets its success status code.
 */
package com.obnomex.ssc.Fragments.ActiveChallenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.ActiveChallenge.MemberAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.ActiveChallenge.TeamMember;
import com.obnomex.ssc.Objects.ActiveChallenge.campaign_details.CampaignDetails;
import com.obnomex.ssc.Objects.simple_model.SimpleModel;
import com.obnomex.ssc.R;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateTeamFragment extends GenericFragmentSSC {
    private View rootView;

    /**
     * These are static, so the campaign id and type written by setCampaignDetails are shared by
     * every instance and can be read from other classes.
     */
    public static String CHALLENGE_ID;
    public static String CHALLENGE_TYPE;
    /**
     * Chooses the request sent on submit: false posts the join call (1009901) and true posts the
     * add-participant call (1009902). It is set through setAddMember.
     */
    private boolean addMember = false;

    private GridView gv;
    private EditText edtTeamName;
    private Button btnSubmit;
    private MemberAdapter memberAdapter;
    private CampaignDetails campaignDetails;
    /**
     * Entries marked isNew are placeholder tiles, not members. getOption skips them, and
     * onViewCreated leaves one of them out of the count.
     */
    private ArrayList<TeamMember> memberlist;
    /**
     * Keeps its starting value of 1 only if campaignDetails is null when the view is created;
     * otherwise onViewCreated recomputes it.
     */
    private int membersCount = 1;
    private LoadingCompound loadingCompound;
    private TextView tvLabel;
    /**
     * Index of the member last tapped for editing, or -1 until a member is tapped.
     * PostDeleteMemberTask removes this index on success.
     */
    private int selectedPosition = -1;

    /**
     * Sends one of three POST requests, chosen by id. Each request sends the campaign id as
     * camp_id and an options JSON string; an unknown id sends nothing. campaignDetails and
     * edtTeamName must already be set.
     */
    private void callApi(int apiId) {
        ApiTask apiTask;
        String url;
        JSONObject jso;

        switch (apiId) {
            case 1009901:
                url = getApi().postJoinChallengeCampaign();
                apiTask = new PostJoinCampaignTask();
                apiTask.setAct(getActivity());
                apiTask.setUrl(url, home());
                Helper.applyOauthToken(apiTask, getActivity());
                apiTask.setMethod("post");
                apiTask.setPostParams("camp_id", campaignDetails.getResults().getCampId());
                apiTask.setPostParams("options", getOption().toString());

                apiTask.execute();
                break;

            case 1009902:
                url = getApi().postAddParticipant();
                apiTask = new PostAddParticipantTask();
                apiTask.setAct(getActivity());
                apiTask.setUrl(url, home());
                Helper.applyOauthToken(apiTask, getActivity());
                apiTask.setMethod("post");
                apiTask.setPostParams("camp_id", campaignDetails.getResults().getCampId());
                apiTask.setPostParams("options", getOption().toString());

                apiTask.execute();
                break;

            case 1009903:
                url = getApi().postDeleteMember();
                apiTask = new PostDeleteMemberTask();
                apiTask.setAct(getActivity());
                apiTask.setUrl(url, home());
                Helper.applyOauthToken(apiTask, getActivity());
                apiTask.setMethod("post");
                apiTask.setPostParams("camp_id", campaignDetails.getResults().getCampId());

                // Here options wraps the team name together with the whole getOption object,
                // turned into a string and stored under team_members. The name therefore appears
                // both at the top level and inside that string.
                jso = new JSONObject();
                try {
                    jso.put("team_name", edtTeamName.getText().toString());
                    jso.put("team_members", getOption().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                apiTask.setPostParams("options", jso.toString());

                apiTask.execute();
                break;

            default:
                return;
        }
    }


    /**
     * Builds {"team_name": ..., "team_members": [{"name", "contact_mobile"}, ...]} from the edit
     * text and each non-placeholder entry, in list order. When the list holds only the
     * placeholder, the array is empty. If a JSONException is thrown, the partly filled object is
     * still returned.
     */
    private JSONObject getOption() {
        JSONObject json = null;

        try {
            json = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            json.put("team_name", edtTeamName.getText().toString());

            for (TeamMember teamMember : memberlist) {
                if (!teamMember.isNew()) {
                    JSONObject j = new JSONObject();
                    j.put("name", teamMember.getName());
                    j.put("contact_mobile", teamMember.getPhoneNumber());
                    jsonArray.put(j);
                }
            }
            json.put("team_members", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }


    /**
     * Looks up views inside rootView, so it must run after onCreateView has inflated the layout.
     */
    private void initUI() {
        edtTeamName = rootView.findViewById(R.id.edtText);
        gv = rootView.findViewById(R.id.gw);
        loadingCompound = rootView.findViewById(R.id.lc);
        tvLabel = rootView.findViewById(R.id.tvLabel);

        Helper.setupToolBar(home(), rootView);

        btnSubmit = rootView.findViewById(R.id.button);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_team, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Helper.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
        setTitle(getString(R.string.create_team));
        loadingCompound.hide();

        // A list passed in through setMemberlist is kept as it is; only a fresh screen starts with
        // a single placeholder tile.
        if (memberlist == null) {
            memberlist = new ArrayList<>();
            TeamMember tm = new TeamMember();
            tm.setNew(true);
            memberlist.add(tm);
        }

        if (campaignDetails != null) {
            if (campaignDetails.getResults().getTeamMembers() != null && campaignDetails.getResults().getTeamMembers().size() > 0) {
                edtTeamName.setText(campaignDetails.getResults().getTeamMembers().get(0).getTeamName());
            }

            // When the server sends a member list, the count is its size plus the local entries
            // minus one placeholder. For example, 3 server members and a list holding a
            // placeholder plus 2 added members give 3 + (3 - 1) = 5. Without a server list, only
            // the non-placeholder entries are counted.
            if (campaignDetails.getResults().getTeamMembers() != null) {
                membersCount = campaignDetails.getResults().getTeamMembers().size() + (memberlist.size() - 1);
            } else {
                membersCount = 0;
                for (TeamMember teamMember : memberlist) {
                    if (!teamMember.isNew()) {
                        membersCount++;
                    }
                }
            }
        }
        // campaignDetails is read here and below without a null check, so setCampaignDetails must
        // be called before the view is created. The format receives the count, then the maximum
        // size, then the minimum size.
        tvLabel.setText(String.format(getString(R.string.team_members_label), String.valueOf(membersCount), campaignDetails.getResults().getMaxTeamSize(), campaignDetails.getResults().getMinTeamSize()));


        // The submit button appears once the count reaches the minimum, unless the list holds only
        // the placeholder tile. For example, with a minimum of 2 and a count of 2, it is shown.
        if ((membersCount >= Integer.parseInt(campaignDetails.getResults().getMinTeamSize())) && (memberlist.size() != 1 || !memberlist.get(0).isNew())) {
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.GONE);
        }

        // At the maximum size, the placeholder tile at index 0 is dropped if it is still there.
        // Adding another member is then no longer offered.
        if (membersCount >= Integer.parseInt(campaignDetails.getResults().getMaxTeamSize())
                && !memberlist.isEmpty() && memberlist.get(0).isNew()) {
            memberlist.remove(0);
            if (memberAdapter != null) {
                memberAdapter.notifyDataSetChanged();
            }
        }

        // A new adapter is built each time the view is created, over memberlist: the list that
        // PostDeleteMemberTask later shrinks and that is handed to AddMemberFragment.
        memberAdapter = new MemberAdapter(getActivity(), memberlist);
        gv.setAdapter(memberAdapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (memberlist.get(position).isNew()) {
                    // membersCount leaves out the placeholder tile, so the last member can be added.
                    if (membersCount < Integer.parseInt(campaignDetails.getResults().getMaxTeamSize())) {
                        AddMemberFragment f = new AddMemberFragment();
                        f.setTeamMemberList(memberlist);
                        f.setCreateTeamFragment(CreateTeamFragment.this);
                        home().setFragment(f);
                    }
                } else {
                    // Tapping an existing member stores its position, so the edit screen and a
                    // later delete both refer to that same entry.
                    final String m = memberlist.get(position).getName();
                    selectedPosition = position;

                    HelperUtils.confirm(getActivity(), "", "Are you sure you want to edit this member " + m, new HelperUtils.ConfirmListener() {
                        @Override
                        public void onYes() {
                            AddMemberFragment f = new AddMemberFragment();
                            f.setEdit(true);
                            f.setTeamMemberList(memberlist);
                            f.setSelectedPosition(selectedPosition);
                            f.setSelectedTeamMember(memberlist.get(selectedPosition));
                            f.setCreateTeamFragment(CreateTeamFragment.this);
                            home().setFragment(f);
                        }
                    });
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent unless the name is non-empty and contains only ASCII letters,
                // digits and spaces. The pattern itself would accept an empty name, but the first
                // check catches it.
                if (HelperUtils.isEmpty(edtTeamName)) {
                    HelperUtils.showRequired(getActivity(), edtTeamName.getHint().toString());
                } else if (!edtTeamName.getText().toString().matches("^([a-zA-Z0-9 ]*)$")) {
                    Helper.showAlert(getActivity(), getString(R.string.no_special_char_allowed_msg));
                } else {
                    if (!addMember) {
                        callApi(1009901);
                    } else {
                        callApi(1009902);
                    }
                }
            }
        });
    }

    private class PostJoinCampaignTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
                return;
            }

            loadingCompound.hide();

            String msg = Helper.getErrorMessage(getActivity(), apiResponse);
            Gson gson = new GsonBuilder().create();

            try {
                // A reply that fails to parse lands in the catch, which shows the error text read
                // before parsing.
                SimpleModel model = gson.fromJson(apiResponse.getJson().toString(), SimpleModel.class);

                if (model.getStatusCode() == 16013) {

                    LeaderBoardFragment f = new LeaderBoardFragment();
                    f.setType(campaignDetails.getResults().getCType().equalsIgnoreCase("T") ? "T" : "I");
                    f.setChallengeId(campaignDetails.getResults().getCampId());
                    home().setFragment(f);

                } else {
                    Helper.showAlert(getActivity(), model.getMessage());
                }

            } catch (Exception e) {
                Helper.showAlert(getActivity(), msg);
                e.printStackTrace();
            }
        }
    }


    private class PostAddParticipantTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
                return;
            }

            loadingCompound.hide();

            String msg = Helper.getErrorMessage(getActivity(), apiResponse);
            Gson gson = new GsonBuilder().create();

            // The response is parsed inside the try, so malformed JSON here shows msg.
            try {
                SimpleModel model = gson.fromJson(apiResponse.getJson().toString(), SimpleModel.class);

                if (model.getStatusCode() == 16015) {
                    LeaderBoardFragment f = new LeaderBoardFragment();
                    f.setChallengeId(campaignDetails.getResults().getCampId());
                    f.setType(campaignDetails.getResults().getCType().equalsIgnoreCase("I") ? "I" : "T");
                    home().setFragment(f);
                } else {
                    Helper.showAlert(getActivity(), model.getMessage());
                }

            } catch (Exception e) {
                e.printStackTrace();
                Helper.showAlert(getActivity(), msg);
            }
        }
    }

    /**
     * On status 16017, removes the entry at selectedPosition if a member was tapped, then
     * refreshes the grid. The server message is shown in both branches.
     */
    private class PostDeleteMemberTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            loadingCompound.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            if (!Helper.isValidOauth(this, apiResponse, getActivity())) {
                return;
            }

            loadingCompound.hide();

            String msg = Helper.getErrorMessage(getActivity(), apiResponse);

            try {
                Gson gson = new GsonBuilder().create();
                SimpleModel model = gson.fromJson(apiResponse.getJson().toString(), SimpleModel.class);

                if (model.getStatusCode() == 16017) {
                    Helper.showAlert(getActivity(), model.getMessage());
                    if (selectedPosition != -1) {
                        memberlist.remove(selectedPosition);
                    }
                    memberAdapter.notifyDataSetChanged();
                } else {
                    Helper.showAlert(getActivity(), model.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();

                Helper.showAlert(getActivity(), msg);
            }
        }
    }

    public boolean isAddMember() {
        return addMember;
    }

    /**
     * Must be set to true before submit for the add-participant request to be sent instead of the
     * join.
     */
    public void setAddMember(boolean addMember) {
        this.addMember = addMember;
    }

    public void setCampaignDetails(CampaignDetails campaignDetails) {
        this.campaignDetails = campaignDetails;
        CHALLENGE_ID = campaignDetails.getResults().getCampId();

        if (campaignDetails.getResults().getCType().equalsIgnoreCase("I")) {
            CHALLENGE_TYPE = "I";
        } else {
            CHALLENGE_TYPE = "T";
        }
    }

    /**
     * Must be called before the view is created, so that onViewCreated keeps this list instead of
     * starting with a placeholder.
     */
    public void setMemberlist(ArrayList<TeamMember> memberlist) {
        this.memberlist = memberlist;
    }


}
