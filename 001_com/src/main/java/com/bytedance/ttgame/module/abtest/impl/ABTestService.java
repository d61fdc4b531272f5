/*
 * Runs the A/B test service by linking experiments to a settings store. init keeps the
 * Application, starts counting started activities and registers a SettingsConfigProviderImpl with
 * ServiceLocator. registerExperiment adds an experiment to GsdkABTestSettings and, for a new key,
 * asks SettingsManager for an immediate update, while each return to the foreground asks for a
 * non-immediate one. getExperimentValue reads through the same GsdkABTestSettings. init must run
 * first, because SettingsConfigProviderImpl builds its config from the Application that
 * getApplicationContext returns.
 */
package com.bytedance.ttgame.module.abtest.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.ServiceLocator;
import com.melbevia.SettingsManager;

import timber.log.Timber;

public class ABTestService implements IABTestService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in init and null until then, so getApplicationContext returns null before init.
     */
    private Application mApplication;

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4325).isSupported) {
            return;
        }
        // Keeps the application context rather than the passed one; the cast assumes
        // getApplicationContext yields an Application.
        mApplication = (Application) context.getApplicationContext();
        mApplication.registerActivityLifecycleCallbacks(new ForegroundCallbacks());

        ServiceLocator.registerService(SettingsConfigProvider.class, new SettingsConfigProviderImpl());
    }

    private void updateSettings(boolean immediately) {
        if (PatchProxy.proxy(new Object[]{new Byte(immediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4326).isSupported) {
            return;
        }
        Timber.tag("{IABTestService}").v("==== update Settings. immediately:" + immediately);
        SettingsManager.updateSettings(immediately);
    }


    @Override
    public void registerExperiment(String key, String desc, String defaultVariant, String defaultValue) {
        if (PatchProxy.proxy(new Object[]{key, desc, defaultVariant, defaultValue}, this, changeQuickRedirect, false, 4327).isSupported) {
            return;
        }
        boolean success = SettingsManager.get(GsdkABTestSettings.class)
                .register(key, desc, defaultVariant, defaultValue);
        if (success) {
            Timber.tag("{IABTestService}").v("register experiment, key = " + key);
            // success is always true in this branch, so a new registration requests an immediate
            // update, while a duplicate key only logs.
            updateSettings(success);
        } else {
            Timber.tag("{IABTestService}").v(String.format("the key: %s has been registered.", key));
        }
    }

    @Override
    public String getExperimentValue(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 4328);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when the key is neither stored nor registered;
        // GsdkABTestSettings$$Impl.getValue sets the lookup order.
        return SettingsManager.get(GsdkABTestSettings.class).getValue(key);
    }

    public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
        public static ChangeQuickRedirect changeQuickRedirect;
        // number of started activities, used to tell foreground from background
        private int activityCount;

        private ForegroundCallbacks() {}

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4330).isSupported) {
                return;
            }
            // Only the start that takes the count from 0 to 1 requests an update: with two
            // activities, A starting goes 0 to 1 and updates, and B goes 1 to 2 and does not.
            if (activityCount == 0) {
                Timber.tag("{IABTestService}").v("app is in foreground.");
                updateSettings(false);
            }
            ++activityCount;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4331).isSupported) {
                return;
            }
            // Decrementing before the check means the last stop, 1 to 0, is the one logged as
            // background.
            --activityCount;
            if (activityCount == 0) {
                Timber.tag("{IABTestService}").v("app is in background.");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    Context getApplicationContext() {
        return mApplication;
    }
}
