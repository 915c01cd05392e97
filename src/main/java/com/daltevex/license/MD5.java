package com.daltevex.license;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string. The digest and the numbers read by {@link #toInteger(String)} are written
 * with base-36 digits (0-9, then A-Z), the characters a license key is made of.
 */
class MD5 {
    private final String signature;
    private byte[] digest;

    MD5(String signature) {
        this.signature = signature;
    }

    /**
     * Computes the digest of the UTF-8 bytes of the signature.
     */
    void calc() {
        try {
            digest = MessageDigest.getInstance("MD5").digest(signature.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the digest computed by {@link #calc()} as an unsigned base-36 number in upper case.
     */
    String toASCII() {
        return new BigInteger(1, digest).toString(Character.MAX_RADIX).toUpperCase();
    }

    /**
     * Reads a short string of base-36 digits (either case) as an int.
     */
    static int toInteger(String s) {
        return Integer.parseInt(s, Character.MAX_RADIX);
    }
}
