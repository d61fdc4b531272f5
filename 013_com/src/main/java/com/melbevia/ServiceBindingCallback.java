/*
 * Receives the binder when a service connects, and a notice when it disconnects.
 */
package com.melbevia;

import android.os.IBinder;

/**
 * 服务绑定的回调
 */
public interface ServiceBindingCallback {

    void onServiceConnection(IBinder b);

    void onServiceDisConnection();
}
