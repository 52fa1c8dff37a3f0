/*
 * Shows a full-screen dialog holding a one-row list whose row is labelled MANAGE TRACKER and leads
 * to ManagerTrackerFragment through the hosting ActivityHome. onCreateView inflates the layout,
 * binds rv and RLayout with ButterKnife, and makes the dialog window transparent and full-size.
 * onViewCreated then runs initUI, which depends on those bound views. Guest users are first shown
 * GuestLoginFragment, whose callback switches to ManagerTrackerFragment; other users go there
 * directly. Tapping the row or RLayout dismisses the dialog.
 */
package com.obnomex.ssc.Fragments.myHealth.My;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.myHealth.ManagerTrackerFragment;
import com.obnomex.ssc.Fragments.myHealth.adapter.ManagerAdapter;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Objects.Myhealth.Tracker;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.fragments.GuestLoginFragment;

import java.util.ArrayList;
import java.util.List;

public class DialogManagerFragment extends DialogFragment {
    /**
     * Package-private so that the binding class in this package can assign them when
     * ButterKnife.bind runs.
     */
    RecyclerView rv;
    RelativeLayout RLayout;
    /**
     * Set only through setHome and dereferenced by the row click handler, so setHome must be
     * called before the row can be tapped.
     */
    private ActivityHome home;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Inflated against the window's content view so the root's layout params resolve, but not
        // attached; the dialog attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_myhealth_diaog_manager,
                (ViewGroup) window.findViewById(android.R.id.content), false);
        ButterKnife.bind(this, v);
        // A transparent, match-parent window lets the layout's own background cover the screen in
        // place of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return v;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    public void setHome(ActivityHome home) {
        this.home = home;
    }

    private void initUI() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The list always holds exactly one Tracker, so position 0 is the only row that can be
        // clicked.
        List<Tracker> dataList = new ArrayList<>();
        Tracker tracker = new Tracker();
        tracker.setName("MANAGE TRACKER");
        dataList.add(tracker);
        ManagerAdapter adapter = new ManagerAdapter(getActivity(), dataList);
        adapter.setMyClickListener(new MyClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                if (itemPosition == 0) {
                    if (home.isGuest()) {
                        GuestLoginFragment fragment = new GuestLoginFragment();
                        // Guest path: the login fragment is shown first, and its callback opens
                        // the tracker screen afterwards instead of this dialog doing so.
                        fragment.setType(3);
                        fragment.setThisInterface(new GuestLoginFragment.ThisInterface() {
                            @Override
                            public void onCLoseGuestLoginFragmentThenTriggerCallback() {
                                home.setFragment(new ManagerTrackerFragment());
                            }
                        });
                        home.setFragment(fragment);
                    } else {
                        home.setFragment(new ManagerTrackerFragment());
                    }

                }
                // Runs after every row click, whichever branch was taken, so the dialog closes
                // once navigation has been requested.
                dismiss();
            }
        });
        rv.setAdapter(adapter);
        // Tapping RLayout closes the dialog without any navigation.
        RLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
