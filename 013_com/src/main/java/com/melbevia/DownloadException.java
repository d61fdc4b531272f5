/*
 * A download failure that passes its numeric code and message to the base exception.
 */
package com.melbevia;

public class DownloadException extends DownloadBaseException {
    public DownloadException(final int code, final String message) {
        super(code, message);
    }
}
