// Stand-in for the maker's AppLog middleware service: a header callback registered here fills in
// the header of each AppLog batch (see AppLog).
package com.ss.android.common.applog;

import com.melbevia.HeaderUpdater;
import com.service.middleware.applog.ApplogService;

public class ApplogHeaderService implements ApplogService {
    @Override
    public void registerHeaderCustomCallback(HeaderUpdater callback) {
        AppLog.addHeaderCallback(callback);
    }
}
