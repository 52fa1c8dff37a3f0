// Stand-in for Play services Fitness (com.google.android.gms:play-services-fitness), which no registry here serves.
// The steps the device has recorded are the run's setting, the system property "fit.steps": the step count of each
// day as "yyyy-MM-dd=steps", comma-separated (days not named had no steps). The reads total them by day as Fit does.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {

    /** Today's total of the given type. */
    public Task<DataSet> readDailyTotal(DataType dataType) {
        return Tasks.forResult(total(dataType, LocalDate.now(), LocalDate.now()));
    }

    /** The request's totals, one bucket per bucket duration over its time range. */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<Bucket> buckets = new ArrayList<>();
        long step = Math.max(request.getBucketDuration(TimeUnit.MILLISECONDS), TimeUnit.DAYS.toMillis(1));
        for (long t = request.getStartTime(TimeUnit.MILLISECONDS); t < request.getEndTime(TimeUnit.MILLISECONDS); t += step) {
            long end = Math.min(t + step, request.getEndTime(TimeUnit.MILLISECONDS)) - 1;
            buckets.add(new Bucket(t, total(request.getDataType(), day(t), day(end))));
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static DataSet total(DataType dataType, LocalDate from, LocalDate to) {
        int steps = 0;
        for (String entry : System.getProperty("fit.steps", "").split(",")) {
            String[] dayAndSteps = entry.trim().split("=");
            if (dayAndSteps.length == 2) {
                LocalDate day = LocalDate.parse(dayAndSteps[0].trim());
                if (!day.isBefore(from) && !day.isAfter(to)) {
                    steps += Integer.parseInt(dayAndSteps[1].trim());
                }
            }
        }
        DataSet set = new DataSet();
        if (steps > 0 && dataType.getFields().contains(Field.FIELD_STEPS)) {
            DataPoint point = new DataPoint(dataType);
            point.getValue(Field.FIELD_STEPS).setInt(steps);
            set.add(point);
        }
        return set;
    }
}
