// Stand-in for the maker's account token library: the monitor it reports its requests' durations to.
package com.melbevia;

import org.json.JSONObject;

public interface MonitorCallback {
    void monitorDuration(String service, JSONObject metrics, JSONObject extra);
}
