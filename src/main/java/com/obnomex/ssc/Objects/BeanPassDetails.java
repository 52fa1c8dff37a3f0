/*
 * Extends a pass with a Joda DateTime date and QR file and URL strings, and creates every instance
 * with pass type 0 through the BeanPass constructor.
 */
package com.obnomex.ssc.Objects;

import org.joda.time.DateTime;

public class BeanPassDetails extends BeanPass {
    DateTime date;
    String qrFile;
    String qrUrl;

    /**
     * The 0 given here can still be replaced through the inherited setType.
     */
    public BeanPassDetails(int id, String name) {
        super(id, name, 0);
    }

    public DateTime getDate() {
        return this.date;
    }

    public String getQrFile() {
        return this.qrFile;
    }

    public String getQrUrl() {
        return this.qrUrl;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public void setQrFile(String qrFile) {
        this.qrFile = qrFile;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }
}
