// Stand-in for Play services Fitness (com.google.android.gms:play-services-fitness), which no registry here serves.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {
    private final List<DataPoint> dataPoints = new ArrayList<>();

    public void add(DataPoint dataPoint) {
        dataPoints.add(dataPoint);
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
