/*
 * Computes HMAC-SHA256 signatures over Base64 input and writes info-level log lines under one
 * shared tag.
 */
package com.talleno.propertycloud.mina.helper;

import android.util.Base64;
import android.util.Log;

import java.math.BigInteger;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class PushUtils {
    /**
     * 密钥算法
     */
    private static final String KEY_MAC = "HmacSHA256";
    // 加密
    public static String encryptHMAC(String data, String key) {
        // Both the key and the data are Base64-decoded first. The digest is read as a signed
        // BigInteger and printed in base 32, so a digest whose first bit is set starts with a
        // minus sign. Any failure returns null.
        try {
            SecretKey secretKey= new SecretKeySpec(decryptBASE64(key), KEY_MAC);
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            BigInteger bi = new BigInteger(mac.doFinal(decryptBASE64(data)));
            return bi.toString(32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    // 使用BASE64进行解码
    private static byte[] decryptBASE64(String key) throws Exception {
        return Base64.decode(key, Base64.DEFAULT);
    }

    public static void log(String msg){
        Log.i("mina==>", msg);
    }
}
