/*
 * Builds an AlertDialog around a custom layout with a title, a fast-scroll ListView of BeanPairs
 * shown through PairsAdapter, and a close button. The pairs and listener come in through the
 * constructor and are used only when onCreateDialog runs. A row tap reports its position and then
 * dismisses, and the close button dismisses without reporting.
 */
package com.obnomex.ssc.Popups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obnomex.ssc.Adapters.PairsAdapter;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.R;

import java.util.ArrayList;

/**
 * Dialog listing the venues with a fast-scroll thumb. The position of the venue tapped is handed
 * to the listener, then the dialog closes.
 */
public class PopUpFastScrollList extends DialogFragment {

    public interface PopUpFastScrollListener {
        void onClickVenue(int selectedPosVenue);
    }

    private ArrayList<BeanPairs> mPairs;
    private PopUpFastScrollListener mListener;

    public PopUpFastScrollList(ArrayList<BeanPairs> pairs, PopUpFastScrollListener listener) {
        super();
        this.mPairs = pairs;
        this.mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View x = getActivity().getLayoutInflater().inflate(R.layout.dialog_fast_scroll_list, null);
        AlertDialog.Builder bldrTemp = new AlertDialog.Builder(getActivity());

        ((TextView) x.findViewById(R.id.txt_title)).setText(R.string.ssc_search_venue);
        ListView lv = (ListView) x.findViewById(R.id.lvFastScroll);
        lv.setAdapter(new PairsAdapter(getActivity(), mPairs));
        lv.setFastScrollEnabled(true);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener the tap still closes the dialog, just reporting nothing.
                if (mListener != null) {
                    mListener.onClickVenue(position);
                }
                // Called after the callback, so the listener gets the position while the dialog is
                // still showing.
                dismiss();
            }
        });
        ((Button) x.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        bldrTemp.setView(x);
        // Back press closes it too, with no listener call.
        bldrTemp.setCancelable(true);
        return bldrTemp.create();
    }
}
