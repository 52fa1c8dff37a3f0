/*
 * Turns Serializable objects into letter strings and back, using Java object serialization and
 * writing each byte as two letters from 'a' to 'p', high nibble first. Failures print the stack
 * trace and return null; a null object encodes as "", and a null or empty string decodes to null.
 */
package com.obnomex.ssc.Helpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
    public static byte[] decodeBytes(String bytesString) {
        // Expects an even length; with an odd length the final charAt(i + 1) throws.
        byte[] bytes = new byte[bytesString.length() / 2];
        for (int i = 0; i < bytesString.length(); i += 2) {
            char c = bytesString.charAt(i);
            // Example: "dm" gives (3 << 4) + 12 = 0x3C; for "pp", 240 casts to byte -16 and adding
            // 15 yields -1, that is 0xFF.
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = bytesString.charAt(i + 1);
            bytes[i / 2] += (c - 'a');
        }
        return bytes;
    }

    public static Object deserialize(String inputStreamString) {
        try {
            if (inputStreamString == null || inputStreamString.length() == 0)
                return null;
            ByteArrayInputStream byteStream = new ByteArrayInputStream(decodeBytes(inputStreamString));
            ObjectInputStream in = new ObjectInputStream(byteStream);
            Object obj = in.readObject();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encodeBytes(byte[] bytes) {
        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign bits of negative bytes, so each letter stays
            // between 'a' and 'p'.
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
            strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
        }

        return strBuf.toString();
    }

    public static String serialize(Serializable obj) {
        try {
            if (obj == null) return "";
            ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
            ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
            objStream.writeObject(obj);
            // Closing flushes the object stream before the buffer is read.
            objStream.close();
            return encodeBytes(serialObj.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
