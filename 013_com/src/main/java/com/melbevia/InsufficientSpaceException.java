/*
 * A download failure with fixed code 1006 that records the available and required space in bytes.
 */
package com.melbevia;

public class InsufficientSpaceException extends DownloadBaseException {

    private final long availableSpaceBytes;
    private final long requiredSpaceBytes;


    public InsufficientSpaceException(final long availableSpaceBytes, final long requiredSpaceBytes) {
        // The message lists the required size before the available one; with 200 bytes available
        // and 500 required, it reads "...required space is : 500 but available space is :200".
        super(1006,
                String.format("space is not enough required space is : %s but available space is :%s",
                        String.valueOf(requiredSpaceBytes), String.valueOf(availableSpaceBytes)));
        this.availableSpaceBytes = availableSpaceBytes;
        this.requiredSpaceBytes = requiredSpaceBytes;
    }


    public long getAvaliableSpaceBytes() {
        return availableSpaceBytes;
    }


    public long getRequiredSpaceBytes() {
        return requiredSpaceBytes;
    }
}
