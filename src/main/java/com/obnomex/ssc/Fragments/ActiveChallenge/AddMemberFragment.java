/*
 * Lets the user enter one team member's name and mobile number, either to add or edit an entry in
 * a list shared with a CreateTeamFragment or, when no such fragment is set, to post the member
 * straight to the campaign's team. The caller configures the instance through the setters before
 * it is shown, and isEdit decides whether the delete button and "save" label appear. The contact
 * button opens FragmentContacts with a reference back to this fragment. On success the fragment
 * pops itself with onBackPressed.
 */
package com.obnomex.ssc.Fragments.ActiveChallenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.Contact.FragmentContacts;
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

public class AddMemberFragment extends GenericFragmentSSC {

    private View rootView;
    private Button btnDeleteMember, btnAddMember;
    private EditText edtMemberName, edtMobileNo;
    private ImageButton btnContact;
    private CampaignDetails campaignDetails;
    private CreateTeamFragment createTeamFragment;
    /**
     * The same list object the caller passed in, so adds, replacements and removals here change
     * the caller's list in place before setMemberlist is called.
     */
    private ArrayList<TeamMember> teamMemberList;
    private LoadingCompound loadingView;
    /**
     * False means add mode: a new member is appended and the delete button is hidden.
     */
    private boolean isEdit = false;
    /**
     * Index into teamMemberList of the member being edited; read only by the edit branch of submit
     * and by the delete button.
     */
    private int selectedPosition;
    private TeamMember selectedTeamMember;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_member, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refills the fields each time the fragment resumes, so a member set through
        // setSelectedTeamMember while another fragment was on top shows up on return.
        if (selectedTeamMember != null) {
            edtMemberName.setText(selectedTeamMember.getName());
            edtMobileNo.setText(selectedTeamMember.getPhoneNumber());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
        setTitle(getString(R.string.add_member));

        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentContacts fragmentContacts = new FragmentContacts();
                fragmentContacts.setAddMemberFragment(AddMemberFragment.this);
                home().setFragment(fragmentContacts);
            }
        });

        btnAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        btnDeleteMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Relies on setTeamMemberList and setCreateTeamFragment having been called and on
                // selectedPosition being a valid index; the button is only visible in edit mode.
                teamMemberList.remove(selectedPosition);
                createTeamFragment.setMemberlist(teamMemberList);
                home().onBackPressed();

            }
        });

        // Runs after initUI, because the views it changes are looked up there.
        if (isEdit) {

            btnDeleteMember.setVisibility(View.VISIBLE);
            btnAddMember.setText(getString(R.string.save));

            if (selectedTeamMember != null) {
                edtMemberName.setText(selectedTeamMember.getName());
                edtMobileNo.setText(selectedTeamMember.getPhoneNumber());
            }

        } else {
            btnDeleteMember.setVisibility(View.GONE);
            btnAddMember.setText(getString(R.string.add_member));
        }

    }

    /**
     * Builds a one-element array holding the current field values under the keys the participant
     * API reads.
     */
    private JSONArray getTeamMemberJSONArray() {

        JSONArray array = new JSONArray();

        try {

            JSONObject object = new JSONObject();
            object.put("name", edtMemberName.getText().toString());
            object.put("contact_mobile", edtMobileNo.getText().toString());

            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array;
    }

    private void callApi(int code) {
        // Only one request code is handled; any other code does nothing.
        switch (code) {
            case 79901:
                ApiTask postAddParticipantTask = new PostAddParticipantTask();
                postAddParticipantTask.setAct(getActivity());
                postAddParticipantTask.setUrl(getApi().postAddParticipant(), home());
                postAddParticipantTask.setMethod("post");
                Helper.applyOauthToken(postAddParticipantTask, getActivity());
                // Requires setCampaignDetails to have been called; the campaign id goes in its own
                // parameter and everything else goes inside "options".
                postAddParticipantTask.setPostParams("camp_id", campaignDetails.getResults().getCampId());

                JSONObject object = new JSONObject();

                try {
                    // The team name comes from the first entry of the campaign's team members, so
                    // that list must be non-empty or get(0) throws.
                    object.put("team_name", campaignDetails.getResults().getTeamMembers().get(0).getTeamName());
                    // team_members is stored as the array's string form, so "options" holds a
                    // string rather than a nested JSON array.
                    object.put("team_members", getTeamMemberJSONArray().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                postAddParticipantTask.setPostParams("options", object.toString());
                postAddParticipantTask.execute();

                break;
        }

    }

    private void initUI() {
        edtMemberName = (EditText) rootView.findViewById(R.id.edtMemberName);
        edtMobileNo = (EditText) rootView.findViewById(R.id.edtMobileNo);
        btnAddMember = (Button) rootView.findViewById(R.id.btnAddMember);
        btnContact = (ImageButton) rootView.findViewById(R.id.btnContact);
        loadingView = (LoadingCompound) rootView.findViewById(R.id.il_loading_continue);
        btnDeleteMember = (Button) rootView.findViewById(R.id.btnDeleteMember);

        Helper.setupToolBar(home(), rootView);
    }

    private void submit() {

        if (HelperUtils.isEmpty(edtMemberName)) {
            HelperUtils.showRequired(getActivity(), edtMemberName.getHint().toString());
        } else {

            // Allows only letters, digits and spaces: "Team 2" passes, while a name with an
            // apostrophe shows the alert and stops without checking the number.
            if (!edtMemberName.getText().toString().matches("^([a-zA-Z0-9 ]*)$")) {
                Helper.showAlert(getActivity(), getString(R.string.no_special_char_allowed_msg));
                return;
            }

            if (HelperUtils.isEmpty(edtMobileNo)) {
                HelperUtils.showRequired(getActivity(), edtMobileNo.getHint().toString());
            } else {

                TeamMember teamMember = new TeamMember();
                teamMember.setName(edtMemberName.getText().toString());
                teamMember.setPhoneNumber(edtMobileNo.getText().toString());

                // With a CreateTeamFragment the change stays local and is handed back to it;
                // without one the member is sent to the server at once.
                if (createTeamFragment != null) {

                    if (!isEdit){
                        teamMemberList.add(teamMember);
                    }else{
                        // Removing and reinserting at the same index replaces the entry in place:
                        // with [A, B, C] and selectedPosition 1 the list becomes [A, B', C].
                        teamMemberList.remove(selectedPosition);
                        teamMemberList.add(selectedPosition,teamMember);
                    }

                    createTeamFragment.setMemberlist(teamMemberList);
                    home().onBackPressed();
                } else {
                    callApi(79901);
                }
            }
        }
    }

    /**
     * Shows the loading view before the request, then hides it, reports any error message from the
     * response and leaves the screen.
     */
    private class PostAddParticipantTask extends ApiTask {

        @Override
        protected void onPostExecute(ApiResponse res) {

            // If the token check fails, the method returns here, before the loading view is hidden
            // or the fragment is popped.
            if (!Helper.isValidOauth(this, res, getActivity())) {
                return;
            }

            loadingView.hide();

            Helper.getErrorMessage(getActivity(), res);

            SimpleModel model = new GsonBuilder().create().fromJson(res.getJson().toString(), SimpleModel.class);

            home().onBackPressed();
        }

        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }
    }

    /**
     * These setters must be called before the view is created, since onViewCreated and submit read
     * the values they set.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedTeamMember(TeamMember selectedTeamMember) {
        this.selectedTeamMember = selectedTeamMember;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setCreateTeamFragment(CreateTeamFragment createTeamFragment) {
        this.createTeamFragment = createTeamFragment;
    }

    /**
     * Needed when no CreateTeamFragment is set: the member is then posted to this campaign.
     */
    public void setCampaignDetails(CampaignDetails campaignDetails) {
        this.campaignDetails = campaignDetails;
    }


    public void setTeamMemberList(ArrayList<TeamMember> teamMemberList) {
        this.teamMemberList = teamMemberList;
    }
}
