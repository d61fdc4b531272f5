/*
 * Delivers a one-time notification to registered listeners. Whichever of notifyStart or
 * notifyFinish runs first sets a shared completion flag and calls onStart or onFinish on every
 * listener registered at that moment. After that, every later call of either method does nothing.
 * The flag is guarded by the instance lock and the listener list by its own lock, so the flag test
 * and the list drain are separate steps. Listeners are called on a drained copy outside any lock,
 * and listeners added after completion stay in the list without ever being called.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompletionNotifier {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 是否完成处理
    private boolean complete = false;

    // 监听的列表
    private ArrayList<Listener> listeners = new ArrayList<Listener>();

    /**
     * Package-private, so instances are created only within com.melbevia.
     */
    CompletionNotifier() {
    }

    /**
     * Reads under the instance lock so that a flag set by markComplete on another thread is seen.
     */
    public boolean isComplete() {
        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (this) {
            return complete;
        }
    }

    /**
     * 添加监听
     * <p/>
     * 监听会在 {@link #notifyStart(Signal)} 或 {@link #notifyFinish(Signal)} 方法中被回调
     *
     * @param listener 监听器
     */
    public void addListener(Listener listener) {
        // PatchProxy may route this call to a replacement installed through changeQuickRedirect;
        // when it reports isSupported, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 249).isSupported) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * 移除添加的监听
     *
     * @param listener 监听器
     */
    public void removeListener(Listener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 250).isSupported) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * 通知开始
     * <p/>
     * 该方法只会回调一次
     *
     * @param signal 完成信号
     */
    public void notifyStart(Signal signal) {
        if (PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 251).isSupported) {
            return;
        }
        if (!markComplete()) {
            // The loop runs over a copy that is detached from the live list, so a listener that
            // adds or removes listeners inside its callback does not disturb the iteration.
            for (Iterator<Listener> iterator = drainListeners().iterator();
                 iterator.hasNext(); ) {
                Listener listener = iterator.next();
                listener.onStart(signal);
            }
        }
    }

    /**
     * 通知完成
     * <p/>
     * 该方法只会回调一次
     *
     * @param signal 完成信号
     */
    public void notifyFinish(Signal signal) {
        if (PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 252).isSupported) {
            return;
        }
        // Shares the flag with notifyStart, so once notifyStart has run, this call delivers
        // nothing.
        if (!markComplete()) {
            for (Iterator<Listener> iterator = drainListeners().iterator();
                 iterator.hasNext(); ) {
                Listener listener = iterator.next();
                listener.onFinish(signal);
            }
        }
    }

    /**
     * Test-and-set of the flag: it returns false only to the first caller, which then owns the
     * notification. The isComplete call re-enters the same instance lock, which Java allows.
     */
    private boolean markComplete() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 253);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (this) {
            boolean wasComplete = isComplete();
            if (!wasComplete) {
                complete = true;
            }
            return wasComplete;
        }
    }

    /**
     * Swaps the registered listeners for an empty list and returns the old contents; for example,
     * two listeners give a two-item copy and leave none behind.
     */
    private List<Listener> drainListeners() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 254);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (listeners) {
            List<Listener> copy = new ArrayList<Listener>(listeners);
            listeners.clear();
            return copy;
        }
    }
}
