package com.obnomex.ssc.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Bare lifecycle observer that only records the owner's lifecycle in ON_CREATE, so reset() can
 * remove itself on destroy.
 */
public class TemplateObserver implements LifecycleObserver {

    private Lifecycle lifecycle;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreated(LifecycleOwner owner) {
        lifecycle = owner.getLifecycle();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void reset() {
        lifecycle.removeObserver(this);
    }
}
