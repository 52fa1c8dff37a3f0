/*
 * Builds a screen for adding one team member by mobile number and name, optionally filling the
 * number from a picked contact after the READ_CONTACTS permission is granted. The Add button
 * checks and normalizes the number, wraps it with the name in a one-entry team_members JSON array,
 * and hands that to InviteTeamMemberViewModel. The view model reports back through LiveData; the
 * trigger observer either adds the returned member to the shared list or shows a
 * DialogMessFragment explaining the refusal. The creator must call the setters before the fragment
 * is shown, since campaignID, maxSize, list and the AddMembersFragment reference are read only
 * when a request is sent or answered.
 */
package com.obnomex.ssc.Fragments.myHealth.Play.team;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.myHealth.My.DialogMessFragment;
import com.obnomex.ssc.Helpers.CustomTextInputLayout;
import com.obnomex.ssc.Helpers.GenericActivitySSC;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.PermissionListener;
import com.obnomex.ssc.MyView.MyEdittext;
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

public class AddSingleMemberFragment extends GenericFragmentSSC {

    ImageView tbBack;
    LinearLayout llBack;
    MyFontText tbTitle;
    ImageView ivRight;
    MyEdittext edMobile;
    CustomTextInputLayout til;
    ImageView ivMobileBook;
    LinearLayout LLMobile;
    MyEdittext edName;
    CustomTextInputLayout tilName;
    MyFontButton btnAdd;
    MyFontText tvAddLater;
    RelativeLayout rl1;
    LoadingCompound ld;
    Toolbar toolbar;

    private View rootView;
    Unbinder unbinder;
    private InviteTeamMemberViewModel inviteTeamMemberViewModel;
    private AddMembersFragment addMembersFragment;
    private String campaignID;
    private boolean isFromTeamHome;
    private int maxSize;
    private List<TeamMember> list;
    private int teamMember;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_myhealth_team_add_member, container, false);
        // The Unbinder is kept so onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, rootView);

        tbBack.setImageResource(R.drawable.header_back_white);

        home();

        // The static dark-mode flag is read only here, so a change while this view exists is not
        // applied until the view is created again.
        if (GenericActivitySSC.isDarkMode) {
            rl1.setBackgroundColor(getActivity().getColor(R.color.myhealth_darkblue));
            toolbar.setBackgroundColor(Color.BLACK);
            edMobile.setHintTextColor(Color.WHITE);
            edName.setHintTextColor(Color.WHITE);
            edMobile.setTextColor(Color.WHITE);
            edName.setTextColor(Color.WHITE);
            tbTitle.setTextColor(Color.WHITE);

            Helper.setTIHintColor(til, Color.WHITE);
            Helper.setTIHintColor(tilName, Color.WHITE);

            Helper.setCursorColor(edMobile, Color.WHITE);
            Helper.setCursorColor(edName, Color.WHITE);
        }

        // Focus moves to the name field and then to the mobile field below, so the mobile field
        // ends up focused with the keyboard showing.
        edName.findFocus();
        edName.requestFocus();
        initUI();
        setListener();
        // This assigns inviteTeamMemberViewModel, so it must run before setSubmit on the next line
        // and before any click that sends a request.
        setInviteAPIOberser();

        inviteTeamMemberViewModel.setSubmit(true);

        edMobile.findFocus();
        edMobile.requestFocus();
        Helper.showSoftKeyBoardEditText(getActivity(),edMobile);
    }

    private void initUI() {
        ivRight.setImageResource(R.drawable.header_close);
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().popBackstack();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().popBackstack();
            }
        });

        tbTitle.setText(getText(R.string.add_member));

        // The font is loaded from the app assets each time the view is created and applied to both
        // input layouts.
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "BebasNeue.otf");
        til.setTypeface(myTypeface);
        tilName.setTypeface(myTypeface);
    }

    private void setInviteAPIOberser() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, and every observer
        // below uses the fragment as its lifecycle owner.
        inviteTeamMemberViewModel = ViewModelProviders.of(this).get(InviteTeamMemberViewModel.class);

        inviteTeamMemberViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);

        inviteTeamMemberViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                // The value is unboxed, so the loader shows on true and hides on false.
                if (isLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });

        inviteTeamMemberViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessage) {
                Helper.showAlert(getActivity(), "", errorMessage.getMessage());
            }
        });

        inviteTeamMemberViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);

        inviteTeamMemberViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);

        inviteTeamMemberViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                // 22013 takes the first entry of the response's new_members as the added member;
                // 22022, 22023 and 22014 each get their own dialog, and any other code shows the
                // response message in a plain alert.
                if (trigger == 22013) {

                    if (addMembersFragment != null) {

                        TeamMember model = inviteTeamMemberViewModel.getInviteValite().getResults().getNew_members().get(0);

                        // Reached only when opened from an AddMembersFragment: the last entry of
                        // the shared list is dropped, so the list must not be empty or remove(-1)
                        // throws. For example, with [A 91234567, B] and a reply for 91234567, B is
                        // removed, A matches case-insensitively, and the list stays [A].
                        list.remove(list.size() - 1);

                        boolean isContain = false;
                        for (TeamMember m : list) {
                            if (m.getContact_mobile().equalsIgnoreCase(model.getContact_mobile())) {
                                isContain = true;
                                break;
                            }
                        }
                        if (!isContain) {
                            list.add(model);
                        }
                        home().onBackPressed();
                    } else {
                        // Reached when opened directly: this screen is popped, and a new
                        // AddMembersFragment gets a fresh one-member list and this fragment's
                        // settings, including a reference back to this fragment.
                        home().popBackstack();

                        TeamMember model = inviteTeamMemberViewModel.getInviteValite().getResults().getNew_members().get(0);

                        list = new ArrayList<>();
                        list.add(model);

                        AddMembersFragment fragment = new AddMembersFragment();
                        fragment.setMaxSize(maxSize);
                        fragment.setSingleMemberFragment(AddSingleMemberFragment.this);
                        fragment.setCampaignID(campaignID);
                        fragment.setTemList(list);
                        fragment.setFromTeamHome(isFromTeamHome);
                        fragment.setTeamMember(teamMember);
                        home().setFragment(fragment);
                    }
                } else if (trigger == 22022) {
                    showUserNotFound();
                } else if (trigger == 22023) {
                    // The text carries <br/> line breaks, as do the other dialog strings here, and
                    // DialogMessFragment receives it unchanged.
                    cantAddMember("This user is currently in another<br/>team. User can only be in one<br/>team at one time.", true);
                } else if (trigger == 22014) {
                    cantAddMember(inviteTeamMemberViewModel.getInviteValite().getMessage(), true);
                } else {
                    Helper.showAlert(getActivity(), "", inviteTeamMemberViewModel.getInviteValite().getMessage());
                }
            }
        });
    }

    /**
     * Expects the cursor to be on a contact row. Returns "" when HAS_PHONE_NUMBER is 0; otherwise
     * it queries that contact's phone rows by CONTACT_ID.
     */
    private String getContactPhone(Cursor cursor) {
        int hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

        String phone = "";

        if (hasPhone > 0) {
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            Cursor phones = getActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
                    null,
                    null);

            if (phones.moveToFirst()) {
                // The last number of the contact wins
                while (!phones.isAfterLast()) {
                    int phoneColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int phoneType = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    phone = phones.getString(phoneColumnIndex);
                    phones.moveToNext();
                }

                // The phone-row cursor is closed here, after the loop.
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return phone;
    }

    private void setListener() {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile field is checked first, so with both fields empty only the mobile
                // error shows.
                if ( TextUtils.isEmpty(edMobile.getText().toString() )) {
                    edMobile.setError("Please enter mobile no.");
                    edMobile.requestFocus();
                    Helper.showSoftKeyBoardEditText(getActivity(),edMobile);
                }else if (TextUtils.isEmpty(edName.getText().toString()))
                {
                    edName.setError("Please enter name");
                    edName.requestFocus();
                    Helper.showSoftKeyBoardEditText(getActivity(),edName);
                }else {

                    try {

                        // The stripped value is written back into the field, so the user sees what
                        // is sent. For example, "+65 9123-4567" becomes "91234567", which is 8
                        // characters long and passes.
                        edMobile.setText(edMobile.getText().toString()
                                .replace(" ","")
                                .replace("-","")
                                .replace("+65",""));

                        // Any length other than 8 and any text that Double.valueOf rejects, such
                        // as "9123abcd", are caught below and shown as an invalid number without
                        // sending a request.
                        if (edMobile.getText().toString().length() != 8){
                            throw new NumberFormatException();
                        }

                        Double val = Double.valueOf(edMobile.getText().toString());
                    }
                    catch(Exception ex){
                        cantAddMember("This number is invalid.", false);
                        return;
                    }

                    // Builds {"team_members":[{"contact_mobile":"91234567","name":"..."}]}, the
                    // same array shape the reply's new_members is read back from.
                    JSONObject mainObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject obj = new JSONObject();
                    try {


                        obj.put("contact_mobile", edMobile.getText().toString());
                        obj.put("name", edName.getText().toString());

                        jsonArray.put(obj);

                        mainObject.put("team_members", jsonArray);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The campaign and body are set on the view model before create(). The outcome
                    // arrives asynchronously through the trigger observer, not as a return value.
                    inviteTeamMemberViewModel.setCampaignID(campaignID);
                    inviteTeamMemberViewModel.setOptions(mainObject.toString());
                    inviteTeamMemberViewModel.create();
                }
            }
        });

        tvAddLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home().popBackstack();
            }
        });

        ivMobileBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> permissions = new ArrayList<>();

                permissions.add(Manifest.permission.READ_CONTACTS);

                // A grant made now and a grant made earlier both lead to the contact picker. A
                // denial shows a permission alert.
                checkPermissions(permissions, new PermissionListener() {
                    @Override
                    public void onCheckPermission(String permission, boolean isGranted) {
                        if (isGranted){
                            getPhone();
                        }else{
                            // this refers to the anonymous listener, so the denial alert below is
                            // reused.
                            this.onUserNotGrantedThePermission();
                        }
                    }

                    @Override
                    public void onPermissionALreadyGranted() {
                        getPhone();
                     }

                    @Override
                    public void onUserNotGrantedThePermission() {
                        Helper.showAlert(getActivity(),"","Contacts cannot be loaded due to permission error.");
                    }
                });
            }
        });
    }

    private void getPhone() {
        Intent phoneIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The picked contact comes back in onActivityResult as a contact URI.
        startActivityForResult(phoneIntent, 1);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            // The picked contact's row is read through managedQuery, and the cursor is moved to
            // its first row before getContactPhone reads columns from it.
            Cursor c =  getActivity().managedQuery(contactData, null, null, null, null);
            c.moveToFirst();
            String phone = getContactPhone(c);
            // This uses the same stripping as the Add button, but the 8-digit check waits until
            // Add is tapped.
            phone =  phone.replace(" ","").replace("-","").replace("+65","");
            edMobile.setText(phone);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, so no view may be touched after this point.
        unbinder.unbind();
        // Undoes the ADJUST_RESIZE set in onResume, so other screens get the pan behavior back.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception while hiding the keyboard is ignored, so pausing continues.
            Helper.hideSoftKeyboardEditText(getActivity(), edMobile);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    public void setAddMembersFragment(AddMembersFragment addMembersFragment) {
        this.addMembersFragment = addMembersFragment;
    }

    public void setFromTeamHome(boolean fromTeamHome) {
        isFromTeamHome = fromTeamHome;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * The list is stored as given, not copied, so the trigger observer's remove and add change the
     * caller's list object.
     */
    public void setList(List<TeamMember> list) {
        this.list = list;
    }

    public void setTeamMember(int teamMember) {
        this.teamMember = teamMember;
    }

    /**
     * A two-button dialog. The listener passed to setChangeListener shares the view model's
     * invite_message as plain text through a system chooser.
     */
    private void showUserNotFound(){
        DialogMessFragment fragment = new DialogMessFragment();

        fragment.setTitle("Member not found");
        fragment.setTxSub("This user is not with ActiveSG yet.<br/>Send an invite and add to<br/>team later!");
        fragment.setLeftButtonTx("back");
        fragment.setRightButtonTx("invite");
        home();

        if (GenericActivitySSC.isDarkMode){
            fragment.setDarkMode(true);
        }

        // The dialog is shown before its listener is attached; both calls run on the same thread
        // before any click can arrive.
        fragment.show(getChildFragmentManager(),"dialog");
        fragment.setChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, inviteTeamMemberViewModel.getInviteValite().getInvite_message());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "ActivitySG"));
            }
        });
    }

    /**
     * With isD false, the dialog has only a right "back" button and no change listener. With isD
     * true, it gets "back" and "add another" buttons.
     */
    private void cantAddMember(String msg, boolean isD){
        DialogMessFragment fragment = new DialogMessFragment();

        fragment.setTitle("Cannot add member");
        fragment.setTxSub(msg);

        fragment.setRightButtonTx("back");

        home();

        if (GenericActivitySSC.isDarkMode){
            fragment.setDarkMode(true);
        }

        if (isD){
            fragment.setLeftButtonTx("back");
            fragment.setRightButtonTx("add another");
        }

        fragment.show(getChildFragmentManager(),"dialog");

        if (isD) {
            // "Add another" clears both fields and refocuses the mobile field. The keyboard
            // request is posted with a 500 ms delay.
            fragment.setChangeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edMobile.findFocus();
                    edMobile.requestFocus();
                    edMobile.setText("");
                    edName.setText("");
                    edMobile.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Helper.showSoftKeyBoardEditText(getActivity(), edMobile);
                        }
                    }, 500);
                }
            });
        }
    }



}
