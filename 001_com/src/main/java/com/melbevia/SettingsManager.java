/*
 * Process-wide settings entry point held in static state: one config, one listener set and one
 * pair of fetch timestamps. The first get or updateSettings runs ensureInit, which takes the
 * config from a SettingsConfigProvider found through ServiceLocator or else from the provider
 * given to setConfigProvider, and registers a log header callback. Fetches are throttled and
 * queued as in InstanceSettingsManager. applyResponse here also forwards extra settings to
 * AbTestManager before notifying listeners.
 */
package com.melbevia;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.service.middleware.applog.ApplogService;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部全局管理类
 */
public class SettingsManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards the one-time lookup in ensureInit; volatile so the unlocked first check sees a
     * completed initialization.
     */
    private static volatile boolean initialized;
    @SuppressLint({"StaticFieldLeak"})
    private static volatile SettingsConfig config;
    /**
     * Consulted only when ServiceLocator yields no config, and cleared once asked.
     */
    private static volatile ConfigProvider2 configProvider;// 全局配置提供者
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());// 主线程处理器
    private static final ConcurrentHashMap<SettingsListener, Boolean> listeners = new ConcurrentHashMap<>();// 更新监听器集合
    private static final RemoteSettingsLoader remoteLoader = new RemoteSettingsLoader();// 远程配置加载器
    private static final LocalSettingsLoader localLoader = new LocalSettingsLoader();// 本地配置加载器
    /**
     * Stamped only when a response carried an update.
     */
    private static long lastNetworkFetchTime = 0;// 上次网络配置拉取时间
    /**
     * Stamped on every attempt that passes the checks, with or without an update.
     */
    private static long lastForceFetchTime = 0;// 上次强制更新时间
    /**
     * Blocks queuing a second fetch; the task's finally clears it.
     */
    private static volatile boolean updating = false;// 更新状态标志

    /**
     * Every member is static, so instances carry no state.
     */
    public SettingsManager() {
    }

    /**
     * Routes like InstanceSettingsManager.get but with the global config and an empty id, the same
     * id ensureInit stamps on the config; ISettings is checked before ILocalSettings.
     */
    @NonNull
    public static <T> T get(Class<T> tClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tClass}, null, changeQuickRedirect, true, 3210);
        if (result.isSupported) {
            return (T) result.result;
        } else {
            ensureInit();
            if (ISettings.class.isAssignableFrom(tClass)) {
                return remoteLoader.getSettings(tClass, config, "");
            } else if (ILocalSettings.class.isAssignableFrom(tClass)) {
                return localLoader.getSettings(tClass, config, "");
            } else {
                throw new IllegalArgumentException("tClass必须是ISettings或ILocalSettings的子类");
            }
        }
    }

    /**
     * Takes effect only if set before the first ensureInit and ServiceLocator supplies no config.
     */
    @Deprecated
    public static void setConfigProvider(ConfigProvider2 configProvider2) {
        configProvider = configProvider2;
    }

    /**
     * True means delivery on the main looper, false on the executor thread doing the fetch; adding
     * the same listener again replaces its flag.
     */
    public static void addListener(SettingsListener listener, boolean alwaysMainThread) {
        if (!PatchProxy.proxy(new Object[]{listener, new Byte(alwaysMainThread ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3211).isSupported) {
            listeners.put(listener, alwaysMainThread);
        }
    }

    public static void removeListener(SettingsListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 3212).isSupported) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns at once; while a fetch is flagged as running, further calls, forced or not, are
     * dropped.
     */
    public static void updateSettings(boolean force) {
        if (!PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3213).isSupported) {
            ensureInit();
            boolean start;
            // The class-level lock makes the check and set of updating atomic across callers.
            synchronized (SettingsManager.class) {
                start = !updating;
                updating = true;
            }
            if (start) {
                try {
                    config.getExecutor().execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            try {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3218).isSupported) {
                                    fetchSettings(force);
                                }
                            } finally {
                                // Clears the flag even when the fetch throws, so later updates can
                                // start.
                                updating = false;
                            }
                        }

                    });
                } catch (RuntimeException e) {
                    // The task was never accepted, so its finally will not run; clear the flag
                    // here and rethrow.
                    updating = false;
                    throw e;
                }
            }
        }
    }

    /**
     * With minNetworkInterval 3600000 and minForceInterval 120000, an update applied at T blocks
     * non-forced fetches until after T+3600000. An attempt at T+3700000 that returns no update
     * still stamps the attempt time, so the next non-forced call must come after T+3820000.
     */
    private static void fetchSettings(boolean force) {
        if (!PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3214).isSupported) {
            long now = System.currentTimeMillis();
            // force short-circuits the whole && pair, so a forced fetch runs even when
            // NetworkUtils2 reports no network.
            if (force || now - lastNetworkFetchTime > config.getUpdateIntervalMillis() && NetworkUtils2.isNetworkAvailable(config.getContext())) {// 距上次网络拉取已超过间隔且网络可用
                if (force || now - lastForceFetchTime > config.getBuildTimestamp()) {// 不允许在间隔内频繁更新
                    updating = true;
                    // Stamped before the blocking request so a slow or throwing request still
                    // counts as an attempt.
                    lastForceFetchTime = now;
                    SettingsResponse2 resp = config.getAppConfig().getResponse();// 获取配置响应
                    // On a null response or hasUpdate false nothing is applied and
                    // lastNetworkFetchTime stays, so the network interval keeps counting from the
                    // last applied update.
                    if (resp != null && resp.hasUpdate) {// 存在配置更新
                        applyResponse(resp);// 应用响应
                        lastNetworkFetchTime = now;// 更新时间
                    }

                    updating = false;
                }
            }
        }
    }

    /**
     * Merges remote settings, then hands extraSettings to AbTestManager, then reads the snapshot
     * for the config id and notifies; each of the first two steps is skipped when its field is
     * null.
     */
    private static void applyResponse(SettingsResponse2 resp) {
        if (!PatchProxy.proxy(new Object[]{resp}, null, changeQuickRedirect, true, 3215).isSupported) {
            if (resp.settings != null) {// 如果存在远程配置
                remoteLoader.updateSettings(resp.settings, config);// 增量合并
            }
            if (resp.extraSettings != null) {
                AbTestManager.getInstance(SettingsManager2.getContext()).updateConfig(resp.extraSettings);
            }

            SettingsSnapshot settings = SettingsRepository.getInstance(SettingsManager2.getContext()).getSnapshot(config.getId());// 获取快照
            // Weakly consistent iteration: listeners changed during the loop may or may not be
            // notified this round.
            Iterator iterator = listeners.entrySet().iterator();// 开始遍历监听器集合

            while(iterator.hasNext()) {
                final Map.Entry<SettingsListener, Boolean> entry = (Map.Entry) iterator.next();// 获取监听器条目
                if (entry.getValue()) {// 判断是否在主线程回调
                    // The posted task holds this entry and snapshot, so the callback still runs on
                    // the main thread even if the listener was removed in the meantime.
                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3219).isSupported) {
                                entry.getKey().onSettingsUpdate(settings);
                            }
                        }


                    });
                } else {
                    // Synchronous on the executor; a throwing listener ends the loop, skipping the
                    // remaining listeners and the lastNetworkFetchTime stamp, and propagates into
                    // the task.
                    entry.getKey().onSettingsUpdate(settings);// 当前线程回调
                }

            }

        }
    }

    /**
     * Double-checked under the class lock so the config lookup and header registration happen
     * once.
     */
    private static void ensureInit() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3216).isSupported) {
            if (!initialized) {
                synchronized(SettingsManager.class) {
                    if (!initialized) {
                        // A config from ServiceLocator takes priority; the ConfigProvider2 is
                        // asked only when this yields null.
                        SettingsConfigProvider settingsConfigProvider = ServiceLocator.getService(SettingsConfigProvider.class);
                        SettingsConfig newConfig = null;
                        if (settingsConfigProvider != null) {
                            newConfig = settingsConfigProvider.getConfig();
                        }
                        if (newConfig == null){
                            newConfig = configProvider != null ? configProvider.createConfig() : null;// 从配置提供者获取配置
                            configProvider = null;
                        }
                        if (newConfig != null) {
                            // Stamps an empty id over whatever the config carried, the same id get
                            // passes to the loaders.
                            newConfig.setId("");
                            SettingsManager2.init(newConfig.getContext());// 初始化内部配置
                            config = newConfig;

                            ApplogService applogService = ServiceLocator.getService(ApplogService.class);
                            if (applogService != null) {
                                // On each callback it adds ab_sdk_version to the given header only
                                // when AbTestManager's value is non-empty; a JSONException is
                                // printed and the header is left without it.
                                applogService.registerHeaderCustomCallback(new HeaderUpdater() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void updateHeader(JSONObject header) {
                                        if (!PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect, false, 3220).isSupported) {
                                            String abVersion = AbTestManager.getInstance(SettingsManager2.getContext()).getAbSdkVersion();
                                            if (!TextUtils.isEmpty(abVersion)) {
                                                try {
                                                    header.put("ab_sdk_version", abVersion);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                    }
                                });
                            }
                        }

                        // Set even when no config was found, so a later setConfigProvider has no
                        // effect and every later call throws below.
                        initialized = true;
                    }
                }
            }

            // Null here means neither ServiceLocator nor a ConfigProvider2 produced a config.
            if (config == null) {
                throw new IllegalStateException("SettingsManager尚未被配置");
            }
        }
    }
}
