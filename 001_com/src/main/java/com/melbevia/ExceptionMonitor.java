/*
 * Watches main-thread message dispatch and uploads exception reports. A single lazily created
 * instance installs a Printer through LooperHook. The Printer turns the Looper's ">>>>>
 * Dispatching" and "<<<<< Finished" log lines into onMessageStart and onMessageEnd calls on
 * MonitorDispatcher. install also registers an "exception" reporter with ReporterRegistry, which
 * gzips and posts report data to exceptionUrl through HttpUploader. A server status from 500 to
 * 600 sets a shared blocked flag, which isThrottled clears once thirty minutes have passed.
 */
package com.melbevia;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Printer;

import java.lang.reflect.Field;

public class ExceptionMonitor {
    private static volatile ExceptionMonitor instance;
    private static volatile boolean started;
    private static volatile boolean installed;
    private static final String dispatchingPrefix = ">>>>> Dispatching";
    private static final String END = "<<<<< Finished";

    private static Printer loggingPrinter = null;
    private ExceptionReporter reporter;

    private static String exceptionUrl = "https://collector.example/monitor/collect/c/exception";
    private static final long maxPayloadBytes = 1024 * 1024;
    private static final String CONTENT_TYPE = "application/json; charset=utf-8";

    private static volatile boolean blocked = false;
    private volatile long blockedSince;
    private static final long blockWindowMillis = 30 * 60 * 1000;

    /**
     * Double-checked locking: the volatile field lets other threads see the finished object
     * without taking the lock on every call.
     */
    public static ExceptionMonitor getInstance() {
        if (instance == null) {
            synchronized (ExceptionMonitor.class) {
                if (instance == null) {
                    instance = new ExceptionMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty url is ignored, so the previous address stays in use.
     */
    public static void setExceptionUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            exceptionUrl = url;
        }
    }

    private ExceptionMonitor() {
    }

    /**
     * The installed flag makes a second call return at once, so the reporter and printer are not
     * added twice.
     */
    public void install() {
        if (installed) {
            return;
        }
        installed = true;
        registerExceptionReporter();

        LooperHook.init();
        LooperHook.addPrinter(dispatchPrinter);
    }

    public void uninstall() {
        if (!installed) {
            return;
        }
        installed = false;

        LooperHook.removePrinter(dispatchPrinter);
        // Ends any message whose start was already seen, because its Finished line will no longer
        // reach the removed printer.
        MonitorDispatcher.getInstance().onMessageEnd();
    }

    private Printer getLoggingPrinter() {
        try {
            Class looperClass = Class.forName("android.os.Looper");
            Field field = looperClass.getDeclaredField("mLogging");
            field.setAccessible(true);
            return (Printer)field.get(Looper.getMainLooper());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * started is set even when no instance exists yet, so a later call will not add the printer.
     */
    public static void start() {
        if (started) {
            return;
        }

        if (instance != null) {
            LooperHook.addPrinter(dispatchPrinter);
        }
        started = true;
    }

    // Looper log lines mark the start and end of each dispatched message
    private final static Printer dispatchPrinter = new Printer() {
        @Override
        public void println(String line) {
            if (TextUtils.isEmpty(line)) {
                return;
            }

            // A line matching neither prefix is ignored.
            if (line.startsWith(dispatchingPrefix)) {
                MonitorDispatcher.getInstance().onMessageStart();
            }
            if (line.startsWith(END)) {
                MonitorDispatcher.getInstance().onMessageEnd();
            }
        }
    };

    /**
     * Uploads the report; returns false when it could not be sent.
     */
    private boolean sendReport(String url, String data) {
        try {
            // Without a URL provider nothing is sent and the throttle is left unchanged.
            if (ReportConfig.getUrlProvider() == null) {
                return false;
            }

            // The payload limit is 1024 * 1024 = 1,048,576 bytes.
            HttpUploader.upload(maxPayloadBytes,
                    ReportConfig.getUrlProvider().buildUrl(url),
                    data.getBytes(),
                    HttpUploader.Compression.GZIP,
                    CONTENT_TYPE,
                    true);
            return true;
        } catch (Throwable t) {
            // The code stays -1 for failures that carry no HTTP status, so they never throttle.
            // For example, a 503 sets blocked, but a 404 does not.
            int code = -1;
            if (t instanceof HttpStatusException) {
                code = ((HttpStatusException)t).getStatusCode();
            }

            // throttle
            if (code >= 500 && code <= 600) {
                blockedSince = System.currentTimeMillis();
                blocked = true;
            }
        }
        return false;
    }

    private void registerExceptionReporter() {
        reporter = new ExceptionReporter() {
            @Override
            public boolean report(String data) {
                try {
                    return sendReport(exceptionUrl, data);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean isThrottled() {
                long now = System.currentTimeMillis();
                // The window is 1,800,000 ms. If blocked at time t, the reporter stays throttled
                // at t+1,800,000, because the check uses <=, and the flag is cleared at
                // t+1,800,001.
                if (!blocked || now - blockedSince <= blockWindowMillis) {
                    return blocked;
                }

                blocked = false;
                return blocked;
            }
        };
        // Registered under the key "exception".
        ReporterRegistry.register("exception", reporter);
    }

}
