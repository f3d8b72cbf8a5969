package com.bridaria.app.util;

/**
 * Shared encryption values: the message key, and the encoded password entries to compare.
 */
public class EncryptConstants {
    public static String encryptKey = "7a6c6966655f6d7367";
    public static String encodedPassword = "";
    public static String encodedConfirmPassword = "";
}
