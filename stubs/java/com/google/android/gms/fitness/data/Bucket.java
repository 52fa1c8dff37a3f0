// Stand-in for Play services Fitness (com.google.android.gms:play-services-fitness), which no registry here serves.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Bucket {
    private final long startMillis;
    private final DataSet dataSet;

    public Bucket(long startMillis, DataSet dataSet) {
        this.startMillis = startMillis;
        this.dataSet = dataSet;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public List<DataSet> getDataSets() {
        return Collections.singletonList(dataSet);
    }
}
