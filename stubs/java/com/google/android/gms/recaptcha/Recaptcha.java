// Stand-in for Play services reCAPTCHA (com.google.android.gms:play-services-recaptcha), which no registry here
// serves. Without the host service it hands out a locally made token so the booking flow can run.
package com.google.android.gms.recaptcha;

import android.app.Activity;

public class Recaptcha {

    public static RecaptchaClient getClient(Activity activity) {
        return new RecaptchaClient();
    }
}
