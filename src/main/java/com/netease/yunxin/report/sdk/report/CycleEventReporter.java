/*
 * Calls the base class's report on the handler every periodMs after startMonitor, and the cycle
 * keeps rescheduling itself until the reporter is released.
 */
package com.netease.yunxin.report.sdk.report;

import android.os.Handler;

import com.netease.yunxin.report.sdk.ReportComponent;

import java.io.File;

/** Sends the collected events every period while started. */
public class CycleEventReporter extends AbsEventReport {
    private final long periodMs;
    /**
     * After each report the runnable reposts itself only while released is false; with periodMs
     * 5000 it runs at 5 s, 10 s and 15 s after start.
     */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            report();
            if (!released) {
                handler.postDelayed(this, periodMs);
            }
        }
    };

    public CycleEventReporter(Handler handler, File zipDir, ReportComponent reportComponent, long periodMs) {
        super(handler, zipDir, reportComponent);
        this.periodMs = periodMs;
    }

    @Override
    public void startMonitor() {
        super.startMonitor();
        // Removing the pending cycle first stops a repeated startMonitor call from running two
        // cycles at once.
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, periodMs);
    }

    @Override
    public void release() {
        handler.removeCallbacks(cycle);
        super.release();
    }

    @Override
    protected String tag() {
        return "CycleEventReporter";
    }
}
