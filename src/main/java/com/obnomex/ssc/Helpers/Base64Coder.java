/*
 * Base64 encoder built on two static lookup tables filled once at class load. encode turns every 3
 * input bytes into 4 characters and pads the final group with '='; encodeString encodes a string's
 * bytes.
 */
package com.obnomex.ssc.Helpers;

public class Base64Coder {

    // Mapping table from 6-bit nibbles to Base64 characters.
    private static char[] map1 = new char[64];
    static {
        int i=0;
        for (char c='A'; c<='Z'; c++) map1[i++] = c;
        for (char c='a'; c<='z'; c++) map1[i++] = c;
        for (char c='0'; c<='9'; c++) map1[i++] = c;
        map1[i++] = '+'; map1[i++] = '/'; }

    // Mapping table from Base64 characters to 6-bit nibbles.
    private static byte[] map2 = new byte[128];
    static {
        // Entries stay -1 for characters outside the Base64 alphabet; only the 64 alphabet
        // characters get their 6-bit values.
        for (int i=0; i<map2.length; i++) map2[i] = -1;
        for (int i=0; i<64; i++) map2[map1[i]] = (byte)i; }

    public static char[] encode(byte[] in) {
        return encode(in,in.length); }
    public static char[] encode(byte[] in, int iLen) {
        // For example, iLen 4 gives oDataLen (16 + 2) / 3 = 6 and an array of ((4 + 2) / 3) * 4 =
        // 8, so the last 2 characters become '='.
        int oDataLen = (iLen*4+2)/3;       // output length without padding
        char[] out = new char[((iLen+2)/3)*4];   // output length including padding
        int ip = 0;
        int op = 0;
        while (ip < iLen) {
            // Masking with 0xff reads each signed byte as 0 to 255; bytes past iLen count as 0 for
            // the shifts below.
            int i0 = in[ip++] & 0xff;
            int i1 = ip < iLen ? in[ip++] & 0xff : 0;
            int i2 = ip < iLen ? in[ip++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;
            out[op++] = map1[o0];
            out[op++] = map1[o1];
            out[op] = op < oDataLen ? map1[o2] : '=';
            op++;
            out[op] = op < oDataLen ? map1[o3] : '=';
            op++; }
        return out; }


    public static String encodeString(String s) {
        // getBytes uses the platform default charset, so non-ASCII text encodes according to that
        // charset.
        return new String(encode(s.getBytes())); }
}
