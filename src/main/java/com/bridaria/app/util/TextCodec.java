package com.bridaria.app.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes text for the page: Base64 of its UTF-8 bytes, the same text always giving the same code.
 */
public class TextCodec {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
