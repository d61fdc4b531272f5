// Stand-in for the maker's downloader library (socialbase): the base of its download errors, a
// message (the error code is taken and not kept).
package com.melbevia;

public class DownloadBaseException extends Exception {
    public DownloadBaseException() {
    }

    public DownloadBaseException(int errorCode, String message) {
        super(message);
    }
}
