/*
 * Keeps one settings manager per non-empty id, each with its own config, listener set and fetch
 * timestamps. Reads go through get, which first runs ensureInit to build the config from the
 * ConfigProvider2 given to setConfigProvider, then hands the class to the remote or local loader
 * with this manager's id. updateSettings queues a fetch on the config's executor unless one is
 * already marked as running. fetchSettings applies interval and network checks and asks the
 * RequestServiceProvider for a response, and applyResponse merges it and notifies listeners with a
 * snapshot. setConfigProvider must be called before the first get or updateSettings, or ensureInit
 * throws.
 */
package com.melbevia;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class InstanceSettingsManager {
    /**
     * Null by default; PatchProxy.proxy consults it, and when the result reports isSupported the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private volatile ConfigProvider2 configProvider;// 配置提供者
    private final Handler mainHandler = new Handler(Looper.getMainLooper());// 主线程处理器
    /**
     * The value is the alwaysMainThread flag from addListener; because the listener is the key,
     * adding it again only replaces its flag, and ConcurrentHashMap rejects a null listener with
     * NullPointerException.
     */
    private final ConcurrentHashMap<SettingsListener, Boolean> listeners = new ConcurrentHashMap<>();// 更新监听器集合
    private final RemoteSettingsLoader remoteLoader = new RemoteSettingsLoader();// 远程配置加载器
    private final LocalSettingsLoader localLoader = new LocalSettingsLoader();// 本地配置加载器
    /**
     * Shared by all ids and threads; getInstance fills it and no entry is ever removed here, so an
     * id keeps the same manager while this class is loaded.
     */
    private static final ConcurrentMap<String, InstanceSettingsManager> instances = new ConcurrentHashMap<>();
    /**
     * Stamped onto the config in ensureInit and passed to both loaders in get.
     */
    private String settingsId;
    /**
     * Null until ensureInit succeeds; replaced whenever a new provider has been set since the last
     * call.
     */
    private volatile SettingsConfig config;// 配置实例
    /**
     * Set only when a response carried an update; starting at 0 lets the first non-forced fetch
     * pass the interval test unless the interval exceeds the current epoch time in ms.
     */
    private long lastNetworkFetchTime = 0;// 上次网络配置拉取时间
    /**
     * Stamped on every fetch attempt that gets past the checks, whether or not an update arrives.
     */
    private long lastForceFetchTime = 0;// 上次强制更新时间
    /**
     * True while a fetch is queued or running; updateSettings tests and sets it under the instance
     * lock.
     */
    private volatile boolean updating = false;// 更新状态标志

    /**
     * Returns the shared manager for settingsId, creating it on first request; TextUtils.isEmpty
     * treats null and "" alike, so both throw IllegalArgumentException.
     */
    public static InstanceSettingsManager getInstance(String settingsId) {
        // As in most methods here, a PatchProxy result marked isSupported is returned in place of
        // running the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{settingsId}, null, changeQuickRedirect, true, 3198);
        if (result.isSupported) {
            return (InstanceSettingsManager) result.result;
        } else {
            if (TextUtils.isEmpty(settingsId)) {
                throw new IllegalArgumentException("settingsId不能为空");
            }

            InstanceSettingsManager instance = instances.get(settingsId);
            if (instance == null) {
                // The second lookup inside the class lock keeps two racing callers from each
                // creating a manager for the same id, so both receive the one stored.
                synchronized(InstanceSettingsManager.class) {
                    instance = instances.get(settingsId);
                    if (instance == null) {
                        instance = new InstanceSettingsManager(settingsId);
                        instances.putIfAbsent(settingsId, instance);
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Private so instances come only from getInstance.
     */
    private InstanceSettingsManager(String id) {
        this.settingsId = id;
    }

    /**
     * Initializes lazily, then routes by marker interface: ISettings types go to the remote loader
     * and ILocalSettings types to the local one, both with this manager's config and id. A class
     * implementing both is treated as remote because that check runs first; any other class throws
     * IllegalArgumentException, and IllegalStateException comes from ensureInit when no provider
     * was ever set.
     */
    @NonNull
    public <T> T get(Class<T> tClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tClass}, this, changeQuickRedirect, false, 3199);
        if (result.isSupported) {
            return (T) result.result;
        } else {
            this.ensureInit();
            if (ISettings.class.isAssignableFrom(tClass)) {
                return this.remoteLoader.getSettings(tClass, this.config, this.settingsId);
            } else if (ILocalSettings.class.isAssignableFrom(tClass)) {
                return this.localLoader.getSettings(tClass, this.config, this.settingsId);
            } else {
                throw new IllegalArgumentException("tClass必须是ISettings或ILocalSettings的子类");
            }
        }
    }

    /**
     * Not applied here: the next ensureInit consumes the provider, builds a new config from it and
     * replaces any current one.
     */
    public void setConfigProvider(ConfigProvider2 configProvider) {
        this.configProvider = configProvider;
    }

    /**
     * A true flag makes applyResponse post this listener's callback to the main looper; false
     * calls it directly on the executor thread doing the fetch.
     */
    public void addListener(SettingsListener listener, boolean alwaysMainThread) {
        if (!PatchProxy.proxy(new Object[]{listener, new Byte(alwaysMainThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3200).isSupported) {
            this.listeners.put(listener, alwaysMainThread);
        }
    }

    /**
     * A removal during a notification round may not stop that round's callback, and a callback
     * already posted to the main thread still runs.
     */
    public void removeListener(SettingsListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3201).isSupported) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Returns at once after queuing; a call made while the updating flag is set is dropped, not
     * queued, even when it asks for a forced fetch.
     */
    public void updateSettings(boolean force) {
        if (!PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3202).isSupported) {
            this.ensureInit();

            boolean start;
            // Test-and-set under the lock so only one of two concurrent callers sees start as
            // true.
            synchronized (this) {
                start = !this.updating;
                this.updating = true;
            }
            if (start) {
                try {
                    // The task clears the flag in finally, so a fetch that throws does not block
                    // later updates.
                    this.config.getExecutor().execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            try {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3207).isSupported) {
                                    InstanceSettingsManager.this.fetchSettings(force);
                                }
                            } finally {
                                InstanceSettingsManager.this.updating = false;
                            }
                        }


                    });
                } catch (RuntimeException e) {
                    // If the executor refuses the task, its finally never runs, so the flag is
                    // reset here before rethrowing.
                    this.updating = false;
                    throw e;
                }
            }
        }
    }

    /**
     * Runs on the executor. A forced call skips both throttles and the network check; otherwise it
     * needs more than the network interval since the last applied update, an available network,
     * and more than the force interval (from getBuildTimestamp) since the last attempt. With
     * defaults, if an attempt at T returned no update, a call at T+60000 is skipped because 60000
     * is not over 120000, while one at T+130000 requests again.
     */
    private void fetchSettings(boolean force) {
        if (!PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3203).isSupported) {
            long now = System.currentTimeMillis();
            // && binds tighter than ||, so force alone satisfies this test.
            if (force || now - this.lastNetworkFetchTime > this.config.getUpdateIntervalMillis() && NetworkUtils2.isNetworkAvailable(this.config.getContext())) {
                if (force || now - this.lastForceFetchTime > this.config.getBuildTimestamp()) {
                    this.updating = true;
                    // Stamped before the request so even a throwing or empty response throttles
                    // the next non-forced attempt.
                    this.lastForceFetchTime = now;
                    SettingsResponse2 resp = this.config.getAppConfig().getResponse();// 获取配置响应
                    // A null response or hasUpdate false applies nothing and leaves
                    // lastNetworkFetchTime as it was.
                    if (resp != null && resp.hasUpdate) {// 存在配置更新
                        this.applyResponse(resp);// 应用响应
                        this.lastNetworkFetchTime = now;// 更新时间
                    }

                    this.updating = false;
                }
            }
        }
    }

    /**
     * Merges the remote part before reading the snapshot for the config's id, which ensureInit set
     * to settingsId; every listener then receives that same snapshot object.
     */
    private void applyResponse(SettingsResponse2 resp) {
        if (!PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 3204).isSupported) {
            if (resp.settings != null) {// 如果存在远程配置
                this.remoteLoader.updateSettings(resp.settings, this.config);// 增量合并
            }
            SettingsSnapshot settings = SettingsRepository.getInstance(SettingsManager2.getContext()).getSnapshot(this.config.getId());// 获取快照
            // ConcurrentHashMap iteration is weakly consistent, so listeners added or removed
            // during this loop may or may not be called.
            Iterator iterator = this.listeners.entrySet().iterator();// 开始遍历监听器集合

            while(iterator.hasNext()) {
                final Map.Entry<SettingsListener, Boolean> entry = (Map.Entry) iterator.next();// 获取监听器条目
                if (entry.getValue()) {// 判断是否在主线程回调
                    // The posted task captures entry and settings, so the main-thread callback
                    // sees this round's snapshot even if a later fetch finishes first.
                    this.mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3208).isSupported) {
                                entry.getKey().onSettingsUpdate(settings);
                            }
                        }


                    });
                } else {
                    // Synchronous on the executor thread; an exception here skips the remaining
                    // listeners and the lastNetworkFetchTime stamp, and propagates to the task,
                    // whose finally still clears updating.
                    entry.getKey().onSettingsUpdate(settings);// 当前线程回调
                }
            }

        }
    }

    /**
     * Builds the config once per provider set: the double check under the instance lock lets only
     * one thread call createConfig, stamp settingsId, pass the context to SettingsManager2.init
     * and publish the result through the volatile field.
     */
    private void ensureInit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3205).isSupported) {
            SettingsConfig config;
            if (this.configProvider != null) {
                synchronized(this) {
                    if (this.configProvider != null) {
                        config = this.configProvider.createConfig();// 获取配置
                        config.setId(settingsId);
                        SettingsManager2.init(config.getContext());// 初始化内部配置
                        this.config = config;
                    }

                    // Clearing the provider makes later calls skip the lock; another
                    // setConfigProvider re-arms this block and replaces the config.
                    this.configProvider = null;
                }
            }

            // No config here means no provider was ever set, so callers get IllegalStateException
            // instead of a null config.
            if (this.config == null) {
                throw new IllegalStateException("IndividualManager尚未被配置");
            }
        }
    }
}
