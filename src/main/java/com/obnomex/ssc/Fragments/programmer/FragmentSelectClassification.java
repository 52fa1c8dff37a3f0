/*
 * Shows a screen where the user picks one classification for an activity and hands the choice back
 * to the caller. The caller sets the activity id and a MySearchClickListener before the view is
 * created. onViewCreated sets up the toolbar and list, registers observers on a
 * ClassificationViewModel and then asks it to load data for that id. When a result with status
 * code 3100 arrives, an adapter is built over its results. Tapping a row passes the chosen
 * Classification to the listener and navigates back, while the loading state drives the
 * LoadingCompound view.
 */
package com.obnomex.ssc.Fragments.programmer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Objects.Classification;
import com.obnomex.ssc.Objects.ClassificationList;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.programme.ClassificationViewModel;

public class FragmentSelectClassification extends GenericFragmentSSC {
    Toolbar toolbar;
    TextView tvNote;
    LoadingCompound ld;
    RecyclerView rc;
    Unbinder unbinder;

    private View v;
    private ClassificationViewModel classificationViewModel;
    private MySearchClickListener searchOnClick;
    private ClassificationAdapter adapter;
    private String activityId;


    private void initUI() {
        // Relies on v from onCreateView, so this must run after the layout is inflated.
        Helper.setupToolBar(home(), v);
        home().getSupportActionBar().setDisplayShowHomeEnabled(true);
        home().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                home().onBackPressed();
            }
        });

        home().enableDrawer(false);
        setTitle(getString(R.string.select_a_classification));
        rc.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    private void setClassAPIObserver() {
        // Scoped to this fragment, and the observers below use the fragment as lifecycle owner, so
        // updates stop when it is destroyed.
        classificationViewModel = ViewModelProviders.of(this).get(ClassificationViewModel.class);
        classificationViewModel.getTrigger().observe(this, new Observer<ClassificationList>() {
            @Override
            public void onChanged(final ClassificationList list) {
                // Any other status code, or a null result, leaves the list as it was without an
                // adapter change.
                if (list != null && list.getStatus_code() == 3100) {
                    adapter = new ClassificationAdapter(getActivity(), list.getResults(), new MyClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            // The listener is called without a null check, so
                            // setMySearchClickListener must be called before any row can be
                            // tapped; the classification is read from the same results list the
                            // adapter shows.
                            searchOnClick.onClick(list.getResults().get(position));
                            home().onBackPressed();

                        }
                    });
                    adapter.setFolder(list.getFolder());
                    rc.setAdapter(adapter);


                }

            }
        });


        classificationViewModel.getIsLoading().observe(FragmentSelectClassification.this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isShow) {
                        if (isShow) {
                            ld.showLoading();
                        } else {
                            ld.hide();
                        }
                    }
                });
        // The expired-authorization signal is handed to the obsOAuthExpired observer rather than
        // handled here.
        classificationViewModel.getIsOauthExpired().observe(this, obsOAuthExpired);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_classification, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView, using the binder returned there.
        unbinder.unbind();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);
        initUI();
        setClassAPIObserver();
        // Runs only after the observers exist, so the loading state and result of this request
        // reach them; activityId is whatever setActivityId stored, possibly null.
        classificationViewModel.loadData(activityId);
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setMySearchClickListener(MySearchClickListener searchOnClick) {
        this.searchOnClick = searchOnClick;
    }


    public interface MySearchClickListener {
        void onClick(Classification list);
    }
}
