/*
 * Runs monitor work on one background thread, named MonitorEventThread, which the constructor
 * starts when the holder first creates the instance. post, postDelay and removeCallbacks go
 * through a Handler on that thread's looper, made on first use. A self-reposting tick calls every
 * registered TickListener once a minute. addListener and restore schedule the tick, and pause
 * cancels it through the shared active flag.
 */
package com.melbevia;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 作用:事件分发，调用onTick事件
 *
 */
public class EventDispatcher {
    private HandlerThread handlerThread;
    private Handler handler;
    private volatile boolean active = true;
    /**
     * 1 × 60 × 1000 = 60,000 ms between ticks.
     */
    private static final long tickIntervalMs = 1 * 60 * 1000L;

    //定时任务
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Listeners run before the active check, so a tick already running during pause still
            // notifies them but does not reschedule.
            for (TickListener tickListener : listeners) {
                tickListener.onTick();
            }
            if (!active) {
                return;
            }
            getHandler().postDelayed(this,tickIntervalMs);
        }
    };
    /**
     * Copy-on-write lets listeners be added or removed from other threads while a tick iterates.
     * Adding the same listener twice keeps one entry.
     */
    private CopyOnWriteArraySet<EventDispatcher.TickListener> listeners = new CopyOnWriteArraySet<>();

    private EventDispatcher() {
        handlerThread = new HandlerThread("MonitorEventThread");
        handlerThread.start();
    }

    public static EventDispatcher getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        private Holder() {}

        private final static EventDispatcher instance = new EventDispatcher();
    }


    public void sendMessage(Message message) {
        getHandler().sendMessage(message);
    }

    public void post(Runnable runnable) {
        // Calls are dropped without error once the thread has quit, so no handler is built on a
        // dead looper.
        if (runnable == null || handlerThread == null || !handlerThread.isAlive()) {
            return;
        }
        getHandler().post(runnable);
    }

    public void postDelay(Runnable runnable, long delay) {
        if (runnable == null || handlerThread == null || !handlerThread.isAlive()) {
            return;
        }
        getHandler().postDelayed(runnable, delay);
    }

    public void removeCallbacks(Runnable runnable) {
        if (runnable == null || handlerThread == null || !handlerThread.isAlive()) {
            return;
        }
        getHandler().removeCallbacks(runnable);
    }

    @NonNull
    public Handler getHandler() {
        // Double-checked under this object's lock so that concurrent first callers share one
        // Handler.
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return handler;
    }

    public void addListener(EventDispatcher.TickListener tickListener) {
        if (tickListener != null) {
            this.listeners.add(tickListener);
            // Each add cancels and reposts the tick, so the next tick comes a full interval after
            // the latest add. While paused, an add only registers the listener.
            if (active) {
                getHandler().removeCallbacks(tickRunnable);
                getHandler().postDelayed(tickRunnable, tickIntervalMs);

            }
        }
    }

    public void removeListener(EventDispatcher.TickListener tickListener) {
        if (tickListener != null) {
            // Removing the last listener does not cancel the tick; it keeps rescheduling with an
            // empty set.
            this.listeners.remove(tickListener);
        }
    }

    //暂停定时任务
    public void pause() {
        active = false;
        // A null handler means no tick was ever scheduled, so there is nothing to cancel.
        if(handler!=null) {
            handler.removeCallbacks(tickRunnable);
        }
    }


    //恢复定时任务
    public void restore() {
        active = true;
        // The tick is rescheduled only if a handler exists and at least one listener is
        // registered; otherwise the next addListener starts it.
        if (handler!=null&&tickRunnable != null && !listeners.isEmpty()) {
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(tickRunnable, tickIntervalMs);
        }
    }


    public interface TickListener {
        void onTick();
    }
}
