/*
 * Shows an editable list of people to invite to a team and sends them to the server in one
 * request. onViewCreated sets things up in a fixed order: initUI styles the toolbar, initData
 * builds the list and the adapter, setListener attaches the buttons, and setInviteAPIOberser
 * creates the view model and its observers. The shared list holds the picked members plus at most
 * one trailing placeholder row, which opens AddSingleMemberFragment with the list, the campaign ID
 * and the current member count. The back key and both toolbar icons go through showBackDialog,
 * which asks before rows are discarded.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Fragments.myHealth.Play.team.adapter.AddMemberAdapter;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.My_Health.TeamMember;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.myhealth.team.InviteTeamMemberViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMembersFragment extends GenericFragmentSSC {
    LoadingCompound ld;

    private View rootView;

    RecyclerView rcv;

    MyFontButton btnAdd;

    MyFontText tvAddLater;

    MyFontText tbTitle;

    ImageView tbBack;
    ImageView ivRight;

    MyFontText tvNumMembers;
    RelativeLayout rl1;
    Toolbar toolbar;

    /**
     * Rows handed back from AddSingleMemberFragment. initData merges them only when
     * singleMemberFragment is also set, then clears both so a later view creation does not add
     * them a second time.
     */
    private List<TeamMember> temList;
    /**
     * Rows shown by the adapter. The reference is also given to AddSingleMemberFragment, and
     * removals here are shown after notifyDataSetChanged.
     */
    private List<TeamMember> list = new ArrayList<>();

    private InviteTeamMemberViewModel inviteTeamMemberViewModel;


    private String campaignID;
    private boolean isFromTeamHome;
    /**
     * Team capacity. Together with teamMember it decides whether initData appends a placeholder
     * row, and it is the right-hand number in the header.
     */
    private int maxSize;

    Unbinder unbinder;

    private AddSingleMemberFragment singleMemberFragment;
    private AddMemberAdapter addMemberAdapter;

    /**
     * Count of members already on the team. It is added to the row count in the header and passed
     * on to AddSingleMemberFragment.
     */
    private int teamMember;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myhealth_add_members, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Returns true when the discard dialog was shown, so the back press should be consumed. Other
     * keys, and a list with nothing to discard, return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return showBackDialog();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initUI();
        initData();
        setListener();
        setInviteAPIOberser();
        // This runs after setInviteAPIOberser, which guarantees that the view model exists.
        inviteTeamMemberViewModel.setSubmit(false);
    }

    private void initUI() {
        ivRight.setImageResource(R.drawable.header_close);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result means there is nothing to discard, so the screen is popped at
                // once. A true result leaves it to the dialog.
                boolean js = showBackDialog();
                if (!js) {
                    home().popBackstack();
                }
            }
        });
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean js = showBackDialog();
                if (!js) {
                    home().popBackstack();
                }
            }
        });
        tbTitle.setText(getText(R.string.add_members));
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));

        tbBack.setImageResource(R.drawable.header_back_white);

        if (home().isDarkMode) {
            rl1.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            tvNumMembers.setTextColor(Color.WHITE);
            tvNumMembers.setBackgroundColor(Color.BLACK);
            toolbar.setBackgroundColor(Color.BLACK);
            tbTitle.setTextColor(Color.WHITE);
        }
    }

    private void initData() {

        // This merge happens only on a return from AddSingleMemberFragment, when both setters were
        // called before the view was rebuilt.
        if (singleMemberFragment != null && temList != null) {
            list.addAll(temList);
            singleMemberFragment = null;
            temList = null;
        }


        // With more than two rows, a placeholder in first position is removed. The next step puts
        // one at the end if there is room.
        if (list.size() > 2 && list.get(0).isAddLable()) {
            list.remove(0);
        }

        // The trailing "add" row is a placeholder and is not counted as a member
        if (list.size() == 0 || !list.get(list.size() - 1).isAddLable()) {
            // Example: teamMember 2, maxSize 5, two picked rows: 2+2 < 5, so a placeholder is
            // added and the list has 3 rows. The header then reads 2+3-1 = 4/5.
            if ((list.size() + teamMember) < maxSize) {
                TeamMember temi = new TeamMember();
                temi.setAddLable(true);
                list.add(temi);
            }
        }
        // The list is still empty here when there is no room for a placeholder, for example
        // when maxSize is 0.
        if (!list.isEmpty() && list.get(list.size() - 1).isAddLable()) {
            tvNumMembers.setText("Team Members (" + (teamMember + list.size() - 1) + "/" + maxSize + ")");
        } else {
            tvNumMembers.setText("Team Members (" + (teamMember + list.size()) + "/" + maxSize + ")");
        }

        addMemberAdapter =  new AddMemberAdapter(getActivity(), list, home().isDarkMode, new MyClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the placeholder opens the single-member screen. Tapping a real row
                // removes that person.
                if (list.get(position).isAddLable()) {
                    AddSingleMemberFragment fragment = new AddSingleMemberFragment();
                    fragment.setAddMembersFragment(AddMembersFragment.this);
                    fragment.setCampaignID(campaignID);
                    fragment.setList(list);
                    fragment.setFromTeamHome(isFromTeamHome);
                    fragment.setTeamMember(teamMember);
                    home().setFragment(fragment);
                } else {
                    // Unlike initData, this branch re-adds a placeholder without comparing the
                    // count against maxSize.
                    list.remove(position);
                    if (list.size() == 0 || !list.get(list.size() - 1).isAddLable()) {
                        TeamMember temi = new TeamMember();
                        temi.setAddLable(true);
                        list.add(temi);
                    }
                    // The list cannot be empty here, because a row was just appended whenever it
                    // was empty, so reading the last element is always valid.
                    if (list.get(list.size() - 1).isAddLable()) {
                        tvNumMembers.setText("Team Members (" + (teamMember + list.size() - 1) + "/" + maxSize + ")");
                    } else {
                        tvNumMembers.setText("Team Members (" + (teamMember + list.size()) + "/" + maxSize + ")");
                    }
                    // A full refresh is used because the removal and the possible append both
                    // shift positions.
                    addMemberAdapter.notifyDataSetChanged();
                }
            }
        });

        rcv.setAdapter(addMemberAdapter);
    }

    private void setListener() {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check counts the placeholder too, so a list holding only the
                // placeholder still sends a request with an empty team_members array.
                if (list.size() > 0) {
                    // The body has the shape {"team_members":[{"contact_mobile":...,"name":...}]},
                    // with placeholder rows skipped.
                    JSONObject obj = new JSONObject();
                    JSONArray array = new JSONArray();
                    try {
                        for (TeamMember temi : list) {
                            if (!temi.isAddLable()) {
                                JSONObject ob = new JSONObject();
                                ob.put("contact_mobile", temi.getContact_mobile());
                                ob.put("name", temi.getName());
                                array.put(ob);
                            }
                        }
                        obj.put("team_members", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    inviteTeamMemberViewModel.setCampaignID(campaignID);
                    inviteTeamMemberViewModel.setOptions(obj.toString());
                    // Results do not come back here. They arrive through the observers registered
                    // in setInviteAPIOberser.
                    inviteTeamMemberViewModel.create();
                }
            }
        });
        tvAddLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without the discard dialog, dropping any picked rows.
                home().popBackstack();
            }
        });
    }

    public void setFromTeamHome(boolean fromTeamHome) {
        isFromTeamHome = fromTeamHome;
    }

    /**
     * Returns true only when the confirmation dialog is shown, and callers pop the screen
     * themselves on false. A null or empty list, or a list holding only the placeholder, returns
     * false.
     */
    private boolean showBackDialog() {
        if (list != null && list.size() >= 1) {
            // Only the placeholder row is present: nothing to discard
            if (list.size() == 1 && list.get(list.size() - 1).isAddLable()) {
                return false;
            }
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.your_edits_will_not_saved))
                    .setTitle(getString(R.string.are_you_sure) + " ?")

                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.obnomex__yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // Confirming leaves through the host's back handling rather
                                    // than popping the fragment directly.
                                    home().onBackPressed();
                                }
                            })
                    .setNeutralButton(getString(R.string.obnomex__cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                    .show();
            return true;
        }
        return false;
    }

    private void setInviteAPIOberser() {
        // The ViewModel is scoped to this fragment and is created here. setListener runs before
        // this call, but only uses the ViewModel inside click handlers, which run later.
        // Observers follow the fragment lifecycle, so they are attached once per fragment.
        if (inviteTeamMemberViewModel != null) {
            return;
        }
        inviteTeamMemberViewModel = ViewModelProviders.of(this).get(InviteTeamMemberViewModel.class);
        inviteTeamMemberViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        inviteTeamMemberViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean)
                    ld.showLoading();
                else
                    ld.hide();
            }
        });
        inviteTeamMemberViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel model) {
                Helper.showAlert(getActivity(), "", model.getMessage());
            }
        });
        inviteTeamMemberViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        inviteTeamMemberViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        // Each result code picks one reaction: 22013 leaves the screen, 22022 offers an invite,
        // and 22023 and 22014 show a cannot-add dialog with different text. Any other code shows
        // the message from getInviteValite.
        inviteTeamMemberViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 22013) {
                    home().onBackPressed();
                } else if (integer == 22022) {
                    showUserNotFound();
                } else if (integer == 22023) {
                    cantAddMember("This user is currently in another<br/>team. User can only be in one<br/>team at one time.");
                } else if (integer == 22014) {
                    cantAddMember("This user is already on your team.");
                } else {
                    Helper.showAlert(getActivity(), "", inviteTeamMemberViewModel.getInviteValite().getMessage());
                }
            }
        });
    }

    /**
     * Both dialogs here use the same tag, "dialog", in the child fragment manager.
     */
    private void cantAddMember(String mess) {
        DialogMessFragment dialog = new DialogMessFragment();
        dialog.setTitle("Cannot add member");
        dialog.setTxSub(mess);
        dialog.setLeftButtonTx("back");
        dialog.setRightButtonTx("add another");
        dialog.show(getChildFragmentManager(), "dialog");
    }

    private void showUserNotFound() {
        DialogMessFragment dialog = new DialogMessFragment();
        dialog.setTitle("Member not found");
        dialog.setTxSub("This user is not with ActiveSG yet.<br/>Send an invite and add to<br/>team later!");
        dialog.setLeftButtonTx("back");
        dialog.setRightButtonTx("invite");
        dialog.show(getChildFragmentManager(), "dialog");
        // The listener is set after show and sends the invite message from the view model as plain
        // text through a share chooser.
        dialog.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, inviteTeamMemberViewModel.getInviteValite().getInvite_message());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "ActivitySG"));
            }
        });
    }

    /**
     * Must be set before the user presses add or opens the single-member screen, because both read
     * it.
     */
    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }

    /**
     * Set together with setSingleMemberFragment. initData merges these rows only when both are
     * non-null.
     */
    public void setTemList(List<TeamMember> temList) {
        this.temList = temList;
    }

    public void setSingleMemberFragment(AddSingleMemberFragment singleMemberFragment) {
        this.singleMemberFragment = singleMemberFragment;
    }


    /**
     * Read by initData, so it must be set before the view is created.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setTeamMember(int teamMember) {
        this.teamMember = teamMember;
    }
}
