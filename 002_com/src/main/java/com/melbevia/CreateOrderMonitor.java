/*
 * Times one order-creation attempt and reports its outcome, tagged with product id and open id, to
 * two monitor sinks. Callers call markStart before the request and then one of reportSuccess or
 * reportFailure. Both report methods read and clear the start time, so one mark serves a single
 * report.
 */
package com.melbevia;

import android.os.SystemClock;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONObject;

public class CreateOrderMonitor extends JsonHelper{

    private static final String ALL_STATUS_EVENT = "gsdk_union_create_order_status_all";

    private static final String ERROR_STATUS_EVENT = "gsdk_union_create_order_status_error";

    private long startTimeMillis = 0;
    private String productId;
    private String sdkOpenId;

    public CreateOrderMonitor(String productId, String sdkOpenId) {
        this.productId = productId;
        this.sdkOpenId = sdkOpenId;
    }

    public void markStart(){
        startTimeMillis = SystemClock.uptimeMillis();
    }

    /**
     * Returns the uptime elapsed since markStart and resets the mark, so a second call, or a call
     * with no prior markStart, returns 0. For example, a start at 1000 ms and a call at 1450 ms
     * give 450, and the next call gives 0.
     */
    public long elapsedSinceStart(){
        long duration = startTimeMillis > 0 ? (SystemClock.uptimeMillis() - startTimeMillis): 0;
        startTimeMillis = 0;
        return duration;
    }

    public void reportSuccess() {
        long duration = elapsedSinceStart();
        JSONObject serviceObject = new JSONObject();
        putLong(serviceObject,"status",0);

        JSONObject valueObject = new JSONObject();
        putLong(valueObject,"duration",duration);

        JSONObject categoryObject = new JSONObject();
        putString(categoryObject,"product_id",productId);
        putString(categoryObject,"sdk_open_id",sdkOpenId);

        reportEvent(ALL_STATUS_EVENT,serviceObject,valueObject,wrapExtra(categoryObject));
    }

    public void reportFailure(int code, String message) {
        // Called only to clear the start mark; failure reports carry no duration.
        elapsedSinceStart();
        JSONObject serviceObject = new JSONObject();
        putLong(serviceObject,"status",1);
        putLong(serviceObject,"error_code",code);

        JSONObject categoryObject = new JSONObject();
        putString(categoryObject,"product_id",productId);
        putString(categoryObject,"sdk_open_id",sdkOpenId);
        putLong(categoryObject,"error_code",code);
        putString(categoryObject,"error_msg",message);

        JSONObject extraObject = wrapExtra(categoryObject);
        // Both the all-status event and the error-only event get the same status, error code and
        // extra payload, with no value object.
        reportEvent(ALL_STATUS_EVENT,serviceObject,null,extraObject);
        reportEvent(ERROR_STATUS_EVENT,serviceObject,null,extraObject);
    }

    /**
     * Each event goes to both MonitorUtils and SdkMonitorManager with identical arguments.
     */
    private void reportEvent(String eventName,JSONObject service, JSONObject value, JSONObject extra) {
        MonitorUtils.monitorEvent(eventName,service, value, extra);
        SdkMonitorManager.INSTANCE.monitorEvent(eventName,service,value,extra);
    }

}
