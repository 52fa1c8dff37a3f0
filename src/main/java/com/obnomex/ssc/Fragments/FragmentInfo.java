/*
 * Builds a screen of two stacked full-size layers: a content frame that hosts one child fragment,
 * with a loading overlay on top. When the view is created for the first time, a facility gets its
 * slot grid at once. A programme first loads its details through a view model, whose loading flag
 * drives the overlay. Its trigger value 1 then swaps in the booking child, and the loaded details
 * are passed in its arguments. The child fragment manager keeps the child across view re-creation,
 * so the frame id must stay stable. This fragment also acts as the booking child's listener for
 * waiting-list requests.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Objects.BeanFacility;
import com.obnomex.ssc.Objects.programmeInfoListener;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.programmes.ProgramFavAddViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramMoreInfoViewModel;

import org.joda.time.DateTime;

/**
 * Info and booking screen of a facility (type 1) or a programme (type 2). A facility gets the slot
 * grid (FragmentGrid, opened at the given date); a programme gets its sessions
 * (FragmentProgrammeBook) once its details are loaded. typeFrom says where it was opened from
 * (2 favourites, 3 promotions); fromLanding marks the landing screen flow.
 */
public class FragmentInfo extends GenericFragmentSSC implements programmeInfoListener {
    private int mType;
    private BeanFacility mFacility;
    private DateTime mDate;
    private int typeFrom;
    private boolean fromLanding;

    /**
     * Generated once and then reused, so a re-created content frame gets the same id and
     * findFragmentById can still find the child that was added before.
     */
    private int containerId;
    private LoadingCompound loadingView;

    public FragmentInfo(int type, BeanFacility facility) {
        this(type, facility, null);
    }

    public FragmentInfo(int type, BeanFacility facility, DateTime date) {
        this.mType = type;
        this.mFacility = facility;
        this.mDate = date;
    }

    public int getTypeFrom() {
        return typeFrom;
    }

    public void setTypeFrom(int typeFrom) {
        this.typeFrom = typeFrom;
    }

    public void setFromLanding(boolean fromLanding) {
        this.fromLanding = fromLanding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        FrameLayout content = new FrameLayout(getActivity());
        // Zero means no id has been generated yet; keeping the first id is what lets the check in
        // onViewCreated find the child placed earlier.
        if (containerId == 0) containerId = View.generateViewId();
        content.setId(containerId);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new LoadingCompound(getActivity());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setTitle(R.string.ssc_title_info);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child is added once; it survives view re-creation in the child fragment manager.
        if (getChildFragmentManager().findFragmentById(containerId) != null) {
            // The overlay is hidden here because a restored child needs no new load.
            loadingView.hide();
            return;
        }
        // Any type other than 1 takes the programme path, not just type 2.
        if (mType == 1) {
            loadingView.hide();
            FragmentGrid grid = new FragmentGrid(mFacility);
            // With no date, the grid keeps whatever time frame it chooses for itself.
            if (mDate != null) grid.setTimeFrame(mDate);
            getChildFragmentManager().beginTransaction().replace(containerId, grid).commit();
        } else {
            loadProgramme();
        }
    }

    private void loadProgramme() {
        // Scoped to this fragment, so the same view model instance is returned for as long as the
        // fragment lives.
        final ProgramMoreInfoViewModel model = new ViewModelProvider(this).get(ProgramMoreInfoViewModel.class);
        model.setProgrammeId(mFacility.getId());
        model.setParams(mFacility.getId(), mFacility.getVenueId());
        model.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // Comparing against Boolean.TRUE treats a null value as not loading, so no
                // unboxing can fail.
                if (Boolean.TRUE.equals(loading)) loadingView.showLoading();
                else loadingView.hide();
            }
        });
        model.getTrigger().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer trigger) {
                // The null check comes first because comparing a null Integer with 1 would throw
                // during unboxing; any value other than 1 is ignored.
                if (trigger == null || trigger != 1) return;
                Bundle args = new Bundle();
                args.putParcelable("facility", model.getBeanInfoDetails());
                args.putBoolean("from_landing", fromLanding);
                // The booking child gets this fragment as its listener, so its waiting-list action
                // ends in addWaitingListAndFav below.
                FragmentProgrammeBook book = new FragmentProgrammeBook(mFacility, FragmentInfo.this);
                book.setArguments(args);
                getChildFragmentManager().beginTransaction().replace(containerId, book).commit();
            }
        });
        // Both observers are registered before the load starts, so the first loading and trigger
        // values are seen.
        model.loadData();
    }

    /**
     * A programme put on the waiting list is also added to the favourites.
     */
    @Override
    public void addWaitingListAndFav() {
        // Uses the same facility id and venue id as the details request; the result of this call
        // is not observed here.
        ProgramFavAddViewModel fav = new ViewModelProvider(this).get(ProgramFavAddViewModel.class);
        fav.setParams(mFacility.getId(), mFacility.getVenueId());
        fav.loadData();
    }
}
