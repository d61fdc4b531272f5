// Stand-in for the APM SDK's agent API: what a host's monitor implements (007 ApmMonitor hands each
// event on to the agent given to setAgent).
package com.bytedance.services.apm.api;

import org.json.JSONObject;

public interface IApmAgent {
    void monitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorLog(String eventName, JSONObject log);

    void monitorStatusRate(String eventName, int status, JSONObject extra);

    void monitorDuration(String eventName, JSONObject duration, JSONObject extra);

    void monitorStatusAndDuration(String eventName, int status, JSONObject duration, JSONObject extra);
}
