/*
 * Settings configuration assembled by the nested Builder, which validates the required context and
 * request service, fills defaults for the rest and keeps the application context. The
 * HostEnvironment getters read straight from ConfigData. The builder leaves the id unset;
 * whichever manager adopts the config stamps it later through the package-private setId.
 */
package com.melbevia;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SettingsConfig implements HostEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private RequestServiceProvider requestService;
    /**
     * Holds everything except context and request service; no getter returns this object itself.
     */
    private SettingsConfig.ConfigData configData;

    private SettingsConfig(Context context, RequestServiceProvider requestService, SettingsConfig.ConfigData configData) {
        this.context = context;
        this.requestService = requestService;
        this.configData = configData;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public RequestServiceProvider getAppConfig() {
        return this.requestService;
    }

    @Override
    public PreferenceProvider getSettingsProvider() {
        return this.configData.preferenceProvider;
    }

    @Override
    public Executor getExecutor() {
        return this.configData.executor;
    }

    @Override
    public long getUpdateIntervalMillis() {
        // Minimum gap the managers require since the last applied network update before a
        // non-forced fetch.
        return this.configData.minNetworkInterval;
    }

    @Override
    public long getBuildTimestamp() {
        // Returns minForceInterval; the managers compare it with the time since the last fetch
        // attempt.
        return this.configData.minForceInterval;
    }

    public String getId() {
        return configData.id;
    }

    /**
     * Package-private so only code in this package, such as the managers' ensureInit, assigns the
     * id; it writes into this config's ConfigData.
     */
    void setId(String id) {
        this.configData.id = id;
    }

    /**
     * Its private constructor is reachable only inside SettingsConfig, where Builder.build is the
     * one caller; the fields themselves stay public and mutable.
     */
    public static class ConfigData {
        public String id;
        public PreferenceProvider preferenceProvider;// 首选项提供者
        public Executor executor;// 执行器
        public long minNetworkInterval;// 最小网络请求间隔
        public long minForceInterval;// 最小强制更新间隔

        private ConfigData() {
        }
    }

    /**
     * Setters only record values; validation and defaults all happen in build. -1 marks an
     * interval as unset, so any negative value falls back to the default while 0 is kept.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long DEFAULT_NETWORK_INTERVAL = 3600000L;
        private static final long DEFAULT_FORCE_INTERVAL = 120000L;
        private Context context;
        private PreferenceProvider preferenceProvider;
        private RequestServiceProvider requestService;
        private Executor executor;
        private long minNetworkInterval = -1L;
        private long minForceInterval = -1L;

        public Builder() {
        }

        public SettingsConfig.Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public SettingsConfig.Builder setPreferenceProvider(PreferenceProvider preferenceProvider) {
            this.preferenceProvider = preferenceProvider;
            return this;
        }

        public SettingsConfig.Builder setRequestService(RequestServiceProvider requestService) {
            this.requestService = requestService;
            return this;
        }

        public SettingsConfig.Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public SettingsConfig.Builder setMinNetworkInterval(long minNetworkInterval) {
            this.minNetworkInterval = minNetworkInterval;
            return this;
        }

        public SettingsConfig.Builder setMinForceInterval(long minForceInterval) {
            this.minForceInterval = minForceInterval;
            return this;
        }

        /**
         * Checks context, then request service, throwing IllegalArgumentException for the first
         * one missing. Defaults are written back into the builder, so calling build twice gives
         * both configs the same NamedSettingsRegistry and the same cached thread pool.
         */
        public SettingsConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3209);
            if (result.isSupported) {
                return (SettingsConfig) result.result;
            } else if (this.context == null) {
                throw new IllegalArgumentException("context不能为空");
            } else if (this.requestService == null) {
                throw new IllegalArgumentException("requestService不能为空");
            } else {
                if (this.preferenceProvider == null) {
                    this.preferenceProvider = new NamedSettingsRegistry();// 默认首选项提供者
                }

                if (this.executor == null) {
                    this.executor = Executors.newCachedThreadPool();// 默认线程池
                }

                // Only negatives are replaced; with 0 the managers' strict greater-than test
                // passes whenever the clock has moved since the last fetch.
                if (this.minNetworkInterval < 0L) {
                    this.minNetworkInterval = 3600000L;// 1小时
                }

                if (this.minForceInterval < 0L) {
                    this.minForceInterval = 120000L;// 2分钟
                }

                SettingsConfig.ConfigData configData = new SettingsConfig.ConfigData();// 构造配置数据
                configData.preferenceProvider = this.preferenceProvider;
                configData.executor = this.executor;
                configData.minNetworkInterval = this.minNetworkInterval;
                configData.minForceInterval = this.minForceInterval;
                // Stores the application context rather than the given one, so a short-lived
                // context such as an Activity is not retained; configData.id stays null until
                // setId.
                return new SettingsConfig(this.context.getApplicationContext(), this.requestService, configData);
            }
        }

    }
}
