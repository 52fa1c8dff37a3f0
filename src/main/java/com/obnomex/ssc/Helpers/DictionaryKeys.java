/*
 * Each constant's value is itself the dictionary key and is passed as it stands.
 */
package com.obnomex.ssc.Helpers;

/** Keys of texts in the saved info dictionary (read with Helper.getLanguage). */
public class DictionaryKeys {
    public static final String ERROR_MSG_DOWNLOAD_INVOICE = "error_msg_download_invoice";
}
