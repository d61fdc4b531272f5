// Stand-in for the crash-reporting library: keeps the reports it is given (custom reports and,
// once init has run with Java crashes on, uncaught Java exceptions, which it then hands on to the
// handler that was there before), each with the tags and user data of that moment; readable back
// through getReports. Nothing is uploaded.
package com.melbevia;

import android.content.Context;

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
        public final Map<String, String> tags;
        public final Map<String, String> userData;

        Report(CrashScope scope, String name, String reason) {
            this.scope = scope;
            this.name = name;
            this.reason = reason;
            this.tags = new HashMap<>(sTags);
            this.userData = collectUserData(scope);
        }
    }

    /** Upload endpoints of the crash library; nothing is uploaded here, so they are not kept. */
    public static class ConfigManager {
        public void setJavaCrashUploadUrl(String url) {
        }

        public void setLaunchCrashUploadUrl(String url) {
        }

        public void setNativeCrashUploadUrl(String url) {
        }
    }

    private static final ConfigManager sConfigManager = new ConfigManager();
    private static final List<Report> sReports = new CopyOnWriteArrayList<>();
    private static final Map<String, String> sTags = new ConcurrentHashMap<>();
    private static final Map<AttachUserData, CrashScope> sUserDataProviders = new ConcurrentHashMap<>();
    private static volatile CrashFilter sFilter;
    private static volatile DefaultCrashReportListener sListener;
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
                            keep(new Report(CrashScope.JAVA, throwable.getClass().getName(), String.valueOf(throwable.getMessage())));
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
    }

    public static void reportCrash(String name, String reason, String stackTrace) {
        CrashFilter filter = sFilter;
        if (filter != null && !filter.shouldReportLog(name, reason)) {
            return;
        }
        keep(new Report(CrashScope.CUSTOM, name, reason));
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
