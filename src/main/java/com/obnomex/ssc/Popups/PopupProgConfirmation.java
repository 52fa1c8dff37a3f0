/*
 * Shows a confirmation dialog with a title, a text, and OK and close buttons whose labels and
 * visibility depend on the which value. Button presses are reported to a
 * PopupProgConfirmationListener. Title, text and which are also stored in the argument bundle, so
 * a dialog rebuilt by the system reads them back in onCreate before onCreateDialog uses them.
 */
package com.obnomex.ssc.Popups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obnomex.ssc.R;

public class PopupProgConfirmation extends DialogFragment
{
    private String title;
    private String desc;
    private PopupProgConfirmationListener listener;
    private TextView txtTitle, txtContent;
    private Button btnOk, btnClose;
    /**
     * Kind of dialog. 0 hides close and labels OK as view-booked, 1 labels OK as yes and keeps
     * close, and 2 hides OK so only close remains. Any other value keeps the layout's own labels
     * with both buttons shown.
     */
    private int which;

    /** The system makes the dialog anew with this one; onCreate reads the texts, the kind and the listener back. */
    public PopupProgConfirmation()
    {
    }

    public PopupProgConfirmation(String title,    String desc,   int which, PopupProgConfirmationListener listener)
    {
        super();
        this.title = title;
        this.desc=desc;
        this.listener = listener;
        this.which=which;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        args.putInt("which", which);
        setArguments(args);
        // The screen that listens is kept as the target, so a dialog made anew finds it again.
        if (listener instanceof Fragment)
            setTargetFragment((Fragment) listener, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (listener == null) // made anew by the system
        {
            title = getArguments().getString("title");
            desc = getArguments().getString("desc");
            which = getArguments().getInt("which");
            // Only a listener that was a Fragment is found again here; any other listener stays
            // null after recreation.
            listener = (PopupProgConfirmationListener) getTargetFragment();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        View x = getActivity().getLayoutInflater().inflate(R.layout.dialog_programme_booked,
                null);

        AlertDialog.Builder bldrTemp = new AlertDialog.Builder(getActivity());

        txtTitle = (TextView) x.findViewById(R.id.txt_title);
        txtContent = (TextView) x.findViewById(R.id.txt_content);
        btnOk = (Button) x.findViewById(R.id.btn_ok);
        btnClose = (Button) x.findViewById(R.id.btn_close);

        txtTitle.setText(title);


        txtContent.setText(desc);

        btnClose.setOnClickListener(ListenerClickClose);

        btnOk.setOnClickListener(ListenerClickOk);

        if(which==0)
        {
            btnClose.setText(getActivity().getResources().getString(R.string.ssc_search_recommendation));
            btnClose.setVisibility(View.GONE);
            btnOk.setText(getActivity().getResources().getString(R.string.ssc_prog_view_booked));
        }

        if(which==2)
            btnOk.setVisibility(View.GONE);

        if(which==1)
            btnOk.setText(getActivity().getResources().getString(R.string.yes));

        bldrTemp.setView(x);
        bldrTemp.setCancelable(true);

        return bldrTemp.create();
    }

    public View.OnClickListener ListenerClickClose = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Only which 0 reports a close to the listener; for 1 and 2 close just dismisses.
            if(which==0)
                listener.OCloseBtn_PopupProgConfirm_Clicked(0);

            dismiss();

        }
    };

    public View.OnClickListener ListenerClickOk = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dismisses first, then reports which to the listener. A which other than 0, 1 or 2
            // only dismisses, with no callback.
            dismiss();

            if(which==0)
                listener.OKBtn_PopupProgConfirm_Clicked(0);
            if(which==1)
                listener.OKBtn_PopupProgConfirm_Clicked(1);
            if(which==2)
                listener.OKBtn_PopupProgConfirm_Clicked(2);
        }
    };

    /**
     * Implemented by the screen that opens the dialog. Each method receives the which value of the
     * dialog whose button was pressed.
     */
    public interface PopupProgConfirmationListener
    {

        void OKBtn_PopupProgConfirm_Clicked(int which);

        void OCloseBtn_PopupProgConfirm_Clicked(int which);


    }

}
