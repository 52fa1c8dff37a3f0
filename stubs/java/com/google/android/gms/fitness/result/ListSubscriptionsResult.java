// Stand-in for Play services Fitness (com.google.android.gms:play-services-fitness), which no registry here serves.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Subscription;

import java.util.List;

public class ListSubscriptionsResult implements Result {
    private final List<Subscription> subscriptions;
    private final Status status;

    public ListSubscriptionsResult(List<Subscription> subscriptions, Status status) {
        this.subscriptions = subscriptions;
        this.status = status;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
