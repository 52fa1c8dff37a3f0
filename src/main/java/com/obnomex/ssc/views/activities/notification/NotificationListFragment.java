/*
 * Shows the notification list in a RecyclerView backed by one ArrayList that the adapter holds and
 * the list observer refills. A tap opens NotificationDetailFragment for that item's id, and the
 * swipe actions send codes 0, 1 or 2 with the id through the read/unread/delete model. Each
 * finished action reloads the list from the list model, so the rows always come from the server
 * and are never edited locally. Both models are created after the adapter, and the first page is
 * requested at the end of onViewCreated.
 */
package com.obnomex.ssc.views.activities.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Helpers.Converter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Objects.BeanNotif;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.NotificationListViewModel;
import com.obnomex.ssc.viewmodel.NotificationReadUnreadDeletedViewModel;
import com.obnomex.ssc.views.adapters.NotificationAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's notifications: a tap opens one, the swipe menu marks it read / unread or deletes it.
 */
public class NotificationListFragment extends GenericFragmentSSC {

    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place and
     * never replaced.
     */
    private final ArrayList<BeanNotif> notifications = new ArrayList<>();
    private NotificationAdapter adapter;
    private NotificationListViewModel notificationListViewModel;
    private NotificationReadUnreadDeletedViewModel readUnreadDeletedViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_new_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tb_title)).setText("Notifications");
        view.findViewById(R.id.tb_back).setOnClickListener(v -> home().onBackPressed());

        RecyclerView rcv = view.findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NotificationAdapter(getActivity(), notifications, new MyClickListener() {
            @Override
            public void onItemClick(int position) {
                NotificationDetailFragment detail = new NotificationDetailFragment();
                detail.setId(notifications.get(position).getId());
                home().setFragment(detail);
            }
        }, rcv);
        adapter.setOnReadUnreadDeletedListener(new NotificationAdapter.OnReadUnreadDeletedListener() {
            @Override
            public void onRead(int position) {
                // The listeners reach readUnreadDeletedViewModel through the field, which is
                // assigned further down in onViewCreated before any swipe can be handled.
                readUnreadDeletedViewModel.loadData(0, String.valueOf(notifications.get(position).getId()));
            }

            @Override
            public void onUnRead(int position) {
                readUnreadDeletedViewModel.loadData(1, String.valueOf(notifications.get(position).getId()));
            }

            @Override
            public void onDelete(int position) {
                readUnreadDeletedViewModel.loadData(2, String.valueOf(notifications.get(position).getId()));
            }
        });
        rcv.setAdapter(adapter);

        notificationListViewModel = ViewModelProviders.of(this).get(NotificationListViewModel.class);
        notificationListViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        notificationListViewModel.getErrorMessage().observe(getViewLifecycleOwner(), error -> Helper.showAlert(getActivity(), error.getMessage()));
        notificationListViewModel.getData().observe(getViewLifecycleOwner(), data -> {
            notifications.clear();
            // A reply of "empty" leaves the list cleared, so the adapter is refreshed with no
            // rows.
            if (!"empty".equals(data)) {
                try {
                    JSONArray results = new JSONObject(data).getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        BeanNotif notif = Converter.toBeanNotif(results.getJSONObject(i));
                        // Null conversions are skipped; a parse error keeps the items added so
                        // far.
                        if (notif != null) notifications.add(notif);
                    }
                } catch (Exception e) {
                    Helper.logException(getActivity(), e);
                }
            }
            adapter.notifiy();
        });

        readUnreadDeletedViewModel = ViewModelProviders.of(this).get(NotificationReadUnreadDeletedViewModel.class);
        readUnreadDeletedViewModel.getIsOauthExpired().observe(getViewLifecycleOwner(), obsOAuthExpired);
        readUnreadDeletedViewModel.getErrorMessage().observe(getViewLifecycleOwner(), error -> Helper.showAlert(getActivity(), error.getMessage()));
        // Whichever action finished, the list is reloaded through
        // notificationListViewModel.loadData with whatever page that model holds.
        readUnreadDeletedViewModel.getData().observe(getViewLifecycleOwner(), action -> notificationListViewModel.loadData());

        // Starts at page 1 each time the view is created.
        notificationListViewModel.setPage(1);
        notificationListViewModel.loadData();
    }
}
