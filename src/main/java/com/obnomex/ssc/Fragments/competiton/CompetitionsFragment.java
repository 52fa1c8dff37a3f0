/*
 * Shows a paged list of competitions with pull-to-refresh and load-more, and a second list that
 * holds search results while a query is shown. Each list has its own view model. LiveData
 * observers copy model results into that list's adapter and stop the refresh or load spinners of
 * the SmartRefreshLayout. The models must be created before initUI, which builds both adapters
 * from the models' lists. The visibility of ecv decides whether refresh and load-more act at all.
 * Tapping an item in either list opens a CompetitionsDetailFragment for that result.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.ssc.Fragments.competiton.adapter.CompetitionsAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyEdittext;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.SpacesItemDecorationHO;
import com.obnomex.ssc.Objects.LeagueManagementObjects.Result;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.BaseViewModel;
import com.obnomex.ssc.viewmodel.competitions.CompetitionListModel;
import com.obnomex.ssc.viewmodel.competitions.CompetitionSearchModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smartrefresh.header.MaterialHeader;

import java.util.ArrayList;

public class CompetitionsFragment extends GenericFragmentSSC {

    /**
     * Root view inflated in onCreateView, which onViewCreated binds again.
     */
    private View v;
    /**
     * Returned by the bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    MyEdittext edSearch;
    LinearLayout LLSearch;
    RecyclerView ecv;
    SmartRefreshLayout srl;
    MyFontText tvCancel;
    ImageView ivRemove;
    RecyclerView ecvSearch;
    LinearLayout LLEmpty;

    /**
     * adapter serves the paged list in ecv and adapterSearch serves the search results in
     * ecvSearch.
     */
    private CompetitionsAdapter adapter, adapterSearch;
    private CompetitionListModel competitionListModel;
    private CompetitionSearchModel competitionSearchModel;
    LinearLayout LLFocus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_competitions, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the same fields again against the same root. The Unbinder from this call is not
        // kept.
        ButterKnife.bind(this, v);
        // Order matters here. Both observer setups create the view models, and initUI reads those
        // models to build the adapters, so swapping the order would dereference null models.
        // setListener must also run before autoRefresh so that the refresh callback exists when it
        // fires.
        setCompetitionsAPIPbserver();
        setCompetitionsSearchAPIPbserver();
        initUI();
        setListener();
        // Starts a refresh through the listener set above, which resets to page 1 and loads the
        // first page.
        srl.autoRefresh();

        // Moves focus onto LLFocus so that edSearch does not take focus and open the keyboard when
        // the screen appears.
        LLFocus.setFocusable(true);
        LLFocus.setFocusableInTouchMode(true);
        LLFocus.requestFocus();
        Helper.hideSoftKeyboardEditText(getActivity(), edSearch);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The observers are tied to getViewLifecycleOwner, so they
        // stop at the same point.
        unbinder.unbind();
    }

    private void initUI() {
        ecv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Spaces items 10 dp apart, converted to pixels for the current screen density.
        ecv.addItemDecoration(new SpacesItemDecorationHO(Helper.dpToPx(getActivity(), 10), 1));
        ecvSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        ecvSearch.addItemDecoration(new SpacesItemDecorationHO(Helper.dpToPx(getActivity(), 10), 1));
        MaterialHeader header = new MaterialHeader(getActivity());
        header.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.myhealth_red));
        srl.setRefreshHeader(header);
        srl.setEnableLoadMore(true);
        srl.setEnableRefresh(true);
        // Clicks read the item at the tapped position from the model's current list, together with
        // the model's folder, and hand a new detail fragment to home().setFragment.
        adapter = new CompetitionsAdapter(getActivity(), competitionListModel.getLeagueList(), new MyClickListener() {
            @Override
            public void onItemClick(int position) {
                CompetitionsDetailFragment f = new CompetitionsDetailFragment();
                f.setResult((competitionListModel.getLeagueList()).get(position));
                f.setFolder((competitionListModel.getFolder()));
                home().setFragment(f);
            }
        });
        ecv.setAdapter(adapter);

        // Search clicks work the same way but read from the search model, so the position refers
        // to the search results.
        adapterSearch = new CompetitionsAdapter(getActivity(), competitionSearchModel.getLeagueList(), new MyClickListener() {
            @Override
            public void onItemClick(int position) {
                CompetitionsDetailFragment f = new CompetitionsDetailFragment();
                f.setResult((competitionSearchModel.getLeagueList()).get(position));
                f.setFolder((competitionSearchModel.getFolder()));
                home().setFragment(f);
            }
        });
        ecvSearch.setAdapter(adapterSearch);
    }

    private void setCompetitionsAPIPbserver() {
        // ViewModelProviders.of(this) scopes the model to the fragment, so the same instance and
        // its loaded data survive a recreated view. Observers are bound to the view lifecycle, so
        // registering again on a new view does not stack callbacks.
        competitionListModel = ViewModelProviders.of(this).get(CompetitionListModel.class);
        competitionListModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // True means data arrived, so the empty placeholder is hidden and the adapter is
                // notified without being given a new list. False shows the placeholder only when
                // getPage() is 1. For example, an empty third page leaves the existing rows and no
                // placeholder.
                if (b) {
                    LLEmpty.setVisibility(View.GONE);
                    adapter.setFolder(competitionListModel.getFolder());
                    adapter.notifyDataSetChanged();
                } else {
                    if (competitionListModel.getPage() == 1)
                        LLEmpty.setVisibility(View.VISIBLE);
                }
                // Both spinners are stopped because this observer cannot tell whether a refresh or
                // a load-more started the request.
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });

        // Loading state is observed, but neither branch acts on it.
        competitionListModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {

                } else {
                }
            }
        });

        // Errors show an alert and also stop both spinners, so a failed request does not leave a
        // gesture spinning.
        competitionListModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                Helper.showAlert(getActivity(), null, errorMessageModel.getMessage());
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });

        // Session expiry for both models goes to the obsOAuthExpired observer inherited from the
        // base fragment.
        competitionListModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    }

    private void setCompetitionsSearchAPIPbserver() {
        competitionSearchModel = ViewModelProviders.of(this).get(CompetitionSearchModel.class);
        competitionSearchModel.getTrigger().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // Only true is handled. The search adapter gets the model's current list and
                // folder through setList and setFolder, and a false value leaves the previous
                // results on screen.
                if (b) {
                    adapterSearch.setFolder(competitionSearchModel.getFolder());
                    adapterSearch.setList(competitionSearchModel.getLeagueList());
                    adapterSearch.notifyDataSetChanged();
                }
            }
        });

        // The search spinners stop when loading ends. The search itself is started from the
        // keyboard action, not through srl.
        competitionSearchModel.getIsLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {

                } else {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                }
            }
        });

        competitionSearchModel.getErrorMessage().observe(getViewLifecycleOwner(), new Observer<BaseViewModel.ErrorMessageModel>() {
            @Override
            public void onChanged(BaseViewModel.ErrorMessageModel errorMessageModel) {
                // On a search error the results are replaced with an empty list, so results from
                // an earlier query do not stay visible.
                adapterSearch.setList(new ArrayList<Result>());
                adapterSearch.notifyDataSetChanged();
            }
        });

        competitionSearchModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
    }

    private void setListener() {
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches the next page only while the main list is visible and the
                // model is not finished. In every other case the footer is closed at once so it
                // does not keep spinning.
                if (ecv.getVisibility() == View.VISIBLE) {
                    if (!competitionListModel.isFinish()) {
                        competitionListModel.loadData();
                    } else {
                        srl.finishLoadMore();
                    }
                } else {
                    srl.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header spinner is closed immediately instead of waiting for data. When
                // search results are showing, refresh does nothing else.
                srl.finishRefresh();
                srl.finishLoadMore();
                if (ecv.getVisibility() == View.VISIBLE) {
                    competitionListModel.setPage(1);
                    // The adapter is notified right after the list is cleared, so the RecyclerView
                    // does not keep rows for items that are gone. Resetting the finished flag lets
                    // load-more work again after a full reload.
                    competitionListModel.getLeagueList().clear();
                    adapter.notifyDataSetChanged();
                    competitionListModel.setFinish(false);
                    competitionListModel.loadData();
                }
            }
        });

        edSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus shows the typing hint, the keyboard, and the remove and cancel
                // buttons. Losing focus resets them only when the field is empty, so a typed query
                // keeps its buttons.
                if (b) {
                    edSearch.setHint("type something");
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edSearch, 0);
                    ivRemove.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    // Focus loss can arrive after unbind has nulled edSearch during view teardown,
                    // so the handler returns early in that case.
                    if (edSearch == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(edSearch.getText().toString())) {
                        edSearch.setHint(getString(R.string.search_competitions));
                        ivRemove.setVisibility(View.GONE);
                        tvCancel.setVisibility(View.GONE);
                    }
                }
            }
        });

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // For the search key, the keyboard and remove icon are hidden in every case. The
                // search only runs for non-empty text, which swaps ecv for ecvSearch and sends the
                // query to the search model.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    ivRemove.setVisibility(View.GONE);
                    Helper.hideSoftKeyboardEditText(getActivity(), edSearch);
                    if (!TextUtils.isEmpty(edSearch.getText().toString())) {
                        ecv.setVisibility(View.GONE);
                        ecvSearch.setVisibility(View.VISIBLE);
                        competitionSearchModel.setQuery(edSearch.getText().toString());
                        competitionSearchModel.loadData();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel returns to the main list and clears the text. Moving focus to LLFocus
                // makes edSearch lose focus with empty text, and the focus handler then hides
                // ivRemove.
                ecv.setVisibility(View.VISIBLE);
                ecvSearch.setVisibility(View.GONE);
                edSearch.setText("");
                edSearch.setHint(getString(R.string.search_competitions));
                tvCancel.setVisibility(View.GONE);
                LLFocus.setFocusable(true);
                LLFocus.setFocusableInTouchMode(true);
                LLFocus.requestFocus();
                Helper.hideSoftKeyboardEditText(getActivity(), edSearch);
            }
        });

        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the text. The search results and the list being shown stay as they
                // are.
                edSearch.setText("");
            }
        });
    }
}
