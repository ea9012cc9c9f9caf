package com.netease.lava.nertc.plugin;

import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.AbsEventReport;

import java.util.HashMap;
import java.util.Map;

/** Hands each report event to the reporter of the class that the event names (its reportClass). */
public class PluginManager {
    private final Map<Class<?>, AbsEventReport> reporters = new HashMap<>();

    public PluginManager(AbsEventReport... reporters) {
        for (AbsEventReport reporter : reporters) {
            this.reporters.put(reporter.getClass(), reporter);
        }
    }

    public void reportEvent(AbsEvent event) {
        AbsEventReport reporter = reporters.get(event.reportClass());
        if (reporter != null) {
            reporter.addEvent(event);
        }
    }
}
