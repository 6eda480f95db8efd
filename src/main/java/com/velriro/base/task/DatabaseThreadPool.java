/*
 * Process-wide pool for database jobs, created lazily by double-checked locking on a volatile
 * field; submit names and tags a job before queuing it, and stop shuts the shared pool down.
 */
package com.velriro.base.task;

public class DatabaseThreadPool extends ThreadPool {
    public String TAG = "DatabaseThreadPool";
    private static final int MAX_THREAD_COUNT = Integer.MAX_VALUE;

    private static volatile DatabaseThreadPool instance;

    public static DatabaseThreadPool getInstance() {
        if (instance != null) return instance;

        synchronized (DatabaseThreadPool.class) {
            if (instance == null)
                instance = new DatabaseThreadPool();
        }

        return instance;
    }

    public static void submit(ThreadJob job, String name) {
        job.setName(name);
        job.setTAG(getInstance().getTagName());
        getInstance().put(job);
    }

    public static void stop() {
        getInstance().shutdown();
    }

    private DatabaseThreadPool() {
        // One core thread, at most five, zero keep-alive and lowest priority: extra threads start
        // only once the ten-slot queue is full and end as soon as they go idle.
        super(1, 5, 0, Thread.MIN_PRIORITY);
    }

    @Override
    public String getTagName() {
        return TAG;
    }
}
