/*
 * Shows a contact screen with a header view above two rows, one to phone and one to email.
 * onCreateView binds the views and sets up the toolbar. onViewCreated rebuilds mPairs, adds the
 * header, attaches a PairsAdapter and the click listener, and hides the sign-out button.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.ssc.Adapters.PairsAdapter;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class FragmentSettingContact extends GenericFragmentSSC {

    private PairsAdapter mAdapter;
    private ArrayList<BeanPairs> mPairs = new ArrayList<>();

    @BindView(R.id.btnSignout) Button btnSignout;
    @BindView(R.id.lv) ListView lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_contact, container, false);
        ButterKnife.bind(this, rootView);
        Helper.setupToolBar(home(), rootView);
        setHasOptionsMenu(true);
        setTitle(R.string.ssc_title_contact);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateContent();
        mAdapter= new PairsAdapter(getActivity(), mPairs);
        // The header is added before setAdapter, which ListView required on older platform
        // versions. It takes position 0 and shifts every row down by one.
        lv.addHeaderView(setHeader());
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(ListenerItemClick);
        btnSignout.setVisibility(View.GONE);
    }

    public void populateContent() {
        mPairs.clear();
        // Ids 1 and 2 are what the click handler switches on, so row order can change as long as
        // the ids stay.
        BeanPairs pairtemp1=new BeanPairs(1, getString(R.string.ssc_setting_call), getString(R.string.ssc_setting_call_key));
        pairtemp1.setImgRes(R.drawable.ic_call);
        mPairs.add(pairtemp1);
        BeanPairs pairtemp2=new BeanPairs(2, getString(R.string.ssc_setting_email), getString(R.string.ssc_setting_email_key));
        pairtemp2.setImgRes(R.drawable.ic_email);
        mPairs.add(pairtemp2);
    }

//    --------- LISTENER ----------//

    public AdapterView.OnItemClickListener ListenerItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the header view
            if (position < 1) {
                return;
            }
            // Example: tapping position 2 reads mPairs.get(1), the email row with id 2, and opens
            // the mail app with an empty subject.
            final BeanPairs bean= mPairs.get(position-1);
            switch (bean.getId()) {
                case 1:
                    Helper.intentCall(getActivity(), getString(R.string.ssc_setting_call));
                    break;
                case 2:
                    Helper.intentEmail(getActivity(), getString(R.string.ssc_setting_email), "");
                    break;
            }
        }
    };

//    -------------- VIEW -----------//

    public View setHeader() {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.cell_setting_header, null);
        return headerView;
    }
}
