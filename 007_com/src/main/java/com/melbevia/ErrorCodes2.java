/*
 * Negative result codes for network, toast-shown, client and unknown account failures.
 */
package com.melbevia;

public class ErrorCodes2 {
    public static final int ERROR_CODE_NETWORK = -3000;
    public static final int ERROR_CODE_TOAST = -4001;
    public static final int ERROR_CODE_CLIENT = -16000;
    public static final int ERROR_CODE_UNKNOWN = -1;
}
