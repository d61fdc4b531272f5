/*
 * Keeps one process-wide instance that, when the hwid package is installed, reads an oaid record
 * on a background thread and holds it for callers. Construction starts a worker that first
 * republishes the record last saved in private shared preferences. It then binds the package's
 * open-id service, waits up to five seconds for an answer and saves any non-empty result. Each
 * publish spawns a short thread that, under the instance monitor, stores the record as oaidResult
 * and passes it to the current callback. Callers read the latest record with getOaidResult, which
 * returns null until the first delivery, or receive updates through setCallback.
 */
package com.melbevia;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melbevia.HuaweiOaidManager.OaidRecord.OaidRecordBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class HuaweiOaidManager {
    private static final String TAG = "HuaweiOaidManager";
    /**
     * Preferences file that holds the request id, the query counter and the last good record as
     * JSON.
     */
    private static final String prefsName = "device-register-oaid";
    private static final String reqIdKey = "reqId";
    private static final String queryTimesKey = "queryHmsTimes";
    private static final String lastOaidKey = "lastSuccessQueryOaid";

    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile HuaweiOaidManager instance;

    /**
     * The latest delivered record: written only inside the instance monitor and read without
     * locking by getOaidResult.
     */
    private volatile OaidRecord oaidResult;
    private volatile CommonUtils.OaidCallback callback;
    // publishCount is only touched by the fetch worker; deliveredCount is guarded by this.
    private int publishCount;
    private int deliveredCount;

    // huawei id package name
    private static final String hwidPackage = "com.huawei.hwid";

    /**
     * Forces creation of the singleton, so the background fetch starts at this point rather than
     * on first use.
     */
    public static void init(Context context) {
        Log.d(TAG, "init: ");
        getInstance(context);
    }

    /**
     * Double-checked locking: only the first caller's context is used, and later contexts are
     * ignored because the instance already exists.
     */
    static HuaweiOaidManager getInstance(Context context) {
        if (null == instance) {
            synchronized (HuaweiOaidManager.class) {
                if (null == instance) {
                    instance = new HuaweiOaidManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * With a null context, or without the hwid package, no worker starts, so oaidResult stays null
     * and the callback is never called.
     */
    private HuaweiOaidManager(Context context) {
        if (context != null) {
            if (isHwidInstalled(context.getApplicationContext())) {
                final Context appContext = context.getApplicationContext();
                // Shared by both publish calls. It keeps the cached builder unless the fresh fetch
                // yields an oaid, so a failed fetch republishes the cached record.
                final ResultHolder<OaidRecordBuilder> resultHolder = new ResultHolder<>();
                new WorkerThread() {
                    @Override
                    public void run() {
                        SharedPreferences prefs = appContext.getSharedPreferences(prefsName,
                                Context.MODE_PRIVATE);

                        // The request id is created once and persisted, so every record carries
                        // the same id until the preferences are cleared.
                        String reqId = prefs.getString(reqIdKey, "");
                        if (TextUtils.isEmpty(reqId)) {
                            reqId = UUID.randomUUID().toString();
                            prefs.edit().putString(reqIdKey, reqId).apply();
                        }

                        // Worked case: on the first run the stored count is 0, the record gets 0,
                        // and the preferences then hold 1. The record always carries the count
                        // from before this query.
                        int queryTimes = prefs.getInt(queryTimesKey, 0);
                        // A missing or unparsable saved value yields an empty builder, which
                        // isOaidValid rejects, so nothing is published first.
                        OaidRecordBuilder fromJson =
                                OaidRecordBuilder.fromJson(prefs.getString(lastOaidKey, ""));
                        if (fromJson.isOaidValid()) {
                            //成功读取到oaid，先发出去
                            Log.d(TAG, "fromJson.isOaidValid()=true, oaid=" + fromJson.build().toJson());
                            resultHolder.obj = fromJson;
                            publish(resultHolder);
                        }

                        // fetchOaid blocks this worker thread until the service answers or the
                        // wait times out.
                        OaidRecordBuilder fetchBuilder = fetchOaid(appContext);
                        // The request id and count are set even when the fetch failed, although
                        // such a builder is then not kept.
                        fetchBuilder.setReqId(reqId).setQueryTimes(queryTimes);
                        prefs.edit().putInt(queryTimesKey,
                                ++queryTimes).apply();

                        // Only a non-empty oaid is timestamped, saved and promoted. On failure,
                        // this builder and its error strings go no further.
                        if (!TextUtils.isEmpty(fetchBuilder.oaid)) {
                            fetchBuilder.setTime(System.currentTimeMillis());
                            fetchBuilder.setHwIdVersionCode(getHwidVersionCode(context));
                            prefs.edit().putString(lastOaidKey,
                                    fetchBuilder.build().toJson()).apply();
                            Log.d(TAG, "saveOaid=" + fetchBuilder.build().toJson());
                            resultHolder.obj = fetchBuilder;
                        }

                        // Second publish: it sends the fresh record if there was one, otherwise
                        // the cached one again. If neither exists, nothing is published at all.
                        publish(resultHolder);
                    }

                    // Each publish builds its record here and delivers it on its own thread; an
                    // older record arriving late is dropped, and a callback set after a publish
                    // misses that update.
                    private void publish(final ResultHolder<OaidRecordBuilder> resultHolder) {
                        if (resultHolder.obj != null) {
                            final OaidRecord record = resultHolder.obj.build();
                            // The cached and fresh publishes get sequence numbers 1 and 2, and the
                            // thread for 2 may run first.
                            final int seq = ++publishCount;
                            new WorkerThread() {
                                @Override
                                public void run() {
                                    // The callback runs while this monitor is held, so a slow
                                    // callback holds back the other delivery thread.
                                    synchronized (HuaweiOaidManager.this) {
                                        if (seq < deliveredCount) {
                                            return;
                                        }
                                        deliveredCount = seq;
                                        oaidResult = record;
                                        Log.d(TAG, "update: " + record.toJson());
                                        CommonUtils.OaidCallback currentCallback = callback;
                                        if (currentCallback != null) {
                                            currentCallback.onOaidChanged(record);
                                        }
                                    }
                                }
                            }.start();
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Returns -1 when the package cannot be found; the int versionCode is widened to long.
     */
    private long getHwidVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(hwidPackage, 0);
            if (null != packageInfo) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    void setCallback(CommonUtils.OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * Null until a publish has been delivered; afterwards it is the record with the highest
     * delivered sequence number.
     */
    @Nullable
    OaidRecord getOaidResult() {
        return oaidResult;
    }

    @NonNull
    private OaidRecordBuilder fetchOaid(Context context) {
        final OaidRecordBuilder builder = new OaidRecordBuilder();
        try {
            // takeMs is measured from here, so it includes binding and connection time as well as
            // the two remote calls.
            final long startMs = SystemClock.elapsedRealtime();

            final CountDownLatch countDownLatch = new CountDownLatch(1);

            // The package is set explicitly, so only the hwid package's service can handle this
            // action.
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
            intent.setPackage(hwidPackage);
            ServiceConnection serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    Log.d(TAG, "onServiceConnected: ");
                    // If either remote call throws, setOaid is never reached, so the builder keeps
                    // an empty oaid and gains an error string.
                    OpenIdService service = OpenIdService.OpenIdServiceStub.asInterface(iBinder);

                    try {
                        String oaid = service.getOaid();
                        boolean isTrackLimited = service.isOaidTrackLimited();
                        builder.setOaid(oaid)
                                .setTrackLimited(isTrackLimited)
                                .setTime(System.currentTimeMillis())
                                .setTakeMs(SystemClock.elapsedRealtime() - startMs);
                        Log.d(TAG, "oaid=" + oaid + " isTrackLimited=" + isTrackLimited);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        builder.addError(Log.getStackTraceString(e));
                    } finally {
                        // Counted down in finally, so the waiting worker resumes even when the
                        // remote calls fail.
                        countDownLatch.countDown();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    Log.d(TAG, "onServiceDisconnected: ");
                }
            };
            // bindService is called from the worker thread, while connection callbacks arrive on
            // the main thread, so the await below does not block the callback it waits for.
            if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                // block until onServiceConnected has filled the builder, or give up after 5 s
                if (!countDownLatch.await(5, TimeUnit.SECONDS)) {
                    builder.addError("service did not connect within 5 s");
                }
                // Unbinds after the wait whether or not the service answered in time.
                context.unbindService(serviceConnection);
            } else {
                builder.addError("bindService returned false");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            builder.addError(Log.getStackTraceString(throwable));
        }

        // Returns a copy, so a connection callback that arrives after the timeout writes into the
        // discarded original and not into the builder the caller goes on to modify.
        return new OaidRecordBuilder(builder);
    }

    static boolean isHwidInstalled(Context context) {
        return CommonUtils.isPackageInstalled(context, hwidPackage);
    }

    public static final class OaidRecord {
        final String id;
        final boolean trackLimited;
        final long takeMs;
        final String reqId;
        final long time;
        private final List<String> errors;
        private final int queryTimes;
        private final long hwIdVersionCode;

        OaidRecord(String id, String reqId, boolean trackLimited, long takeMs, long time,
                List<String> errors, int queryTimes, long hwIdVersionCode) {
            this.id = id;
            this.reqId = reqId;
            this.trackLimited = trackLimited;
            this.takeMs = takeMs;
            this.time = time;
            // Copied and wrapped as unmodifiable, so later addError calls on the builder do not
            // change a record that is already built.
            this.errors = Collections.unmodifiableList(new ArrayList<>(errors));
            this.queryTimes = queryTimes;
            this.hwIdVersionCode = hwIdVersionCode;
        }

        /**
         * Emits only the id, track flag, take time, request id and version code. Time, query count
         * and errors are left out, so fromJson finds no time or query_times keys in a saved record
         * and falls back for them.
         */
        Map<String, String> toMap() {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("is_track_limited", String.valueOf(trackLimited));
            map.put("take_ms", String.valueOf(takeMs));
            map.put("req_id", reqId);
            map.put("hw_id_version_code", String.valueOf(hwIdVersionCode));
            return map;
        }

        String toJson() {
            return new JSONObject(toMap()).toString();
        }

        public static class OaidRecordBuilder {
            private String oaid;
            private String reqId;
            private boolean trackLimited;
            private long takeMs;
            private long time;
            /**
             * CopyOnWriteArrayList, because addError can run on the connection callback thread as
             * well as on the worker thread.
             */
            private List<String> errors = new CopyOnWriteArrayList<>();
            private int queryTimes;
            private long hwIdVersionCode;

            OaidRecordBuilder() {
            }

            OaidRecordBuilder(OaidRecordBuilder other) {
                this.oaid = other.oaid;
                this.reqId = other.reqId;
                this.trackLimited = other.trackLimited;
                this.takeMs = other.takeMs;
                this.time = other.time;
                this.errors = new CopyOnWriteArrayList<>(other.errors);
                this.queryTimes = other.queryTimes;
                this.hwIdVersionCode = other.hwIdVersionCode;
            }

            @NonNull
            static OaidRecordBuilder fromJson(String json) {
                OaidRecordBuilder builder = new OaidRecordBuilder();
                if (TextUtils.isEmpty(json)) {
                    return builder;
                }

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String oaid = jsonObject.optString("id");
                    String isTrackLimited = jsonObject.optString("is_track_limited");
                    String takeMs = jsonObject.optString("take_ms");
                    String time = jsonObject.optString("time");
                    String reqId = jsonObject.optString("req_id");
                    String queryTimes = jsonObject.optString("query_times");
                    String hwIdTime = jsonObject.optString("hw_id_version_code");

                    return new OaidRecordBuilder().setOaid(oaid)
                            .setTrackLimited(Boolean.valueOf(isTrackLimited))
                            .setTakeMs(CommonUtils.parseLong(takeMs, -1L))
                            .setTime(CommonUtils.parseLong(time, -1L))
                            .setReqId(reqId)
                            .setQueryTimes(CommonUtils.parseInt(queryTimes, -1))
                            .setHwIdVersionCode(CommonUtils.parseLong(hwIdTime, -1L));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return builder;
                }
            }

            OaidRecordBuilder setOaid(String oaid) {
                this.oaid = oaid;
                return this;
            }

            OaidRecordBuilder setReqId(String reqId) {
                this.reqId = reqId;
                return this;
            }

            OaidRecordBuilder setTrackLimited(boolean trackLimited) {
                this.trackLimited = trackLimited;
                return this;
            }

            OaidRecordBuilder setTakeMs(long takeMs) {
                this.takeMs = takeMs;
                return this;
            }

            OaidRecordBuilder setTime(long time) {
                this.time = time;
                return this;
            }

            OaidRecordBuilder addError(String error) {
                errors.add(error);
                return this;
            }

            OaidRecordBuilder setQueryTimes(int queryTimes) {
                this.queryTimes = queryTimes;
                return this;
            }

            OaidRecordBuilder setHwIdVersionCode(long hwIdVersionCode) {
                this.hwIdVersionCode = hwIdVersionCode;
                return this;
            }

            OaidRecord build() {
                return new OaidRecord(oaid, reqId, trackLimited, takeMs, time, errors, queryTimes,
                        hwIdVersionCode);
            }

            /**
             * Valid means only that the oaid is non-empty; no other field is checked.
             */
            boolean isOaidValid() {
                return !TextUtils.isEmpty(oaid);
            }
        }
    }
}
