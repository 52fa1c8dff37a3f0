// Stand-in for Play services Fitness (com.google.android.gms:play-services-fitness), which no registry here serves.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;

public final class DataPoint {
    private final DataType dataType;
    private final Map<Field, Value> values = new HashMap<>();

    public DataPoint(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Value getValue(Field field) {
        return values.computeIfAbsent(field, f -> new Value(0));
    }
}
