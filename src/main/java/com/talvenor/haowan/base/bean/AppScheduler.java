package com.talvenor.haowan.base.bean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务调度：在工作线程池中执行 Runnable（如 ExcuteTask）。
 */
public class AppScheduler {
    private static final AppScheduler instance = new AppScheduler();

    private ExecutorService pool;

    public static AppScheduler getInstance() {
        return instance;
    }

    private AppScheduler() {
    }

    /** Starts the worker pool unless it is already running. */
    public synchronized void start() {
        if (pool == null || pool.isShutdown()) {
            pool = Executors.newFixedThreadPool(3);
        }
    }

    /** Lets running work finish and takes no more; start() makes a new pool. */
    public synchronized void stop() {
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }

    /** Runs the work on the pool, starting it first if needed. */
    public synchronized void execute(Runnable runnable) {
        start();
        pool.execute(runnable);
    }
}
