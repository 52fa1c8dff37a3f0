/*
 * A BeanCompetition with one more timestamp, signupAt, which stays null until setSignupAt is
 * called.
 */
package com.obnomex.ssc.Objects;

import org.joda.time.DateTime;

public class BeanMyCompetition extends BeanCompetition{
    private DateTime signupAt;
    public BeanMyCompetition(int id, String description) {
        super(id, description);
    }

    public DateTime getSignupAt() {
        return signupAt;
    }

    public void setSignupAt(DateTime signupAt) {
        this.signupAt = signupAt;
    }
}
