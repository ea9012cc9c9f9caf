/*
 * Starts a report on each addEvent call instead of on a timer. After release, events still go to
 * the base class, but no report is started.
 */
package com.netease.yunxin.report.sdk.report;

import android.os.Handler;

import com.netease.yunxin.report.sdk.ReportComponent;
import com.netease.yunxin.report.sdk.event.AbsEvent;

import java.io.File;

/** Sends each event as soon as it is added. */
public class ImmediatelyEventReporter extends AbsEventReport {

    public ImmediatelyEventReporter(Handler handler, File zipDir, ReportComponent reportComponent) {
        super(handler, zipDir, reportComponent);
    }

    @Override
    public void addEvent(AbsEvent event) {
        super.addEvent(event);
        if (!released) {
            report();
        }
    }

    @Override
    protected String tag() {
        return "ImmediatelyEventReporter";
    }
}
