/*
 * Holds five negative integer error codes as named constants whose names repeat their values.
 */
package com.melbevia;

/**
 * 错误码
 */
public class ErrorCodes {

    public static final int ERROR_NEG_101 = -101;

    public static final int ERROR_NEG_102 = -102;

    public static final int ERROR_NEG_103 = -103;

    public static final int ERROR_NEG_1202 = -1202;

    public static final int ERROR_NEG_1203 = -1203;

}
