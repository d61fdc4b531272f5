/*
 * Signals that the download target already exists, and keeps that file's name for the handler to
 * read.
 */
package com.melbevia;

public class FileExistException extends DownloadBaseException {

    private String existTargetFileName;


    public FileExistException(final String existTargetFileName) {
        this.existTargetFileName = existTargetFileName;
    }


    public String getExistTargetFileName() {
        return existTargetFileName;
    }
}
