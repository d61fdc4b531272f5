/*
 * A download failure with fixed code 1013 and the message "download only wifi".
 */
package com.melbevia;

public class WifiOnlyDownloadException extends DownloadException {

    public WifiOnlyDownloadException() {
        super(1013, "download only wifi");
    }
}
