/*
 * Reports the end of an operation: success with no data, or failure with a message.
 */
package com.melbevia;

public interface ResultCallback {

    void onSuccess();

    void onError(String errMsg);
}
