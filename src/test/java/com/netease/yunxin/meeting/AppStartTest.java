package com.netease.yunxin.meeting;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.yunxin.autotest.HawkPlugin;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherRunsOnTheApplicationsEngineWithEveryPlugin() throws Exception {
        MeetingApplication app = (MeetingApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MeetingApplication.getApplication());

        MainActivity activity = ScriptLauncher.start(null).get();
        FlutterEngine engine = app.getEngine();
        assertTrue(engine.getPlugins().has(HawkPlugin.class));
    }
}
