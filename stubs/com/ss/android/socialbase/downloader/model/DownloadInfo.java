// Stand-in for the maker's downloader library: one download, its id (made from its URL) and status.
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    private final int id;
    private final String url;
    private volatile int status;

    private DownloadInfo(String url) {
        this.url = url;
        this.id = url == null ? 0 : url.hashCode();
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class Builder {
        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        public DownloadInfo build() {
            return new DownloadInfo(url);
        }
    }
}
