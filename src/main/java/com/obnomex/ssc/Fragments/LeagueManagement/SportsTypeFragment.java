/*
 * Lists the sport names of a competition in a plain list. Once the list is built, the competition
 * is read only through getResults. A tap opens FragmentEvents for the sport at that position.
 */
package com.obnomex.ssc.Fragments.LeagueManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Objects.LeagueManagementObjects.competitionDetail.Competition;
import com.obnomex.ssc.Objects.LeagueManagementObjects.competitionDetail.Sport;

import java.util.ArrayList;
import java.util.List;

/**
 * The sports of a competition; picking one opens its events.
 */
public class SportsTypeFragment extends GenericFragmentSSC {

    /**
     * Must be set before the view is created; later changes do not update the list.
     */
    private Competition competition;

    public void setCompetition(Competition competition) {
        this.competition = competition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing competition, result or sport list gives an empty list instead of a
        // NullPointerException.
        final List<Sport> sports = competition == null || competition.getResults() == null || competition.getResults().getSports() == null
                ? new ArrayList<>() : competition.getResults().getSports();
        // The title is set only when results exist; otherwise the current title stays.
        if (competition != null && competition.getResults() != null) setTitle(competition.getResults().getCompName());
        List<String> names = new ArrayList<>();
        // Names are added in the same order as sports, so a list position maps straight to its
        // sport.
        for (Sport sport : sports) names.add(sport.getSportName());
        ListView list = (ListView) view;
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, row, position, id) -> {
            FragmentEvents fragment = new FragmentEvents();
            fragment.setSport(sports.get(position));
            home().setFragment(fragment);
        });
    }
}
