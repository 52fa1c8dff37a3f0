/*
 * Lists a competition's events grouped by sport and lets the user either register for one event or
 * build a selection inside a single sport group. The parent CompetitionsDetailFragment, the
 * competition and the type must be set through the setters before the view is created, because
 * onViewCreated uses all three. A view model scoped to this fragment runs one load per sport. Its
 * LiveData refreshes the adapter, counts down finished loads, shows error alerts and passes
 * expired logins to an inherited observer. Chosen events go into a list that is shared with the
 * parent, and the parent is told after every change.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.competiton.adapter.IndividualOutAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Event.EventInfo;
import com.obnomex.ssc.Objects.LeagueManagementObjects.competitionDetail.Competition;
import com.obnomex.ssc.Objects.LeagueManagementObjects.competitionDetail.Sport;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.competitions.CompetitionEventListModel;

import java.util.ArrayList;

public class IndividualFragment extends GenericFragmentSSC {
    /**
     * The inflated root is kept so onViewCreated can bind against it.
     */
    private View v;

    RecyclerView rcv;
    LoadingCompound ld;
    TextView tvButtomEmpty;

    Unbinder unbinder;

    /**
     * loadingAcount counts sport loads still running. chooseRow is the index of the group
     * currently being selected from, or -1 when no group is claimed.
     */
    private int loadingAcount, chooseRow;
    private String mType;
    private Competition mCompetition;
    private IndividualOutAdapter adapter;

    private CompetitionEventListModel competitionEventListModel;

    private ArrayList<EventInfo> eventInfoArrayList;

    private CompetitionsDetailFragment competitionsDetailFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_competition_individual, container, false);
        unbinder =  ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views when the view is destroyed, because the fragment itself can
        // outlive its view.
        unbinder.unbind();;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);
        // The observers must be set up first, because this call also creates the view model that
        // refreshListing and initUI read from.
        setEveltListAPIObserver();
        refreshListing();
        // Only the list reference is copied, so adds and removes made here are seen by the parent
        // through its own field.
        eventInfoArrayList  = competitionsDetailFragment.eventInfoArrayList;
    }

    /**
     * The adapter wraps the view model's list itself. Clearing that list, reloading it and
     * notifying the adapter therefore updates the rows without building a new adapter.
     */
    private void initUI(){
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new IndividualOutAdapter(getActivity(), competitionEventListModel.getEventInfoArrayList(), new MyClickListener(){
            @Override
            public void onEmptyClick(String name) {
                super.onEmptyClick(name);
                competitionsDetailFragment.changeTable(name);
            }

            @Override
            public void onGoupItemClick(int positionGroup, int positionChild, boolean isRemove) {
                super.onGoupItemClick(positionGroup, positionChild, isRemove);
                try {
                    EventInfo e = competitionEventListModel.getEventInfoArrayList().get(positionGroup).getEvents().get(positionChild);
                    competitionsDetailFragment.sportName = competitionEventListModel.getEventInfoArrayList().get(positionGroup).getSportName();
                    if (isRemove) {
                        // Selection is limited to one group. The first toggle claims the group,
                        // and taps in other groups do nothing until the selection is empty again.
                        // For example, with chooseRow at -1, a tap in group 2 sets it to 2, and a
                        // later tap in group 0 then fails the check below.
                        if (chooseRow == -1) {
                            chooseRow = positionGroup;
                        }
                        if (chooseRow == positionGroup) {
                            boolean value = e.isChoose();
                            e.setChoose(!value);
                            adapter.notifyDataSetChanged();
                            // value holds the old state. True means the event was just unchosen,
                            // so its entry is removed from the shared list by case-insensitive id.
                            // The break ends the loop right after the removal, so the loop never
                            // goes on over the changed list.
                            if (value) {
                                for (EventInfo event : eventInfoArrayList) {
                                    if (event.getEventId().compareToIgnoreCase(e.getEventId()) == 0) {
                                        eventInfoArrayList.remove(event);
                                        break;
                                    }
                                }
                            } else {
                                eventInfoArrayList.add(e);
                            }
                            competitionsDetailFragment.changeBundleNum();
                            // The group's maximum bundle size arrives as a string. If it is not
                            // numeric, Integer.valueOf throws a NumberFormatException, which the
                            // catch below turns into a full reload.
                            competitionsDetailFragment.maxBundle = Integer.valueOf(competitionEventListModel.getEventInfoArrayList().get(positionGroup).getMaxEventBundle());
                            // Once the selection is empty, the group is released and the bottom
                            // text is hidden.
                            if (eventInfoArrayList.size() == 0) {
                                chooseRow = -1;
                                tvButtomEmpty.setVisibility(View.GONE);
                            } else {
                                tvButtomEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Registering one event hands the parent a one-element list, then clears
                        // every choice, the shared list and the claimed group.
                        ArrayList<EventInfo> arrayList = new ArrayList<>();
                        arrayList.add(e);
                        competitionsDetailFragment.goToRegister(arrayList);
                        for (EventInfo event : eventInfoArrayList) {
                            event.setChoose(false);
                        }
                        eventInfoArrayList.clear();
                        chooseRow = -1;
                        adapter.notifyDataSetChanged();
                    }
                } catch (NumberFormatException ex) {
                    // A reload builds a new adapter and resets chooseRow.
                    refreshListing();
                }
            }
        });
        // Any status code other than 3400 sets the adapter's empty flag before the adapter is
        // attached.
        if(mCompetition.getStatusCode() != 3400) {
            adapter.setEmpty(true);
        }
        adapter.setType(mType);
        adapter.setFolder(mCompetition.getFolder());
        rcv.setAdapter(adapter);
    }

    /**
     * Builds the adapter, clears the loaded events and starts one load per sport with the current
     * type. If reading the sports throws, the loads not yet started are skipped, and chooseRow is
     * still reset below.
     */
    private void refreshListing(){
        initUI();
        competitionEventListModel.getEventInfoArrayList().clear();
        try {
            // For example, three sports set the counter to 3. Each finished load lowers it by one,
            // and the third brings it to 0.
            loadingAcount = mCompetition.getResults().getSports().size();
            for (Sport sport : mCompetition.getResults().getSports()  ) {
                competitionEventListModel.loadData(sport.getSportId()+"", mType);
        }} catch (Exception e){}
        chooseRow = -1;
    }

    private void setEveltListAPIObserver() {
        competitionEventListModel = ViewModelProviders.of(this).get(CompetitionEventListModel.class);

        competitionEventListModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                adapter.notifyDataSetChanged();
            }
        });

        competitionEventListModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ld.showLoading();
                } else {
                    // The check is <= 0 rather than == 0, so extra finish signals still hide the
                    // loader. When all loads are done and no events came back, the adapter
                    // switches to its empty state.
                    loadingAcount--;
                    if (loadingAcount <= 0) {
                        ld.hide();
                        if (competitionEventListModel.getEventInfoArrayList().size() == 0) {
                            adapter.setEmpty(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        competitionEventListModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // The alert is shown with no title and the model's message as its text.
                Helper.showAlert(getActivity(), null,errorMessageModel.getMessage());
            }
        });
        // obsOAuthExpired comes from the GenericFragmentSSC superclass.
        competitionEventListModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    }

    /**
     * This and the two setters below must be called before the view is created, since
     * onViewCreated dereferences each of these values.
     */
    public void setCompetitionsDetailFragment(CompetitionsDetailFragment competitionsDetailFragment) {
        this.competitionsDetailFragment = competitionsDetailFragment;
    }

    public void setmCompetition(Competition competition){
        this.mCompetition = competition;
    }
    public void setmType(String mType) {
        this.mType = mType;
    }
}
