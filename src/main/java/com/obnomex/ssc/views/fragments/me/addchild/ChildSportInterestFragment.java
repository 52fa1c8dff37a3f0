/*
 * Shows the child's sport interests on one page of the add-child flow and lets the user add or
 * remove them. initUI resolves the parent AddChildFragment and its shared AddChildFromViewModel,
 * fills a MeSportInterestListAdapter from the view model's sport interest list and attaches two
 * click listeners. A click on the first position opens SelectSportInterestsFragment with the
 * current list. A delete on any other position removes that interest from the view model by name
 * and redraws the list. Next advances the parent to its following page without any check.
 */
package com.obnomex.ssc.views.fragments.me.addchild;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.me.AddChildFromViewModel;
import com.obnomex.ssc.views.adapters.me.MeSportInterestListAdapter;
import com.obnomex.ssc.views.fragments.me.SelectSportInterestsFragment;

import java.util.ArrayList;

public class ChildSportInterestFragment extends GenericFragmentSSC {

    private View v;
    private AddChildFragment addChildFragment;
    private MeSportInterestListAdapter meSportInterestListAdapter;
    ExpandedRecyclerView rvSportsInterest;
    MyEdittext edtOtherSportInterest;
    MyFontButton mbNext;

    Unbinder unbinder;
    private AddChildFromViewModel addChildFromViewModel;

    /**
     * Used by the system to re-create this fragment after a restore.
     */
    public ChildSportInterestFragment() {
    }

    public ChildSportInterestFragment(AddChildFragment addChildFragment) {
        this.addChildFragment = addChildFragment;
    }

    private void initUI() {
        if (addChildFragment == null) {
            addChildFragment = (AddChildFragment) getParentFragment();
        }
        // Scoped to the parent, so this page shares one view model instance with the other pages
        // created under the same AddChildFragment.
        addChildFromViewModel = ViewModelProviders.of(addChildFragment).get(AddChildFromViewModel.class);
        // The adapter reads the list the view model returns; deletions go through the view model,
        // followed by notifyDataSetChanged.
        meSportInterestListAdapter = new MeSportInterestListAdapter(getActivity(), addChildFromViewModel.getAddChildSportInterestList());
        rvSportsInterest.setAdapter(meSportInterestListAdapter);

        meSportInterestListAdapter.setOnItemClickListener(addSportInterestClickListener);
        meSportInterestListAdapter.setOnDeleteItemClickListener(deleteSportInterestClickListener);
    }

    private void setListener() {
        mbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChildFragment.changeNextPage();
            }
        });
    }

    private MeSportInterestListAdapter.ItemClickListener addSportInterestClickListener = new MeSportInterestListAdapter.ItemClickListener() {
        @Override
        public void itemClick(View view, int position) {
            // Only the first position reacts to this listener; clicks on other rows do nothing
            // here.
            if (position == 0) {
                SelectSportInterestsFragment fragment = new SelectSportInterestsFragment(addChildFragment, 11);
                // The selector is given the adapter's current list before it is shown.
                fragment.setSelectedSportInterests((ArrayList) meSportInterestListAdapter.getSportInterestList());
                home().setFragment(fragment);
            }
        }
    };

    private MeSportInterestListAdapter.ItemClickListener deleteSportInterestClickListener = new MeSportInterestListAdapter.ItemClickListener() {
        @Override
        public void itemClick(View view, int position) {
            // Position 0 is never deleted. For any other position, the interest name at that
            // position is what gets removed, and any exception, e.g. from an out-of-range
            // position, is logged.
            if (position != 0) {
                try {
                    addChildFromViewModel.removeSportInterest(meSportInterestListAdapter.getSportInterestList().get(position).getName());
                    meSportInterestListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_child_sport_interest, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // initUI needs the bound RecyclerView, so it runs after binding; setListener then wires
        // Next.
        initUI();
        setListener();
    }
}
