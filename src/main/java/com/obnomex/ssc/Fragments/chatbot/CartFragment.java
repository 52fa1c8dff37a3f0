/*
 * Fragment with one RecyclerView, which ButterKnife fills from R.id.rcv; otherwise it is
 * GenericFragmentSSC as is.
 */
package com.obnomex.ssc.Fragments.chatbot;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.R;

public class CartFragment extends GenericFragmentSSC {
    @BindView(R.id.rcv)
    RecyclerView rcv;
}
