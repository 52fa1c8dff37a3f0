/*
 * Fragment showing a toolbar (back image, title, right image) over a RecyclerView; ButterKnife
 * fills the four fields from the annotated IDs, and the class adds nothing else.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class BrowsingFragment extends GenericFragmentSSC {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    MyFontText tbTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rcv)
    RecyclerView rcv;
}
