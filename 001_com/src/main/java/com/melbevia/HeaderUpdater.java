package com.melbevia;

import org.json.JSONObject;

/**
 * Called for each AppLog header, so fields can be added to it.
 */
public interface HeaderUpdater {
    void updateHeader(JSONObject header);
}
