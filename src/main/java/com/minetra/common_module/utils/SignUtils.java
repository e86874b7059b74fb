package com.minetra.common_module.utils;

import java.nio.charset.StandardCharsets;

/**
 * Hex form of a word, used in the word-file URLs and as the name of its cache folder.
 */
public class SignUtils {

    /**
     * Upper-case hex of the UTF-8 bytes, two characters a byte: "ab" gives "6162".
     */
    public static String stringToHex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            // & 0xff drops the sign, so a byte of -1 prints "FF". A non-ASCII character gives
            // several bytes: "é" gives "C3A9". An empty string gives "".
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
