// Stand-in for the maker's AppLog middleware: the callback ApplogService calls with each header
// to fill in.
package com.melbevia;

import org.json.JSONObject;

public interface HeaderUpdater {
    void updateHeader(JSONObject header);
}
