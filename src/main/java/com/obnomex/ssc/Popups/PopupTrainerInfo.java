/*
 * Shows a list of BeanPairs entries in a dialog through PairsAdapter, under a fixed trainer-info
 * title, with a close button that dismisses it.
 */
package com.obnomex.ssc.Popups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obnomex.ssc.Adapters.PairsAdapter;
import com.obnomex.ssc.Objects.BeanPairs;
import com.obnomex.ssc.R;

import java.util.ArrayList;

public class PopupTrainerInfo extends DialogFragment {
    private TextView txtTitle;
    private Button btnClose;
    private PairsAdapter mAdapter;
    /**
     * Starts empty, so a dialog made through the no-argument constructor, as on recreation by the
     * system, shows an empty list. The other constructor keeps a reference to the caller's list
     * itself.
     */
    private ArrayList<BeanPairs> mPairs = new ArrayList<>();
    private ListView lvTrainer;

	public PopupTrainerInfo(ArrayList<BeanPairs> mList) {
		super();
		this.mPairs = mList;
	}

	public PopupTrainerInfo() {
		super();
	}

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View x = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_programme_trainer, null);

        AlertDialog.Builder bldrTemp = new AlertDialog.Builder(getActivity());

        // The adapter is built from mPairs on each onCreateDialog, so changes made to the list
        // before the dialog is created are shown.
        mAdapter = new PairsAdapter(getActivity(), mPairs);

        txtTitle = (TextView) x.findViewById(R.id.txt_title);
        lvTrainer = (ListView) x.findViewById(R.id.lv_trainerInfo);
        btnClose = (Button) x.findViewById(R.id.btn_close);
        
        lvTrainer.setAdapter(mAdapter);

        txtTitle.setText(getActivity().getResources().getString(R.string.ssc_prog_trainer_info));

        btnClose.setOnClickListener(ListenerClickClose);

        bldrTemp.setView(x);
        bldrTemp.setCancelable(true);

        return bldrTemp.create();
    }

    public View.OnClickListener ListenerClickClose = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
}
