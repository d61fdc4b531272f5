/*
 * A download failure that keeps the HTTP status code separate from the download error code passed
 * to the base exception.
 */
package com.melbevia;

public class HttpStatusException extends DownloadBaseException {

    private final int httpStatusCode;


    public HttpStatusException(final int code, final int httpStatusCode, final String message) {
        super(code, message);
        this.httpStatusCode = httpStatusCode;
    }


    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
