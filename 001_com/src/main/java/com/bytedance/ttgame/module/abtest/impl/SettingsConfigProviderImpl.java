/*
 * Builds the SettingsConfig for the provider that ABTestService.init registers with
 * ServiceLocator. It looks up IABTestService through ServiceManager. Only when that instance is an
 * ABTestService does it build a config from that service's Application and a new SettingsFetcher.
 */
package com.bytedance.ttgame.module.abtest.impl;

import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.SettingsConfig;
import com.melbevia.SettingsFetcher;

import timber.log.Timber;

public class SettingsConfigProviderImpl implements SettingsConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SettingsConfig getConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4335);
        if (result.isSupported) {
            return (SettingsConfig) result.result;
        }
        IABTestService service =ServiceManager.get().getService(IABTestService.class);
        // Any other implementation, or none, logs an error and returns null; an ABTestService that
        // has not yet run init yields a config built with a null context.
        if (service instanceof ABTestService){
            ABTestService abTestService = (ABTestService) service;
            return new SettingsConfig.Builder()
                    .setContext(abTestService.getApplicationContext())
                    .setRequestService(new SettingsFetcher())
                    .build();
        }
        Timber.tag("{IABTestService}").e("IABTestService's instance isn't instanceof ABTestService");
        return null;
    }
}
