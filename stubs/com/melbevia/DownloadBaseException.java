// Stand-in for the maker's downloader library (socialbase): the base of its download errors, an
// error code with a message.
package com.melbevia;

public class DownloadBaseException extends Exception {
    private int errorCode;

    public DownloadBaseException() {
    }

    public DownloadBaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
