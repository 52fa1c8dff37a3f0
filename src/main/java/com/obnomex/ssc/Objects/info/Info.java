/*
 * Maps the app info reply: a status code and a Results object with a promo-code switch, pass
 * notices and the gift card dictionary. Info, Results and both list element types all implement
 * Serializable, since Java serialization of the stored object needs every object it writes to be
 * Serializable.
 */
package com.obnomex.ssc.Objects.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * App info, kept serialized in preferences. results.url is where the dictionary is fetched.
 */
public class Info implements Serializable {
    @SerializedName("status_code")
    @Expose
    private int statusCode;
    @SerializedName("results")
    @Expose
    private Results results;

    private static final long serialVersionUID = 1L;

    public int getStatusCode() {
        return statusCode;
    }

    public Results getResults() {
        return results;
    }

    public static class Results implements Serializable {
        /**
         * Kept as the received string; nothing here turns it into a boolean.
         */
        @SerializedName("show_comfort_delgro_promo_code")
        @Expose
        private String showComfortDelgroPromoCode;
        /**
         * Null, not empty, when the key is missing.
         */
        @SerializedName("pass_notification")
        @Expose
        private List<PassNotification> passNotification;
        @SerializedName("giftcard_dictionary")
        @Expose
        private List<GiftcardDictionaryItem> giftcardDictionary;

        /**
         * Results carries its own fixed serialVersionUID, checked separately from Info's.
         */
        private static final long serialVersionUID = 1L;

        public String getShowComfortDelgroPromoCode() {
            return showComfortDelgroPromoCode;
        }

        public List<PassNotification> getPassNotification() {
            return passNotification;
        }

        public List<GiftcardDictionaryItem> getGiftcardDictionary() {
            return giftcardDictionary;
        }
    }
}
