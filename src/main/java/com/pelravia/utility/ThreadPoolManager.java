/*
 * Runs submitted Runnables on one process-wide thread pool, reached through a lazily created
 * singleton. Core size is 5, maximum 8, and the task queue is a LinkedBlockingDeque with no set
 * capacity.
 */
package com.pelravia.utility;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private static volatile ThreadPoolManager instance;

    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 8;

    private ThreadPoolExecutor executor = null;
    private static final int KEEP_ALIVE_TIME = 0;

    @SuppressLint("NewApi")
    private ThreadPoolManager() {
        if (executor == null) {
            BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
            // Threads beyond the 5 core threads start only when the queue refuses a task, so extra
            // tasks normally wait in the queue. The zero keep-alive applies only to those extra
            // threads.
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue);
        }
    }

    public static ThreadPoolManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the locked second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }


    /**
     * @param command 执行一个任务。
     */
    public final void execute(Runnable command) {
        executor.execute(command);
    }

    private void shutdown() {
        executor.shutdown();
    }


}
