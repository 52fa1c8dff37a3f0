// Stand-in for Play services reCAPTCHA (com.google.android.gms:play-services-recaptcha), which no registry here
// serves. Without the host service it hands out a locally made token so the booking flow can run.
package com.google.android.gms.recaptcha;

public class RecaptchaAction {
    private final RecaptchaActionType actionType;

    public RecaptchaAction(RecaptchaActionType actionType) {
        this.actionType = actionType;
    }

    public RecaptchaActionType getAction() {
        return actionType;
    }
}
