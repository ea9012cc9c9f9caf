/*
 * Static helpers for the threading rules of the video code: a main-thread assertion, and a latch
 * wait and a thread join that keep waiting through interrupts and restore the interrupt flag
 * afterwards. invokeAtFrontUninterruptibly builds on the latch wait to run a callable
 * synchronously on a handler's thread and return its result or rethrow its exception.
 */
package com.netease.lava.webrtc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/** Thread helpers of the video layer. */
public class ThreadUtils {

    public static void checkIsOnMainThread() {
        // Throws rather than logs, so a call from the wrong thread fails at once.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        // An interrupt only records itself and the wait resumes; the flag is set again once the
        // latch opens.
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
    }

    /** Waits up to the timeout for the thread to end, through interrupts; whether it ended. */
    public static boolean joinUninterruptibly(Thread thread, long timeoutMs) {
        final long startMs = SystemClock.elapsedRealtime();
        long remainingMs = timeoutMs;
        boolean interrupted = false;
        // After each interrupt the remaining time is recomputed from the start: a 1000 ms timeout
        // interrupted at 300 ms joins again for about 700 ms. A timeout of zero or less skips the
        // join.
        while (remainingMs > 0) {
            try {
                thread.join(remainingMs);
                break;
            } catch (InterruptedException e) {
                interrupted = true;
                remainingMs = timeoutMs - (SystemClock.elapsedRealtime() - startMs);
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        // Reports whether the thread ended, whether the wait ran out or not.
        return !thread.isAlive();
    }

    /** Runs the callable on the handler's thread, ahead of queued work, and waits for its result. */
    public static <V> V invokeAtFrontUninterruptibly(Handler handler, Callable<V> callable) {
        // On the handler's own thread the call runs inline, since posting and then waiting would
        // block that thread on itself.
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // One-element arrays carry the result and the exception out of the lambda.
        final Object[] result = new Object[1];
        final Exception[] error = new Exception[1];
        final CountDownLatch latch = new CountDownLatch(1);
        handler.postAtFrontOfQueue(() -> {
            try {
                result[0] = callable.call();
            } catch (Exception e) {
                error[0] = e;
            }
            // Counted down after both the result and the exception paths, so the waiter is
            // released either way.
            latch.countDown();
        });
        awaitUninterruptibly(latch);
        // Both paths wrap a failure in RuntimeException.
        if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
        @SuppressWarnings("unchecked")
        V value = (V) result[0];
        return value;
    }
}
