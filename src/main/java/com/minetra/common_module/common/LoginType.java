/*
 * Gives five login types distinct int codes from 1 to 5 so that callers compare and store plain
 * ints.
 */
package com.minetra.common_module.common;

public class LoginType {
    public static final int SMS = 1;
    public static final int ONE_KEY = 2;
    public static final int WE_CHAT = 3;
    public static final int QQ = 4;
    public static final int SIGN = 5;
}
