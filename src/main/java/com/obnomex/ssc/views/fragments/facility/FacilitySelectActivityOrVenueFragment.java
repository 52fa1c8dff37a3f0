/*
 * Shows a letter-indexed list of names from which the user picks a sport, activity or venue, and
 * reports the pick to a PopUpFastScrollListener given by the host. Names come either from the
 * BeanPairs passed to the constructor or, when that list is null, from network view models: the
 * facility activity load runs first and, for a venue picker, its result supplies the id for a
 * second, venue load. Each new set of names builds a fresh ContentAdapter, which trims its section
 * letters to those the names start with. The bottom navigation is hidden while the picker is
 * resumed and shown again when its view is destroyed.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.SuperMainFragmentViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityGetActivityViewModel;
import com.obnomex.ssc.viewmodel.facility.FacilityGetVenueViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramActivityViewModel;
import com.obnomex.ssc.viewmodel.programmes.ProgramVenueViewModel;
import com.woozzu.android.widget.IndexableListView;

import com.obnomex.libs.objects.SimpleObject;
import com.woozzu.android.util.StringMatcher;

import java.util.ArrayList;
import java.util.List;

public class FacilitySelectActivityOrVenueFragment extends GenericFragmentSSC {
    private ImageView ivClose;
    private Toolbar toolbar;
    private IndexableListView lv;
    /**
     * Pairs to list; null makes onViewCreated fetch the names through the view models instead.
     */
    private ArrayList<BeanPairs> mPairs = new ArrayList<BeanPairs>();
    /**
     * 0 lists activities, with the header naming a sport or an activity; any other value lists
     * venues, which in fetch mode load after the activities.
     */
    private int type = 0;
    private ProgramActivityViewModel programActivityViewModel;
    private ProgramVenueViewModel programVenueViewModel;
    private LoadingCompound loadingView;
    private FacilityGetActivityViewModel facilityGetActivityViewModel;
    private FacilityGetVenueViewModel facilityGetVenueViewModel;
    private SuperMainFragmentViewModel superMainFragmentViewModel;
    /**
     * When 0, the first pair is left out of the list and every tapped position is raised by one,
     * so the listener gets the index into mPairs.
     */
    private int typeSection = 0;
    private TextView tvHeader;

    /**
     * The system makes the picker anew with this one where it kept the picker's state before the
     * host stopped (Android 8.1 and older); onCreate then closes it.
     */
    public FacilitySelectActivityOrVenueFragment() {
    }

    /**
     * Keeps the host's list and listener by reference; this is the only place listener is set,
     * which onCreate relies on to tell a host-made picker from a system-recreated one.
     */
    public FacilitySelectActivityOrVenueFragment(
            ArrayList<BeanPairs> mPairs, PopUpFastScrollListener listener, int type, int typeSection) {
        this.mPairs = mPairs;
        this.listener = listener;
        this.type = type;
        this.typeSection = typeSection;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made anew by the system: no screen listens for a pick any more, so the picker closes,
        // as the host's onStop meant it to.
        if (listener == null) {
            home().removeFragmentInFragment(getId(), getTag());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.facilityselectactivityorvenuefragment_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        if(superMainFragmentViewModel != null){
            superMainFragmentViewModel.showBottomNavigation();
        }
        super.onDestroyView();
    }

    /**
     * Returns true for the back key, so the press counts as handled once the host is told to close
     * the picker; every other key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listener.onCloseScreen();
            return true;
        }
        return false;
    }
    /**
     * Fetches the activity-scoped view model once and reuses it, so onDestroyView shows the bottom
     * navigation again on the same instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(superMainFragmentViewModel == null){
            superMainFragmentViewModel = ViewModelProviders.of(getActivity()).get(SuperMainFragmentViewModel.class);
        }
        superMainFragmentViewModel.hideBottomNavigation();
    }
    /**
     * Array adapter that also gives the list its section letters; mSections starts with all 27
     * index characters and the constructor narrows it.
     */
    private class ContentAdapter extends ArrayAdapter<String> implements SectionIndexer {
        private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        public ContentAdapter(Context context, int textViewResourceId, List<String> objects) {

            super(context, textViewResourceId, R.id.tvSelectActivityOrVenueItem, objects);

            ArrayList<String> arrCont = new ArrayList<String>();
            // Every name must be non-empty, since its first character is read here; an empty
            // string throws StringIndexOutOfBoundsException.
            for (String data : objects) {
                String tmp = String.valueOf(data.charAt(0));
                // Letters are upper-cased first, so "badminton" counts toward B; names starting
                // with a digit or other mark add nothing, and arrCont keeps one entry per name,
                // duplicates included.
                if (mSections.contains(tmp.toUpperCase()))
                    arrCont.add(tmp.toUpperCase());

            }
            // Drop every section letter that no item starts with
            for (int i = 0; i < 27; i++) {
                // Each section character is compared with every collected letter; for example,
                // names Archery, Badminton and bowls give arrCont A, B, B, and the loop cuts
                // mSections down to "AB".
                boolean isNotExist = true;
                for (String existingData : arrCont) {
                    String tmp = "";
                    try {
                        tmp = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i) + "";
                        if (tmp.contains(existingData)) {
                            isNotExist = false;
                        }
                    }catch (Exception ex){
                        Helper.logException(getActivity(), ex);
                    }
                }
                if (isNotExist){
                    try {
                        mSections = mSections.replace("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i) + "", "");
                    }catch (Exception ex){
                        Helper.logException(getActivity(), ex);
                    }
                }
            }
            // arrCont counts names with an indexable first letter, not distinct letters, so fewer
            // than ten such names switch the list to fixed-height mode.
            if(arrCont.size() < 10){
                lv.setUseFixedHeight(true);
            }

            notifyDataSetChanged();
        }

        /**
         * Walks back from the requested section to the nearest one with a match and returns the
         * first name matching it, or 0 when none does. Index 0 is checked against the digits 0 to
         * 9 rather than against mSections, whatever letter now sits there; with sections "AB",
         * asking for 1 scans for a name matching B and, failing that, falls to the digit scan.
         */
        @Override
        public int getPositionForSection(int section) {

            // If there is no item for current section, previous section will be selected
            for (int i = section; i >= 0; i--) {

                for (int j = 0; j < getCount(); j++) {

                    if (i == 0) {
                        // For numeric section
                        for (int k = 0; k <= 9; k++) {

                            if (StringMatcher.match(String.valueOf(getItem(j).charAt(0)), String.valueOf(k)))
                                return j;
                        }
                    } else {

                        if (StringMatcher.match(String.valueOf(getItem(j).charAt(0)), String.valueOf(mSections.charAt(i))))
                            return j;
                    }
                }
            }

            return 0;
        }

        /**
         * Builds one single-character string per remaining section, in the trimmed order of
         * mSections.
         */
        @Override
        public Object[] getSections() {

            String[] sections = new String[mSections.length()];
            for (int i = 0; i < mSections.length(); i++)
                sections[i] = String.valueOf(mSections.charAt(i));
            return sections;
        }

        /**
         * Every position maps to section 0.
         */
        @Override
        public int getSectionForPosition(int position) {

            return 0;
        }


    }

    /**
     * Host callback: onClickItem receives the chosen index, and onCloseScreen asks the host to
     * dismiss the picker.
     */
    public interface PopUpFastScrollListener {
        public void onClickItem(int idxSport);

        public void onCloseScreen();
    }


    /**
     * Reports the pick, then closes; with typeSection 0 and pairs All, Badminton, Tennis, the list
     * shows Badminton and Tennis, so tapping Tennis at position 1 reports 2.
     */
    public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (typeSection == 0) {
                listener.onClickItem(position + 1);
            } else {
                listener.onClickItem(position);
            }
            listener.onCloseScreen();
        }
    };

    /**
     * The close icon dismisses the picker through the same host callback as the back key and item
     * clicks.
     */
    public View.OnClickListener ListenerClickClose = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            listener.onCloseScreen();
        }
    };
    private PopUpFastScrollListener listener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> listSections = new ArrayList<>();
        // Only the activity load is started here; the venue load, when needed, follows from the
        // activity trigger.
        if (mPairs == null) {
            setGetFacilityVenueAPIObserver();
            setGetFacilityActivityAPIObserver();

            setVenueListAPIObserver();
            setProgramActivityAPIObserver();

            facilityGetActivityViewModel.loadData();
        } else {
            // Leaves out pair 0 when typeSection is 0, matching the +1 shift in ListenerClickItem.
            if (typeSection == 0) {
                for (int i = 1; i < mPairs.size(); i++) {
                    listSections.add(mPairs.get(i).getName());
                }
            } else {
                for (int i = 0; i < mPairs.size(); i++) {
                    listSections.add(mPairs.get(i).getName());
                }
            }
        }

        lv = (IndexableListView) view.findViewById(R.id.idListViewSportActivity);
        lv.setFastScrollEnabled(true);
        // In fetch mode this adapter wraps an empty list until a trigger swaps in a new one;
        // LiveData calls the observers only once the fragment is started, by which time lv and
        // loadingView are assigned.
        ContentAdapter adapter = new ContentAdapter(getActivity(), R.layout.cell_selectactivityorvenueitem, listSections);
        ivClose = (ImageView) view.findViewById(R.id.ic_close_select_sport_activity);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        loadingView = view.findViewById(R.id.idLoadingExercises);
        tvHeader = view.findViewById(R.id.facility_activity_header_tv);
        if (type == 0) {
            if (typeSection == 0) {
                tvHeader.setText("Select a Sport");

            } else {
                tvHeader.setText("Select an Activity");
            }
        } else {
            tvHeader.setText("Select a Venue");
        }
        // Removes the toolbar's navigation icon, leaving ivClose as the on-screen close control.
        toolbar.setNavigationIcon(null);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(ListenerClickItem);
        ivClose.setOnClickListener(ListenerClickClose);
    }

    /**
     * Loads facility activities and, on trigger 1, either lists them or, for a venue picker,
     * starts the venue load keyed by the id of getBasketBallActivity.
     */
    public void setGetFacilityActivityAPIObserver() {
        facilityGetActivityViewModel = ViewModelProviders.of(this).get(FacilityGetActivityViewModel.class);
        facilityGetActivityViewModel.getIsLoading().observe(this, isLoading -> {
            if (isLoading) {
                loadingView.showLoading();
            } else {
                loadingView.hide();
            }
        });
        facilityGetActivityViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        // Reads facilityGetVenueViewModel, so it throws NullPointerException unless
        // setGetFacilityVenueAPIObserver has already run.
        facilityGetVenueViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        facilityGetActivityViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        facilityGetActivityViewModel.getErrorMessage().observe(this, errorMessageModel -> {
        });
        facilityGetActivityViewModel.getTrigger().observe(this, trigger -> {
            if (trigger == 1) {
                if (type == 0) {
                    // A local list that hides the field of the same name; the names below start at
                    // index 1, so the first activity is not shown.
                    List<BeanPairs> mPairs = new ArrayList<BeanPairs>();
                    for (int i = 0; i < facilityGetActivityViewModel.getmActivities().size(); i++) {
                        mPairs.add(new BeanPairs(facilityGetActivityViewModel.getmActivities().get(i).getId(), facilityGetActivityViewModel.getmActivities().get(i).getName()));
                    }
                    List<String> str = new ArrayList<>();
                    for (int i = 1; i < mPairs.size(); i++) {
                        str.add(mPairs.get(i).getName());
                    }
                    ContentAdapter adapter = new ContentAdapter(getActivity(), R.layout.cell_selectactivityorvenueitem, str);
                    lv.setAdapter(adapter);
                } else {
                    // The id and type 2 configure the venue request, and its result arrives
                    // through the venue trigger observer set up in setGetFacilityVenueAPIObserver.
                    facilityGetVenueViewModel.setId(String.valueOf(facilityGetActivityViewModel.getBasketBallActivity().getId()));
                    facilityGetVenueViewModel.setType(2);
                    facilityGetVenueViewModel.loadData();
                }
            }
        });
    }

    /**
     * Fills the list from programActivityViewModel's data and shows its errors as an alert; an
     * empty list keeps the current adapter.
     */
    private void setProgramActivityAPIObserver() {
        programActivityViewModel = ViewModelProviders.of(this).get(ProgramActivityViewModel.class);
        programActivityViewModel.getErrorMessage().observe(this, errorMessageModel -> {
            Helper.showAlert(getActivity(), errorMessageModel.getMessage());
        });
        programActivityViewModel.getIsLoading().observe(this, isLoading -> {
            if (isLoading) {
                loadingView.showLoading();
            } else {
                loadingView.hide();
            }
        });
        programActivityViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        programActivityViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        programActivityViewModel.getData().observe(this, new Observer<List<SimpleObject>>() {
            @Override
            public void onChanged(List<SimpleObject> entities) {
                if (entities.size() != 0) {
                    List<String> str = new ArrayList<>();
                    for (SimpleObject entity : entities) {
                        str.add(entity.getName());
                    }
                    ContentAdapter adapter = new ContentAdapter(getActivity(), R.layout.cell_selectactivityorvenueitem, str);
                    lv.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Tracks the venue load and, on trigger 1, turns the loaded venues into names for a new
     * adapter.
     */
    public void setGetFacilityVenueAPIObserver() {
        facilityGetVenueViewModel = ViewModelProviders.of(this).get(FacilityGetVenueViewModel.class);
        facilityGetVenueViewModel.getIsLoading().observe(this, isLoading -> {
            if (isLoading) {
                loadingView.showLoading();
            } else {
                loadingView.hide();
            }
        });
        facilityGetVenueViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        facilityGetVenueViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        facilityGetVenueViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        facilityGetVenueViewModel.getErrorMessage().observe(this, errorMessageModel -> {
        });
        facilityGetVenueViewModel.getTrigger().observe(this, trigger -> {
            if (trigger == 1) {
                List<BeanPairs> bPairs = new ArrayList<BeanPairs>();
                for (int i = 0; i < facilityGetVenueViewModel.getmVenues().size(); i++) {
                    bPairs.add(new BeanPairs(facilityGetVenueViewModel.getmVenues().get(i).getId(), facilityGetVenueViewModel.getmVenues().get(i).getName()));
                }
                List<String> str = new ArrayList<>();
                // Starts at 1, so the first venue is left out of the names, as with activities.
                for (int i = 1; i < bPairs.size(); i++) {
                    str.add(bPairs.get(i).getName());
                }
                ContentAdapter adapter = new ContentAdapter(getActivity(), R.layout.cell_selectactivityorvenueitem, str);
                lv.setAdapter(adapter);
            } else if (trigger != 1) {

            }
        });
    }

    /**
     * Same flow as setProgramActivityAPIObserver, taking the names from programVenueViewModel's
     * data.
     */
    private void setVenueListAPIObserver() {
        programVenueViewModel = ViewModelProviders.of(this).get(ProgramVenueViewModel.class);
        programVenueViewModel.getErrorMessage().observe(this, errorMessageModel -> {
            Helper.showAlert(getActivity(), errorMessageModel.getMessage());
        });
        programVenueViewModel.getIsLoading().observe(this, isLoading -> {
            if (isLoading) {
                loadingView.showLoading();
            } else {
                loadingView.hide();
            }
        });
        programVenueViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        programVenueViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        programVenueViewModel.getData().observe(this, new Observer<List<SimpleObject>>() {
            @Override
            public void onChanged(List<SimpleObject> entities) {
                if(entities.size() != 0){
                    List<String> str = new ArrayList<>();
                    for(SimpleObject entity : entities){
                        str.add(entity.getName());
                    }
                    ContentAdapter adapter = new ContentAdapter(getActivity(), R.layout.cell_selectactivityorvenueitem, str);
                    lv.setAdapter(adapter);
                }
            }
        });

    }

}
