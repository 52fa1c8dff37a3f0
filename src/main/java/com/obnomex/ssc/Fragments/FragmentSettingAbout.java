/*
 * Shows an About screen with a fixed three-row list and a label naming the server and the
 * installed version. onCreateView binds the annotated views and sets up the toolbar. onViewCreated
 * then fills the rows once, attaches an AboutAdapter and the click listener, and reads the version
 * from the package manager.
 */
package com.obnomex.ssc.Fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.ssc.Adapters.AboutAdapter;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class FragmentSettingAbout extends GenericFragmentSSC {
    private AboutAdapter mAdapter;
    private ArrayList<BeanPairs> mBean = new ArrayList<>();
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_about, container, false);
        // lv and tvVersion are null until this call fills them from rootView.
        ButterKnife.bind(this, rootView);
        Helper.setupToolBar(home(), rootView);
        setHasOptionsMenu(false);
        setTitle(R.string.ssc_title_about);


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mBean is a field that outlives the view, so the rows are built only the first time and
        // later views reuse them.
        if (mBean.isEmpty()) {
            populateSetting();
        }
        mAdapter = new AboutAdapter(getActivity(), mBean, 2);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(ListenerClickItem);
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            String version = info.versionName;
            // The label joins three parts with single spaces. For example, versionName "2.3" gives
            // WHICH_SERVER, a space, the version label, a space, then "2.3".
            tvVersion.setText(Api.WHICH_SERVER + " "+ getString(R.string.ssc_version)+" " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the label keeps whatever text the layout gave it.
            e.printStackTrace();
        }

    }

    public void populateSetting() {
        mBean.clear();
        mBean.add(new BeanPairs(0, getString(R.string.ssc_setting_about_content)));
        mBean.add(new BeanPairs(1, getString(R.string.ssc_setting_activesg_website)));
        mBean.add(new BeanPairs(2, getString(R.string.ssc_setting_obnomex_website)));

    }

//    ----------- Listener -------------//

    public AdapterView.OnItemClickListener ListenerClickItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow populateSetting's add order. Row 0 is text only and has no action,
            // and rows 1 and 2 open websites through a browser intent.
            switch (position) {
                case 0:
                    break;
                case 1:
                    Helper.intentWeb(getActivity(), "https://www.sports-portal.example/");
                    break;
                case 2:
                    Helper.intentWeb(getActivity(), "http://www.app-studio.example/");
                    break;
            }

        }
    };


}
