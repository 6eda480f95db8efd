/*
 * Wraps a pausable executor with a bounded queue of ten and tracks each submitted job with its
 * Future, so jobs can be cancelled one at a time or all together. put submits a job's runnable and
 * records it, remove cancels and forgets one job, purge cancels all of them and empties the queue,
 * and shutdown purges before stopping the executor. Subclasses supply sizes and priority through
 * the constructor and a log tag through getTagName.
 */
package com.velriro.base.task;

import android.os.Looper;

import com.h.android.utils.HLog;

import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPool {

    private PausableThreadPoolExecutor mPool;
    /**
     * Weak keys let a job that nothing else references drop out of the map; its size is what the
     * logs report as the cache size, and all access synchronizes on the map itself.
     */
    private WeakHashMap<ThreadJob, Future<?>> mThreads = new WeakHashMap<ThreadJob, Future<?>>();
    /**
     * Holds at most ten waiting tasks; the executor grows past its core size only when this queue
     * is full, and a task arriving when both the queue and maximumPoolSize are full goes to the
     * rejection handler below.
     */
    private ArrayBlockingQueue<Runnable> mBlockQueue = new ArrayBlockingQueue<Runnable>(10);

    public ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, final int threadPriority) {
        mPool = new PausableThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                TimeUnit.SECONDS,
                mBlockQueue,
                new ThreadFactory() {

                    @Override
                    public Thread newThread(Runnable runnable) {
                        // Workers in every pool share this name; only the priority comes from the
                        // subclass.
                        Thread t = new Thread(runnable, "Job_ThreadPool");
                        t.setPriority(threadPriority);
                        return t;
                    }

                },
                new RejectedExecutionHandler() {

                    @Override
                    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
                        // Rejected work is dropped without an exception, so put still records the
                        // job; its future is cancelled so that waiters are released.
                        executor.remove(runnable);
                        if (runnable instanceof Future) ((Future<?>) runnable).cancel(false);
                    }

                }
        );
    }

    /**
     * Ignores null. The time stamped here is what remove subtracts for the logged duration, and
     * submitting the same job again replaces its recorded Future.
     */
    void put(ThreadJob job) {
        if (job == null) return;
        job.setProcessTime(System.currentTimeMillis());
        HLog.INSTANCE.d(getTagName(), "Put " + job.getName() + " into thread pool! + size: " + getThreadCacheSize());

        Future<?> future = mPool.submit(job.getRunnable());

        job.setThreadPool(this);
        synchronized (mThreads) {
            mThreads.put(job, future);
        }
    }

    /**
     * cancel(true) interrupts the job if it is still running, and clearing its pool reference
     * detaches the job from this pool.
     */
    void remove(ThreadJob job) {
        if (job == null) return;
        HLog.INSTANCE.d(getTagName(), job.getName() + " finished, bye! size: " + getThreadCacheSize() + "  process time: " + (System.currentTimeMillis() - job.getProcessTime()) + "ms");

        Future<?> future;
        synchronized (mThreads) {
            future = mThreads.remove(job);
        }

        if (future != null) future.cancel(true);
        mPool.remove(job.getRunnable());
        job.setThreadPool(null);
    }

    /**
     * Iterating while holding the mThreads lock keeps put and remove from changing the map
     * mid-loop; each tracked Future is cancelled with interruption before the map is emptied.
     */
    void purge() {
        mPool.purge();

        mBlockQueue.clear();

        synchronized (mThreads) {
        if (!mThreads.isEmpty()) {
            Future<?> future;
            for (ThreadJob name : mThreads.keySet()) {
                future = mThreads.get(name);

                HLog.INSTANCE.d(getTagName(), "Purge thread pool, " + name.getName() + " removed!");
                if (future != null)
                    future.cancel(true);
            }
            mThreads.clear();
        }
        }
    }

    /**
     * Purging first cancels queued jobs; shutdown alone would still run the tasks already
     * submitted.
     */
    public void shutdown() {
        purge();

        mPool.shutdown();
    }

    public int getThreadCacheSize() {
        synchronized (mThreads) {
            return mThreads.size();
        }
    }

    public void pause() {
        mPool.pause();
    }

    public void resume() {
        mPool.resume();
    }

    public boolean isPaused() {
        return mPool.isPaused();
    }

    /**
     * True only when the calling thread's Looper is the main Looper, and false on threads that
     * have no Looper.
     */
    public static boolean isMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Subclasses override this to give their log lines a distinct tag.
     */
    public String getTagName() {
        return "ThreadPool";
    }
}
