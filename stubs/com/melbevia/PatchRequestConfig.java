// Stand-in for the maker's hot-patch library: what the patch manager needs from the host app to
// ask the patch server for patches (it sends the request through executePatchRequest).
package com.melbevia;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface PatchRequestConfig {

    @NonNull
    Application getApplication();

    @NonNull
    String getSdkVersion();

    @Nullable
    String getCacheDirName();

    /**
     * Sends one patch request to requestMethod (a url without query) and answers the server's
     * body, or null when no request was sent.
     */
    @Nullable
    String executePatchRequest(int type, @NonNull String requestMethod, @NonNull byte[] requestInfo,
                               @NonNull String reqContentType) throws Exception;
}
