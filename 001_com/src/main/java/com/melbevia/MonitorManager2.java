/*
 * Process-wide holder for monitor settings, config, reporter, application context and a
 * main-thread Handler. The Holder class creates it on first getInstance. init stores the context
 * and registers activity lifecycle callbacks that forward created and paused events to one
 * LifeCycleObserver. LifeCycleObserver reads getConfig on each activity, so setConfig affects
 * later measurements.
 */
package com.melbevia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class MonitorManager2 {

    private Handler mMainHandler;

    public static MonitorManager2 getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        private Holder() {}

        private final static MonitorManager2 instance = new MonitorManager2();
    }
    private MonitorManager2() {

    }

    /**
     * Built from SettingsConfigBuilder defaults until setSettings replaces it.
     */
    private MonitorSettings settings = new SettingsConfigBuilder().build();

    public MonitorSettings getSettings() {
        return settings;
    }

    private MonitorConfig config = new MonitorConfig();

    public MonitorConfig getConfig() {
        return config;
    }

    /**
     * Null until setReporter is called.
     */
    private Reporter reporter;

    public Reporter getReporter() {
        return reporter;
    }

    public void setConfig(MonitorConfig config) {
        this.config = config;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    /**
     * Null until init is called.
     */
    private Context mContext;
    public Context getContext() {
        return mContext;
    }

    public Handler getMainHandler() {
        // Created on first call and reused afterwards.
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    public MonitorManager2 setSettings(MonitorSettings settings) {
        this.settings = settings;
        // A positive logLevel registers a console filter at that level; zero or negative registers
        // NullLogFilter instead.
        if (settings.logLevel > 0) {
            final ConsoleLogFilter consoleLogFilter = new ConsoleLogFilter();
            consoleLogFilter.setLevel(settings.logLevel);
            LogFilterRegistry.register(consoleLogFilter);
        } else {
            LogFilterRegistry.register(new NullLogFilter());
        }
        return this;
    }

    public void start() {
    }

    /**
     * Each call registers another callbacks object, so the observer receives each created and
     * paused event once per init call.
     */
    public void init(Context context) {
        mContext = context;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                lifeCycleObserver.onActivityCreated(activity,bundle);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                lifeCycleObserver.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Initialized during construction, so it is non-null before any lifecycle callback can fire.
     */
    private LifeCycleObserver lifeCycleObserver = new LifeCycleObserver();

}
