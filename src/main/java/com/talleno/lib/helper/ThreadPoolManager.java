/*
 * Runs Runnables on one lazily created, process-wide pool. getInstance builds it on the first
 * call, and start queues a task on it. The pool has POOL_SIZE threads, an unbounded queue, and
 * daemon threads named pool-worker-1, pool-worker-2 and so on.
 */
package com.talleno.lib.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared pool for background work such as compressing images before an upload: up to
 * POOL_SIZE tasks run at once, the rest wait in order; idle threads end after a while.
 */
public class ThreadPoolManager {
    /**
     * At least two threads, e.g. 8 on an eight-core device and 2 on a single-core one.
     */
    static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());
    /**
     * Volatile for the double-checked creation in getInstance, so another thread never sees a
     * half-built instance.
     */
    private static volatile ThreadPoolManager sInstance;
    private final ExecutorService mExecutor;

    private ThreadPoolManager() {
        final AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "pool-worker-" + count.incrementAndGet());
                        t.setDaemon(true);
                        return t;
                    }
                });
        // Lets even the core threads end after 30 idle seconds, so an idle pool holds no threads.
        // Because the core and maximum sizes are equal and the queue is unbounded, no more than
        // POOL_SIZE threads ever run.
        executor.allowCoreThreadTimeOut(true);
        mExecutor = executor;
    }

    public static ThreadPoolManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolManager();
                }
            }
        }
        return sInstance;
    }

    public void start(Runnable task) {
        mExecutor.execute(task);
    }
}
