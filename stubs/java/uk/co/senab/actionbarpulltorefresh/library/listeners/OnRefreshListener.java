// Stand-in for ActionBar-PullToRefresh (chrisbanes) OnRefreshListener, which no registry here serves.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
