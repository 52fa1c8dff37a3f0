package com.obnomex.ssc.Fragments;

import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.fourmob.datetimepicker.date.b;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

import widgets.list.paging.core.view.listener.PagingListener;

/**
 * History list with a from/to date range; it takes date picks, paging and scroll events.
 */
public class FragmentWalletHistory extends GenericFragmentSSC implements b.c_2, PagingListener, AbsListView.OnScrollListener {

    ListView lv;
    LoadingCompound ld;
    EditText edtFrom;
    EditText edtTo;
}
