/*
 * Lets native code run a native callback, identified by an opaque context value, on the Android
 * main thread. On the main thread, run calls nativeRun inline. Elsewhere it posts a Task to a
 * main-looper Handler and, when sync is set, blocks until the Task signals that nativeRun has
 * returned.
 */
package com.netease.yunxin.lite.util;

import android.os.Handler;
import android.os.Looper;

import com.netease.lava.webrtc.CalledByNative;
import com.netease.yunxin.lite.annotation.Keep;

import java.util.concurrent.Semaphore;

@Keep
class MainThreadUtils {
    private static class Task implements Runnable {
        /**
         * Starts with zero permits, so waitDone blocks until run releases exactly one after
         * nativeRun.
         */
        private final Semaphore mSemaphore = new Semaphore(0);
        private long mNativeContext;

        private Task(long context) {
            mNativeContext = context;
        }
        private void waitDone() {
            mSemaphore.acquireUninterruptibly();
        }

        @Override
        public void run() {
            nativeRun(mNativeContext);
            mSemaphore.release();
        }
    }

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    @CalledByNative
    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @CalledByNative
    private static void run(long context, boolean sync) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            nativeRun(context);
        } else {
            Task task = new Task(context);
            sHandler.post(task);
            if (sync) {
                // Waits, ignoring interrupts, until the main thread has finished this task.
                // Without sync, the caller returns before nativeRun has even started.
                task.waitDone();
            }
        }
    }

    private static native void nativeRun(long context);


}
