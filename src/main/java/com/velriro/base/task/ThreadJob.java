/*
 * Wraps the abstract run in one fixed Runnable that pools execute; whatever run does or throws,
 * the wrapper then asks the job's pool, if one is set, to remove this job. Name, tag and
 * processTime are plain fields set by callers such as a pool's submit.
 */
package com.velriro.base.task;

/**
 * A named job for a ThreadPool: run() does the work; when it ends the job leaves its pool.
 */
public abstract class ThreadJob {

    private String name;
    private String TAG;
    private long processTime;
    private ThreadPool threadPool;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                ThreadJob.this.run();
            } finally {
                // Read once into a local so the pool cannot change to null between the check and
                // the call.
                ThreadPool pool = threadPool;
                if (pool != null) {
                    pool.remove(ThreadJob.this);
                }
            }
        }
    };

    protected abstract void run();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    public long getProcessTime() {
        return processTime;
    }

    public void setProcessTime(long processTime) {
        this.processTime = processTime;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setThreadPool(ThreadPool threadPool) {
        this.threadPool = threadPool;
    }
}
