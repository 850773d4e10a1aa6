package app.ads.base.crypto;

import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtil {

    /**
     * MD5 of the text as 32 lowercase hex digits.
     */
    public static String encode(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // %032x pads with leading zeros, which BigInteger drops from the digest.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
