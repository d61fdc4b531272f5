// Stand-in for the maker's AppLog (event log) library: keeps the events, header values and user id
// it is given (readable back through the getters) and tells its session hooks when a session
// starts, when its events are packed into a batch (with the header: the custom header's values and
// what each header callback adds), and when it ends. Nothing is uploaded.
package com.ss.android.common.applog;

import android.os.Bundle;

import com.melbevia.HeaderUpdater;

import com.ss.android.deviceregister.DeviceRegisterManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

    public interface ILogSessionHook {
        void onLogSessionStart(long sessionId);

        void onLogSessionTerminate(long sessionId, String sessionValue, JSONObject sessionInfo);

        void onLogSessionBatchEvent(long sessionId, String sessionValue, JSONObject batch);
    }

    public interface ILogEncryptConfig {
        boolean getEncryptSwitch();

        boolean getEventV3Switch();

        boolean getRecoverySwitch();
    }

    /** One event as it was given to AppLog. */
    public static class Event {
        public final String name;
        public final JSONObject params;
        public final long time;
        public final long userId;
        public final long sessionId;

        Event(String name, JSONObject params, long time, long userId, long sessionId) {
            this.name = name;
            this.params = params;
            this.time = time;
            this.userId = userId;
            this.sessionId = sessionId;
        }
    }

    public static int mLaunchFrom;

    private static final List<ILogSessionHook> sSessionHooks = new CopyOnWriteArrayList<>();
    private static final List<Event> sEvents = new CopyOnWriteArrayList<>();
    private static final List<HeaderUpdater> sHeaderCallbacks = new CopyOnWriteArrayList<>();
    private static final Bundle sCustomHeader = new Bundle();
    private static volatile long sUserId;

    private static final Object sSessionLock = new Object();
    private static long sSessionId;
    private static String sSessionValue;
    private static long sSessionStart;
    private static int sBatchedCount;

    public static void addSessionHook(ILogSessionHook hook) {
        if (hook != null && !sSessionHooks.contains(hook)) {
            sSessionHooks.add(hook);
        }
    }

    public static void setFakePackage(String fakePackage) {
    }

    public static void setUserId(long userId) {
        sUserId = userId;
    }

    /** Merges the given values into the custom header; a key given again takes the new value. */
    public static void setCustomerHeader(Bundle header) {
        if (header == null) {
            return;
        }
        synchronized (sCustomHeader) {
            sCustomHeader.putAll(header);
        }
        DeviceRegisterManager.addCustomerHeaser(header);
    }

    /** A copy of the custom header as it stands. */
    public static Bundle getCustomHeader() {
        synchronized (sCustomHeader) {
            return new Bundle(sCustomHeader);
        }
    }

    public static void onEventV3(String event, JSONObject params) {
        if (event == null || event.isEmpty()) {
            return;
        }
        long sessionId;
        synchronized (sSessionLock) {
            sessionId = sSessionId;
        }
        sEvents.add(new Event(event, params, System.currentTimeMillis(), sUserId, sessionId));
    }

    static void addHeaderCallback(HeaderUpdater callback) {
        if (callback != null) {
            sHeaderCallbacks.add(callback);
        }
    }

    /** The header sent with a batch: the custom header's values, then what each header callback adds. */
    static JSONObject header() {
        JSONObject header = new JSONObject();
        Bundle custom = getCustomHeader();
        for (String key : custom.keySet()) {
            try {
                header.put(key, custom.get(key));
            } catch (JSONException ignored) {
            }
        }
        for (HeaderUpdater callback : sHeaderCallbacks) {
            callback.updateHeader(header);
        }
        return header;
    }

    /** The events given so far, oldest first. */
    public static List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(sEvents));
    }

    /** Starts a session unless one is running. */
    static void startSession() {
        long sessionId;
        synchronized (sSessionLock) {
            if (sSessionValue != null) {
                return;
            }
            sSessionId++;
            sSessionValue = UUID.randomUUID().toString();
            sSessionStart = System.currentTimeMillis();
            sBatchedCount = 0;
            sessionId = sSessionId;
        }
        for (ILogSessionHook hook : sSessionHooks) {
            hook.onLogSessionStart(sessionId);
        }
    }

    /** Packs the running session's events not yet batched and hands the batch to the hooks. */
    static void batchSession() {
        long sessionId;
        String sessionValue;
        JSONObject batch = new JSONObject();
        JSONObject header = header();
        synchronized (sSessionLock) {
            if (sSessionValue == null) {
                return;
            }
            sessionId = sSessionId;
            sessionValue = sSessionValue;
            JSONArray events = new JSONArray();
            int index = 0;
            for (Event e : sEvents) {
                if (e.sessionId != sessionId) {
                    continue;
                }
                if (index++ < sBatchedCount) {
                    continue;
                }
                events.put(toJson(e));
            }
            sBatchedCount = index;
            try {
                batch.put("session_id", sessionValue);
                batch.put("event_v3", events);
                batch.put("header", header);
            } catch (JSONException ignored) {
            }
        }
        for (ILogSessionHook hook : sSessionHooks) {
            hook.onLogSessionBatchEvent(sessionId, sessionValue, batch);
        }
    }

    static void endSession() {
        long sessionId;
        String sessionValue;
        JSONObject info = new JSONObject();
        synchronized (sSessionLock) {
            if (sSessionValue == null) {
                return;
            }
            sessionId = sSessionId;
            sessionValue = sSessionValue;
            try {
                info.put("session_id", sessionValue);
                info.put("duration", (System.currentTimeMillis() - sSessionStart) / 1000);
                info.put("event_count", countEvents(sessionId));
            } catch (JSONException ignored) {
            }
            sSessionValue = null;
        }
        for (ILogSessionHook hook : sSessionHooks) {
            hook.onLogSessionTerminate(sessionId, sessionValue, info);
        }
    }

    private static int countEvents(long sessionId) {
        int count = 0;
        for (Event e : sEvents) {
            if (e.sessionId == sessionId) {
                count++;
            }
        }
        return count;
    }

    private static JSONObject toJson(Event e) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", e.name);
            json.put("params", e.params == null ? new JSONObject() : e.params);
            json.put("local_time_ms", e.time);
            json.put("user_id", e.userId);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
