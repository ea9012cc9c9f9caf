/*
 * Creates threads whose names are built from a tag, a per-factory counter and the chosen priority,
 * and gives each thread that priority. The no-argument constructor uses the tag nertc_ and normal
 * priority.
 */
package com.netease.yunxin.lite.util.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private String tag;

    private boolean isHighPriority;

    private final AtomicInteger nextId = new AtomicInteger(1);

    public NamedThreadFactory(){
        isHighPriority = false;
        tag = "nertc_";
    }

    public NamedThreadFactory(boolean isHighPriority,String tag){
        this.isHighPriority = isHighPriority;
        this.tag = tag;
    }

    @Override
    public Thread newThread(Runnable r) {
        // hold the int value, then we can see which thread we created
        int priority ;
        if(isHighPriority){
            priority = Thread.MAX_PRIORITY;
        }else{
            priority = Thread.NORM_PRIORITY;
        }

        // The counter starts at 1 and is atomic, so concurrent calls get distinct numbers. For
        // example, the default factory names its first thread nertc_1_5, because normal priority
        // is 5.
        String threadName = tag + nextId.getAndIncrement() + "_" + priority ;
        Thread t = new Thread(r, threadName);
        t.setPriority(priority);
        return t;
    }
}
