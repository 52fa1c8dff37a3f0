// Stand-in for Play services reCAPTCHA (com.google.android.gms:play-services-recaptcha), which no registry here
// serves. Without the host service it hands out a locally made token so the booking flow can run.
package com.google.android.gms.recaptcha;

public class RecaptchaHandle {
    private final String siteKey;

    public RecaptchaHandle(String siteKey) {
        this.siteKey = siteKey;
    }

    public String getSiteKey() {
        return siteKey;
    }
}
