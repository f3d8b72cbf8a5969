package com.bridaria.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The encoded form of a raw password: its SHA-256 digest in hex, the same for the same entry, so
 * two entries can be compared without keeping either.
 */
public class PasswordEncoder {
    public static String encode(byte[] raw) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(raw)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
