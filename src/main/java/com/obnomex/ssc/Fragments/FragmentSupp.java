package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanAccount;
import com.obnomex.ssc.viewmodel.me.ChildAccountViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The supplementary (child) accounts of the user. A main account (any role but the child roles 3
 * and 43) may add one.
 */
public class FragmentSupp extends GenericFragmentSSC {

    /**
     * Left at 0 if never set, which counts as a main account and shows the add row.
     */
    private int activeRoleId;

    public void setActiveRoleId(int activeRoleId) {
        this.activeRoleId = activeRoleId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Roles 3 and 43 are the only ones that cannot add an account.
        final boolean canAdd = activeRoleId != 3 && activeRoleId != 43;
        final ListView list = (ListView) view;
        // Kept in step with the adapter rows, so a tapped position indexes both.
        final List<BeanAccount> accounts = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, position, id) -> {
            // A row with id 0 is the add entry; taps on real accounts do nothing.
            if (accounts.get(position).getId() == 0) home().setFragment(new FragmentSuppAdd());
        });

        ChildAccountViewModel childAccountViewModel = ViewModelProviders.of(this).get(ChildAccountViewModel.class);
        childAccountViewModel.getIsNetworkAvailable().observe(getViewLifecycleOwner(), obsNoInternet);
        childAccountViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        childAccountViewModel.getErrorMessage().observe(getViewLifecycleOwner(), error -> Helper.showAlert(getActivity(), error.getMessage()));
        // The emitted value is ignored; every emission rebuilds the rows from the view model's
        // current child list.
        childAccountViewModel.getShowContent().observe(getViewLifecycleOwner(), show -> {
            accounts.clear();
            adapter.clear();
            for (BeanAccount account : childAccountViewModel.getChildAccountList()) {
                // The add entry (id 0) is left out for child roles, so positions still match the
                // adapter.
                if (account.getId() == 0 && !canAdd) continue;
                accounts.add(account);
                adapter.add(account.getId() == 0 ? "+ Add supplementary account" : account.getName() + " (" + account.getRoleName() + ")");
            }
            adapter.notifyDataSetChanged();
        });
        // Starts the load after all observers are registered, so its first results are seen.
        childAccountViewModel.loadData();
    }
}
