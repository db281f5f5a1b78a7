/*
 * Runs Runnables on a restartable ThreadPoolExecutor whose work queue is a PriorityBlockingQueue
 * ordered by taskComparator. start() builds the pool from the PoolConfig when none is live,
 * submit() hands work to it only while it is live, and shutdown() detaches it so a later start()
 * builds a fresh one. All three coordinate through the executorService field under the instance
 * lock. execute() wraps each task as a PrioritizedRunnable with priority 0, and NamedThreadFactory
 * names and normalizes the worker threads.
 */
package com.netease.nimlib.concurrent;

import android.os.Build;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor implements Executor {
    public static final Executor serialExecutor = new SerialExecutor();
    /**
     * Shared default sizing: 3 core threads, at most 5 threads, and core threads allowed to time
     * out.
     */
    public static PoolConfig defaultConfig = new PoolConfig(3, 5, true);
    private final String name;
    private final PoolConfig config;
    /**
     * Null until start() runs and again after shutdown(); it is read and replaced only while
     * holding the instance lock.
     */
    private ExecutorService executorService;
    Comparator<Runnable> taskComparator = new PrioritizedComparator(this);

    /**
     * With start false, the executor accepts no work until start() is called, and submit()
     * silently drops tasks before that.
     */
    public TaskExecutor(String name, PoolConfig config, boolean start) {
        this.name = name;
        this.config = config;
        if (start) {
            this.start();
        }

    }

    public final void start() {
        synchronized (this) {
            // Builds a pool only when none exists or the previous one was shut down, so repeated
            // start() calls keep the running pool.
            if (this.executorService == null || this.executorService.isShutdown()) {
                PoolConfig poolConfig = this.config;
                // Because the PriorityBlockingQueue is unbounded, ThreadPoolExecutor queues every
                // task once coreSize threads exist and starts no extra threads toward maxSize.
                // DiscardPolicy drops any rejected task without an exception.
                ThreadPoolExecutor executorService = new ThreadPoolExecutor(poolConfig.coreSize, poolConfig.maxSize, poolConfig.keepAliveMs, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(11, taskComparator), new TaskExecutor.NamedThreadFactory(this.name), new ThreadPoolExecutor.DiscardPolicy());
                boolean allowCoreTimeout = poolConfig.allowCoreTimeout;
                // Core-thread timeout is applied only at API level 9 and above; below that the
                // flag has no effect.
                if (Build.VERSION.SDK_INT >= 9) {
                    executorService.allowCoreThreadTimeOut(allowCoreTimeout);
                }

                this.executorService = executorService;
            }

        }
    }

    public final void submit(Runnable runnable) {
        synchronized (this) {
            // Tasks that arrive before start() or after shutdown() are dropped without error.
            if (this.executorService != null && !this.executorService.isShutdown()) {
                this.executorService.execute(runnable);
            }

        }
    }

    public final void shutdown() {
        ExecutorService service = null;
        // The field is cleared under the lock but the pool is shut down outside it, so submit()
        // stops seeing a pool at once and a later start() builds a new one. Tasks already queued
        // in the old pool still run, as ExecutorService.shutdown does.
        synchronized (this) {
            if (this.executorService != null) {
                ExecutorService tmp = this.executorService;
                service = tmp;
                this.executorService = null;
            }
        }

        if (service != null && !service.isShutdown()) {
            service.shutdown();
        }

    }

    @Override
    public final void execute(Runnable runnable) {
        // Every task that comes through the Executor interface gets priority 0, so among these
        // tasks only creation order decides which runs first.
        this.submit(new TaskExecutor.PrioritizedRunnable(runnable, 0));
    }

    public static final class PrioritizedRunnable implements Runnable {
        /**
         * Shared across all instances and executors, so order values are global and follow
         * construction order, not the order in which tasks enter a queue.
         */
        private static int nextSequence = 0;
        private Runnable task;
        private int priority;
        private int order = nextOrder();

        private static synchronized int nextOrder() {
            return nextSequence++;
        }

        public PrioritizedRunnable(Runnable runnable, int priority) {
            this.task = runnable;
            this.priority = priority;
        }

        // higher priority first, then submission order
        public static final int compare(TaskExecutor.PrioritizedRunnable r1, TaskExecutor.PrioritizedRunnable r2) {
            // Example: with priorities 5 and 1, 1 - 5 = -4, so r1 runs first. With equal
            // priorities and orders 3 and 7, 3 - 7 = -4, so the earlier-built task runs first.
            return r1.priority != r2.priority ? r2.priority - r1.priority : r1.order - r2.order;
        }

        @Override
        public final void run() {
            if (this.task != null) {
                this.task.run();
            }

        }
    }

    static final class NamedThreadFactory implements ThreadFactory {
        private final ThreadGroup group;
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory(String name) {
            SecurityManager s = System.getSecurityManager();
            // Threads join the security manager's thread group when one is installed, and
            // otherwise the group of the thread that built the factory.
            this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = name + "#";
        }

        @Override
        public final Thread newThread(Runnable r) {
            // Names run name#1, name#2 and so on, and a stack size of 0 keeps the platform
            // default.
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadCounter.getAndIncrement(), 0L);
            // New threads inherit daemon status and priority from their creator, so both are
            // reset: workers are non-daemon and use priority 5, Thread.NORM_PRIORITY.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != 5) {
                t.setPriority(5);
            }

            return t;
        }
    }

    public static final class PoolConfig {
        public int coreSize;
        public int maxSize;
        public int keepAliveMs;
        public boolean allowCoreTimeout;

        public PoolConfig(int coreSize, int maxSize, boolean allowCoreTimeout) {
            this.coreSize = coreSize;
            this.maxSize = maxSize;
            // Keep-alive is fixed at 30000 ms; with allowCoreTimeout set, even core threads exit
            // after being idle that long.
            this.keepAliveMs = 30000;
            this.allowCoreTimeout = allowCoreTimeout;
        }
    }

}
