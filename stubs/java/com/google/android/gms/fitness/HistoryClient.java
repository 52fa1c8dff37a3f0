// Stand-in for Play services Fitness (com.google.android.gms:play-services-fitness), which no registry here serves.
// Without Google Fit on the host every read fails as the real client does when the Fit API is not available.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {

    public Task<DataSet> readDailyTotal(DataType dataType) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }
}
