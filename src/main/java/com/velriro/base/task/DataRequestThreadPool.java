/*
 * Lazily built single pool shared by all callers; submit names a ThreadJob, tags it with this
 * pool's tag and hands it to the ThreadPool base through put.
 */
package com.velriro.base.task;

/**
 * Thread pool for data requests and their local writes.
 */
public class DataRequestThreadPool extends ThreadPool {

    private static final String TAG = "DataRequestThreadPool";

    /**
     * Volatile so a thread taking the fast path in getInstance sees a fully built pool.
     */
    private static volatile DataRequestThreadPool instance;

    public static DataRequestThreadPool getInstance() {
        if (instance != null) return instance;

        synchronized (DataRequestThreadPool.class) {
            if (instance == null)
                instance = new DataRequestThreadPool();
        }

        return instance;
    }

    public static void submit(ThreadJob job, String name) {
        job.setName(name);
        job.setTAG(getInstance().getTagName());
        getInstance().put(job);
    }

    private DataRequestThreadPool() {
        super(2, 5, 30, Thread.NORM_PRIORITY);
    }

    @Override
    public String getTagName() {
        return TAG;
    }
}
