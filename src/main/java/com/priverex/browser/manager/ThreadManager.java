/*
 * Lets code run work on the main thread, through a Handler on the main looper created on first
 * use, or on a single background HandlerThread named "worker", created on the first
 * postOnWorkerDelayed and kept for the process's life. Both are made inside static synchronized
 * methods, which lock the class, so concurrent first calls still create just one of each.
 */
package com.priverex.browser.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * One handler on the main looper, and one worker thread.
 */
public class ThreadManager {

    private static Handler handler;
    private static Handler workerHandler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Posts to the main thread, exactly as postOnUiThreadDelayed does.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void postOnUiThread(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static synchronized void postOnWorkerDelayed(Runnable runnable, long delayMillis) {
        if (workerHandler == null) {
            HandlerThread worker = new HandlerThread("worker");
            worker.start();
            workerHandler = new Handler(worker.getLooper());
        }
        workerHandler.postDelayed(runnable, delayMillis);
    }
}
