// Stand-in for the crash-reporting library: keeps the reports it is given (custom reports and,
// once init has run with Java crashes on, uncaught Java exceptions, which it then hands on to the
// handler that was there before), each with the tags, version info and user data of that moment;
// readable back through getReports. Nothing is uploaded; the upload URLs are only kept.
package com.melbevia;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashManager {

    /** One kept report. */
    public static class Report {
        public final CrashScope scope;
        public final String name;
        public final String reason;
        public final String stackTrace;
        public final String threadName;
        public final long time;
        public final int versionCode;
        public final String versionName;
        public final Map<String, String> tags;
        public final Map<String, String> userData;

        Report(CrashScope scope, String name, String reason, String stackTrace, String threadName) {
            this.scope = scope;
            this.name = name;
            this.reason = reason;
            this.stackTrace = stackTrace;
            this.threadName = threadName;
            this.time = System.currentTimeMillis();
            this.versionCode = sVersionCode;
            this.versionName = sVersionName;
            this.tags = new HashMap<>(sTags);
            this.userData = collectUserData(scope);
        }
    }

    /** Upload endpoints of the crash library; kept, never called here. */
    public static class ConfigManager {
        private volatile String javaCrashUploadUrl;
        private volatile String launchCrashUploadUrl;
        private volatile String nativeCrashUploadUrl;

        public void setJavaCrashUploadUrl(String url) {
            javaCrashUploadUrl = url;
        }

        public void setLaunchCrashUploadUrl(String url) {
            launchCrashUploadUrl = url;
        }

        public void setNativeCrashUploadUrl(String url) {
            nativeCrashUploadUrl = url;
        }

        public String getJavaCrashUploadUrl() {
            return javaCrashUploadUrl;
        }

        public String getLaunchCrashUploadUrl() {
            return launchCrashUploadUrl;
        }

        public String getNativeCrashUploadUrl() {
            return nativeCrashUploadUrl;
        }
    }

    private static final ConfigManager sConfigManager = new ConfigManager();
    private static final List<Report> sReports = new CopyOnWriteArrayList<>();
    private static final Map<String, String> sTags = new ConcurrentHashMap<>();
    private static final Map<AttachUserData, CrashScope> sUserDataProviders = new ConcurrentHashMap<>();
    private static volatile CrashFilter sFilter;
    private static volatile DefaultCrashReportListener sListener;
    private static volatile Context sContext;
    private static volatile int sVersionCode;
    private static volatile String sVersionName;
    private static volatile boolean sInited;

    public static ConfigManager getConfigManager() {
        return sConfigManager;
    }

    public static void setCrashFilter(CrashFilter filter) {
        sFilter = filter;
    }

    public static void registerUserDataProvider(AttachUserData provider, CrashScope scope) {
        if (provider != null && scope != null) {
            sUserDataProviders.put(provider, scope);
        }
    }

    public static synchronized void init(Context context, DefaultCrashReportListener listener, boolean javaCrash, boolean launchCrash, boolean nativeCrash) {
        sContext = context == null ? null : context.getApplicationContext();
        sListener = listener;
        if (sInited) {
            return;
        }
        sInited = true;
        if (javaCrash) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    try {
                        CrashFilter filter = sFilter;
                        if (filter == null || filter.shouldReportException(throwable, thread)) {
                            keep(new Report(CrashScope.JAVA, throwable.getClass().getName(), String.valueOf(throwable.getMessage()),
                                    Log.getStackTraceString(throwable), thread == null ? null : thread.getName()));
                        }
                    } finally {
                        if (previous != null) {
                            previous.uncaughtException(thread, throwable);
                        }
                    }
                }
            });
        }
    }

    public static void setVersionInfo(int versionCode, String versionName) {
        sVersionCode = versionCode;
        sVersionName = versionName;
    }

    public static void reportCrash(String name, String reason, String stackTrace) {
        CrashFilter filter = sFilter;
        if (filter != null && !filter.shouldReportLog(name, reason)) {
            return;
        }
        keep(new Report(CrashScope.CUSTOM, name, reason, stackTrace, Thread.currentThread().getName()));
    }

    public static void addTags(Map<String, String> tags) {
        if (tags == null) {
            return;
        }
        for (Map.Entry<String, String> e : tags.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                sTags.put(e.getKey(), e.getValue());
            }
        }
    }

    /** The reports kept so far, oldest first. */
    public static List<Report> getReports() {
        return Collections.unmodifiableList(new ArrayList<>(sReports));
    }

    private static void keep(Report report) {
        sReports.add(report);
        DefaultCrashReportListener listener = sListener;
        if (listener != null) {
            listener.onCrashReported(report);
        }
    }

    private static Map<String, String> collectUserData(CrashScope scope) {
        Map<String, String> data = new HashMap<>();
        for (Map.Entry<AttachUserData, CrashScope> e : sUserDataProviders.entrySet()) {
            if (e.getValue() == CrashScope.ALL || e.getValue() == scope) {
                data.putAll(e.getKey().getUserData(scope));
            }
        }
        return data;
    }
}
