package com.netease.yunxin.meeting;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.yunxin.autotest.HawkPlugin;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherRunsOnTheApplicationsEngineWithEveryPlugin() throws Exception {
        MainActivity activity = ScriptLauncher.start(null).get();
        FlutterEngine engine = activity.getFlutterEngine();
        assertSame(MeetingApplication.getApplication().getEngine(), engine);
        assertTrue(engine.getPlugins().has(HawkPlugin.class));
    }
}
