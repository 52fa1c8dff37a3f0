package com.obnomex.ssc.views.feel_good

import com.obnomex.ssc.Interface.SyncFlowListener

/**
 * What the Feel Good screen does once ActivityHome.syncGoogleFitHealthData ends: the same
 * handling as the mood observer's sync listener (reload the overview and the mental wellness).
 */
class GoogleFitSyncCallback(fragment: FeelGoodFragment) :
    SyncFlowListener by OverviewMoodObserver(fragment).syncFlowListener
