// Stand-in for Play services reCAPTCHA (com.google.android.gms:play-services-recaptcha), which no registry here
// serves. Without the host service it hands out a locally made token so the booking flow can run.
package com.google.android.gms.recaptcha;

public class RecaptchaActionType {
    public static final String LOGIN = "login";
    public static final String SIGNUP = "signup";
    public static final String OTHER = "other";

    private final String name;

    public RecaptchaActionType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
