package com.obnomex.ssc.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

/**
 * Reuses the force-update view ids, so its layout must define those same four ids.
 * Shown while the server is in maintenance, with the server's message; the static isShowing flag
 * is true from its opening until onDestroyView, so repeated maintenance answers open it once.
 */
public class MaintenanceFragment extends GenericFragmentSSC {

    @BindView(R.id.tv_fg_forceupdate_1)
    MyFontText tv1;
    @BindView(R.id.tv_fg_forceupdate_2)
    MyFontText tv2;
    @BindView(R.id.tv_fg_forceupdate_3)
    MyFontText tv3;
    @BindView(R.id.tv_fg_forceupdate_4)
    MyFontText tv4;

    public static boolean isShowing;

    Unbinder unbinder;
    private static final String KEY_MAINTENANCE_MESSAGE = "maintenance_message";
    private String maintenanceMessageFrmBackend;

    public MaintenanceFragment() {
    }

    public MaintenanceFragment(String maintenanceMessageFrmBackend) {
        this.maintenanceMessageFrmBackend = maintenanceMessageFrmBackend;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintenance, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isShowing = true;
        tv1.setTvStyle("r");
        tv2.setTvStyle("r");
        tv3.setTvStyle("r");
        tv4.setTvStyle("r");
        if (maintenanceMessageFrmBackend == null && savedInstanceState != null) {
            maintenanceMessageFrmBackend = savedInstanceState.getString(KEY_MAINTENANCE_MESSAGE);
        }
        // the server's message replaces the layout's default only when there is one
        if (!HelperUtils.isEmpty(maintenanceMessageFrmBackend)) {
            tv3.setText(maintenanceMessageFrmBackend);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_MAINTENANCE_MESSAGE, maintenanceMessageFrmBackend);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShowing = false;
        unbinder.unbind();
    }
}
