/*
 * Application subclass that records itself in a static field at creation and lazily creates one
 * FlutterEngine on the first getEngine call, reusing it afterward.
 */
package com.netease.yunxin.meeting;

import android.app.Application;

import com.huawei.hms.support.common.ActivityMgr;
import com.netease.yunxin.meeting.util.ProcessUtils;

import io.flutter.embedding.engine.FlutterEngine;

public class MeetingApplication extends Application {

    private FlutterEngine engine;

    public FlutterEngine getEngine() {
        if (engine == null) {
            engine = new FlutterEngine(this);
        }
        return engine;
    }

    private static MeetingApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // The Huawei activity manager is initialized only in the main process, not in secondary
        // ones.
        if (ProcessUtils.isMainProcess(this)) {
            ActivityMgr.INST.init(this);
        }
    }

    public static MeetingApplication getApplication() {
        return application;
    }
}
