/*
 * Keeps one process-wide thread pool behind a lazily created singleton and runs submitted
 * runnables on it. The pool hands each task straight to a thread through a SynchronousQueue, so
 * once MAX_POOL_SIZE threads are busy, further tasks are dropped silently by DiscardPolicy.
 * resetExecutor swaps in a pool with new sizes, and execute falls back to a new thread when the
 * pool is missing or shut down.
 */
package com.android.data.sdk.net;

import com.android.data.sdk.constant.ConstantThreadPool;
import com.android.data.sdk.constant.ConstantTime;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    private static volatile TaskExecutor instance;
    private static final Object LOCK = new Object();
    /**
     * Static, so the pool belongs to the class rather than to the instance; resetExecutor replaces
     * it.
     */
    private static ExecutorService executor;

    public static TaskExecutor getInstance() {
        // Double-checked locking: instance is volatile and is written after executor, so a thread
        // that sees a non-null instance also sees the pool.
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    executor = new ThreadPoolExecutor(ConstantThreadPool.CORE_POOL_SIZE, ConstantThreadPool.MAX_POOL_SIZE,
                            ConstantTime.DEFAULT_THREAD_POOL_KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>(),
                            new PoolThreadFactory(), new ThreadPoolExecutor.DiscardPolicy()); // 直接丢弃，不会发出异常
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Reached only through the instance, so the default pool created in getInstance already exists
     * and is shut down here.
     */
    public void resetExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        // Keep-alive is in milliseconds. The previous pool is shut down once replaced, letting
        // its running tasks finish, and later execute calls use the new one.
        ExecutorService previous = executor;
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                keepAliveTime, TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>(),
                new PoolThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
        if (null != previous) {
            previous.shutdown();
        }
    }

    public void execute(Runnable runnable) {
        // The fallback thread keeps a task from being lost after shutdown; a task refused by a
        // busy pool is still discarded.
        if (null != executor && !executor.isShutdown()) {
            executor.execute(runnable);
        } else {
            new Thread(runnable).start();
        }
    }

    static class PoolThreadFactory implements ThreadFactory {
        /**
         * Shared by every factory, so each pool gets its own prefix: the first factory names
         * threads pool-1-thread-1, pool-1-thread-2 and so on, and the factory made by a later
         * reset uses pool-2.
         */
        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        PoolThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            group = (securityManager != null) ? securityManager.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "pool-" + POOL_NUMBER.getAndIncrement() + "-thread-";
        }

        public Thread newThread(Runnable r) {
            // A stack size of 0 means the platform default.
            Thread thread = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // 非守护线程
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }
}
