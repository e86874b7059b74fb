package com.minetra.mine_module.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short tasks off the UI thread, one after another on a shared worker thread (a daemon, so it
 * never keeps the process alive).
 */
public class ExecutorManager {
    /**
     * One thread, so tasks run in the order they were given. If a task throws, the executor starts
     * a new thread for the next task.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ExecutorManager");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * A slow task holds up every task queued after it.
     */
    public static void run(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
