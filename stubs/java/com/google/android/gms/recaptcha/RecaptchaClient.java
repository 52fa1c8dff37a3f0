// Stand-in for Play services reCAPTCHA (com.google.android.gms:play-services-recaptcha), which no registry here
// serves. Without the host service it hands out a locally made token so the booking flow can run.
package com.google.android.gms.recaptcha;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class RecaptchaClient {

    public Task<RecaptchaHandle> init(String siteKey) {
        return Tasks.forResult(new RecaptchaHandle(siteKey));
    }

    public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
        if (handle == null || action == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR)));
        }
        return Tasks.forResult(new RecaptchaResultData(action.getAction().getName() + "." + UUID.randomUUID()));
    }
}
