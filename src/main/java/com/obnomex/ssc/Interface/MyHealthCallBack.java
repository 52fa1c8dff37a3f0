/*
 * Abstract base with no-op success and failure callbacks that subclasses override as needed.
 */
package com.obnomex.ssc.Interface;

public abstract class MyHealthCallBack {

        public void callBack() {}

        public void onFail() {}
}
