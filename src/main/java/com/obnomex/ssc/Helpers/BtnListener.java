package com.obnomex.ssc.Helpers;

/**
 * Callback that reports a button click with an int position.
 */
public interface BtnListener {
    public void onBtnClick(int pos);
}
