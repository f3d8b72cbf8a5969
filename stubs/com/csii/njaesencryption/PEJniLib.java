/*
 * Stand-in for the native message encryption library (libnjaesencryption through JNI). f encrypts
 * a text with AES under the given key; d decrypts with the key the library was built with, which
 * is the app's message key. A message is Base64 of a random 16-byte IV followed by the
 * AES/CBC/PKCS5 cipher text of the UTF-8 bytes; the AES-128 key is the first 16 bytes of the
 * SHA-256 of the key text.
 */
package com.csii.njaesencryption;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PEJniLib {
    /** The key built into the library: the same value as the app's message key. */
    private static final String BUILT_IN_KEY = "7a6c6966655f6d7367";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int IV_LENGTH = 16;

    public String f(String text, String key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(UTF_8));
            byte[] message = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, message, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(message, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    /** The text that f made with the built-in key; "" for anything else. */
    public String d(String text) {
        try {
            byte[] message = Base64.decode(text, Base64.NO_WRAP);
            if (message.length <= IV_LENGTH) {
                return "";
            }
            byte[] iv = Arrays.copyOf(message, IV_LENGTH);
            byte[] plain = cipher(Cipher.DECRYPT_MODE, BUILT_IN_KEY, iv)
                    .doFinal(message, IV_LENGTH, message.length - IV_LENGTH);
            return new String(plain, UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
