package com.talleno.visalintercom.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the query parameters of a talk-back request (TalkBackSignature): the parameters sorted by
 * name and joined as name=value pairs with "&" (a missing value counts as empty), then digested.
 */
public class SecurityUtils {

    /** Sign type 1: lower-case hex MD5 of the joined parameters. */
    public static final int SIGN_MD5 = 1;

    /**
     * Example: {b=2, a=1} is joined as "a=1&b=2" before hashing, and a null value gives "a=". Any
     * sign type but SIGN_MD5 throws. TreeMap rejects a null key with a NullPointerException.
     */
    public static String signParams(Map<String, String> params, int signType) {
        if (signType != SIGN_MD5) {
            throw new IllegalArgumentException("Unknown sign type " + signType);
        }
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (joined.length() > 0) {
                joined.append('&');
            }
            joined.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0..255 so it prints as two hex digits; the 16-byte digest
                // gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
