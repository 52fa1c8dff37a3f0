/*
 * Shows one detail entry as a pager page: the time it was last checked in, or nothing when it has
 * no date, and a button that opens a FragmentQr for the entry's QR URL.
 */
package com.obnomex.ssc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.Objects.BeanPassDetails;
import com.obnomex.ssc.R;

import org.joda.time.DateTime;

/**
 * One pager page for a single detail entry. The entry is passed to the constructor and must be
 * non-null; its date and QR link are kept in the arguments for when the system makes the page anew.
 */
public class FragmentPassDetailsContent extends GenericFragmentSSC {
    /**
     * Only the date and QR URL are read here, which is why only those two are stored in the
     * arguments.
     */
    private BeanPassDetails mDetails;
    /**
     * The inflated root, kept so initUI can find the views in it.
     */
    private View v;

    private Button btnQr;
    private TextView tvTime;

    public FragmentPassDetailsContent() {
    }

    public FragmentPassDetailsContent(BeanPassDetails obj) {
        this.mDetails = obj;
        Bundle args = new Bundle();
        args.putSerializable("date", obj.getDate());
        args.putString("qr_url", obj.getQrUrl());
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDetails == null) { // made anew by the system
            // The rebuilt entry carries only the date and QR URL; its constructor values are 0 and
            // null.
            mDetails = new BeanPassDetails(0, null);
            mDetails.setDate((DateTime) getArguments().getSerializable("date"));
            mDetails.setQrUrl(getArguments().getString("qr_url"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.cell_pass_details, container, false);
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run first, because it assigns btnQr and tvTime, which the next two lines
        // use.
        initUI();
        btnQr.setOnClickListener(ListenerClick);
        setContent();
    }

    private void initUI() {
        btnQr = (Button) v.findViewById(R.id.btnQr);
        tvTime = (TextView) v.findViewById(R.id.tvTime);
    }

    public void setContent() {
        if (mDetails.getDate() != null) {
            // The pattern gives the day, short month name, year and 12-hour time with an am/pm
            // marker, appended directly after the label string.
            tvTime.setText(getString(R.string.ssc_pass_last_checked_in) + mDetails
                    .getDate().toString("dd MMM yyyy, h:mm a"));
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }

    public View.OnClickListener ListenerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The QR URL comes from the constructor's entry, or from the arguments after
            // recreation.
            home().setFragmentByAdd(new FragmentQr(mDetails.getQrUrl()));

        }
    };
}
