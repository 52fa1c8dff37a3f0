package com.obnomex.ssc.Fragments.Contact;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.obnomex.ssc.Fragments.ActiveChallenge.AddMemberFragment;
import com.obnomex.ssc.Fragments.Buy.BuySendGiftCardFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.ActiveChallenge.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a contact (name and phone number) from the phone book, with a letter bar to jump through
 * the list; the pick goes back to the team-member or gift-card screen that opened it.
 */
public class FragmentContacts extends GenericFragmentSSC {

    private static final int REQUEST_CONTACTS = 4101;

    private AddMemberFragment addMemberFragment;
    private BuySendGiftCardFragment buySendGiftCardFragment;
    private final List<String[]> contacts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    public void setAddMemberFragment(AddMemberFragment addMemberFragment) {
        this.addMemberFragment = addMemberFragment;
    }

    public void setBuySendGiftCardFragment(BuySendGiftCardFragment buySendGiftCardFragment) {
        this.buySendGiftCardFragment = buySendGiftCardFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.HORIZONTAL);
        listView = new ListView(getActivity());
        root.addView(listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        ContactsSideBar sideBar = new ContactsSideBar(getActivity());
        root.addView(sideBar, new LinearLayout.LayoutParams((int) (24 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT));
        sideBar.setOnTouchingLetterChangedListener(this::jumpTo);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((android.widget.TextView) row.findViewById(android.R.id.text2)).setText(contacts.get(position)[1]);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> pick(contacts.get(position)));
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    private void loadContacts() {
        contacts.clear();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor c = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE ASC")) {
            while (c != null && c.moveToNext()) {
                String name = c.getString(0), number = c.getString(1);
                if (number != null) contacts.add(new String[]{name == null ? number : name, number.replace(" ", "")});
            }
        } catch (Exception e) {
            Helper.logException(getActivity(), e);
        }
        adapter.clear();
        for (String[] contact : contacts) adapter.add(contact[0]);
        adapter.notifyDataSetChanged();
    }

    private void jumpTo(String letter) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i)[0].toUpperCase().startsWith(letter.toUpperCase())) {
                listView.setSelection(i);
                return;
            }
        }
    }

    private void pick(String[] contact) {
        if (addMemberFragment != null) {
            TeamMember member = new TeamMember();
            member.setName(contact[0]);
            member.setPhoneNumber(contact[1]);
            addMemberFragment.setSelectedTeamMember(member);
        } else if (buySendGiftCardFragment != null) {
            buySendGiftCardFragment.setMobileNumber(contact[1]);
        }
        home().onBackPressed();
    }
}
