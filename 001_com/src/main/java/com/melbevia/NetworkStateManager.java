/*
 * Shares one connectivity broadcast receiver among any number of listeners. addListener stores a
 * listener and registers the receiver the first time a non-null context arrives, and
 * removeListener unregisters it once the list is empty. notifyNetworkChanged passes the connected
 * flag to every stored listener. Adding and removing lock on the manager, and notification copies
 * the list under the same lock.
 */
package com.melbevia;

import android.content.Context;
import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * 监听网络状态，当网络连接发生变化时通知监听者
 */
public class NetworkStateManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 网络状态
     */
    public static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * 网络连接广播类
     */
    private NetworkChangeReceiver networkReceiver;
    /**
     * 广播是否已注册
     */
    private boolean receiverRegistered;
    /**
     * 数据监听类
     */
    private List<NetworkChangeReceiver.NetworkChangeListener> listeners = new ArrayList<>();

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed manager.
     */
    private static volatile NetworkStateManager instance;

    /**
     * 获取网络连接变化实例
     *
     * @return
     */
    public static NetworkStateManager getInstance() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], null, changeQuickRedirect, true, 4981);
        if (proxy.isSupported) {
            return (NetworkStateManager) proxy.result;
        }
        if (instance == null) {
            synchronized (NetworkStateManager.class) {
                if (instance == null) {
                    instance = new NetworkStateManager();
                }
            }
        }
        return instance;
    }


    private NetworkStateManager() {
        // The receiver is built once, with this manager, and the same object is registered and
        // unregistered each time.
        this.networkReceiver = new NetworkChangeReceiver(this);
    }

    /**
     * 注册网络状态变化监听
     *
     * @param context context
     * @param listener 监听器
     */
    public synchronized void addListener(Context context,
            NetworkChangeReceiver.NetworkChangeListener listener) {
        if (PatchProxy
                .proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 4982)
                .isSupported) {
            return;
        }
        // The listener is added even with a null context, but then the receiver is not registered.
        // The shared receiver is registered only once. A listener added twice
        // is stored twice and is notified twice.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        this.listeners.add(listener);
        if (context != null && !this.receiverRegistered) {
            context.registerReceiver(this.networkReceiver, intentFilter);
            this.receiverRegistered = true;
            Timber.tag("gsdk_cloud").d("注册网络广播监听器", new Object[0]);
        }
    }

    /**
     * unRegist listener for network
     *
     * @param context
     * @param listener NetworkChangeListener
     */
    public synchronized void removeListener(Context context,
            NetworkChangeReceiver.NetworkChangeListener listener) {
        if (PatchProxy
                .proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 4983)
                .isSupported) {
            return;
        }
        // List.remove drops only the first match, so a listener that was added twice needs two
        // removals before the receiver can be unregistered.
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
        // The one shared receiver is unregistered once no listener remains.
        if (context != null && this.receiverRegistered && this.listeners.isEmpty()) {
            context.unregisterReceiver(this.networkReceiver);
            this.receiverRegistered = false;
            Timber.tag("gsdk_cloud").d("网络广播监听器unRegist", new Object[0]);
        }
    }

    /**
     * 当网络连接变化时，通知监听者
     *
     * @param connected true表示连接有效，否则相反
     */
    public void notifyNetworkChanged(boolean connected) {
        if (PatchProxy
                .proxy(new Object[]{new Byte(connected ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 4984).isSupported) {
            return;
        }
        List<NetworkChangeReceiver.NetworkChangeListener> snapshot;
        synchronized (this) {
            // Copies the listeners under the lock and calls them outside it, so a listener may add
            // or remove listeners during the callback without a ConcurrentModificationException
            // and without holding the lock.
            snapshot = new ArrayList<>(this.listeners);
        }
        Iterator it = snapshot.iterator();
        while (it.hasNext()) {
            ((NetworkChangeReceiver.NetworkChangeListener) it.next())
                    .onNetworkChanged(connected);
        }
    }
}
