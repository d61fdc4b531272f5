// Stand-in for the Bili data SDK's report call. There is no report server here: a report is
// answered at once with an empty config ("{}"), which keeps the caller's defaults.
package com.android.data.sdk.api;

import android.content.Context;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.domain.model.DataUpModel;

public class ReportApi {
    public ReportApi(PreDefined preDefined) {
    }

    public void report(Context context, DataUpModel model, ReportCallback callback) {
        if (callback != null) {
            callback.onSuccess("{}");
        }
    }

    public void report(DataUpModel model, PreDefined preDefined, Context context) {
        report(context, model, null);
    }
}
