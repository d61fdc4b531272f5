// Stand-in for the maker's AppLog middleware service: lets a caller add a callback that fills in
// each AppLog header.
package com.service.middleware.applog;

import com.melbevia.HeaderUpdater;

public interface ApplogService {
    void registerHeaderCustomCallback(HeaderUpdater callback);
}
