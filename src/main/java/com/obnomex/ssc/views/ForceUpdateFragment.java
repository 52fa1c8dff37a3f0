/*
 * Full-screen prompt that sends the user to the app store and closes the activity. onCreateView
 * inflates and binds the views, onViewCreated styles them through initUI, and onDestroyView
 * releases the bindings. onKeyDown turns the back key into an exit confirmation instead of leaving
 * the screen.
 */
package com.obnomex.ssc.views;

import android.os.Bundle;
import android.view.KeyEvent;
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
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ForceUpdateFragment extends GenericFragmentSSC {

    @BindView(R.id.tv_fg_forceupdate_1)
    MyFontText tv1;
    @BindView(R.id.tv_fg_forceupdate_2)
    MyFontText tv2;
    @BindView(R.id.tv_fg_forceupdate_3)
    MyFontText tv3;
    @BindView(R.id.tv_fg_forceupdate_4)
    MyFontText tv4;
    @BindView(R.id.btn_fg_forceupdate)
    MyFontButton btnUpdate;

    Unbinder unbinder;
    private View view;

    private String maintenanceMessageFrmBackend;

    /**
     * Relies on the ButterKnife fields, so it must run after bind in onCreateView and before
     * unbind in onDestroyView.
     */
    private void initUI() {
        tv1.setTvStyle("r");
        tv2.setTvStyle("r");
        tv3.setTvStyle("r");
        tv4.setTvStyle("r");
        btnUpdate.setTvStyle("bn");


        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Helper.intentMarketSSC(getActivity());
                    // The activity is finished right after the store is opened. If either call
                    // throws, the exception is only logged and the screen stays open.
                    getActivity().finish();
                } catch (Exception ex) {
                    Helper.logException(getActivity(), ex);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.forceupdate_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press whether or not the user confirms. Only onYes
        // finishes the activity, and any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            HelperUtils.confirm(getActivity(), R.string.ssc_exit_message, new HelperUtils.ConfirmCallback() {
                @Override
                public void onYes() {
                    getActivity().finish();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();

        // tv3 keeps its layout text when the message is null or empty.
        if (!HelperUtils.isEmpty(maintenanceMessageFrmBackend)) {
            tv3.setText(maintenanceMessageFrmBackend);
        }
    }

}
