// Stand-in for Play services Fitness (com.google.android.gms:play-services-fitness), which no registry here serves.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public class DataReadRequest {
    private final DataType dataType;
    private final long bucketMillis, startMillis, endMillis;

    DataReadRequest(Builder b) {
        dataType = b.dataType;
        bucketMillis = b.bucketMillis;
        startMillis = b.startMillis;
        endMillis = b.endMillis;
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(bucketMillis, TimeUnit.MILLISECONDS);
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {
        private DataType dataType;
        private long bucketMillis, startMillis, endMillis;

        public Builder aggregate(DataType input, DataType output) {
            dataType = output;
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            return new DataReadRequest(this);
        }
    }
}
