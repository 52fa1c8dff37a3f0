/*
 * Lets the user pick sport interests from a list loaded through GetAllSportInterestViewModel and
 * hands the picks back to the screen that opened it. The opener passes its own fragment and a
 * type. Type 10 sends results to the edit-profile screen's UpdateProfileViewModel and profile
 * bean, and any other type sends them to the add-child screen's AddChildFromViewModel.
 * onViewCreated wires the view models and listeners and then starts the load, and the list adapter
 * exists only after the load's trigger reports 1. selectedSportInterests is the shared working
 * state: it marks rows on load, changes on each row tap, and is copied out on Done without its
 * first element.
 */
package com.obnomex.ssc.views.fragments.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Fragments.Contact.ContactsSideBar;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanSelection;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.GetAllSportInterestViewModel;
import com.obnomex.ssc.viewmodel.me.AddChildFromViewModel;
import com.obnomex.ssc.viewmodel.me.UpdateProfileViewModel;
import com.obnomex.ssc.views.adapters.SelectSportInterestsAdapter2;
import com.obnomex.ssc.views.fragments.me.addchild.AddChildFragment;
import com.woozzu.android.widget.IndexableListView;

import java.util.ArrayList;

public class SelectSportInterestsFragment extends GenericFragmentSSC {


    /** view binding **/
    Unbinder unbinder;
    private View rootView;
    @BindView(R.id.sportInterestsToolbar) Toolbar toolbar;
    @BindView(R.id.sportInterestMtSearchContent) MyEdittext mtSearchContent;
    @BindView(R.id.sportInterestMtDone) MyFontText mtDone;
    @BindView(R.id.fragment_country_code_lv) RecyclerView recyclerView;
    @BindView(R.id.sportInterestSbContacts) ContactsSideBar sbContacts;
    @BindView(R.id.contactsFragmentMtDialog) MyFontText mtDialog;
    @BindView(R.id.sportInterestLoading) LoadingCompound ld;
    /**
     * The list that shows the interests; both sidebar letters and row taps act on it.
     */
    @BindView(R.id.sportInterestLv) IndexableListView lv;

    /** Field **/
    private SelectSportInterestsAdapter2 selectSportInterestsAdapter;
    private GetAllSportInterestViewModel getAllSportInterestViewModel;
    private AddChildFromViewModel addChildFromViewModel;
    private UpdateProfileViewModel updateProfileViewModel;
    /**
     * Set to true only when a row becomes selected, and cleared on Done. It decides whether
     * leaving through the toolbar asks for confirmation.
     */
    private boolean isChange = false;
    /**
     * Chosen interests, matched by name ignoring case. Index 0 is handled apart:
     * getSelectedSportInterest skips it and deselection never removes it.
     */
    private ArrayList<BeanSelection> selectedSportInterests = new ArrayList<>();
    private EditProfileFragment editProfileFragment;
    /**
     * 10 selects the edit-profile path and any other value selects the add-child path, both in
     * initUI and in the Done listener.
     */
    private int type;
    private AddChildFragment addChildFragment;

    /**
     * Leaves addChildFragment null, so pass type 10 here for initUI to use the fragment given.
     */
    public SelectSportInterestsFragment(EditProfileFragment editProfileFragment, int type) {
        this.editProfileFragment = editProfileFragment;
        this.type = type;
    }

    /**
     * Leaves editProfileFragment null, so pass a type other than 10 here for initUI to use the
     * fragment given.
     */
    public SelectSportInterestsFragment(AddChildFragment addChildFragment, int type){
        this.addChildFragment = addChildFragment;
        this.type = type;
    }

    /**
     * Builds a new list of every entry after index 0, in order. For example, [A, B, C] gives [B,
     * C], and a list of size 0 or 1 gives an empty list.
     */
    private ArrayList<BeanSelection> getSelectedSportInterest(){
        ArrayList<BeanSelection> list = new ArrayList<>();
        for(int i = 1; i<selectedSportInterests.size(); i++){
            list.add(selectedSportInterests.get(i));
        }
        return list;
    }

    /**
     * Gets the view model scoped to the opener fragment, so values set on it here are seen by the
     * screen that opened this one. Only the view model that matches type is assigned; the other
     * field stays null.
     */
    private void initUI(){
        if(type == 10){
            updateProfileViewModel = ViewModelProviders.of(editProfileFragment).get(UpdateProfileViewModel.class);
        }else{
            addChildFromViewModel = ViewModelProviders.of(addChildFragment).get(AddChildFromViewModel.class);
        }
    }

    private  void  setListener(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsaved selections bring up a confirm dialog. Only Yes leaves the screen; No
                // keeps the user here.
                if(isChange){
                    HelperUtils.confirm(getActivity(), getResources().getString(R.string.are_you_sure), getResources().getString(R.string.you_edits_will_not_be_saved), new HelperUtils.OnYesListener() {
                        @Override
                        public void onYes() {
                            home().onBackPressed();
                        }
                    }, new HelperUtils.OnNoListener() {
                        @Override
                        public void onNo() {

                        }
                    });

                }else{
                    home().onBackPressed();
                }
            }
        });
        mtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the result to the opener before going back. For type 10, the view model
                // and the profile bean each get their own list from a separate
                // getSelectedSportInterest call.
                if(type == 10){
                    updateProfileViewModel.getSportInterests().setValue(getSelectedSportInterest());
                    editProfileFragment.getmBeanProfile().setInterests(getSelectedSportInterest());
                }else{
                    addChildFromViewModel.getSportsInterests().setValue(getSelectedSportInterest());
                }

                isChange = false;
                home().onBackPressed();
            }
        });
        sbContacts.setOnTouchingLetterChangedListener(new ContactsSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                try {
                    // Only the first character of the touched letter is used. A -1 position means
                    // no section, and nothing is scrolled.
                    int position = selectSportInterestsAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        lv.setSelection(position);
                    }
                }catch (Exception e){
                    // Also catches an empty letter string and a touch before the adapter exists,
                    // because the adapter is only created when loading reports trigger 1.
                    e.printStackTrace();
                }
            }
        });
        mtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    // Before the data loads the adapter is null, so the exception is logged and
                    // nothing is filtered.
                    selectSportInterestsAdapter.getFilter().filter(s.toString());
                }catch (Exception e){
                    Helper.logException(getActivity(), e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        rootView = inflater.inflate(R.layout.fragment_select_sport_interests, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, leaving the view fields null until the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initUI();
        setListener();
        // Must run before loadData, because it assigns getAllSportInterestViewModel, which is null
        // until then.
        setGetAllSportInterestAPIObserver();
        getAllSportInterestViewModel.loadData();
    }

    /**
     * Observes the load with this fragment as lifecycle owner. The loading flag toggles the
     * spinner, network, maintenance and OAuth states go to observers inherited from the base
     * class, error messages are ignored, and trigger 1 builds the list.
     */
    public void setGetAllSportInterestAPIObserver() {
        getAllSportInterestViewModel = ViewModelProviders.of(this).get(GetAllSportInterestViewModel.class);
        getAllSportInterestViewModel.getIsLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean dataLoading) {
                if (dataLoading) {
                    ld.showLoading();
                } else {
                    ld.hide();
                }
            }
        });
        getAllSportInterestViewModel.getIsNetworkAvailable().observe(this, obsNoInternet);
        getAllSportInterestViewModel.getIsMaintenance().observe(this, obsIsMaintenanceMode);
        getAllSportInterestViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
        getAllSportInterestViewModel.getErrorMessage().observe(this, new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel error) {
            }
        });
        getAllSportInterestViewModel.getTrigger().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only trigger 1 builds the list; every other value is ignored.
                if(integer == 1){
                    // mark the already chosen interests as selected in the loaded list
                    for(int i = 0; i<selectedSportInterests.size(); i++){
                        for(int j = 0; j<getAllSportInterestViewModel.getSportInterests().size(); j++){
                            // Names match ignoring case. For example, a chosen "Football" marks a
                            // loaded "football". The break stops at the first match for each
                            // chosen entry.
                            if(getAllSportInterestViewModel.getSportInterests().get(j).getName().equalsIgnoreCase(selectedSportInterests.get(i).getName())){
                                getAllSportInterestViewModel.getSportInterests().get(j).setSelected(true);
                                break;
                            }
                        }
                    }
                    // The adapter is built from the list marked above, so rows open with their
                    // selection already shown.
                    selectSportInterestsAdapter = new SelectSportInterestsAdapter2(getActivity(), getAllSportInterestViewModel.getSportInterests());
                    lv.setFastScrollEnabled(true);
                    lv.setAdapter(selectSportInterestsAdapter);
                    // each row takes its own tap (llRoot) and hands it to the list's item listener below
                    selectSportInterestsAdapter.setOnItemClickListener((row, position) -> lv.performItemClick(row, position, 0));
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A tap toggles the row. Deselecting clears the flag and removes every
                            // entry with that name from the working list. Selecting sets the flag
                            // and marks the screen changed, and the loop below appends the item.
                            if(selectSportInterestsAdapter.getSportInterestList().get(position).isSelected()){
                                selectSportInterestsAdapter.getSportInterestList().get(position).setSelected(false);
                                String deselectedName = selectSportInterestsAdapter.getSportInterestList().get(position).getName();
                                // Walks backward so that a removal does not shift entries not yet
                                // checked. It stops at index 1, so index 0 is never removed.
                                for(int i = selectedSportInterests.size() - 1; i >= 1; i--){
                                    if(deselectedName.equalsIgnoreCase(selectedSportInterests.get(i).getName())){
                                        selectedSportInterests.remove(i);
                                    }
                                }
                            }else{
                                isChange = true;
                                selectSportInterestsAdapter.getSportInterestList().get(position).setSelected(true);
                            }
                            // Adds selected items. A deselected item was removed from
                            // selectedSportInterests above. Items whose name
                            // contains "add new" in any case are never added.
                            for(BeanSelection beanSelection : selectSportInterestsAdapter.getSportInterestList()){
                                try {
                                    boolean isFound = false;
                                    for (int i = 0; i < selectedSportInterests.size(); i++) {
                                        try {
                                            if (beanSelection.getName().equalsIgnoreCase(selectedSportInterests.get(i).getName())) {
                                                isFound = true;
                                                break;
                                            }
                                        }catch (Exception e){
                                            Helper.logException(getActivity(), e);
                                        }
                                    }
                                    // For example, tapping an unselected "Tennis" when no "tennis"
                                    // is in the working list appends it. Tapping it again removes
                                    // it above, and since it is now unselected it is not added
                                    // back.
                                    if (!isFound && beanSelection.isSelected() && !beanSelection.getName().toLowerCase().contains("add new")) {
                                        selectedSportInterests.add(beanSelection);
                                    }
                                }catch (Exception e){
                                    Helper.logException(getActivity(), e);
                                }
                            }
                            // Redraws the rows so the changed selection marks show.
                            selectSportInterestsAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the caller's list object itself, so later taps change that same list. Call it before
     * loading finishes, because rows are only marked from it when trigger 1 arrives.
     */
    public void setSelectedSportInterests(ArrayList<BeanSelection> selectedSportInterests) {
        this.selectedSportInterests = selectedSportInterests;
    }
}
