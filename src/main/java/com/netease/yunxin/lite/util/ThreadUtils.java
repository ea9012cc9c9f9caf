/*
 * Runs work on the main thread or on a given Handler's thread, either by posting it or by blocking
 * the caller until it finishes. The main-thread Handler is created lazily once and then shared.
 * runOnThreadBlocking runs the work inline when the caller is already on the target thread,
 * because waiting for its own thread would never finish.
 */
package com.netease.yunxin.lite.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/** Main-thread and handler helpers. */
public class ThreadUtils {
    private static volatile Handler uiHandler;

    public static Handler getUiThreadHandler() {
        // Double-checked locking on the volatile field means concurrent first callers still share
        // a single Handler.
        if (uiHandler == null) {
            synchronized (ThreadUtils.class) {
                if (uiHandler == null) {
                    uiHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return uiHandler;
    }

    public static boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void checkIsOnMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    /** Runs now when on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (isOnMainThread()) {
            runnable.run();
        } else {
            getUiThreadHandler().post(runnable);
        }
    }

    /** Runs on the main thread and waits until it has run. */
    public static void runOnUiThreadBlocking(Runnable runnable) {
        runOnThreadBlocking(getUiThreadHandler(), runnable);
    }

    /** Runs on the handler's thread and waits until it has run. */
    public static void runOnThreadBlocking(Handler handler, Runnable runnable) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            runnable.run();
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        // The one-element array lets the posted lambda hand back a RuntimeException, which is
        // rethrown on the calling thread after the wait.
        final RuntimeException[] error = new RuntimeException[1];
        boolean posted = handler.post(() -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                error[0] = e;
            } finally {
                latch.countDown();
            }
        });
        // post returns false when the looper is exiting; the method then returns at once and the
        // runnable has not run.
        if (!posted) {
            return;
        }
        boolean interrupted = false;
        // The wait is retried after each interrupt, so the caller never returns before the
        // runnable completes; the interrupt flag is restored afterwards.
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        if (error[0] != null) {
            throw error[0];
        }
    }
}
