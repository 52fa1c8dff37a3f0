/*
 * Lists the events of one sport for a type read from the arguments ("T" or "I"), lets the user
 * pick a limited number of them, and forwards the picks to EventsDetailsFragment.
 * GetEventListingTask fills eventInfos or individualEventInfos from the server and turns each
 * event into a BeanSelection row in alInterest, which EventListAdapter shows and the search box
 * filters. Row taps and balloon cancel buttons share the state `selected`, selectedCompetition,
 * the balloons in flSelected and the selected-count label, and keep them in step. The row click
 * listener is attached only once a listing response arrives, and the Next button shows only after
 * a pick, so their handlers can read `event`.
 */
package com.obnomex.ssc.Fragments.LeagueManagement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Adapters.LeagueManagementAdapters.EventListAdapter;
import com.obnomex.ssc.Fragments.competiton.EventsDetailsFragment;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Event.Event;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Event.EventInfo;
import com.obnomex.ssc.Objects.LeagueManagementObjects.EventDetail.EventDetail;
import com.obnomex.ssc.R;
import com.woozzu.android.widget.IndexableListView;

import com.obnomex.libs.objects.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Lists the events of one sport and lets the user pick up to maxBundle of them. Each pick is shown
 * as a balloon in flSelected and stored in selectedCompetition, which the Next button hands to
 * EventsDetailsFragment.
 */
public class FragmentEventList extends GenericFragmentSSC implements AdapterView.OnItemClickListener {


    /**
     * Its adapter, multiple choice mode, fast scroll and item click listener are set only when a
     * successful listing response arrives.
     */
    private IndexableListView lv;
    /**
     * Backed by alInterest. A new instance replaces it after each successful listing load, and
     * animateTo moves it to a filtered subset while the user searches.
     */
    private EventListAdapter madapter;

    /**
     * Root view inflated in onCreateView; initUI finds every child view through it, so initUI must
     * run after onCreateView.
     */
    private View v;
    private LoadingCompound loadingView;
    private SearchView searchView;
    /**
     * Read from the "type" argument and also sent as the listing's "type" query parameter. Only
     * "T" and "I" are handled: "T" fills eventInfos and "I" fills individualEventInfos.
     */
    private String mType;
    private TextView tvSelectedLabel;
    /**
     * Last parsed listing response. Row taps, balloon removal and the Next button all read its
     * results for the bundle size, bundle wording and bundle status.
     */
    private Event event;
    private ArrayList<EventInfo> eventInfos = new ArrayList<EventInfo>();
    /**
     * Points to the same list object as the last loaded list, not to a copy.
     */
    private ArrayList<EventInfo> original;
    /**
     * One BeanSelection per loaded event, holding the event id parsed as an int and the event
     * name. The adapter shows this list and the search filters it.
     */
    private ArrayList<BeanSelection> alInterest = new ArrayList<BeanSelection>();
    /**
     * Maps a row label's text to a list index; only the 333221 branch of clickListener reads it.
     */
    private HashMap<String, Integer> mapIndex;
    private Button btnNext;
    private FlowLayout flSelected;
    /**
     * Stays null until a type "I" listing loads; onViewCreated uses that to decide whether to
     * request the listing.
     */
    private ArrayList<EventInfo> individualEventInfos;
    private int sport_id;
    /**
     * Set from the tapped event on each row tap; it is the only query parameter of the 66602
     * detail request.
     */
    private int event_id;
    /**
     * Number of events picked so far, compared against maxBundle and shown in the label. Every
     * decrement is guarded so it never goes below zero, and it is reset to 0 when moving on to the
     * details screen.
     */
    private int selected;
    /**
     * EventInfo objects the user picked, in pick order; this same list is handed to
     * EventsDetailsFragment.
     */
    private ArrayList<EventInfo> selectedCompetition = new ArrayList<EventInfo>();
    /**
     * addBaloon checks it for an existing id before creating a balloon, and a balloon's cancel
     * button removes its bean from it.
     */
    private ArrayList<BeanSelection> mSelection = new ArrayList<BeanSelection>();
    /**
     * Stays 0 until a listing response sets it, either from maxEventBundle or to 1 when that field
     * is absent.
     */
    private int maxBundle = 0;
    private EventDetail eventDetail;
    /**
     * Collects each detail response whose status is 3400, in the order they arrive.
     */
    private ArrayList<EventDetail> selectedEventDetails = new ArrayList<EventDetail>();

    /**
     * Each id must exist in R.layout.event_list, or the field stays null and fails on first use.
     */
    private void initUI() {
        lv = (IndexableListView) v.findViewById(R.id.lv);
        loadingView = (LoadingCompound) v.findViewById(R.id.ll_loading);
        searchView = (SearchView) v.findViewById(R.id.s_mall_search);
        tvSelectedLabel = (TextView) v.findViewById(R.id.tv_selected_label);
        btnNext = (Button) v.findViewById(R.id.btn_next);
        flSelected = (FlowLayout) v.findViewById(R.id.fl_selected);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        v = inflater.inflate(R.layout.event_list, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Helper.logEvent(getActivity(), "Page : Competition Listing");
        initUI();
        // Each new view starts with no picks, a zero count and a fresh adapter over the cleared
        // alInterest, even when the fragment instance is reused.
        selectedCompetition.clear();
        alInterest.clear();
        selected = 0;
        madapter = new EventListAdapter(getActivity(), alInterest);

        if (getArguments() != null) {
            mType = getArguments().getString("type");
            sport_id = getArguments().getInt("sport_id");
            // eventInfos starts empty and is filled only for type "T", while individualEventInfos
            // stays null unless the type is "I". So for either type this condition holds, and the
            // listing is requested each time the view is created with arguments.
            if (eventInfos.isEmpty() || individualEventInfos == null) {
                callApi(66601);
                selected = 0;
            }
        }

        if (eventInfos != null || individualEventInfos != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to SearchView's default handling; all
                    // filtering happens in onQueryTextChange.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    ArrayList<BeanSelection> sr = new ArrayList<BeanSelection>();

                    // An empty or blank query clears the list's text filter and reloads the
                    // listing from the server. That rebuilds alInterest and the adapter, which
                    // undoes any earlier filtering.
                    if (TextUtils.isEmpty(newText.trim())) {
                        lv.clearTextFilter();
                        callApi(66601);
                    } else {
                        String reTy;
                        // Matching is a case-insensitive substring test on the event name. For
                        // example "BALL" becomes "ball", which matches "Basketball" because
                        // "basketball" contains "ball".
                        String searchString = newText.toLowerCase().trim();
                        if (searchString.equals("") || searchString == null) {
                            sr = alInterest;
                        } else if ("T".equals(mType)) {
                            for (BeanSelection eInfo : alInterest) {
                                if (eInfo.getName().toLowerCase().contains(searchString))
                                    sr.add(eInfo);
                            }
                        } else if ("I".equals(mType)) {
                            reTy = searchString.toLowerCase().trim();
                            for (BeanSelection eventInfo : alInterest) {
                                if (eventInfo.getName().toLowerCase().contains(reTy))
                                    sr.add(eventInfo);

                            }
                        }

                        // After this call the adapter's positions index the filtered subset rather
                        // than alInterest. For that reason onItemClick finds the tapped event by
                        // id instead of by position.
                        madapter.animateTo(sr);
                    }
                    return true;
                }

            });

        }

        // clickListener switches on this Integer tag; 32111 selects the Next action and 333221
        // selects the index-label jump.
        btnNext.setTag(Integer.valueOf(32111));
        btnNext.setOnClickListener(clickListener);

        // Next and the balloon area are visible only while at least one event is picked; taps and
        // balloon removals apply the same rule after each change.
        if (selectedCompetition.isEmpty()) {
            // nothing selected
            flSelected.removeAllViews();
            btnNext.setVisibility(View.GONE);
            flSelected.setVisibility(View.GONE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
            flSelected.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the loading view while the request runs, then turns a successful response into list
     * rows and sets the bundle size.
     */
    public class GetEventListingTask extends ApiTask {
        @Override
        protected void onPreExecute() {
            loadingView.showLoading();
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            // If the OAuth check fails, the method returns before anything is parsed or updated.
            if(!Helper.isValidOauth(this, result, getActivity())) return;
            try {
                Gson gson = new GsonBuilder().create();
                // Status 3400 is handled as success; any other status shows the server's message
                // through the loading view.
                event = gson.fromJson(result.getJson().toString(), Event.class);
                if (event.getStatusCode() == 3400) {

                    if ("T".equals(mType)) {
                        eventInfos = event.getResults().getEvents();

                        // An empty "T" list shows the error and returns before the adapter and
                        // click listener are attached, so no row can be tapped.
                        if (eventInfos.isEmpty()) {
                            loadingView.showError("", "There is no events based on your search criteria.");
                            return;
                        }
                        // set maxbundle , if number of events >= this, can't
                        // join anymore
                        if (event.getResults().getMaxEventBundle() != null) {
                            // maxEventBundle arrives as a string. For example "3" with nothing
                            // picked formats the plural text for 3 with the numbers 0 and 3. A
                            // non-numeric value throws NumberFormatException, which the catch
                            // below only prints, so the list is never attached.
                            maxBundle = Integer.parseInt(event.getResults().getMaxEventBundle());
                            tvSelectedLabel.setText(String.format(getResources().getQuantityString(
                                    R.plurals.ssc_label_event_selected, maxBundle), selected, maxBundle));
                        } else {
                            // With no bundle size in the response, only one event may be picked.
                            maxBundle = 1;
                            tvSelectedLabel.setText(String.format(getResources().getQuantityString(
                                    R.plurals.ssc_label_event_selected, maxBundle), selected, maxBundle));
                        }
                        original = eventInfos;
                        alInterest.clear();
                        for (EventInfo eventInfo : eventInfos) {
                            // Every event id must be an integer string; the parsed id links the
                            // row back to its EventInfo in onItemClick.
                            int id = Integer.parseInt(eventInfo.getEventId());
                            String string = eventInfo.getEventName();
                            BeanSelection sel = new BeanSelection(id, string);
                            alInterest.add(sel);
                        }
                        // Replaces the adapter created in onViewCreated; the new adapter is
                        // attached to lv after the branch.
                        madapter = new EventListAdapter(getActivity(), alInterest);
                    } else if ("I".equals(mType)) {
                        individualEventInfos = event.getResults().getEvents();
                        // This branch does not return, so the steps below still run, with an empty
                        // list.
                        if (individualEventInfos.isEmpty()) {
                            loadingView.showError("", "There is no events based on your search criteria.");
                        }
                        // set maxbundle , if number of events >= this, can't
                        // join anymore
                        if (event.getResults().getMaxEventBundle() != null) {
                            maxBundle = Integer.parseInt(event.getResults().getMaxEventBundle());
                            tvSelectedLabel.setText(String.format(getResources().getQuantityString(
                                    R.plurals.ssc_label_event_selected, maxBundle), selected, maxBundle));
                        } else {
                            maxBundle = 1;
                            tvSelectedLabel.setText(String.format(getResources().getQuantityString(
                                    R.plurals.ssc_label_event_selected, maxBundle), selected, maxBundle));
                        }
                        original = individualEventInfos;
                        alInterest.clear();
                        for (EventInfo eventInfo : individualEventInfos) {
                            int id = Integer.parseInt(eventInfo.getEventId());
                            String string = eventInfo.getEventName();
                            BeanSelection sel = new BeanSelection(id, string);
                            alInterest.add(sel);
                        }
                        madapter = new EventListAdapter(getActivity(), alInterest);
                    }

                    // From here on rows can be tapped, so onItemClick always runs with `event`
                    // already set.
                    loadingView.hide();
                    lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    lv.setAdapter(madapter);
                    lv.setTextFilterEnabled(true);
                    lv.setFastScrollEnabled(true);
                    lv.setOnItemClickListener(FragmentEventList.this);
                    String[] strArr = new String[alInterest.size()];
                    List<String> mItems = new ArrayList<String>();
                    for (BeanSelection s : alInterest) {
                        mItems.add(s.getName());
                    }
                    mItems.toArray(strArr);

                } else {
                    // Non-success status: the server's message is shown in place of the list.
                    loadingView.showError("", event.getMessage());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches one event's details without showing the loading view, and keeps each successful
     * response.
     */
    public class GetEventDetailTask extends ApiTask {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            if(!Helper.isValidOauth(this, result, getActivity())) return;

                Gson gson = new GsonBuilder().create();
                eventDetail = gson.fromJson(result.getJson().toString(), EventDetail.class);

                // Responses with any status other than 3400 are dropped without a message.
                if (eventDetail.getStatusCode() == 3400) {
                    selectedEventDetails.add(eventDetail);
                }

        }
    }

    /**
     * Builds the task that matches the request code, applies the GET method and the OAuth token,
     * and starts it with caching off.
     */
    public void callApi(int code) {
        ApiTask t;
        switch (code) {
            case 66601:
                t = new GetEventListingTask();
                t.setUrl(getApi().getEventListing());
                t.setAct(getActivity());
                t.setMethod("get");
                Helper.applyOauthToken(t,this);
                // Listing parameters are the sport id and the type from the arguments; the type is
                // sent even when it is null.
                t.setGetParams("sport_id", sport_id);
                t.setGetParams("type", mType);
                break;
            case 66602:
                t = new GetEventDetailTask();
                t.setUrl(getApi().getEventDetails());
                t.setAct(getActivity());
                t.setMethod("get");
                Helper.applyOauthToken(t,this);
                t.setGetParams("event_id", event_id);
                break;
            // Any other code returns before a task is built or run.
            default:
                return;
        }
        t.setCache(false);
        t.execute();
    }

    /**
     * Creates a balloon only when no bean in mSelection has the same id.
     */
    public void addBaloon(BeanSelection obj) {

        for (BeanSelection job : mSelection) {
            if (job.getId() == obj.getId()) {
                return;
            }
        }
        createBaloon(obj);
    }

    /**
     * Finds the balloon whose tag equals the bean's id and removes only the first match. If no
     * balloon matches, nothing changes, including the bean's selected flag.
     */
    public void removeBaloon(BeanSelection obj) {
        for (int i = 0; i < flSelected.getChildCount(); i++) {
            // Every child of flSelected must carry an Integer tag; createBaloon sets it from the
            // bean id.
            int tid = (Integer) flSelected.getChildAt(i).getTag();
            int tid2 = obj.getId();
            if (tid == tid2) {
                flSelected.removeViewAt(i);
                obj.setSelected(false);
                return;
            }
        }
    }

    public void createBaloon(BeanSelection obj) {
        LayoutInflater ll = getActivity().getLayoutInflater();
        // This local v hides the fragment's root view field inside this method.
        View v = ll.inflate(R.layout.cell_selection_baloon, null);
        Button mBtnselection = (Button) v.findViewById(R.id.btn_cancel);
        mBtnselection.setText(obj.getName());
        // The cancel listener keeps both this balloon view and its bean, so a later tap can remove
        // exactly this balloon.
        mBtnselection.setOnClickListener(new ListenerClickRemove(v, obj));
        obj.setSelected(true);
        // The id tag lets removeBaloon match this balloon to a row.
        v.setTag(obj.getId());
        flSelected.addView(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taken from the adapter's current list, which may be a filtered subset of alInterest.
        BeanSelection ss = madapter.getItem(position);
        // The adapter filters alInterest in place, so the event is found in the full list by its id.
        ArrayList<EventInfo> all = "I".equals(mType) ? individualEventInfos : eventInfos;
        // Linear scan for the event whose id matches the row. For example, with ids [5, 8, 9] and
        // a tapped id of 8, position ends at 1. Because the bound is size-1, position stops at the
        // last index when no id matches.
        for (position = 0; position < all.size() - 1 && Integer.parseInt(all.get(position).getEventId()) != ss.getId(); position++) ;
        // An unselected row is blocked only when an event with the same name, ignoring case, is
        // already selected.
        for (EventInfo eInfo2 : selectedCompetition) {
            if (!ss.isSelected() && eInfo2.getEventName().equalsIgnoreCase(ss.getName())) {
                // yes, contain liao, and cannot select again
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("");
                builder.setMessage("You already selected that event.");
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                builder.show();
                return;
            } else {
                // not contain
            }
        }
        // The flag is toggled before the limit check; the limit branch turns it back off if the
        // pick is refused.
        ss.setSelected(!ss.isSelected());
        if ("I".equals(mType)) {
            // event_id always follows the last tapped row, whether that tap selected or deselected
            // it.
            event_id = Integer.parseInt(individualEventInfos.get(position).getEventId());
        } else if ("T".equals(mType)) {
            event_id = Integer.parseInt(eventInfos.get(position).getEventId());
        }

        if (!ss.isSelected()) {
        } else {
            // `selected` counts picks made before this tap. For example, with maxBundle 2 and two
            // picks already made, a third tap shows the toast, clears the flag and returns with
            // nothing else changed.
            if (selected >= maxBundle) {
                Helper.showToast(getActivity(), "Cannot select more than " + maxBundle + " event(s).",
                        "center", 0);
                ss.setSelected(false);
                return;
            } else {
                if ("I".equals(mType)) {
                    selectedCompetition.add(individualEventInfos.get(position));
                    addBaloon(ss);
                } else if ("T".equals(mType)) {
                    selectedCompetition.add(eventInfos.get(position));
                    addBaloon(ss);
                }
                selected++;
                if (selected > 0) {
                    btnNext.setVisibility(View.VISIBLE);
                    flSelected.setVisibility(View.VISIBLE);
                }
                // Re-reads the bundle size, and uses the bundle wording when isBundle is "Y". For
                // example, a second pick with maxEventBundle "3" and isBundle "Y" formats the
                // bundle plural for 3 with 2 and 3.
                if (event.getResults().getMaxEventBundle() != null) {
                    maxBundle = Integer.parseInt(event.getResults().getMaxEventBundle());
                    if (event.getResults().getIsBundle().equals("Y")) {
                        tvSelectedLabel.setText(String.format(getResources().getQuantityString(
                                R.plurals.ssc_label_bundle_event_selected, maxBundle), selected, maxBundle));
                    } else {
                        tvSelectedLabel.setText(String.format(getResources().getQuantityString(
                                R.plurals.ssc_label_event_selected, maxBundle), selected, maxBundle));
                    }
                } else {
                    maxBundle = 1;
                    if ("Y".equals(event.getResults().getIsBundle())) {
                        tvSelectedLabel.setText(String.format(getResources().getQuantityString(
                                R.plurals.ssc_label_bundle_event_selected, maxBundle), selected, maxBundle));
                    } else {
                        tvSelectedLabel.setText(String.format(getResources().getQuantityString(
                                R.plurals.ssc_label_event_selected, maxBundle), selected, maxBundle));
                    }
                }
            }
        }

        if (ss.isSelected()) {
            // item checked
        } else {
            // item unchecked
            if (selected > 0) {
                // Deselecting lowers the count; when it reaches zero, Next and the balloon area
                // are hidden again.
                selected--;
                if (selected == 0) {
                    btnNext.setVisibility(View.GONE);
                    flSelected.setVisibility(View.GONE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                    flSelected.setVisibility(View.VISIBLE);
                }
                // On deselection the label always uses the plain event wording, whatever isBundle
                // says.
                if (event.getResults().getMaxEventBundle() != null) {
                    maxBundle = Integer.parseInt(event.getResults().getMaxEventBundle());
                    tvSelectedLabel.setText(String.format(getResources().getQuantityString(
                            R.plurals.ssc_label_event_selected, maxBundle), selected, maxBundle));
                } else {
                    maxBundle = 1;
                    tvSelectedLabel.setText(String.format(getResources().getQuantityString(
                            R.plurals.ssc_label_event_selected, maxBundle), selected, maxBundle));
                }
                if ("I".equals(mType)) {
                    // remove item from list
                    selectedCompetition.remove(individualEventInfos.get(position));
                    // The EventInfo is removed from selectedCompetition before the balloon with
                    // the matching id tag is removed.
                    removeBaloon(ss);
                } else if ("T".equals(mType)) {
                    // remove item from list
                    selectedCompetition.remove(eventInfos.get(position));
                    removeBaloon(ss);
                }
            } else {
                // The count is already zero here, so it is pinned at zero rather than going
                // negative.
                selected = 0;
            }
        }

        // Redraws the rows so they show the bean's new selected flag.
        madapter.notifyDataSetChanged();
        lv.invalidate();
    }

    /**
     * One instance per balloon; it undoes a pick from the balloon side and keeps the list rows,
     * count and label in step.
     */
    public class ListenerClickRemove implements View.OnClickListener {

        private View v;
        private BeanSelection obj;

        public ListenerClickRemove(View v, BeanSelection obj) {
            this.v = v;
            this.obj = obj;
        }

        @Override
        public void onClick(View vi) {
            // Removes the balloon view directly, then clears the bean's flag and drops the bean
            // from mSelection.
            flSelected.removeView(v);
            obj.setSelected(false);
            mSelection.remove(obj);
            EventInfo eventInfoTobeRemoved = new EventInfo();
            // Matches by event name, ignoring case. The loop does not stop early, so when two
            // picked events share a name, the last one is the one removed.
            for (EventInfo eInfo : selectedCompetition) {
                if (eInfo.getEventName().equalsIgnoreCase(obj.getName())) {
                    // found event to be removed aka remove baloon
                    eventInfoTobeRemoved = eInfo;
                } else {
                    // do nothing

                }
            }
            selectedCompetition.remove(eventInfoTobeRemoved);
            // Same count and visibility rule as deselecting a row: the count stops at zero, and
            // the Next button and balloons hide when it gets there.
            if (selected > 0) {
                selected--;
                if (selected == 0) {
                    btnNext.setVisibility(View.GONE);
                    flSelected.setVisibility(View.GONE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                    flSelected.setVisibility(View.VISIBLE);
                }
            } else {
                selected = 0;
            }
            // Relabels with the bundle wording when isBundle is "Y", as a selection does.
            if (event.getResults().getMaxEventBundle() != null) {
                maxBundle = Integer.parseInt(event.getResults().getMaxEventBundle());
                if (event.getResults().getIsBundle().equals("Y")) {
                    tvSelectedLabel.setText(String.format(
                            getResources().getQuantityString(R.plurals.ssc_label_bundle_event_selected, maxBundle),
                            selected, maxBundle));
                } else {
                    tvSelectedLabel.setText(String.format(
                            getResources().getQuantityString(R.plurals.ssc_label_event_selected, maxBundle), selected,
                            maxBundle));
                }
            } else {
                maxBundle = 1;
                if ("Y".equals(event.getResults().getIsBundle())) {
                    tvSelectedLabel.setText(String.format(
                            getResources().getQuantityString(R.plurals.ssc_label_bundle_event_selected, maxBundle),
                            selected, maxBundle));
                } else {
                    tvSelectedLabel.setText(String.format(
                            getResources().getQuantityString(R.plurals.ssc_label_event_selected, maxBundle), selected,
                            maxBundle));
                }
            }

            // alInterest can hold a different BeanSelection object with the same id, for example
            // after a blank search reloads the list. So the flag is copied by id.
            for (BeanSelection eBS : alInterest) {
                if (eBS.getId() == obj.getId()) {
                    eBS.setSelected(obj.isSelected());
                }
            }

            // Redraws the rows so the deselected event shows as unchecked.
            madapter.notifyDataSetChanged();
            lv.invalidate();

        }

    }

    /**
     * Shared by the Next button and the index labels; the Integer tag on the clicked view picks
     * the action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int x = (Integer) v.getTag();
            switch (x) {
                case 32111:
                    // A null bundle status lets the user go on; any non-null value shows the
                    // already-registered dialog and stops.
                    if (event.getResults().getBundleStatus() == null) {
                        // Next with no picks only shows a toast.
                        if (selectedCompetition.isEmpty()) {
                            // no event selected
                            Helper.showToast(getActivity(), "Please select at least 1 event to proceed.",
                                    "center", 0);
                        } else {
                            // got event selected
                            if (selectedCompetition.size() == maxBundle) {
                                // number of events reached max, proceed directly
                                selected = 0;
                                // With exactly maxBundle events picked, the details screen opens
                                // at once, with no confirmation.
                                EventsDetailsFragment feDetail = new EventsDetailsFragment();
                                feDetail.setEventInfoArrayList(selectedCompetition);
                                home().setFragment(feDetail);
                                selected = 0;
                            } else {
                                // below max, confirm with user
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("");
                                builder.setMessage("For bundle competition, you can choose up to " + maxBundle
                                        + " events with the same price, are you sure to proceed with " + selected
                                        + " event(s)?");

                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        fireDetails();
                                    }


                                });

                                builder.setCancelable(false);

                                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }

                                });
                                builder.show();
                            }
                        }
                    } else {
                        //already registered for that event
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("");
                        builder.setMessage("You have already registered for this individual event.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        });
                        builder.show();
                        return;
                    }
                    break;

                case 333221:
                    final TextView tv = (TextView) v;
                    // Jumps to the row for the tapped label's text, then smooth-scrolls to the
                    // same index.
                    lv.setSelection(mapIndex.get(tv.getText()));
                    lv.smoothScrollToPosition(mapIndex.get(tv.getText()));
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Same handoff as the direct path in clickListener, but it first makes the loading view
     * visible and shows its spinner. `selected` is reset so the count starts from zero if this
     * fragment is shown again.
     */
    private void fireDetails() {
        selected = 0;
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        loadingView.showLoading();
        EventsDetailsFragment feDetail = new EventsDetailsFragment();
        feDetail.setEventInfoArrayList(selectedCompetition);
        home().setFragment(feDetail);
        selected = 0;
    }
}
