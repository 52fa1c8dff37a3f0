package com.obnomex.ssc.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Bare lifecycle observer with no work in ON_CREATE. The lifecycle field is never assigned here,
 * so reset() would fail on destroy unless it is set.
 */
public class TemplateObserver implements LifecycleObserver {

    private Lifecycle lifecycle;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreated(LifecycleOwner owner) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void reset() {
        lifecycle.removeObserver(this);
    }
}
