/*
 * Maps a merchant listing reply, with status_code beside a results object whose merchant_records
 * list holds MerchantRecordsBean rows.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

/**
 * Merchants taking part in a campaign activity.
 */
public class MerChantList {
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
         * Null rather than empty when the reply leaves merchant_records out, so check it before
         * iterating.
         */
        private List<MerchantRecordsBean> merchant_records;

        public List<MerchantRecordsBean> getMerchant_records() {
            return merchant_records;
        }
    }
}
