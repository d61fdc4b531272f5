// Stand-in for the Bili data SDK: the answer to a report.
package com.android.data.sdk.api;

public interface ReportCallback {
    void onSuccess(String response);

    void onError(Throwable throwable);
}
