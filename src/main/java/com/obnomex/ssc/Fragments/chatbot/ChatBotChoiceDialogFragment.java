/*
 * Full-screen dialog that lists TextSimple entries under a back image and a title, and reports
 * which entry is tapped. The caller hands over the entries with setList before the view is made,
 * because initUI passes the list to ShowMoreAdapter once, in onViewCreated. A tap passes the
 * position the adapter reports to the caller's listener and then dismisses the dialog, while the
 * back image only dismisses it.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnomex.ssc.Fragments.chatbot.adapter.ShowMoreAdapter;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.chatbot.TextSimple;
import com.obnomex.ssc.R;

import java.util.List;

public class ChatBotChoiceDialogFragment extends DialogFragment {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    MyFontText tbTitle;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private MyClickListener myClickListener;
    private ShowMoreAdapter adapter;
    /**
     * Read once by initUI; a later setList does not reach the adapter that has already been built.
     */
    private List<TextSimple> list;

    private void initUI() {
        tbBack.setImageResource(R.drawable.header_back);
        tbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tbTitle.setText(getString(R.string.show_more));


        rcv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // myClickListener is read when an item is tapped, not here, so setting it any time before
        // the first tap is enough.
        adapter = new ShowMoreAdapter(getActivity(), list, new MyClickListener() {
            @Override
            public void onItemClick(int poaition) {
                myClickListener.onItemClick(poaition);
                dismiss();
            }
        });

        rcv.setAdapter(adapter);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog's window is fetched before inflating so that its content view can act as the
        // parent that supplies layout params, without the inflated view being attached to it.
        Window window = getDialog().getWindow();

        View v = inflater.inflate(R.layout.dialog_chatbot_choice, window.findViewById(android.R.id.content), false);
        ButterKnife.bind(this, v);

        // A transparent window background with MATCH_PARENT on both axes lets the layout fill the
        // screen with its own background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI runs here, after ButterKnife.bind in onCreateView has filled tbBack, tbTitle and
        // rcv.
        initUI();
    }

    public void setList(List<TextSimple> list) {
        this.list = list;
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }


}
