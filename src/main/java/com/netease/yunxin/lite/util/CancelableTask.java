/*
 * Runs a subclass's action() only if the task was not cancelled first; otherwise run() logs a
 * warning and returns. Cancelling is one-way and does not stop an action() that has already
 * started.
 */
package com.netease.yunxin.lite.util;

import com.netease.lava.webrtc.Logging;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public abstract class CancelableTask implements Runnable {
  private final AtomicBoolean cancel = new AtomicBoolean(false);
  private final String taskId;

  public CancelableTask(String taskName) {
    // The counter is static and shared by every task, so ids stay unique even when names repeat;
    // the first task named "load" gets "load # 1".
    taskId = taskName + " # " + TASK_ID_GENERATOR.incrementAndGet();
  }

  public void cancel() {
    cancel.set(true);
  }

  public boolean isCanceled() {
    return cancel.get();
  }

  @Override
  public void run() {
    if (cancel.get()) {
      Logging.w("CancelableTask", taskId + " be canceled");
      return;
    }
    action();
  }

  public abstract void action();

  public String getTaskId() {
    return taskId;
  }

  private static final AtomicLong TASK_ID_GENERATOR = new AtomicLong(0);
}
