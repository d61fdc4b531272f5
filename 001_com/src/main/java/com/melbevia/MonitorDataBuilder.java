package com.melbevia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the category, metric and extra objects of a monitor event.
 */
public class MonitorDataBuilder {

    private static final String STATUS = "status";

    public static JSONObject buildCategory(int status) {
        JSONObject category = new JSONObject();
        try {
            category.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return category;
    }

    public static JSONObject buildMetric() {
        return new JSONObject();
    }

    public static JSONObject buildExtra(JSONObject extra) {
        return extra == null ? new JSONObject() : extra;
    }
}
