/*
 * Maps a QR location reply: results hold total and scanned counts plus typed LocationsBean groups,
 * each with its ValuesBean rows.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

/**
 * Locations where an activity QR code can be scanned, with the scan count.
 */
public class PlayQRList {
    private int status_code;
    private ResultsBean results;

    public int getStatus_code() {
        return status_code;
    }

    public ResultsBean getResults() {
        return results;
    }

    public static class ResultsBean {
        /**
         * Both counts are primitive ints and read 0 when the reply leaves them out.
         */
        private int total;
        private int scanned;
        private List<LocationsBean> locations;

        public int getTotal() {
            return total;
        }

        public int getScanned() {
            return scanned;
        }

        public List<LocationsBean> getLocations() {
            return locations;
        }
    }
}
