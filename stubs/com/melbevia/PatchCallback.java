// Stand-in for the maker's hot-patch library: the patch manager's reports to the host app.
package com.melbevia;

import com.meituan.robust.Patch;

public interface PatchCallback {

    void onPatchResult(boolean isSuccess, Patch patch);

    void onPatchProcessFail(String message);

    void onDownloadStatusChanged(int status, String message);

    void onPatchInfo(String info);
}
