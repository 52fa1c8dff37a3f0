/*
 * Builds an AlertDialog on a shared layout, sets its title and close button, and adds a
 * RecyclerView made in code to the layout's container. A ClassificationViewModel scoped to this
 * fragment supplies the list: the observer is registered first, then loadData(null) starts the
 * load. When a list with the expected status arrives, a ClassificationAdapter with no listener
 * shows its results using the list's folder.
 */
package com.obnomex.ssc.Popups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.Fragments.programmer.ClassificationAdapter;
import com.obnomex.ssc.Objects.ClassificationList;
import com.obnomex.ssc.R;
import com.obnomex.ssc.viewmodel.programme.ClassificationViewModel;

/**
 * Dialog that explains the classification icons shown on programmes: it loads the list of
 * classifications and shows each icon with its name.
 */
public class PopupClassificationInfo extends DialogFragment {

	private RecyclerView rcv;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View prompsView = getActivity().getLayoutInflater().inflate(R.layout.dialog_paynow, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(prompsView);
		builder.setCancelable(true);

		((TextView) prompsView.findViewById(R.id.tvTitle)).setText(R.string.ssc_title_info);
		((Button) prompsView.findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		rcv = new RecyclerView(getActivity());
		// Width fills the container while height wraps, so the dialog grows with the number of
		// rows.
		rcv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
		((LinearLayout) prompsView.findViewById(R.id.llContainer)).addView(rcv);

		// Scoped to this fragment, so the same view model comes back after recreation and is
		// cleared with the fragment.
		ClassificationViewModel classificationViewModel = ViewModelProviders.of(this).get(ClassificationViewModel.class);
		classificationViewModel.getTrigger().observe(this, new Observer<ClassificationList>() {
			@Override
			public void onChanged(ClassificationList list) {
				// 3100 is the server's code for a classification list
				if (list != null && list.getStatus_code() == 3100) {
					// A null list or any other status leaves the list empty and shows no error.
					ClassificationAdapter adapter = new ClassificationAdapter(getActivity(), list.getResults(), null);
					// Set before setAdapter so the first bind already has the folder.
					adapter.setFolder(list.getFolder());
					rcv.setAdapter(adapter);
				}
			}
		});
		classificationViewModel.loadData(null);

		return builder.create();
	}
}
