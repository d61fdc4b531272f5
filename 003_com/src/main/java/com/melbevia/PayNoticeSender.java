/*
 * Tells the server that a paid order went through, and reports each outcome to monitoring.
 * notifyPaySuccessWithCallback sends the order id and open id through a Retrofit notice API, then
 * passes success or failure to an optional callback and to two monitor services. Orders waiting
 * for a notice sit in a local table, and this code deletes one only when the server replies with
 * data whose need_re_notify is false. renotifyUnsentOrders resends each order still stored for the
 * current unique id. One lazily created shared instance owns the Retrofit client.
 */
package com.melbevia;

import android.os.AsyncTask;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.dao.NotifyOrderData;
import com.bytedance.ttgame.channel.pay.EmptyResponse;
import com.bytedance.ttgame.channel.pay.INoticeApi;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.MonitorManager;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PayNoticeSender {

    /**
     * Sent for every notice outcome, success and failure alike, while EVENT_NOTICE_ERROR is sent
     * only by reportNoticeError.
     */
    public static final String EVENT_NOTICE_ALL = "gsdk_yingyongbao_notice_all";
    public static final String EVENT_NOTICE_ERROR = "gsdk_yingyongbao_notice_error";

    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile PayNoticeSender instance;
    private IRetrofitService retrofitService;
    private IRetrofit retrofit;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a sender.
     */
    public static PayNoticeSender getInstance() {
        if (instance == null) {
            synchronized (PayNoticeSender.class) {
                if (instance == null) {
                    instance = new PayNoticeSender();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a separate Retrofit client with its own base address, so notice calls do not use the
     * SDK's default client.
     */
    private PayNoticeSender() {
        retrofitService = ServiceManager.get().getService(IRetrofitService.class);
        retrofit = retrofitService.createNewRetrofit("https://gsdk.snssdk.com/");
    }

    /**
     * Sends with no callback, so the result shows only in monitoring and in whether the stored
     * order gets deleted.
     */
    public void notifyPaySuccess2(String orderId, String sdkOpenId) {
        notifyPaySuccessWithCallback(orderId, sdkOpenId, null);
    }

    public void notifyPaySuccessWithCallback(String orderId, String sdkOpenId, IPayCallback<RocketPayResult> callback) {

        // Start of the request; subtracted from endTime to give the duration reported on a success
        // reply.
        final long startTime = System.currentTimeMillis();
        // Fetched up front so the response callback can delete the order without looking the DAO
        // up again.
        final NotifyOrderDao notifyOrderDao =
            ChannelDatabaseHolder.getInstance().getDatabase().getNotifyOrderDao();

        retrofit.create(INoticeApi.class).notifyPaySuccess(orderId, sdkOpenId)
            .enqueue(new Callback<EmptyResponse>() {
                @Override
                public void onResponse(Call<EmptyResponse> call, SsResponse<EmptyResponse> response) {

                    final long endTime = System.currentTimeMillis();

                    // Only a successful HTTP reply with a body goes this way; anything else falls
                    // to the error branch below.
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        EmptyResponse body = response.body();
                        // The body is known to be non-null here, so this branch means data is
                        // missing. Code and message come from the body, and the order stays stored
                        // for a later resend.
                        if (body == null || body.data == null) {
                            String errMsg = "";
                            int errCode = -1;
                            if (response != null && response.body() != null) {
                                errMsg = response.body().message;
                                errCode = response.body().code;
                            } else if (response != null) {
                                errCode = response.code();
                            }
                            if (callback != null) {
                                RocketPayResult result = RocketPayResult.newRocketErrorPayResult(errCode, errMsg);
                                result.setGameOrderId(orderId);
                                callback.onFailed(result);
                            }

                            Timber.tag("ysdk").e("notice server fail, message is:" + errMsg);

                            // The error report always sets need_re_notify true, matching the order
                            // being kept.
                            reportNoticeError(errCode, errMsg, GameSdkConfig.getUniqueId(), orderId);
                        } else {
                            // 支付后通知服务器成功
                            if (body.code == 0 && callback != null) {
                                RocketPayResult result =
                                        RocketPayResult.newSuccessPayResult();
                                result.setGameOrderId(orderId);
                                // Only body code 0 calls onSuccess. A nonzero code with data
                                // present calls onFailed.
                                callback.onSuccess(result);
                            } else if (callback != null) {
                                RocketPayResult result = RocketPayResult.newRocketErrorPayResult(body.code, body.message);
                                result.setGameOrderId(orderId);
                                callback.onFailed(result);
                            }

                            // Deletion depends only on need_re_notify, not on body.code, so a
                            // nonzero code with need_re_notify false still removes the order. The
                            // delete runs on AsyncTask's pool rather than on the callback thread.
                            if (!body.data.need_re_notify) {
                                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyOrderDao.deleteOrder(orderId);
                                    }
                                });
                            }
                            // Duration is end minus start: a request sent at 1000 ms and answered
                            // at 1250 ms reports 250.
                            reportNoticeResult(body.code, endTime - startTime, GameSdkConfig.getUniqueId(), orderId, body.data.need_re_notify);
                        }
                    } else {
                        // Error code resolution: the body's code and message if a body exists,
                        // else the HTTP status, else -1. A 500 reply with no body gives errCode
                        // 500 and an empty message.
                        String errMsg = "";
                        int errCode = -1;
                        if (response != null && response.body() != null) {
                            errMsg = response.body().message;
                            errCode = response.body().code;
                        } else if (response != null) {
                            errCode = response.code();
                        }
                        if (callback != null) {
                            RocketPayResult result = RocketPayResult.newRocketErrorPayResult(errCode, errMsg);
                            result.setGameOrderId(orderId);
                            callback.onFailed(result);
                        }

                        Timber.tag("ysdk").e("notice server fail, message is:" + errMsg);

                        reportNoticeError(errCode, errMsg, GameSdkConfig.getUniqueId(), orderId);
                    }
                }

                @Override
                public void onFailure(Call<EmptyResponse> call, Throwable t) {
                    Timber.tag("ysdk").e("notice server fail, message is:" + t.getMessage());

                    // Transport failures are reported with code -3000 and the throwable's message.
                    if (t != null) {
                        if (callback != null) {
                            RocketPayResult result =
                                    RocketPayResult.newRocketErrorPayResult(-3000, t.getMessage());
                            result.setGameOrderId(orderId);
                            callback.onFailed(result);
                        }
                        reportNoticeError(-3000, t.getMessage(), GameSdkConfig.getUniqueId(), orderId);
                    }
                }
            });
    }

    /**
     * The query uses GameSdkConfig.getUniqueId(), the same key PayProcessor stores orders under;
     * the sdkOpenId parameter is only forwarded to each notice.
     */
    public void renotifyUnsentOrders(final String sdkOpenId) {
        final NotifyOrderDao notifyOrderDao =
                ChannelDatabaseHolder.getInstance().getDatabase().getNotifyOrderDao();

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread, so the database read stays off the caller's thread.
                List<NotifyOrderData> orders =
                        notifyOrderDao.queryOrdersBySdkOpenId(GameSdkConfig.getUniqueId());
                if (orders != null && !orders.isEmpty()) {
                    for (NotifyOrderData data : orders) {
                        // Each resend has no callback; an order leaves the table only when its own
                        // reply has need_re_notify false.
                        notifyPaySuccess2(data.orderId, sdkOpenId);
                    }
                }
            }
        });
    }

    /**
     * Wraps extraJson under the key "extra" and sends the same event to both monitor services. If
     * the put throws, the event still goes out without the extra.
     */
    public static void reportMonitorEvent(String description, JSONObject categoryJson, JSONObject metricJson, JSONObject extraJson) {
        JSONObject monitorJson = new JSONObject();
        try {
            monitorJson.put("extra", extraJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MonitorUtils.monitorEvent(description, categoryJson, metricJson, monitorJson);
        SdkMonitorManager.INSTANCE.monitorEvent(description, categoryJson, metricJson, monitorJson);
    }

    /**
     * Sends one log under "game_debug_monitor" to both the monitor manager and the SDK monitor.
     */
    public static void reportDebugLog(JSONObject jsonObject) {
        MonitorManager.INSTANCE.monitorCommonLog("game_debug_monitor", jsonObject);
        SdkMonitorManager.INSTANCE.monitorCommonLog("game_debug_monitor", jsonObject);
    }

    /**
     * Reports status 1 under both the all-notices and error events, with need_re_notify forced to
     * true.
     */
    private void reportNoticeError(int error_code, String error_msg, String sdkOpenId, String order_id) {
        JSONObject jsonObject = null;
        try {
            jsonObject = buildErrorJson(error_code, error_msg);
            jsonObject.put("sdk_open_id", sdkOpenId);
            jsonObject.put("sdk_order_id", order_id);
            jsonObject.put("need_re_notify", true);

            reportMonitorEvent(EVENT_NOTICE_ALL, buildStatusErrorJson(1, error_code),
                    null, jsonObject);
            reportMonitorEvent(EVENT_NOTICE_ERROR, buildStatusErrorJson(1, error_code),
                    null, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the debug log is still sent if one of the puts above throws.
        reportDebugLog(jsonObject); // 上报log
    }

    /**
     * Success-reply path: status 0 with the duration metric goes only to the all-notices event,
     * even when error_code is nonzero. The debug log goes only to the SDK monitor and uses a
     * second, separately built notice object.
     */
    private void reportNoticeResult(int error_code, long duration, String sdkOpenId, String order_id, boolean need_re_notify) {
        reportMonitorEvent(EVENT_NOTICE_ALL, buildStatusJson(0),
                buildDurationJson(duration), buildNoticeJson(error_code, sdkOpenId, order_id, need_re_notify));
        SdkMonitorManager.INSTANCE.monitorCommonLog("game_debug_monitor", buildNoticeJson(error_code, sdkOpenId, order_id, need_re_notify)); // 上报log
    }

    private JSONObject buildStatusJson(int status) {
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statusJson;
    }

    /**
     * A negative duration, as when the wall clock moves back during the request, is left out and
     * leaves the object empty.
     */
    private JSONObject buildDurationJson(long duration) {
        JSONObject durationJson = new JSONObject();
        try {
            if (duration >= 0) {
                durationJson.put("duration", duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return durationJson;
    }

    /**
     * Catches every exception, so a failing put returns an object holding only the keys set before
     * it.
     */
    private static JSONObject buildNoticeJson(int error_code, String sdkOpenId, String order_id, boolean need_re_notify) {
        JSONObject stateJson = new JSONObject();
        try {
            stateJson.put("device_id", AppLogContext.getInstance().getServerDeviceId());
            stateJson.put("sdk_open_id", sdkOpenId);
            stateJson.put("sdk_order_id", order_id);
            stateJson.put("need_re_notify", need_re_notify);
            stateJson.put("error_code", error_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateJson;
    }

    /**
     * device_id is read from the app log context at call time; on an exception the partly filled
     * object is still returned.
     */
    public static JSONObject buildErrorJson(int error_code, String error_msg) {
        JSONObject errorJson = new JSONObject();
        try {
            errorJson.put("error_code", error_code);
            errorJson.put("error_msg", error_msg);
            errorJson.put("device_id", AppLogContext.getInstance().getServerDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorJson;
    }

    /**
     * Category object for error events; reportNoticeError always passes status 1.
     */
    public static JSONObject buildStatusErrorJson(int status, int error_code) {
        JSONObject statusError = new JSONObject();
        try {
            statusError.put("status", status);
            statusError.put("error_code", error_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statusError;
    }

}
