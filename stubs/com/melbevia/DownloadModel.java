// Stand-in for the maker's ad-download library: the type DownloadModel that 009 AdDownloadApi takes (no
// member is called in the built program).
package com.melbevia;

public interface DownloadModel {
}
