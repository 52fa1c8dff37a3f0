/*
 * Wallet history screen with a list, a loading view and from/to date fields. It registers as a
 * date-picker, paging and list-scroll listener. The date and scroll callbacks shown here take no
 * action on the values they receive.
 */
package com.obnomex.ssc.Fragments;

import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;

import widgets.list.paging.core.view.listener.PagingListener;

public class FragmentWalletHistory extends GenericFragmentSSC implements DatePickerDialog.OnDateSetListener, PagingListener, AbsListView.OnScrollListener {

    ListView lv;
    LoadingCompound ld;
    EditText edtFrom;
    EditText edtTo;

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
