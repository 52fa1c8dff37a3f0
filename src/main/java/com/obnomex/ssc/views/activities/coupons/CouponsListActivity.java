/*
 * Lists coupons in a RecyclerView and opens the detail screen when any row is tapped. onCreate
 * inflates the layout, binds the views, builds the adapter in initUI, then fills the list in
 * initData. That order matters because initData notifies the adapter, which exists only after
 * initUI. Pull-to-refresh and load-more are both turned off on the refresh layout.
 */
package com.obnomex.ssc.views.activities.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.obnomex.ssc.views.activities.SuperMainActivity;
import com.obnomex.ssc.views.adapters.CouponsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponsListActivity extends SuperMainActivity {

    ImageView tbBack;
    MyFontText tbTitle;
    RecyclerView rcv;
    SmartRefreshLayout srlRefresh;

    private List<String> list = new ArrayList<>();
    private CouponsAdapter adapter;

    /**
     * Appends the strings "0" through "9" to the list that was given to the adapter, then asks the
     * adapter to redraw. The list is never cleared, so a second call would add ten more rows.
     */
    private void initData() {
        for (int i = 0; i < 10; i++) {
            list.add("" + i);
        }

        adapter.notifyDataSetChanged();
    }

    private void initUI() {
        tbBack.setImageResource(R.drawable.header_back);
        tbTitle.setText(getString(R.string.coupons));

        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rcv.setLayoutManager(new LinearLayoutManager(this));
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableLoadMore(false);

        // The callback ignores position and sends no extras, so every row opens the same
        // CouponsDetailActivity.
        adapter = new CouponsAdapter(CouponsListActivity.this, list, new MyClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent i = new Intent(CouponsListActivity.this, CouponsDetailActivity.class);
                startActivity(i);
            }
        });

        rcv.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_new_notification layout must contain the tb_back, tb_title, rcv and
        // srl_refresh views that the binding requires.
        setContentView(R.layout.activity_new_notification);
        ButterKnife.bind(this);
        initUI();
        initData();
    }
}
